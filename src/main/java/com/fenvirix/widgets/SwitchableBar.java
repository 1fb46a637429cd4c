/*
 * Draws a switchable processing control: an icon that swaps between off and on drawables, a
 * progress bar drawn through a shared shader, and a plain bar image under it. setupForIndex must
 * run first, after offIconPaths and onIconPaths are filled, because it creates every part the
 * other methods use. setEnabled plays sounds and starts or stops a looping sound only when the
 * state changes. setProgress stores the value that the shader setup turns into its limitRadians
 * uniform.
 */
package com.fenvirix.widgets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.fenvirix.kitchen.plate.ingredient.ProgressFoodItem;

import per.sunmes.lesrb.actor.FrameAnimation;
import per.sunmes.lesrb.actor.ShaderActor;
import per.sunmes.lesrb.callback.ShaderSetup;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.AssetCache;
import per.sunmes.lesrb.service.AudioManager;
import per.sunmes.lesrb.sound.SoundHandle;

/**
 * 可开关食物处理条
 */
public class SwitchableBar extends Group {
    protected String assetName;
    /**
     * Parallel arrays indexed by the argument of setupForIndex; an index past the end of either
     * array throws.
     */
    protected String[] offIconPaths;
    protected String[] onIconPaths;
    /**
     * 进度条
     */
    protected ShaderActor progressBar;
    private TextureRegion barTexture;
    private TextureRegion iceTexture;

    private Drawable offDrawable;
    private Drawable onDrawable;

    protected float progress;

    private boolean enabled;
    private Image iconImage;
    private Image fillImage;
    /**
     * One looping sound per bar, played on enable and stopped on disable.
     */
    private SoundHandle loopSound = new SoundHandle("mfx/lv2_01.mp3", false);

    public final void setupForIndex(int index) {
        setTransform(false);

        offDrawable = UiFactory.getDrawable(offIconPaths[index]);
        onDrawable = UiFactory.getDrawable(onIconPaths[index]);

        iconImage = new Image(offDrawable);

        // The group takes the icon's size, which decides where the bar is centred below.
        setSize(iconImage.getWidth(), iconImage.getHeight());

        addActor(iconImage);

        barTexture = UiFactory.getRegion("dialog/shop2/B-zhengcang-jindu.png");
        iceTexture = UiFactory.getRegion("dialog/shop2/B-ronghua-jindutiao.png");
        fillImage = new Image(barTexture);
        addActor(fillImage);
        progressBar = new ShaderActor(barTexture);
        addActor(progressBar);
        // The bar is centred horizontally with its bottom 2 units above the group's bottom edge.
        progressBar.setPosition(getWidth() / 2, 2, Align.bottom);

        // The plain image sits exactly under the shader bar and was added first, so it draws
        // behind it; it stays hidden until ice mode or enable.
        fillImage.setPosition(progressBar.getX(), progressBar.getY());
        fillImage.setVisible(false);

        // Half the bar's width; divided by the width below, it gives 0.5, the horizontal centre.
        final float offset = progressBar.getWidth() / 2;

        // The program is built once and cached under one key, so every bar shares it.
        ShaderProgram sp = (ShaderProgram) AssetCache.getCached("shaderProcessBarOfIce");

        if (sp == null) {
            String vertexShader = AssetCache.loadText("shader/defaultVertex.vert");
            String fragmentShader = AssetCache.loadText("shader/FragmentCircleBar.frag");

            sp = new ShaderProgram(vertexShader, fragmentShader);
            System.out.println(sp.getLog());
            AssetCache.putCached("shaderProcessBarOfIce", sp);
        }
        progressBar.setShader(sp);
        progressBar.setShaderSetup(new ShaderSetup() {
            // cx 0.5 and cy 0 put the centre in the middle of the bar's bottom edge.
            private float centerX = offset / progressBar.getWidth();
            private float centerY = 0 / progressBar.getHeight();

            @Override
            public void setup(ShaderProgram shader) {
                shader.setUniformf("cx", centerX);
                shader.setUniformf("cy", centerY);

                // progress is read each time setup runs, so setProgress needs no other call.
                // Example: 0.5 gives −1.553343 + 1.570796 ≈ 0.0175.
                shader.setUniformf("limitRadians", -1.553343F + progress * MathUtils.PI);
            }
        });
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    /**
     * 切换材料进度条为普通进度条
     */
    public void useBarTexture() {
        // The region is swapped only when it differs; normal mode hides the plain image.
        if (progressBar.getRegion() != barTexture) {
            progressBar.setRegion(barTexture);
        }
        fillImage.setVisible(false);
    }

    /**
     * 切换材料进度条为冰冻进度条
     */
    public void useIceTexture() {
        // Ice mode shows the plain bar image under the ice region.
        if (progressBar.getRegion() != iceTexture) {
            progressBar.setRegion(iceTexture);
        }

        fillImage.setVisible(true);
    }

    public void setEnabled(boolean enabled) {
        // Only a change of state plays a sound and changes the visuals; calling again with the
        // same value just stores it.
        if (this.enabled && !enabled) {
            AudioManager.playOwnSound("mfx/lv2_03.mp3");

            loopSound.stop();
            iconImage.setDrawable(offDrawable);
            progressBar.setVisible(false);
            fillImage.setVisible(false);
        } else if (!this.enabled && enabled) {
            AudioManager.playOwnSound("mfx/lv2_02.mp3");

            loopSound.play(true);
            iconImage.setDrawable(onDrawable);
            progressBar.setVisible(true);
            fillImage.setVisible(true);
        }
        this.enabled = enabled;
    }

    public ProgressFoodItem getModel() {
        return null;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 创建帧动画
     */
    public FrameAnimation createBarActor() {
        return UiFactory.newAnimationRow(assetName, 11, 10, 0.1f);
    }
}
