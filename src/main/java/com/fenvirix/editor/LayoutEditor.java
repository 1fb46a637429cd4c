/*
 * Provides a screen for tuning where each role's face sits: eight Customer actors show one role in
 * the top row and the next role in the bottom row, each in frames 0–3. Touching selects the
 * Customer and the child under the touch; dragging or W/A/S/D moves that child, Q/E rotate it and
 * Page Up/Down scale it. Left and Right step customIndex to another role pair and rebuild both
 * rows. Y copies the selected face animation's position into Customer.facePositions and prints it.
 * The listener and rebuildFaces share the selection fields, and rebuildFaces clears them.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.utils.Align;
import com.fenvirix.common.popup.Customer;

import per.sunmes.lesrb.screen.BaseScreen;
import per.sunmes.lesrb.render.GlobalState;
import per.sunmes.lesrb.render.UiFactory;

/**
 * 角色表情调整编辑器
 */
public final class LayoutEditor extends BaseScreen {
    /**
     * Holds the eight Customers and carries both the listener and keyboard focus, so touch
     * coordinates arrive in its space.
     */
    Group faceContainer;
    /**
     * 当前角色索引
     */
    int customIndex;
    /**
     * 选中的格子
     */
    Customer selectedSlot;
    /**
     * 选中的物件
     */
    Actor selectedActor;

    /**
     * Created in the constructor but attached to faceContainer only in enterScene.
     */
    private InputListener dragListener;

