/*
 * Loads a tab-separated language table into strings and looks up text by key in the column chosen
 * by langColumn. It also creates Labels in two bitmap fonts and a digit-only font. The fonts are
 * loaded on first use through AssetCache's manager, and the digit font is assembled from one image
 * per digit, then cached. loadLanguage has to run before translate, or every lookup falls back to
 * the "?" form.
 */
package com.fenvirix.common.ui;

import android.support.graphics.drawable.GameUtils;

import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import per.sunmes.lesrb.render.GlobalState;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.AssetCache;

public final class LocalizedText
{
    /**
     * Maps each key to its two trimmed text columns; only loadLanguage fills it, and when a key
     * repeats, the first line with that key is kept.
     */
    public static Map<String, String[]> strings;
    /**
     * Indexes into each two-entry array, so it must stay 0 or 1; the default of 1 picks the file's
     * third column.
     */
    public static int langColumn;
    
    static {
        LocalizedText.strings = new HashMap<String, String[]>();
        LocalizedText.langColumn = 1;
    }
    
    /**
     * Loading both fonts up front means later label creation finds them already loaded and does
     * not block on loading.
     */
    public static void loadFonts() {
        loadFont("font/miaoshu.fnt");
        loadFont("font/biaoti-hanzi.fnt");
    }
    
    public static void fitLabelSize(final Label label) {
        label.setSize(label.getPrefWidth(), label.getPrefHeight());
    }
    
    public static Label createScaledTitle(final int size) {
        final Label title = createTitle();
        // The title font is treated as size 60: createScaledTitle(30) gives scale 0.5, and
        // createDefaultTitle's 50 gives about 0.833.
        title.setFontScale(size / 60.0f);
        return title;
    }
    
    public static Label createTitle() {
        final Label label = new Label("", new Label.LabelStyle(loadFont("font/biaoti-hanzi.fnt"), new Color(Color.WHITE)));
        UiFactory.disableTouch(label);
        return label;
    }
    
    public static Label createDefaultTitle() {
        return createScaledTitle(50);
    }
    
    public static Label createScaledDescription(final int size) {
        final Label description = createDescription();
        // The description font is treated as size 40, so size 20 gives scale 0.5.
        description.setFontScale(size / 40.0f);
        return description;
    }
    
    public static Label createDescription() {
        final Label label = new Label("", new Label.LabelStyle(loadFont("font/miaoshu.fnt"), new Color(Color.WHITE)));
        UiFactory.disableTouch(label);
        return label;
    }
    
    public static Label createNumberLabel() {
        final Label label = new Label("", new Label.LabelStyle(getNumberFont(), new Color(Color.WHITE)));
        UiFactory.disableTouch(label);
        return label;
    }
    
    // Digit-only font built from one image per digit, cached after first use
    private static BitmapFont getNumberFont() {
        BitmapFont bitmapFont = (BitmapFont) AssetCache.getCached("cacheFontLv");
        if (bitmapFont == null) {
            final Array<TextureRegion> region = new Array<TextureRegion>();
            // Regions are added in the same order as the characters "0" to "9" passed to
            // buildFont, each read from dialog/common/<digit>.png, so the image for each glyph
            // matches its character.
            for (int i = 0; i < "0123456789".length(); ++i) {
                region.add(UiFactory.getRegion(GameUtils.Helper.format("dialog/common/%c.png", new Object[] { "0123456789".charAt(i) })));
            }
            bitmapFont = UiFactory.buildFont("0123456789", region);
            // Caching under "cacheFontLv" means the ten regions are fetched and the font built
            // only once.
            AssetCache.putCached("cacheFontLv", bitmapFont);
        }
        return bitmapFont;
    }
    
    /**
     * If the font is not yet loaded, this queues it with linear filtering both ways and blocks in
     * finishLoadingAsset until it is ready, so the get below never sees an unloaded asset.
     */
    private static BitmapFont loadFont(final String path) {
        if (!AssetCache.getManager().isLoaded(path, BitmapFont.class)) {
            final BitmapFontLoader.BitmapFontParameter bitmapFontParameter = new BitmapFontLoader.BitmapFontParameter();
            bitmapFontParameter.magFilter = Texture.TextureFilter.Linear;
            bitmapFontParameter.minFilter = Texture.TextureFilter.Linear;
            AssetCache.getManager().load(path, BitmapFont.class, bitmapFontParameter);
            AssetCache.getManager().finishLoadingAsset(path);
        }
        return AssetCache.getManager().get(path, BitmapFont.class);
    }
    
    public static void loadLanguage() {
        // This is a 1-based line counter used only in the error messages, and it advances for
        // skipped lines too.
        int i = 1;
        BufferedReader reader = null;
        try {
            reader = AssetCache.getFile("config/lang.txt").reader(1024, "UTF-8");
            while (true) {
                final String line = reader.readLine();
                if (line == null) {
                    break;
                }
                final String[] split = line.split("\t");
                // Any line that does not split into exactly three tab columns, a blank line
                // included, is logged and skipped.
                if (split.length != 3) {
                    GlobalState.logger.error("语言配置读取出现错误： Line[" + i + ">" + line + "] 格式化行后的列数不为3.");
                }
                else {
                    final String key = split[0];
                    if (LocalizedText.strings.containsKey(key)) {
                        GlobalState.logger.error("语言配置出现重复项: Line[" + i + ">" + line + "] key:" + key);
                    }
                    else {
                        LocalizedText.strings.put(key, new String[] { split[1].trim(), split[2].trim() });
                    }
                }
                ++i;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            if (reader != null) {
                try {
                    reader.close();
                }
                catch (IOException ex2) {
                    ex2.printStackTrace();
                }
            }
        }
    }
    
    // Falls back to "?" + key when no text exists for the current language
    public static String translate(final String s) {
        final String[] array = LocalizedText.strings.get(s);
        // A key with no entry returns "?" plus the key: translate("30001") gives "?30001", which
        // split on ';' yields only one segment.
        return (array == null || array[LocalizedText.langColumn] == null) ? ("?" + s) : LocalizedText.strings.get(s)[LocalizedText.langColumn];
    }
}
