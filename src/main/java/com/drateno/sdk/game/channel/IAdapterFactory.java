/*
 * Supplies, for a given Context, the three adapter kinds a channel provides: basic, community and
 * SMS pay, each typed as its base class.
 */
package com.drateno.sdk.game.channel;

import android.content.Context;

import com.drateno.sdk.game.basic.YgBasicAdapterBase;
import com.drateno.sdk.game.community.YgCommunityAdapterBase;
import com.drateno.sdk.game.smspay.YgSmsPayAdapterBase;

public interface IAdapterFactory {
	YgBasicAdapterBase getBasicAdapter(Context context);

	YgCommunityAdapterBase getCommunityAdapter(Context context);

	YgSmsPayAdapterBase getSmsPayAdapter(Context context);
}
