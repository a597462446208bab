/*
 * Replaces two parts of YgBasicAdapterBase with GameInterface calls. The player's confirm or
 * cancel in the billing SDK's dialog returns through the base class's onGameConfirmExit or
 * onGameCancleExit, together with the caller's listener.
 */
package com.drateno.sdk.game.basic;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;

import com.drateno.sdk.game.Drateno4GameBasic;

/**
 * CMCC basic adapter. Music switch and exit dialog come from the CMCC billing SDK; everything else
 * is inherited.
 */
public class YgBasicAdapterCMCC extends YgBasicAdapterBase {

    @Override
    public boolean isMusic() {
        return GameInterface.isMusicEnabled();
    }

    /**
     * Asks through the billing SDK's exit dialog. Returns false, so the default dialog is not shown
     * as well.
     */
    @Override
    public boolean exitGame(Activity act, final Drateno4GameBasic.Drateno4GameExitListener listener) {
        // The listener is final so that the anonymous callback can pass it on when the player
        // answers, which happens after this method has returned.
        GameInterface.exit(act, new GameInterface.GameExitCallback() {

            @Override
            public void onConfirmExit() {
                onGameConfirmExit(listener);
            }

            @Override
            public void onCancelExit() {
                onGameCancleExit(listener);
            }
        });
        return false;
    }
}
