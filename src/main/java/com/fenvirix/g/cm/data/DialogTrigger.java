/*
 * Base for guide triggers keyed by a step id. canShow asks GameUtils.Helper whether that id is
 * done and only then calls the subclass's checkCondition; createDialog builds the dialog.
 */
package com.fenvirix.g.cm.data;

import com.fenvirix.common.popup.GuideDialog;

/**
 * 引导对话框触发器
 */
public abstract class DialogTrigger {
    public final int id;
    // UpgradeDialog reads the step id under this name
    public final int phase;

    public DialogTrigger(int id) {
        this.id = id;
        this.phase = id;
    }

    // not shown before, and its condition holds
    public boolean canShow() {
        return !android.support.graphics.drawable.GameUtils.Helper.isGuideDone(id) && checkCondition();
    }

    public boolean checkCondition() {
        return true;
    }

    public abstract GuideDialog createDialog();
}
