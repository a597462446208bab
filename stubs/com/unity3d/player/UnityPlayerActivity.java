/*
 * Stand-in for the Unity engine's player activity, which cannot be had here. Plain: an Activity
 * with no engine behind it.
 */
package com.unity3d.player;

import android.app.Activity;

/**
 * Unity's activity creates a UnityPlayer view and forwards lifecycle events to it; this one does
 * neither.
 */
public class UnityPlayerActivity extends Activity {
}
