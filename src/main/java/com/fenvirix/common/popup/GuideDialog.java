/*
 * Builds a full-screen guide overlay: a dark mask with holes over chosen target actors, a speech
 * frame, an NPC figure and an animated pointer. Callers register targets with addTarget or
 * addTargetArea, then layoutActors builds the mask and attaches the parts. After that,
 * showSpeakerLeft or showSpeakerRight places the frame, text and figure. Callbacks wait in a queue
 * and runNextCallback runs one per call, in the order added, passing this dialog. elapsed counts
 * visible time only; lines and index are plain slots that callers can use to step through text.
 */
package com.fenvirix.common.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.fenvirix.common.ui.FrameFactory;
import com.fenvirix.common.ui.LocalizedText;
import com.fenvirix.g.cm.data.DialogTrigger;

import java.util.Comparator;
import java.util.Iterator;

import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.GlobalState;
import per.sunmes.lesrb.render.UiFactory;

/**
 * 引导对话框主体
 */
public final class GuideDialog extends Group {

    /**
     * Targets left uncovered by the mask; layoutActors moves each one into this group above the
     * overlays so it stays visible.
     */
    private Array<Actor> actors = new Array<Actor>();

    /**
     * Queue in the order added; runNextCallback takes from the front.
     */
    private Array<Listener<GuideDialog>> callbacks = new Array<Listener<GuideDialog>>();

    /**
     * Sorts edge coordinates in ascending order so that each pair of neighbouring entries bounds
     * one grid cell.
     */
    private Comparator<Float> floatOrder = new Comparator<Float>() {
        @Override
        public int compare(Float f1, Float f2) {
            if (f1 < f2)
                return -1;
            else if (f1 > f2)
                return 1;
            else
                return 0;
        }
    };
    /**
     * 数据项
     */
    private DialogTrigger data;

    /**
     * 文字
     */
    private Image background;
    private Label textLabel;

    /**
     * NPC形象
     */
    private Image figure;

    /**
     * 指针
     */
    private Image pointer;
    /**
     * Stored for callers only, together with index; nothing in this class reads either one.
     */
    private String[] lines;
    private int index;
    /**
     * Seconds added by act while the dialog is visible; resetElapsed sets it to zero.
     */
    private float elapsed;

    /**
     * Only creates the parts; nothing is attached until layoutActors runs, nothing is positioned
     * until a show method runs, and the pointer is attached only by a start method.
     */
    public GuideDialog(DialogTrigger data) {
        this.data = data;
        // Without transform, children draw in this group's coordinates with no matrix push, so
        // scale or rotation set on this group does not apply to them.
        setTransform(false);
        UiFactory.fitToStage(this);

        background = FrameFactory.createFrame("dialog/common/shiwu-diban.png", 37, 16, 18, 56);
        // Language column 0 gets text size 30 and any other column gets 24.
        if (LocalizedText.langColumn == 0) {
            textLabel = LocalizedText.createScaledDescription(30);
        } else {
            textLabel = LocalizedText.createScaledDescription(24);
        }
        // Wrapping lets long text break inside the 745-wide box that the show methods set.
        textLabel.setWrap(true);

        // The frame and figure ignore touches, so taps pass through them to whatever is behind.
        UiFactory.disableTouch(background);

        figure = UiFactory.newImage("dialog/common/renwu.png");
        figure.setOrigin(Align.center);
        UiFactory.disableTouch(figure);

        pointer = UiFactory.newImage("dialog/common/shouzhi.png");
        pointer.setOrigin(Align.center);
        // Flipped vertically about its centre; startPointerBounce keeps this flip and
        // startPointerTrail resets scaleY to 1.
        pointer.setScaleY(-1);
        UiFactory.disableTouch(pointer);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Time counts only while the dialog is shown, so a hidden dialog keeps its elapsed value.
        if (isVisible())
            elapsed += delta;
    }

    public float getElapsed() {
        return elapsed;
    }

    public void resetElapsed(float time) {
        elapsed = 0;
    }

    public String[] getLines() {
        return lines;
    }

    public void setLines(String[] lines) {
        this.lines = lines;
    }

