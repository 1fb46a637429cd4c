/*
 * A page contract: attach to a LevelScene, create a layout group, populate a group, report content
 * height.
 */
package com.fenvirix.scene.shop;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.fenvirix.editor.LevelScene;

public interface Page {

	float getContentHeight();

	void populate(Group dialog);

	void attachTo(LevelScene scene);

	Group createLayout();
}
