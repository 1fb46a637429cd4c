/*
 * The place and the dismiss listener are ignored, and the skip listener is given null.
 */
package com.fenvirix.ad;

import com.badlogic.gdx.scenes.scene2d.Actor;

import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.dialog.BaseDialog;

/**
 * Stand-in for the ad SDK's full-screen interstitial: an actor that draws nothing; show() counts
 * the ad as skipped at once and hands on to the skip listener.
 */
public class InterstitialAd extends Actor {
    private Listener<BaseDialog> skipListener;

    public InterstitialAd(String place) {
    }

    public void setDismissListener(Listener<BaseDialog> dismissListener) {
    }

    public void setSkipListener(Listener<BaseDialog> skipListener) {
        this.skipListener = skipListener;
    }

    public void show() {
        if (this.skipListener != null) {
            this.skipListener.onEvent(null);
        }
    }
}
