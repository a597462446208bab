/*
 * Stand-in for the CMCC billing SDK's opening screen, which cannot be had here. Plain: it starts
 * the activity that the string resource g_class_name names, then finishes.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class GameOpenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String className = getString(getResources().getIdentifier("g_class_name", "string", getPackageName()));
		Log.i("GameOpenActivity", "onCreate, start " + className);
		Intent intent = new Intent();
		intent.setClassName(this, className);
		startActivity(intent);
		finish();
	}
}