    public LayoutEditor() {
        final LayoutEditor editor = this;
        dragListener = new InputListener() {
            // The touch point and actor position at touch-down; each drag moves the actor by its
            // offset from these, so the position does not drift over many drag events.
            private float startX;
            private float startY;

            private float actorX;
            private float actorY;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The previous selection loses its debug outline before the new hit test.
                if (editor.selectedSlot != null) {
                    editor.selectedSlot.setDebug(false);
                    editor.selectedSlot = null;
                }
                if (editor.selectedActor != null) {
                    editor.selectedActor.setDebug(false);
                    editor.selectedActor = null;
                }

                startX = x;
                startY = y;

                // Only direct children are tested, each with the touch moved into its local space
                // by subtracting the child's position.
                for (Actor slot : faceContainer.getChildren()) {
                    if (slot.hit(x - slot.getX(), y - slot.getY(), false) != null) {

                        if (slot.getParent() != faceContainer) {
                            editor.selectedSlot = (Customer) slot.getParent();
                            editor.selectedActor = slot;
                        } else {
                            // The hit test is repeated on the Customer to find the deepest child
                            // under the touch.
                            editor.selectedSlot = (Customer) slot;
                            Actor face = editor.selectedSlot.hit(x - slot.getX(), y - slot.getY(), false);
                            // When no child is hit the Customer returns itself; the touch is then
                            // rejected and nothing stays selected.
                            if (face == editor.selectedSlot) {
                                editor.selectedSlot = null;
                                return false;
                            }
                            editor.selectedActor = face;
                        }

                        // The position at touch-down, used as the base for the drag offset.
                        actorX = editor.selectedActor.getX();
                        actorY = editor.selectedActor.getY();

                        // Turns on the debug outline that marks the current selection.
                        editor.selectedActor.debug();
                        // Returning true claims the touch, so scene2d sends the following drag
                        // events to this listener.
                        return true;
                    }
                }
                // No Customer is under the touch: the touch is refused, and both selections are
                // already cleared.
                return false;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // The offset from the touch-down point is added to the actor's start position.
                // Example: a touch at (100,50) on an actor at (20,30), dragged to (110,45), moves
                // the actor to (30,25).
                float dx = x - startX;
                float dy = y - startY;
                if (editor.selectedActor != null) {
                    editor.selectedActor.setPosition(actorX + dx, actorY + dy);
                }
            }

            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                // Keys reach this listener because enterScene gives faceContainer keyboard focus;
                // a nudge is 1 unit, a turn is 5 degrees and a scale step is 0.1.
                switch (keycode) {
                    case Input.Keys.W: {
                        if (editor.selectedActor != null) {
                            editor.selectedActor.moveBy(0, 1);
                        }
                        break;
                    }
                    case Input.Keys.S: {
                        if (editor.selectedActor != null) {
                            editor.selectedActor.moveBy(0, -1);
                        }
                        break;
                    }
                    case Input.Keys.A: {
                        if (editor.selectedActor != null) {
                            editor.selectedActor.moveBy(-1, 0);
                        }
                        break;
                    }
                    case Input.Keys.D: {
                        if (editor.selectedActor != null) {
                            editor.selectedActor.moveBy(1, 0);
                        }
                        break;
                    }
                    case Input.Keys.Q: {
                        if (editor.selectedActor != null) {
                            editor.selectedActor.rotateBy(5);
                        }
                        break;
                    }
                    case Input.Keys.E: {
                        if (editor.selectedActor != null) {
                            editor.selectedActor.rotateBy(-5);
                        }
                        break;
                    }
                    case Input.Keys.PAGE_UP: {
                        if (editor.selectedActor != null) {
                            // Both axes get the X scale plus 0.1, so an unequal scale becomes
                            // uniform.
                            editor.selectedActor.setScale(editor.selectedActor.getScaleX() + 0.1f);
                        }
                        break;
                    }
                    case Input.Keys.PAGE_DOWN: {
                        if (editor.selectedActor != null) {
                            editor.selectedActor.setScale(editor.selectedActor.getScaleX() - 0.1f);
                        }
                        break;
                    }
                    case Input.Keys.LEFT: {
                        // customIndex is clamped to 0–8, so role ids run 1–18 over nine pairs;
                        // every press rebuilds both rows and drops the selection.
                        customIndex--;
                        if (customIndex < 0) {
                            customIndex = 0;
                        }
                        rebuildFaces();
                        break;
                    }
                    case Input.Keys.RIGHT: {
                        customIndex++;
                        if (customIndex >= 9) {
                            customIndex = 8;
                        }
                        rebuildFaces();
                        break;
                    }
                    case Input.Keys.Y: {
                        if (editor.selectedActor != null) {
                            // Only the face animation's position is saved. Its user object is the
                            // frame index set in rebuildFaces. Example: role 7 with frame 2 writes
                            // row 6, columns 4 and 5. A row of two values serves every frame, as
                            // setFrame reads it, so it is written at columns 0 and 1.
                            if (editor.selectedActor == editor.selectedSlot.getFaceAnimation()) {
                                int faceIndex = (Integer) editor.selectedActor.getUserObject();
                                float[] row = Customer.facePositions[editor.selectedSlot.getRoleId() - 1];
                                int column = row.length == 2 ? 0 : faceIndex * 2;
                                row[column] = editor.selectedActor.getX();
                                row[column + 1] = editor.selectedActor.getY();

                                // The printed coordinates are cut to ints, while the stored values
                                // keep their fractions.
                                System.out.println("Custom[" + editor.selectedSlot.getRoleId() + "] faceIndex[" + faceIndex + "] " + (int) editor.selectedActor.getX() + "," + (int) editor.selectedActor.getY());
                            }
                        }
                        break;
                    }
                }
                // Returns false for every key, whether or not the key was handled.
                return false;
            }
        };
    }

    @Override
    public void enterScene() {
        // A stage-sized image added before faceContainer, so it draws behind the faces.
        addActor(UiFactory.stageSizedImage());
        faceContainer = UiFactory.newGroup();
        UiFactory.fitToStage(faceContainer);
        addActor(faceContainer);

        faceContainer.addListener(dragListener);
        // Focus is needed for keyDown to reach the listener on faceContainer.
        GlobalState.stage.setKeyboardFocus(faceContainer);

        rebuildFaces();

        // An actor named DebugLabel on the stage root, if there is one, is removed.
        Actor debugLabel = GlobalState.stage.getRoot().findActor("DebugLabel");
        if (debugLabel != null) {
            debugLabel.remove();
        }
    }

    /**
     * 根据索引生成对应角色
     */
    private void rebuildFaces() {
        // Selections are cleared first so that no reference remains to an actor that clearChildren
        // detaches.
        selectedSlot = null;
        selectedActor = null;

        faceContainer.clearChildren();
        // Example: customIndex 3 gives role 7 in the top row and role 8 in the bottom row.
        int topRoleId = customIndex * 2 + 1;
        int bottomRoleId = customIndex * 2 + 2;

        // The top row, at half height, shows role topRoleId in frames 0–3. The bottom row, at y 0,
        // shows bottomRoleId. Column centres are width/8 × 1, 3, 5, 7, e.g. 100, 300, 500, 700 on an
        // 800-wide editor.
        for (int i = 0; i < 4; i++) {
            Customer customer = new Customer(topRoleId);
            faceContainer.addActor(customer);
            customer.setFrame(i);
            customer.setPosition(getWidth() / 8 * (i * 2 + 1), getHeight() / 2, Align.bottom);
            // The frame index is stored on the face animation for the Y key to read.
            customer.getFaceAnimation().setUserObject(i);
        }

        // Same layout as the top row, placed at y 0 with the second role.
        for (int i = 0; i < 4; i++) {
            Customer customer = new Customer(bottomRoleId);
            faceContainer.addActor(customer);
            customer.setFrame(i);
            customer.setPosition(getWidth() / 8 * (i * 2 + 1), 0, Align.bottom);
            customer.getFaceAnimation().setUserObject(i);
        }
    }
}
