/*
 * Runs the native battle-effect preload off the UI thread via AsyncTask, returning nothing.
 */
package org.cocos2dx.cpp;

import android.os.AsyncTask;

public class A10LoadBattleEffectTask extends AsyncTask {
    @Override
    protected Object doInBackground(Object... objects) {
        A10xHelper.nativePreLoadBattleEffect();
        return null;
    }
}
