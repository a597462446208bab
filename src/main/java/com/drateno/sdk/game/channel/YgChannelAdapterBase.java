/*
 * Abstract base for one pay channel: a subclass names the channel and the basic, community and pay
 * adapter classes, and this base builds each adapter by reflection on first request and caches it.
 * The cached adapters belong to this channel-adapter instance, so a second instance of the same
 * subclass builds its own set. The default hooks return false or 0, which keeps a channel out of
 * the connect, multi-CM, operator and no-match passes of YgChannelAdapterFactory unless a subclass
 * overrides them.
 */
package com.drateno.sdk.game.channel;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.drateno.sdk.game.Drateno4GameSplashActivity;
import com.drateno.sdk.game.basic.YgBasicAdapterBase;
import com.drateno.sdk.game.community.YgCommunityAdapterBase;
import com.drateno.sdk.game.smspay.YgSmsPayAdapterBase;

public abstract class YgChannelAdapterBase implements YgIChannelConst, IAdapterFactory, YgIChannelMatch {

    /**
     * Cached adapters. Each stays null until its getter succeeds once, so a failed build is
     * retried on the next call.
     */
    private YgSmsPayAdapterBase smsPayAdapter;
    private YgBasicAdapterBase basicAdapter;
    private YgCommunityAdapterBase communityAdapter;

    /**
     * Hook with an empty default; the CMCC subclass loads its native library here.
     */
    public void applicationInit(Context context) {
    }

    /**
     * Needs a public no-argument constructor on the returned class. On IllegalAccessException or
     * InstantiationException it prints the trace and returns null, leaving the field null.
     */
    @Override
    public YgBasicAdapterBase getBasicAdapter(Context context) {
        try {
            if (basicAdapter == null) {
                basicAdapter = (YgBasicAdapterBase) getBasicAdapterClass().newInstance();
            }
            return basicAdapter;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The class must extend YgBasicAdapterBase, because the new instance is cast to it.
     */
    public abstract Class<?> getBasicAdapterClass();

    /**
     * The factory compares this value with equals against names from the config file and with the
     * name it resolves as the current channel.
     */
    public abstract String getChannelName();

    @Override
    public YgCommunityAdapterBase getCommunityAdapter(Context context) {
        try {
            if (communityAdapter == null) {
                communityAdapter = (YgCommunityAdapterBase) getCommunityAdapterClass().newInstance();
            }
            return communityAdapter;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    public abstract Class<?> getCommunityAdapterClass();

    /**
     * 0 means no operator: the factory's operator pass only accepts values above 0.
     */
    public int getIdOfOperator() {
        return 0;
    }

    /**
     * Values of 0 or less are skipped in the factory's last pass; the highest positive value wins.
     */
    public int getNoMatchPriority() {
        return 0;
    }

    // 支付部分
    public abstract Class<?> getPayAdapterClass();

    @Override
    public YgSmsPayAdapterBase getSmsPayAdapter(Context context) {
        try {
            if (smsPayAdapter == null) {
                smsPayAdapter = (YgSmsPayAdapterBase) getPayAdapterClass().newInstance();
            }
            return smsPayAdapter;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * While this is false the factory never calls isConnected for this channel.
     */
    @Override
    public boolean isCheckConnect() {
        return false;
    }

    @Override
    public boolean isCheckMulCM() {
        return false;
    }

    @Override
    public boolean isConnected(Context context) {
        return false;
    }

    @Override
    public boolean isMulCM(Context context) {
        return false;
    }

    /**
     * Returns false without touching the activity; the CMCC override starts another activity and
     * returns true.
     */
    public boolean showChannelLogo(final Activity activity, ViewGroup viewGroup,
            final Drateno4GameSplashActivity.ShowListener showListener) {
        return false;
    }

}
