/*
 * One callback that receives the whole reward list at once, as an ArrayList of KTRewardItem.
 */
package com.drateno.attach.channel.listner;

import com.ktplay.open.KTRewardItem;

import java.util.ArrayList;

/**
 * Receives the rewards that KTPlay dispatches.
 */
public interface KTLiteRewardsListener {
	void rewards(ArrayList<KTRewardItem> rewardList);
}