    public void addCallback(Listener<GuideDialog> cb) {
        callbacks.add(cb);
    }

    /**
     * The callback is removed before it is called, so a callback that calls this again gets the
     * next one; an empty queue does nothing.
     */
    public void runNextCallback() {
        if (callbacks.size > 0) {
            Listener<GuideDialog> callback = callbacks.removeIndex(0);
            callback.onEvent(GuideDialog.this);
        }
    }

    /**
     * 获取引导数据
     */
    public DialogTrigger getData() {
        return data;
    }

    /**
     * Detaches the frame, figure and text but leaves the mask, the targets and the pointer in
     * place.
     */
    public void hideContent() {
        figure.remove();
        background.remove();
        textLabel.remove();
    }

    /**
     * 根据配置摆放UI
     */
    public void layoutActors() {
        // With no targets, one black overlay covers the whole dialog and nothing is cut out.
        if (actors.size <= 0) {
            addActor(UiFactory.blackOverlay());

            addActor(background);
            addActor(figure);
            addActor(textLabel);
        } else {

            // Each target's left, right, bottom and top edges, plus the stage borders, split the
            // stage into a grid, and every cell that overlaps no target gets its own overlay.
            // Example: one target at x 100–200, y 50–80 on an 800×480 stage gives xs 0,100,200,800
            // and ys 0,50,80,480, which makes nine cells; only the middle cell is left open.
            Array<Float> xs = new Array<Float>();
            Array<Float> ys = new Array<Float>();

            for (Actor ac : actors) {
                if (!xs.contains(ac.getX(), true))
                    xs.add(ac.getX());
                if (!xs.contains(ac.getX() + ac.getWidth(), true))
                    xs.add(ac.getX() + ac.getWidth());
                if (!ys.contains(ac.getY(), true))
                    ys.add(ac.getY());
                if (!ys.contains(ac.getY() + ac.getHeight(), true))
                    ys.add(ac.getY() + ac.getHeight());
            }

            // The stage borders make the outer cells reach the screen edges.
            xs.add(0f);
            ys.add(0f);
            xs.add(GlobalState.stage.getWidth());
            ys.add(GlobalState.stage.getHeight());

            xs.sort(floatOrder);
            ys.sort(floatOrder);

            for (int i = 0, len0 = ys.size - 1; i < len0; i++) {
                for (int j = 0, len1 = xs.size - 1; j < len1; j++) {
                    float x = xs.get(j);
                    float y = ys.get(i);
                    float x2 = xs.get(j + 1);
                    float y2 = ys.get(i + 1);

                    boolean allowed = true;

                    Iterator<Actor> iter = actors.iterator();

                    while (iter.hasNext()) {
                        Actor target = iter.next();
                        // The comparisons are strict, so a cell that touches a target only along
                        // an edge counts as free and gets covered.
                        if (x2 > target.getX() && x < target.getX() + target.getWidth() && y2 > target.getY() && y < target.getY() + target.getHeight()) {

                            allowed = false;
                            break;
                        }
                    }
                    if (allowed) {

                        // Each overlay is sized to its cell and placed at the cell's lower-left
                        // corner.
                        Image chipToggle = UiFactory.blackOverlay();
                        chipToggle.setSize(x2 - x, y2 - y);
                        addActor(chipToggle);
                        chipToggle.setPosition(x, y);
                    }
                }
            }

            // Added after the overlays so the frame, figure and text draw above the mask; the
            // targets come last and sit on top of everything.
            addActor(background);
            addActor(figure);
            addActor(textLabel);

            // addActor takes each target out of its previous parent, so from here on its x and y
            // count in this group's space.
            for (Actor b : actors)
                addActor(b);

            // With zero size, the group itself catches no hit, so touches that miss every child
            // are not taken by this group.
            this.setSize(0, 0);
        }
    }

