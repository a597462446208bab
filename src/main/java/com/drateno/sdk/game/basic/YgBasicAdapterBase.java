/*
 * Base for basic-feature adapters. init records which features the device's feature checker
 * reports, then loads the exit-dialog title and message and the main class name from a raw
 * resource named after the publish channel. Subclasses add settings by overriding
 * initOtherConfigInfo, which runs only after those fields are read. Lifecycle hooks such as
 * onResume, onPause, destroy and share are empty defaults. Exit handling reports the user's choice
 * through onGameConfirmExit or onGameCancleExit.
 */
package com.drateno.sdk.game.basic;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.android.utils.YLog;
import com.lorbeto.share.utils.PropertiesUtils;
import com.drateno.sdk.game.Yg1FeatureChecker;
import com.drateno.sdk.game.YgBuild;
import com.drateno.sdk.game.Drateno4GameBasic;

import java.io.UnsupportedEncodingException;
import java.util.Properties;

/**
 * 适配器基础类，提供一些公共参数及公共方法<br>
 * Basic adapters base class, a number of public parameters and common methods
 */
public abstract class YgBasicAdapterBase implements YgIBasicAdapter {

    /**
     * log tag
     */
    private static final String TAG = "YgBasicAdapterBase";

    /**
     * 退出标题在配置文件里的key<br>
     * Exit the title in the configuration file key
     */
    private static final String EXIT_GAME_TITLE_KEY = "exitTitle";
    /**
     * 退出消息在配置文件里的key<br>
     * Exiting the message within the configuration file key
     */
    private static final String EXIT_GAME_MESSAGE_KEY = "exitMessage";
    /**
     * 配置文件的前缀<br>
     * prefix of the configuration file
     */
    public static final String BASIC_CONFIG_FILE_NAME_PREFIX = "drateno_4_game_basic_config_";
    /**
     * 配置文件名<br>
     * configuration file name
     */
    protected String mConfigFileName;
    /**
     * 退出消息标题<br>
     * Exit message title
     */
    protected String mExitTitle;
    /**
     * 退出消息<br>
     * Exit message
     */
    protected String mExitMessage;
    /**
     * 是否正在初始化
     * (if initializing)
     */
    protected boolean isIniting = false;
    /**
     * 游戏主类名
     * (the main activity name)
     */
    protected String mMainClassName;
    /**
     * 短信计费功能是否支持
     * (sms)
     */
    private boolean isSupportSmsPay;

    /**
     * 社区功能是否支持
     * (community)
     */
    private boolean isSupportCommuntiy;

    @Override
    public void init(Context ctx) {
        // initFeaterChecker repeats these two assignments, so the flags are set even when a
        // subclass overrides that method without calling super.
        isSupportSmsPay = Yg1FeatureChecker.getInstance(ctx).isSupportSmsPay();
        isSupportCommuntiy = Yg1FeatureChecker.getInstance(ctx).isSupportCommuntiy();
        initFeaterChecker(ctx);
        // Feature flags are set before the config is read, so a subclass's initOtherConfigInfo can
        // already use isSupportSmsPay and isSupportCommuntiy.
        initExitText(ctx);
    }

    /**
     * 初始化退出等文字的显示内容<br>
     * Initialize the exit text display content
     */
    protected void initExitText(Context ctx) {
        // For example, channel "abc" gives the resource name "drateno_4_game_basic_config_abc".
        mConfigFileName = BASIC_CONFIG_FILE_NAME_PREFIX + YgBuild.getPublishChannelName(ctx);
        Properties config = PropertiesUtils.getPropertiesFromRaw(ctx,
                RR.raw(ctx, mConfigFileName));
        if (config != null) {
            try {
                // Null when the key is absent, while the title and message fall back to an empty
                // string.
                mMainClassName = config.getProperty("mainClassName");
                String tempTitle = config.getProperty(EXIT_GAME_TITLE_KEY, "");
                String tempMessage = config.getProperty(EXIT_GAME_MESSAGE_KEY, "");
                // Properties loaded from a stream are read as ISO-8859-1, so turning the text back
                // into those bytes and decoding them as UTF-8 recovers text that was stored as
                // UTF-8.
                mExitTitle = new String(tempTitle.getBytes("ISO-8859-1"), "utf-8");
                mExitMessage = new String(tempMessage.getBytes("ISO-8859-1"), "utf-8");

                // 初始化其它配置信息
                initOtherConfigInfo(config);
            } catch (UnsupportedEncodingException e) {
                // If the second conversion throws, mExitTitle is already set while mExitMessage
                // and the other config remain unset.
                e.printStackTrace();
            }
        } else {
            // When the resource cannot be loaded, the title, message and main class name keep
            // their previous values, which are null on the first run.
            YLog.w(TAG, "config file " + mConfigFileName + " not find, use default value ");
        }
    }

    /*
     * 来初始化更多的配置信息
     */
    protected void initOtherConfigInfo(Properties config) {

    }

    /**
     * 初始化功能支持检查器<br>
     * Initializing the functionality support checker
     */
    protected void initFeaterChecker(Context ctx) {
        isSupportSmsPay = Yg1FeatureChecker.getInstance(ctx).isSupportSmsPay();
        isSupportCommuntiy = Yg1FeatureChecker.getInstance(ctx).isSupportCommuntiy();
    }

    public void onResume(Activity act) {

    }

    public void onPause(Activity act) {

    }

    public void destroy() {

    }

    /**
     * The default returns true without calling the listener. Subclasses that ask the user report
     * the answer through onGameConfirmExit or onGameCancleExit.
     */
    public boolean exitGame(Activity act, Drateno4GameBasic.Drateno4GameExitListener listener) {

        return true;
    }

    /**
     * Only read in this class; subclasses are the ones that set isIniting.
     */
    public boolean isIniting() {
        return isIniting;
    }

    /**
     * 交易是否支持短信支付
     * (whether the transaction support SMS)
     */
    protected boolean isSupportSmsPay() {
        return isSupportSmsPay;
    }

    /**
     * 是否支持游戏社区功能
     * (whether to support the game community)
     */
    protected boolean isSupportCommuntiy() {
        return isSupportCommuntiy;
    }

    @Override
    public void share(Context context, Uri uri) {
    }

    /**
     * 确定退出游戏
     */
    protected void onGameConfirmExit(Drateno4GameBasic.Drateno4GameExitListener listener) {
        // A null listener is ignored; otherwise onGameExit receives true.
        if (listener != null) {
            listener.onGameExit(true);
        }
    }

    /**
     * 取消退出游戏
     */
    protected void onGameCancleExit(Drateno4GameBasic.Drateno4GameExitListener listener) {
        // A null listener is ignored; otherwise onGameExit receives false.
        if (listener != null) {
            listener.onGameExit(false);
        }
    }
}
