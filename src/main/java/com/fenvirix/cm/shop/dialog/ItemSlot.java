/*
 * Shows a fixed 65 by 66 slot that holds at most one food pile and shows that food's goods image
 * until the pile is taken. `addFries` or `addFriedChicken` fills it, `pickUp` hands out the pile
 * and hides the image, and `returnActor` fades the pile out and the image back in. `onDropped`
 * forgets both, so the slot is empty and can be filled again.
 */
package com.fenvirix.cm.shop.dialog;

import android.support.graphics.drawable.goods.GoodsImages;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.drag.DropTarget;
import com.fenvirix.game.ui.food.FoodPile;
import com.fenvirix.kitchen.plate.ingredient.FrenchFries;
import com.fenvirix.kitchen.plate.ingredient.FriedChicken;
import com.fenvirix.widgets.QuadGroup;
import per.sunmes.lesrb.render.UiFactory;

public final class ItemSlot extends QuadGroup implements DropTarget {
    private FoodPile card;
    private Image slotImage;

    public ItemSlot() {
        setSize(65, 66);
    }

    public final void addFries() {
        // Fills only an empty slot; a second fill call while it holds a pile is ignored.
        if (card == null) {
            card = new FoodPile();
            card.addFood(new FrenchFries());
            // The image is looked up by goods id and the current level stored under that id.
            slotImage = UiFactory.newImage(GoodsImages.getGoodsImage(8, GameData.goodsLevels.get(8)));
            addActor(slotImage);
            slotImage.setPosition(getWidth() / 2, 0, Align.bottom);
        }
    }

    public final void addFriedChicken() {
        if (card == null) {
            card = new FoodPile();
            card.addFood(new FriedChicken(GameData.goodsLevels.get(9)));
            slotImage = UiFactory.newImage(GoodsImages.getGoodsImage(9, GameData.goodsLevels.get(9)));
            addActor(slotImage);
            slotImage.setPosition(getWidth() / 2, 0, Align.bottom);
        }
    }

    public final boolean isEmpty() {
        return card == null;
    }

    @Override
    public final Object pickUp(float x, float y) {
        if (card == null) {
            return null;
        }
        if (slotImage != null) {
            slotImage.setVisible(false);
        }
        card.clearActions();
        // The pile starts fully transparent and fades in over 0.1 s, centred on the slot.
        card.getColor().a = 0;
        card.addAction(Actions.fadeIn(0.1f));
        UiFactory.alignCenterOf(card, this);
        return card;
    }

    @Override
    public final void returnActor(Object item, float x, float y) {
        card.clearActions();
        // The pile fades out and leaves the stage, but `card` keeps it, so the next `pickUp` hands
        // out the same pile.
        card.addAction(Actions.sequence(Actions.fadeOut(0.1f), Actions.removeActor()));
        slotImage.setVisible(true);
        slotImage.getColor().a = 0;
        slotImage.addAction(Actions.fadeIn(0.1f));
    }

    @Override
    public final void onDropped() {
        // After a drop the pile belongs to the drop target, so the slot drops its reference and
        // removes its image.
        card = null;
        slotImage.remove();
        slotImage = null;
    }
}
