/*
 * Static helpers that create and lay out scene2d actors, fetch regions and drawables from
 * AssetCache with the shared texture filter applied, build a BitmapFont by rendering glyph regions
 * into a framebuffer, and slice sprite sheets into FrameAnimations. Stage-related helpers read
 * GlobalState.stage, so the stage must be set before calling them. Texture filtering is reapplied
 * on each fetch, so textures follow the current value of filter.
 */
package per.sunmes.lesrb.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import per.sunmes.lesrb.actor.FrameAnimation;
import per.sunmes.lesrb.action.CallAction;
import per.sunmes.lesrb.service.AssetCache;

//UI因子
public final class UiFactory {

	/**
	 * Read on every getRegion, getDrawable and buildFont call, so a change reaches a texture the
	 * next time it is fetched.
	 */
	public static Texture.TextureFilter filter = Texture.TextureFilter.Nearest;

	//将UI填充整个界面
	public static void fitToStage(Actor actor) {
		actor.setSize(GlobalState.stage.getWidth(), GlobalState.stage.getHeight());
	}
	
	//让actor 居中于 children
	public static void alignCenterOf(Actor actor, Actor children) {
		// Places the actor's centre on the other actor's centre, using the same coordinate space
		// as that actor's position.
		actor.setPosition(children.getX() + children.getWidth() / 2f, children.getY() + children.getHeight() / 2f, Align.center);
	}

	//将UI作为一个组以它自身为原点居中
	public static void centerOrigin(Actor actor, Actor parent) {
		// Uses the parent's local space (0..width), so this centres correctly only when the actor
		// is a child of parent.
		actor.setPosition(parent.getWidth() / 2f, parent.getHeight() / 2f, Align.center);
	}

	//禁用任何输入
	public static void disableTouch(Actor actor) {
		actor.setTouchable(Touchable.disabled);
	}

	//启用Touch输入
	public static void enableTouch(Actor actor) {
		actor.setTouchable(Touchable.enabled);
	}

	//延迟操作
	public static Actor delayedAction(float duration, CallAction action) {
		Actor actor = new Actor();
		// The actions run only once the returned actor is added to a stage; after the callback it
		// removes itself.
		actor.addAction(Actions.sequence(Actions.delay(duration), action, Actions.removeActor()));
		return actor;
	}
	
	//新建一个组
	public static Group newGroup() {
		Group g = new Group();
		// Without transform, the group's scale and rotation are not applied to its children, which
		// avoids a batch flush per group.
		g.setTransform(false);
		return g;
	}
	
	//复制一个image
	public static Image copyImage(Image src) {
		// The copy shares the same Drawable instance as the source.
		return new Image(src.getDrawable());
	}

	//从纹理图集照片中创建字体
	public static BitmapFont buildFont(String characters, Array<TextureRegion> glyphs) {
		// glyphs must hold a region for each character at the same index; each glyph is followed
		// by a 4-pixel gap.
		int spaceXadvance = 4;
		int totalWidth = 0;
		int totalHeight = 0;
		for (int i = 0; i < characters.length(); i++) {
			TextureRegion region = glyphs.get(i);
			// totalHeight ends as the tallest glyph, while totalWidth sums each width plus the
			// gap.
			totalHeight = (int) (totalHeight < region.getRegionHeight() ? region.getRegionHeight() : totalHeight);
			totalWidth += region.getRegionWidth() + spaceXadvance;
		}

		// Sizes round up to powers of two; for example, a total width of 100 gives a 128-wide
		// buffer.
		FrameBuffer frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, MathUtils.nextPowerOfTwo(totalWidth), MathUtils.nextPowerOfTwo(totalHeight), false);
		
		OrthographicCamera camera = new OrthographicCamera(frameBuffer.getWidth(), frameBuffer.getHeight());
		// Shifts the camera so framebuffer pixel (0,0) is the bottom-left corner.
		camera.translate(frameBuffer.getWidth() / 2, frameBuffer.getHeight() / 2);
		
		SpriteBatch batch = new SpriteBatch();
		
		frameBuffer.getColorBufferTexture().setFilter(filter, filter);
		
		frameBuffer.begin();
		Gdx.gl.glClearColor(0, 0, 0, 0); 
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		int currentXOffset = 0;
		for (int i = 0; i < glyphs.size; i++) {
			TextureRegion region = glyphs.get(i);
			// Negative height starting at y = regionHeight flips each glyph vertically into rows 0
			// to its height, countering the upside-down storage of framebuffer textures so the
			// srcY of 0 below addresses it upright.
			batch.draw(region, currentXOffset, region.getRegionHeight(), region.getRegionWidth(), -region.getRegionHeight());
			currentXOffset += region.getRegionWidth() + spaceXadvance;
		}
		batch.end();
		frameBuffer.end();
		
		batch.dispose();
		// Drawing into the framebuffer changed the GL viewport, so the stage's viewport is
		// reapplied for normal rendering.
		GlobalState.stage.getViewport().apply();
		
