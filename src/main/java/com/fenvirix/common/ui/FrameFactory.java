/*
 * Builds Images whose frames stretch as NinePatches over regions from UiFactory, and holds one
 * shared frame colour. The inner and outer presets use 40-pixel borders on every side.
 */
package com.fenvirix.common.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import per.sunmes.lesrb.render.UiFactory;

public final class FrameFactory
{
    public static final Color frameColor;
    
    static {
        frameColor = new Color(0.5764706f, 0.19215687f, 0.09019608f, 1.0f);
    }
    
    public static Image createInnerFrame() {
        return createFrame("dialog/common/neikuang.png", 40, 40, 40, 40);
    }
    
    public static Image createOuterFrame() {
        return createFrame("dialog/common/waikuang.png", 40, 40, 40, 40);
    }
    
    /**
     * The four insets are fixed border widths; when the Image is resized only the middle part
     * stretches, so the corners keep their size.
     */
    public static Image createFrame(final String path, final int left, final int right, final int top, final int bottom) {
        return new Image(new NinePatch(UiFactory.getRegion(path), left, right, top, bottom));
    }
}
