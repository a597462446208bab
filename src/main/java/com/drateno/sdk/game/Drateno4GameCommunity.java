/*
 * Fronts the channel's community features, such as challenges, leaderboards, achievements and game
 * pages, with one shared object whose adapter is fetched from YgChannelAdapterFactory once, at
 * construction. Each feature method checks the adapter, and most also check a static support flag,
 * on the calling thread, then posts the real adapter call to Drateno4GameBasic's main-thread
 * handler and returns at once without a result. The flag comes from Yg1FeatureChecker for
 * Drateno4GameBasic's current activity and is refreshed only inside getInstance, so it is as
 * current as the last getInstance after an activity resumed.
 */
package com.drateno.sdk.game;

import android.app.Activity;
import android.content.Context;

import com.lorbeto.share.android.utils.YLog;
import com.drateno.sdk.game.channel.YgChannelAdapterFactory;
import com.drateno.sdk.game.community.YgCommunityAdapterBase;
import com.drateno.sdk.game.instance.manage.YgIinstanceManage;
import com.drateno.sdk.game.instance.manage.YgInstanceManage;

/**
 * 游戏社区相关的功能
 */
public class Drateno4GameCommunity implements YgIinstanceManage {

    /**
     * Used only for the error logged when no community adapter is found.
     */
    private static String TAG = "Yodo14GameBasic";

    private static Drateno4GameCommunity instance;


    /**
     * Static and false until some getInstance call sees a current activity; it gates the page,
     * score and achievement calls, but not the challenge calls or showMoreGamesPage.
     */
    private static boolean isSupportCommunity = false;

    /**
     * Every call, not just the first, re-reads the support flag when Drateno4GameBasic has a current
     * activity. Otherwise the previous value is kept.
     */
    public static Drateno4GameCommunity getInstance() {
        if (instance == null) {
            instance = new Drateno4GameCommunity();
            YgInstanceManage.getInstance().addManage(Drateno4GameCommunity.class.getName(), instance);
        }

        // Reading the current activity goes through Drateno4GameBasic.getInstance, which rebuilds
        // that singleton if it was cleared.
        Activity activity = Drateno4GameBasic.getInstance().getCurrentActivity();
        if (activity != null) {
            isSupportCommunity = Yg1FeatureChecker.getInstance(activity).isSupportCommuntiy();
        }
        return instance;
    }

    @Override
    public void destroyInstance() {
        // Drops only the object; isSupportCommunity keeps its last value for the next instance.
        instance = null;
    }


    private YgCommunityAdapterBase communityAdapter;

    private Drateno4GameCommunity() {
        // The adapter is chosen with the application context, so construction does not depend on a
        // resumed activity.
        Context appContext = Drateno4GameBasic.getInstance().getContext();
        communityAdapter = YgChannelAdapterFactory.getInstance().getCommunityAdapter(appContext);// 链接适配层
        // A null adapter is only logged; every feature method then does nothing, and because the
        // adapter is fetched once, that lasts until destroyInstance lets a new object try again.
        if (communityAdapter == null) {
            YLog.e(TAG, "Drateno4GameCommunity create failed,channel is error");
        }
    }


    /**
     * Null when the channel supplied no community adapter.
     */
    public YgCommunityAdapterBase getCurCommunityAdapter() {
        return communityAdapter;

    }

    public void setChallengeListener(final Drateno4GameChallengeListener challengeListener) {
        if (communityAdapter != null) {
            // Posted rather than run inline, so the listener is set some time later on the main
            // thread.
            Drateno4GameBasic.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    communityAdapter.setChallengeListener(challengeListener);
                }
            });
        }
    }


    /**
     * Gated only by the adapter, not by isSupportCommunity; the adapter call runs later on the
     * main thread.
     */
    public void notifyChallengeOver(final Activity activity, final String challengeId, final int score) {
        if (communityAdapter != null) {
            Drateno4GameBasic.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    communityAdapter.notifyChallengeOver(activity, challengeId, score);
                }
            });
        }

    }

    ;

    /**
     * 通知挑战开始
     */
    public void notifyChallengeStart(final Activity activity, final String challengeId) {
        if (communityAdapter != null) {
            Drateno4GameBasic.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    communityAdapter.notifyChallengeStart(activity, challengeId);
                }
            });
        }

    }

    ;

    public void showCommunity(final Activity activity) {
        // With the flag still false, for instance before any activity has resumed, the request is
        // dropped and the caller is not told.
        if (isSupportCommunity && communityAdapter != null) {
            Drateno4GameBasic.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    communityAdapter.showCommunity(activity);
                }
            });
        }
    }

    public void showPKPage(final Activity activity) {
        if (isSupportCommunity && communityAdapter != null) {
            Drateno4GameBasic.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    communityAdapter.showPKPage(activity);
                }
            });
        }
    }

    public void showRankPage(final Activity activity, final String leaderboardId) {
        if (isSupportCommunity && communityAdapter != null) {
            Drateno4GameBasic.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    communityAdapter.showRankPage(activity, leaderboardId);
                }
            });
        }
    }

    /**
     * A score submitted while isSupportCommunity is false is discarded, not queued for later.
     */
    public void submitScore(final Activity activity, final String leaderboardId, final int score) {
        if (isSupportCommunity && communityAdapter != null) {
            Drateno4GameBasic.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    communityAdapter.submitScore(activity, leaderboardId, score);
                }
            });
        }
    }

    public void showRecommendGamePage(final Activity activity) {
        if (isSupportCommunity && communityAdapter != null) {
            Drateno4GameBasic.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    communityAdapter.showRecommendGamePage(activity);
                }
            });
        }
    }

    /**
     * Unlike the other page calls, this one ignores isSupportCommunity.
     */
    public void showMoreGamesPage(final Activity activity) {
        if (communityAdapter != null) {
            Drateno4GameBasic.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    communityAdapter.showMoreGamesPage(activity);
                }
            });
        }
    }

    public void showAchievementPage(final Activity activity) {
        if (isSupportCommunity && communityAdapter != null) {
            Drateno4GameBasic.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    communityAdapter.showAchievementPage(activity);
                }
            });
        }
    }

    public void submitAchievement(final Activity activity, final String achievementId) {
        if (isSupportCommunity && communityAdapter != null) {
            Drateno4GameBasic.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Achievement submission maps to the adapter's openAchievement.
                    communityAdapter.openAchievement(activity, achievementId);
                }
            });
        }
    }
}