		BitmapFont.BitmapFontData fontData  = new BitmapFont.BitmapFontData();
		// Line, cap and x heights are all set to the tallest glyph.
		fontData.setLineHeight(totalHeight);
		fontData.capHeight = totalHeight;
		fontData.xHeight = totalHeight;
		int lastXOffset = 0;
		for (int i = 0; i < characters.length(); i++) {
			int regionWidth = glyphs.get(i).getRegionWidth();
			BitmapFont.Glyph glyph = new BitmapFont.Glyph();
			glyph.id = characters.charAt(i);
			// srcX follows the same width-plus-4 stride as the drawing loop, so the two loops must
			// stay in step.
			glyph.srcX = lastXOffset;
			glyph.srcY = 0;
			glyph.yoffset = -glyphs.get(i).getRegionHeight();
			glyph.xadvance = regionWidth;
			glyph.width = regionWidth;
			glyph.height = glyphs.get(i).getRegionHeight();
			fontData.setGlyph(characters.charAt(i), glyph);
			lastXOffset += regionWidth + spaceXadvance;
		}

		TextureRegion region = new TextureRegion(frameBuffer.getColorBufferTexture(), 0, 0, frameBuffer.getWidth(), frameBuffer.getHeight());
		BitmapFont font = new BitmapFont(fontData, region, false);
		// AssetCache owns the framebuffer for later disposal; the font's texture stays valid only
		// as long as it does.
		AssetCache.addDisposable(frameBuffer);
		return font;
	}

	public static TextureRegion getRegion(String file) {
		Texture.TextureFilter borderFilter = filter;
		TextureRegion result = AssetCache.getRegion(file);
		// A null filter leaves the texture's existing filtering untouched.
		if (borderFilter != null) {
			Texture texture = result.getTexture();
			if (texture.getMagFilter() != borderFilter || texture.getMinFilter() != borderFilter) {
				texture.setFilter(borderFilter, borderFilter);
			}
		}
		return result;
	}

	public static TextureRegion subRegion(TextureRegion region, int columns, int rows, int column, int row) {
		// Cells are zero-based from the region's top-left, and sizes use integer division, so a
		// 100-wide region split into 3 columns gives 33-pixel cells and the last pixel is never
		// used.
		int    regionWidth  = region.getRegionWidth() / columns;
		int    regionHeight = region.getRegionHeight() / rows;
		return new TextureRegion(region.getTexture(), region.getRegionX() + regionWidth * column, region.getRegionY() + regionHeight * row, regionWidth, regionHeight);
	}
	
	//新建一个Image
	public static Image newImage(String file) {
		return new Image(getDrawable(file));
	}

	//获取drawable
	public static Drawable getDrawable(String file) {
		Drawable d = AssetCache.getDrawable(file);
		// The drawable must be a TextureRegionDrawable, or this cast throws.
		Texture texture = ((TextureRegionDrawable)d).getRegion().getTexture();
		if (texture.getMagFilter() != filter || texture.getMinFilter() != filter) {
			texture.setFilter(filter, filter);
		}
		return d;
	}

	public static Image stageSizedImage() {
		// Stretches AssetCache's pixel image to the stage size so that its colour becomes a
		// full-screen fill.
		Image image = new Image(AssetCache.getPixel());
		image.setSize(GlobalState.stage.getWidth(), GlobalState.stage.getHeight());
		return image;
	}

	//黑色半透明的背景
	public static Image blackOverlay() {
		Image image = stageSizedImage();
		// Black at 60% opacity.
		image.setColor(0, 0, 0, 0.6f);
		return image;
	}

	//创建动画（参数未使用，固定为6列2行第0至11帧）
	public static FrameAnimation newAnimation(String animationSpriteSheet, int row, int column, int firstFrame, int lastFrame, float frameDuration) {
		// Slices 12 frames shown 0.1 seconds each.
		return buildAnimation(getRegion(animationSpriteSheet), 6, 2, 0, 11, 1 / 10f);
	}

	//创建行动画
	public static FrameAnimation newAnimationRow(String atlas, int columns, int lastFrame, float frameDuration) {
		return buildAnimation(getRegion(atlas), columns, 1, 0, lastFrame, frameDuration);
	}

	/**
	 * Walks cells row by row from the top-left, skipping cells before firstFrame and stopping
	 * after lastFrame, both inclusive. For example, 4 columns, 2 rows and frames 2 to 5 give row 0
	 * columns 2 and 3, then row 1 columns 0 and 1.
	 */
	private static FrameAnimation buildAnimation(TextureRegion texture, int columns, int rows, int firstFrame, int lastFrame, float frameDuration) {
		Array<TextureRegion> frames = new Array<TextureRegion>();
		TextureRegion region;
		int totalFrameCount = 0;
		ROW: for (int r = 0; r < rows; r++) {
			for (int c = 0; c < columns; c++) {
				if (totalFrameCount < firstFrame) {
					totalFrameCount++;
					continue;
				}
				if (totalFrameCount > lastFrame) {
					break ROW;
				}
				region = subRegion(texture, columns, rows, c, r);
				frames.add(region);
				totalFrameCount++;
			}
		}
		FrameAnimation anim = new FrameAnimation();
		anim.setFrames(frames, frameDuration);
		return anim;
	}

	/**
	 * Returns the first index holding buttonClicked, or -1 when none does.
	 */
	public static int indexOf(int buttonClicked, int[] buttonIds) {
		for (int i = 0; i < buttonIds.length; ++i)
			if (buttonIds[i] == buttonClicked) return i;
		return -1;
	}
}
