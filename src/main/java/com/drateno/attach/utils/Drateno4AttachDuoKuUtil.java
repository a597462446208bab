/*
 * Handles the exit path for the Duoku channel, using a Umeng online parameter to choose between
 * the channel adapter's exit flow and a local confirm dialog.
 */
package com.drateno.attach.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.utils.PropertiesUtils;
import com.umeng.analytics.MobclickAgent;
import com.drateno.attach.channel.YgAttachChannelAdapterDuoku;
import com.drateno.sdk.utils.YgBasicConfigReader;

import java.util.Properties;

public class Drateno4AttachDuoKuUtil {
	public static boolean checkUmeng(Activity activity){
		boolean supportUmeng = false;
		Context context = activity.getApplicationContext();
		int rid = RR.raw(context, PropertiesUtils.getBaseConfigFileName(context));
		Properties properties = PropertiesUtils.getPropertiesFromRaw(context, rid);
		
		String sUmeng = properties.getProperty("supportUmeng");
		// Only the exact value "false" turns Umeng off; a missing key or any other value goes on
		// to the online check.
		if(sUmeng != null && sUmeng.equals("false")){
			Log.i("TRACE", "checkUmeng false");
		}else{
			String umengString = null;
			if(YgBasicConfigReader.isContain(activity, "duoku")){
				umengString = "ShowBaiduDuoku";
			}
			Log.i("TRACE", "友盟后台  --->" + !"off".equals(MobclickAgent.getConfigParams(activity, umengString)));
			// Any online value other than the string "off", including an empty one, makes this
			// return true.
			if(!"off".equals(MobclickAgent.getConfigParams(activity, umengString))){
				supportUmeng = true;
			}
		}
		return supportUmeng;
	}
	
	public static void exitGame(final Activity activity) {
		if(activity == null){
			Log.e("TRACE", "activity is null");
		}
		String channelName ="duoku";
		
		// Outside the duoku channel nothing happens. The dialog ignores the back key; Cancel has
		// no listener and only closes it, while OK finishes the activity.
		if(YgBasicConfigReader.isContain(activity, channelName)){
			if(checkUmeng(activity)){
				YgAttachChannelAdapterDuoku.getInstance().exitGame(activity);
			}else{
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("提示");
				builder.setMessage("确定退出游戏么？");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){
							@Override
							public void onClick(
									DialogInterface dialogInterface, int i) {
								activity.finish();
							}

						}).setNegativeButton("取消", null);
				builder.setCancelable(false);
				AlertDialog dialog = builder.create();
				dialog.show();
			}	
		}
	}
}
