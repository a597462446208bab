/*
 * A single callback that is handed the full list of KTRewardItem rewards in one call.
 */
package com.drateno.attach.channel.listner;

import com.ktplay.open.KTRewardItem;

import java.util.ArrayList;

/**
 * Receives the rewards that KTPlay dispatches.
 */
public interface KTRewardsListener {
	void rewards(ArrayList<KTRewardItem> rewardList);
}
