/*
 * Contract for a channel's startup, sharing and music-on query.
 */
package com.drateno.sdk.game.basic;

import android.content.Context;
import android.net.Uri;

public interface YgIBasicAdapter {
	void init(Context ctx);

	void share(Context context, Uri uri);

	boolean isMusic();
}
