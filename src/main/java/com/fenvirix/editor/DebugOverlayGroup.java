/*
 * In debug mode, draws outlines over the level scene. Each entry of scene.dropTargets is outlined
 * in blue and each entry of scene.stations in orange, as a closed polygon traced through its
 * quad's x and y point arrays. These outlines are drawn after the group's normal debug drawing and
 * only while the scene's stage root has debug turned on.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.fenvirix.g.cm.drag.Container;
import com.fenvirix.g.cm.drag.DropTarget;

final class DebugOverlayGroup extends Group {

    private LevelScene scene;

    DebugOverlayGroup(LevelScene scene) {
        this.scene = scene;
    }

    @Override
    public final void drawDebug(ShapeRenderer shapeRenderer) {
        super.drawDebug(shapeRenderer);

        if (scene.stageRoot.getDebug()) {
            // Switches the renderer to line mode, because the outlines are drawn only with line
            // calls.
            shapeRenderer.set(ShapeRenderer.ShapeType.Line);

            shapeRenderer.setColor(Color.BLUE);
            float[] xs;
            float[] ys;
            int i;
            for (Container container : scene.dropTargets) {
                xs = container.getQuad().getXPoints();
                ys = container.getQuad().getYPoints();
                // Joins each point to the next one, so a quad with four points gets three segments
                // here.
                for (i = 0; i < xs.length - 1; i++) {
                    shapeRenderer.line(xs[i], ys[i], xs[i + 1], ys[i + 1]);
                }
                // Closes the polygon from the last point back to the first, which needs at least
                // one point and xs and ys of equal length.
                shapeRenderer.line(xs[xs.length - 1], ys[ys.length - 1], xs[0], ys[0]);
            }

            shapeRenderer.setColor(Color.ORANGE);
            for (DropTarget station : scene.stations) {
                xs = station.getQuad().getXPoints();
                ys = station.getQuad().getYPoints();
                for (i = 0; i < xs.length - 1; i++) {
                    shapeRenderer.line(xs[i], ys[i], xs[i + 1], ys[i + 1]);
                }
                shapeRenderer.line(xs[xs.length - 1], ys[ys.length - 1], xs[0], ys[0]);
            }
        }
    }
}
