/*
 * Community adapter for the CMCC billing SDK, built on YgCommunityAdapterBase and its per-channel
 * config lookup. The more-games page is opened by handing the activity to
 * GameInterface.viewMoreGames, and the end of a challenge is handled in two ordered steps inside
 * this class.
 */
package com.drateno.sdk.game.community;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;

import com.drateno.sdk.game.Drateno4GameChallengeListener;

public class YgCommunityAdapterCMCC extends YgCommunityAdapterBase {

	@SuppressWarnings("unused")
	private static final String TAG = YgCommunityAdapterCMCC.class.getSimpleName();

	@SuppressWarnings("unused")
	private String mChallengeId;
	@SuppressWarnings("unused")
	private Drateno4GameChallengeListener mChallengeListener;
	@SuppressWarnings("unused")
	private String mCrossId;

	@Override
	public void showAchievementPage(Activity activity) {
	}

	@Override
	public void showRankPage(Activity activity, String leaderboard) {
	}

	@Override
	public void openAchievement(Activity activity, String achievement) {
	}

	@Override
	public void submitScore(Activity activity, String leaderboard, int score) {
	}

	@Override
	public void showMoreGamesPage(Activity activity) {
		// The activity is passed on exactly as received, with no null check in this method.
		GameInterface.viewMoreGames(activity);
	}

	@Override
	public void showRecommendGamePage(Activity activity) {
	}

	@Override
	public void showFriendPage(Activity activity) {
	}

	@Override
	public void showCirclePage(Activity activity) {
	}

	@Override
	public void showCommunity(Activity activity) {
	}

	@Override
	public void notifyChallengeOver(Activity activity, String challengeId, int resultScore) {
		// errorCorrection runs first and submitChallengeScore second, both with the same activity;
		// the challenge id and score go only to the second step.
		errorCorrection(activity);
		submitChallengeScore(activity, challengeId, resultScore);
	}

	@Override
	public void notifyChallengeStart(Activity activity, String challengeId) {
	}

	private void errorCorrection(Activity activity) {
	}

	private void submitChallengeScore(Activity activity, String challengeId, int score)
	{
	}

	@Override
	public void setChallengeListener(Drateno4GameChallengeListener listener) {
	}

	@Override
	public void showPKPage(Activity activity)
	{
	}

	/**
	 * 当前的用户是否登录过
	 */
	private boolean isUserLoggedIn()
	{
		return false;
	}

}
