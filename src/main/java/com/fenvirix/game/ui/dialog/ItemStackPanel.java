/*
 * Draws a vertical stack of pieces, each a back image in backLayer paired with a front image in
 * frontLayer through the back image's user object, with a guard image drawn over both. Slot i sits
 * at y = baseY + i * 15; pushImage() and addImageAt() animate a piece into the next slot, and
 * popImage() lifts the top one out and removes it.
 */
package com.fenvirix.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.fenvirix.kitchen.plate.ingredient.CuipitongItem;
import per.sunmes.lesrb.render.UiFactory;

public class ItemStackPanel extends Group {
	private Array<Image> images = new Array<Image>();
	private float baseY = 25;
	private float xOffset = 3;
	private Group backLayer;
	private Group frontLayer;
	private int type;
	
	public ItemStackPanel(int type) {
		setSize(77, 137);
		setTransform(false);
		
		this.type = type;
		
		backLayer = UiFactory.newGroup();
		frontLayer = UiFactory.newGroup();
		addActor(backLayer);
		addActor(frontLayer);
		
		Image dangban = UiFactory.newImage("dialog/shop2/tiehuan-dangban.png");
		addActor(dangban);
		dangban.setPosition(xOffset+getWidth()/2, 0, Align.bottom);
	}
	
	/**
	 * Returns null when empty; otherwise the returned image is already scheduled to fly up and be
	 * removed.
	 */
	public final Image popImage() {
		if (images.size <= 0)
			return null;
		
		Image image = images.pop();
		image.clearActions();
		// the front piece paired with this image
		Image image2 = (Image) image.getUserObject();
		image2.clearActions();
		float destX = xOffset+getWidth()/2;
		// After pop, images.size equals the popped slot, so the target is 15 plus one piece height
		// above it: with two pieces left and a 20-high piece, 25 + 30 + 15 + 20 = 90.
		float destY = baseY+images.size*15 + 15 + image.getHeight();
		image.addAction(Actions.sequence(
				Actions.moveToAligned(destX, destY, Align.bottom, 0.1f),
				Actions.removeActor()));
		image2.addAction(Actions.sequence(
				Actions.moveToAligned(destX, destY, Align.bottom, 0.1f),
				Actions.removeActor()));
		
		return image;
	}
	
	public final void pushImage() {
		Image piece = UiFactory.newImage(CuipitongItem.IMAGE_PATHS[type]);
		backLayer.addActor(piece);
		piece.setPosition(xOffset+getWidth()/2, baseY+images.size*15, Align.bottom);

		
		images.add(piece);
		// Starts 15 above its slot and transparent, then slides down and fades in over 0.2 s.
		piece.moveBy(0, 15);
		piece.getColor().a = 0;
		piece.addAction(Actions.parallel(Actions.moveBy(0, -15, 0.2f),
				Actions.fadeIn(0.2f)));
		
		Image piece2 = UiFactory.newImage(CuipitongItem.IMAGE_PATHS_ALT[type]);
		frontLayer.addActor(piece2);
		UiFactory.alignCenterOf(piece2, piece);
		piece.setUserObject(piece2);
		piece2.getColor().a = 0;
		piece2.addAction(Actions.parallel(Actions.moveBy(0, -15, 0.2f),
				Actions.fadeIn(0.2f)));
		// Z-index 0 puts the newest front piece behind earlier ones in frontLayer.
		piece2.setZIndex(0);
	}
	
	public final void addImageAt(float x, float y) {
		Image piece = UiFactory.newImage(CuipitongItem.IMAGE_PATHS[type]);
		backLayer.addActor(piece);
		piece.setPosition(x, y);
		// Flies from (x, y) to one piece height above its slot in 0.1 s, then drops into it;
		// images.size is read before the add, so it names the new slot.
		piece.addAction(Actions.sequence(
				Actions.moveToAligned(xOffset+getWidth()/2, 
						baseY+images.size*15 + piece.getHeight(),
						Align.bottom, 0.1f),
				Actions.moveBy(0, -piece.getHeight(), 0.1f)));
		images.add(piece);
		
		Image piece2 = UiFactory.newImage(CuipitongItem.IMAGE_PATHS_ALT[type]);
		frontLayer.addActor(piece2);
		UiFactory.alignCenterOf(piece2, piece);
		piece.setUserObject(piece2);
		piece2.getColor().a = 0;
		// images.size already counts piece here, so size - 1 is its slot.
		piece2.addAction(Actions.sequence(
				Actions.parallel(Actions.moveToAligned(xOffset+getWidth()/2, 
						baseY+(images.size-1)*15 + piece.getHeight(),
						Align.bottom, 0.1f), Actions.fadeIn(0.1f)),
				Actions.moveBy(0, -piece.getHeight(), 0.1f)));
		piece2.setZIndex(0);
	}
}
