/*
 * Static resource service. Textures load synchronously through one shared AssetManager, and a
 * white pixel texture is made on demand. Any object can be stored under a string key. Disposables
 * are collected so that one dispose call frees them all and resets the service for later reuse.
 */
package per.sunmes.lesrb.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;

//资源缓存：纹理经AssetManager同步加载，另有对象缓存和待释放资源
public final class AssetCache {
	private static AssetManager manager;
	private static TextureRegion pixel;
	private static final ObjectMap<String, Object> cache = new ObjectMap<String, Object>();
	private static final Array<Disposable> disposables = new Array<Disposable>();

	public static AssetManager getManager() {
		// The manager is created lazily on first use, and again after dispose has nulled it.
		if (manager == null) {
			manager = new AssetManager();
		}
		return manager;
	}

	public static FileHandle getFile(String path) {
		return Gdx.files.internal(path);
	}

	public static String loadText(String path) {
		return getFile(path).readString("UTF-8");
	}

	public static TextureRegion getRegion(String path) {
		AssetManager m = getManager();
		// An unloaded texture is queued, and finishLoadingAsset blocks until it is ready. Every
		// call returns a new region over the same shared texture, so changing one region's bounds
		// leaves other callers' regions alone.
		if (!m.isLoaded(path, Texture.class)) {
			m.load(path, Texture.class);
			m.finishLoadingAsset(path);
		}
		return new TextureRegion(m.get(path, Texture.class));
	}

	public static Drawable getDrawable(String path) {
		return new TextureRegionDrawable(getRegion(path));
	}

	//1x1白色像素
	public static TextureRegion getPixel() {
		if (pixel == null) {
			Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			pixmap.setColor(Color.WHITE);
			pixmap.fill();
			Texture texture = new Texture(pixmap);
			// The pixmap can be freed once the texture is built from it. The texture is kept in
			// disposables and freed by dispose.
			pixmap.dispose();
			addDisposable(texture);
			pixel = new TextureRegion(texture);
		}
		return pixel;
	}

	public static void addDisposable(Disposable disposable) {
		disposables.add(disposable);
	}

	public static Object getCached(String key) {
		return cache.get(key);
	}

	public static void putCached(String key, Object value) {
		cache.put(key, value);
	}

	public static void dispose() {
		// Registered disposables are freed first; the key cache and pixel are then reset and the
		// manager is disposed and nulled, so the next getPixel or getManager call builds fresh
		// ones.
		for (Disposable disposable : disposables) {
			disposable.dispose();
		}
		disposables.clear();
		cache.clear();
		pixel = null;
		if (manager != null) {
			manager.dispose();
			manager = null;
		}
	}
}