    /**
     * 左侧NPC
     */
    public void showSpeakerLeft(String content) {
        //设置背景
        background.setSize(800, 130);
        // Align.top puts the frame's top edge at y 100, centred horizontally, so the 130-high
        // frame spans y −30 to 100.
        background.setPosition(GlobalState.stage.getWidth() / 2, 100, Align.top);
        //文本
        textLabel.setSize(745, 90);
        // The 90-high text box hangs from y 90, ten units below the frame's top, and spans y 0 to
        // 90.
        textLabel.setPosition(GlobalState.stage.getWidth() / 2, 90, Align.top);
        textLabel.setAlignment(Align.center);

        // A centre origin makes the scaleX flip mirror the frame in place; showSpeakerRight sets
        // −1 here.
        background.setOrigin(Align.center);
        background.setScaleX(1);
        setText(content);
        //人物
        figure.setPosition(245, 100, Align.center);
        // The figure is centred at x 245, y 100 from the left edge, unflipped.
        figure.setScaleX(1);
    }

    /**
     * 右侧NPC
     */
    public void showSpeakerRight(String content) {
        //设置背景
        background.setSize(800, 130);
        background.setPosition(GlobalState.stage.getWidth() / 2, 100, Align.top);
        //文本
        textLabel.setSize(745, 90);
        textLabel.setPosition(GlobalState.stage.getWidth() / 2, 90, Align.top);
        textLabel.setAlignment(Align.center);

        background.setOrigin(Align.center);
        // The frame is mirrored for a speaker on the right, while the text box is placed exactly
        // as for the left.
        background.setScaleX(-1);
        setText(content);
        //人物
        figure.setPosition(GlobalState.stage.getWidth() - 245, 100, Align.center);
        // The figure is mirrored and centred 245 from the right edge, for example at x 555 on an
        // 800-wide stage.
        figure.setScaleX(-1);
    }

    /**
     * 设置对话文字
     */
    public void setText(String content) {
        textLabel.setText(content);
    }

    /**
     * 获取指针
     */
    public Image getPointer() {
        return pointer;
    }

    public Array<Actor> getActors() {
        return actors;
    }

    /**
     * 指向目标按钮
     */
    public Actor addTarget(Actor actor) {
        // An identity check keeps a target from being listed twice, and touch is enabled only on
        // the first add.
        if (!actors.contains(actor, true)) {
            actors.add(actor);

            UiFactory.enableTouch(actor);
        }
        return actor;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * 添加一个引导空白区
     */
    public Actor addTargetArea(float x, float y, float w, float h) {
        // A bare actor that draws nothing, so its hole just shows what lies behind; unlike
        // addTarget, duplicates are not checked and touch is left unchanged.
        Actor area = new Actor();
        area.setSize(w, h);
        area.setPosition(x, y);
        actors.add(area);
        return area;
    }

    /**
     * 启动指向动画
     */
    public void startPointerBounce(float x, float y) {
        // Re-adding moves the pointer to the end of the child order, so it draws above the mask
        // and the targets.
        addActor(pointer);

        // Clearing stops a running bounce or trail loop; alpha is reset because a trail may have
        // left the pointer faded out.
        pointer.clearActions();
        pointer.getColor().a = 1;
        pointer.setPosition(x, y, Align.bottom);

        pointer.setScaleY(-1);
        // A repeat count of −1 loops forever: up 30 over 0.2 s and back down over 0.2 s, a 0.4 s
        // cycle from the bottom-aligned point.
        pointer.addAction(Actions.repeat(-1, Actions.sequence(Actions.moveBy(0, 30, 0.2F), Actions.moveBy(0, -30, 0.2F))));
    }

    /**
     * 启动指向动画
     */
    public void startPointerTrail(float sx, float sy, float ex, float ey) {
        addActor(pointer);

        pointer.clearActions();

        pointer.getColor().a = 1;

        pointer.setPosition(sx, sy, Align.top);

        pointer.setScaleY(1);
        // Each 1.4 s cycle snaps the pointer's top to the start point, fades in over 0.1 s, slides
        // to the end over 1 s and fades out over 0.3 s.
        pointer.addAction(Actions.repeat(-1, Actions.sequence(
                Actions.moveToAligned(sx, sy, Align.top),
                Actions.fadeIn(0.1f),
                Actions.moveToAligned(ex, ey, Align.top, 1),
                Actions.fadeOut(0.3f)
        )));
    }
}
