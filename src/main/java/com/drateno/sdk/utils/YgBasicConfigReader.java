/*
 * Reports whether an id appears in the comma-separated useAttachSdks list of the common config raw
 * resource. The list is parsed once into a static cache that every later call reuses.
 */
package com.drateno.sdk.utils;

import android.content.Context;
import android.util.Log;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.utils.PropertiesUtils;

import java.util.ArrayList;
import java.util.Properties;

public class YgBasicConfigReader {

	private static ArrayList<String> allAttachChannels;

	public static boolean isContain (Context context, String id) {
		// The list is assigned before the file is read, so when the file is missing it stays empty
		// but non-null, and later calls return false without reading again.
		if (allAttachChannels == null) {
			allAttachChannels = new ArrayList<String>();

			Properties commonConfigProperties = PropertiesUtils.getPropertiesFromRaw(context, RR.raw(context, "drateno_4_game_common_config"));
			if (commonConfigProperties == null) {

				Log.e("TRACE", "can't find file drateno_4_game_common_config");
				return false;
			} else {

				String useAttachSdks = commonConfigProperties.getProperty("useAttachSdks", "");
				// Entries are not trimmed, so "a, b" stores " b". An empty property splits into
				// one empty entry, which makes isContain return true for "".
				String[] attachChannels = useAttachSdks.split(",");
				if (attachChannels.length > 0) {

					for (String attachId : attachChannels) {

						allAttachChannels.add(attachId);
					}
				}
			}
		}

		return allAttachChannels.contains(id);
	}
}
