/*
 * All four methods have empty bodies, so no listener passed in is ever called.
 */
package com.fenvirix.ad;

import com.badlogic.gdx.scenes.scene2d.Actor;

import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.dialog.BaseDialog;

/** Stand-in for the ad SDK's home-screen banner: an actor that draws nothing and shows no ad. */
public class BannerAd extends Actor {
    public void setDismissListener(Listener<BaseDialog> dismissListener) {
    }

    public void setSkipListener(Listener<BaseDialog> skipListener) {
    }

    public void show() {
    }
}
