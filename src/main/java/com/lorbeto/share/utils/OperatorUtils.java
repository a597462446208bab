/*
 * Reads SIM operator details from TelephonyManager. checkOperatorAvailability reports whether an
 * operator code is present while airplane mode is off. getOperatorChannelId maps the code's prefix
 * to one of the CHANNEL_ID constants, or 0 when none matches. getOperatorName turns that id into a
 * display name.
 */
package com.lorbeto.share.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * 获取网络运营商
 */
public class OperatorUtils {
    /**
     * 判断运营商服务是否可用
     *
     * @param context
     * @return
     */
    public static boolean checkOperatorAvailability(final Context context) {
        // True needs a non-empty getSimOperator code and an AIRPLANE_MODE_ON setting other than 1.
        final TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String iNumeric = telephonyManager.getSimOperator();
        if (iNumeric != null && iNumeric.length() >= 1 && !getAirplaneMode(context)) {
            return true;
        } else {
            return false;
        }
    }

    // 判断是否是飞行模式
    private static boolean getAirplaneMode(Context context) {
        // A missing setting defaults to 0, which is treated as airplane mode off.
        int isAirplaneMode = Settings.System.getInt(context.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0);
        return (isAirplaneMode == 1) ? true : false;
    }

    /**
     * getOperatorChannelId returns one of these three values or 0, never a combination.
     */
    public static final int CHANNEL_ID_cmcc = 1;//"移动";
    public static final int CHANNEL_ID_telecom = 2;//"电信";
    public static final int CHANNEL_ID_unicom = 4;//"联通";

    /**
     * 获取运营商
     *
     * @param context
     * @return
     */
    public static int getOperatorChannelId(Context context) {
        // The result stays 0 when the SIM is absent, the code is empty, or no prefix matches; for
        // example "46001" gives CHANNEL_ID_unicom (4) and "46004" gives 0.
        int channel = 0;
        final TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        /*
        * 中国移动：46000 46002 46007 46020
        * 中国联通：46001 46006
        * 中国电信：46003 46005 46011
        * */
        String operator = telephonyManager.getSimOperator();
        Log.i("TRACE", "operator:" + operator + ",operator.length():" + operator.length() + ",phoneManager.getSimState():" + telephonyManager.getSimState());
        // Both the operator code and the SIM state must pass before any prefix is tested.
        if (operator != null && operator.length() >= 1 && telephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT) {
            if (operator.startsWith("46000") || operator.startsWith("46002") || operator.startsWith("46007") || operator.startsWith("46020")) {
                channel = CHANNEL_ID_cmcc;//移动
            } else if (operator.startsWith("46001") || operator.startsWith("46006")) {
                channel = CHANNEL_ID_unicom;//联通
            } else if (operator.startsWith("46003") || operator.startsWith("46005") || operator.startsWith("46011")) {
                channel = CHANNEL_ID_telecom;//电信
            }
        }
        return channel;
    }

    /**
     * 根据返回的移动通运营商Id获取名称
     *
     * @param context
     * @return
     */
    public static String getOperatorName(Context context) {
        // Returns null when the channel id is 0, so callers must handle a missing name.
        int channelId = getOperatorChannelId(context);
        String channelName = null;
        switch (channelId) {
            case OperatorUtils.CHANNEL_ID_cmcc:
                channelName = "中国移动";
                break;
            case OperatorUtils.CHANNEL_ID_unicom:
                channelName = "中国联通";
                break;
            case OperatorUtils.CHANNEL_ID_telecom:
                channelName = "中国电信";
                break;
            default:
                break;
        }
        return channelName;
    }
}
