/*
 * Loads java.util.Properties from raw resources and derives configuration names from them.
 * getPublishChannelName reads publishChannelName from the raw resource
 * drateno_4_game_common_config and caches it in a static field. getBaseConfigFileName appends that
 * name to a fixed prefix.
 */
package com.lorbeto.share.utils;

import android.content.Context;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.android.utils.YLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtils {

    private static final String TAG = "PropertiesUtils";
    private static String mPublishChannelName = null;

    /**
     * Returns null on IOException, and the finally block closes the stream in either case; only
     * IOException is caught, so other exceptions from opening the resource reach the caller.
     */
    public static Properties getPropertiesFromRaw(Context context, int rawId) {
        Properties properties = new Properties();
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().openRawResource(rawId);
            properties.load(inputStream);
            return properties;
        } catch (IOException e) {
            e.printStackTrace();
            YLog.e(TAG, "getPropertiesFromRaw failed");
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static final String getPublishChannelName(Context context) {
        // The cache is filled only for a non-empty value, so a missing or empty property is read
        // again on each call and null is returned.
        if (PropertiesUtils.mPublishChannelName == null) {
            int rawId = RR.raw(context, "drateno_4_game_common_config");
            Properties properties = getPropertiesFromRaw(context, rawId);
            if (properties != null) {
                String name = properties.getProperty("publishChannelName", "");
                if (name.length() > 0) {
                    mPublishChannelName = name;
                }
            }
        }
        return mPublishChannelName;
    }

    public static final String getBaseConfigFileName(Context context) {
        // With no channel name, string concatenation gives "drateno_4_game_basic_config_null".
        return "drateno_4_game_basic_config_" + getPublishChannelName(context);
    }

}
