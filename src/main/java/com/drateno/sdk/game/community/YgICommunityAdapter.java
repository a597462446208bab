/*
 * Community operations a channel adapter exposes. Every page and score call needs an Activity,
 * leaderboards and achievements are named by String, and challenge results carry an int score
 * under a challenge id. Only setChallengeListener takes no Activity; it registers a
 * Drateno4GameChallengeListener.
 */
package com.drateno.sdk.game.community;

import android.app.Activity;

import com.drateno.sdk.game.Drateno4GameChallengeListener;

public interface YgICommunityAdapter {
	void showAchievementPage(Activity activity);

	void showRankPage(Activity activity, String leaderboard);

	void openAchievement(Activity activity, String achievement);

	void submitScore(Activity activity, String leaderboard, int score);

	void showMoreGamesPage(Activity activity);

	void showRecommendGamePage(Activity activity);

	void showFriendPage(Activity activity);

	void showCirclePage(Activity activity);

	void showCommunity(Activity activity);

	void notifyChallengeOver(Activity activity, String challengeId, int resultScore);

	void notifyChallengeStart(Activity activity, String challengeId);

	void setChallengeListener(Drateno4GameChallengeListener listener);

	void showPKPage(Activity activity);
}
