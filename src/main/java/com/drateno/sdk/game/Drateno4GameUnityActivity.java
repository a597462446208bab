/*
 * Unity player activity that passes pause, resume and destroy to the Drateno4GameBasic singleton
 * after the Unity base handling.
 */
package com.drateno.sdk.game;

import android.os.Bundle;

import com.lorbeto.share.android.utils.YLog;
import com.unity3d.player.UnityPlayerActivity;

public class Drateno4GameUnityActivity extends com.unity3d.player.UnityPlayerActivity {

    private final static String TAG = "Yodo14GameUnityActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Tears down the whole SDK instance, which the splash's onCreate checks before starting
        // again.
        Drateno4GameBasic.getInstance().destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Drateno4GameBasic.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        YLog.i(TAG, "Drateno4GameUnityActivity onResume");
        Drateno4GameBasic.getInstance().onResume(this);
    }

}
