/*
 * Sequence step that swaps its target Image's drawable to the filled-star texture; the object
 * passed to the constructor must be an Image for the cast in call.
 */
package com.fenvirix.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import per.sunmes.lesrb.action.CallAction;
import per.sunmes.lesrb.render.UiFactory;

final class StarFillAction extends CallAction {
    StarFillAction(SettlementDialog settlementDialog, Object star) {
        super(star);
    }

    @Override
    public void call() {
        ((Image) target).setDrawable(UiFactory.getDrawable("dialog/common/xingxing-da1.png"));
    }
}
