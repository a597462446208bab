/*
 * Passes an activity's lifecycle calls to the channel's basic adapter, Drateno4AttachUtils and
 * YgAnalytics, remembers the last resumed activity, and runs the exit-game flow, all through one
 * shared object. getInstance builds that object on first use, and destroy or the YgInstanceManage
 * teardown clears the static reference so a later call starts over. exitGame lets the channel
 * adapter handle the exit and falls back to GameExitUtil's confirm dialog when there is no adapter
 * or the adapter returns true. The main-thread Handler is shared with the community and SMS pay
 * classes, which post their adapter calls through getMainHandler.
 */
package com.drateno.sdk.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.drateno.attach.utils.Drateno4AttachUtils;
import com.drateno.sdk.game.basic.YgBasicAdapterBase;
import com.drateno.sdk.game.channel.YgChannelAdapterFactory;
import com.drateno.sdk.game.instance.manage.YgIinstanceManage;
import com.drateno.sdk.game.instance.manage.YgInstanceManage;
import com.drateno.sdk.game.umeng.YgAnalytics;

/**
 * Lazily created singleton that forwards activity lifecycle calls to the channel's basic adapter,
 * Drateno4AttachUtils and YgAnalytics. It registers itself with YgInstanceManage so a global
 * teardown can clear it.
 */
public class Drateno4GameBasic implements YgIinstanceManage {

    private static String TAG = "Yodo14GameBasic";

    /**
     * Null before the first getInstance call and again after destroy or destroyInstance;
     * isDestroyed reports exactly that.
     */
    private static Drateno4GameBasic instance;
    private String mMainActivityName;
    private Handler mMainHandler;
    /**
     * Written only by onResumeBefore and never cleared here, so after onPause or onStop it still
     * refers to the last resumed activity.
     */
    private Activity currentActivity;
    /**
     * Receives setMusicAvailability; isMusicAvailable answers from the channel's basic adapter
     * instead of this object.
     */
    private YgStartMusicUtil mStartMusicUtil = new YgStartMusicUtil();

    private Drateno4GameBasic() {
        // Bound to the main looper, so anything posted through getMainHandler runs on the UI
        // thread whichever thread first called getInstance.
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    public static Drateno4GameBasic getInstance() {
        if (instance == null) {
            instance = new Drateno4GameBasic();
            // Registering under the class name lets YgInstanceManage's global teardown reach
            // destroyInstance and drop this reference.
            YgInstanceManage.getInstance().addManage(Drateno4GameBasic.class.getName(), instance);
        }
        return instance;
    }

    protected static boolean isDestroyed() {
        return instance == null;
    }

    private void preDestroy() {

    }

    public void destroy() {
        // The channel is torn down first, then every registered singleton, this one included, is
        // cleared through YgInstanceManage; the last line nulls the reference in any case, so the
        // next getInstance builds and registers a fresh object.
        preDestroy();
        YgChannelAdapterFactory.getInstance().destroyChannel();
        YgInstanceManage.getInstance().destroyInstance();
        instance = null;
    }

    @Override
    public void destroyInstance() {
        // Teardown callback from YgInstanceManage: drops only the static reference and leaves
        // channel cleanup to destroy.
        instance = null;
    }

    public interface Drateno4GameExitListener {
        void onGameExit(boolean isYes);
    }

    public void exitGame(final Activity activity, final Drateno4GameExitListener listener) {
        // Everything runs on the activity's UI thread, since the adapter's exit UI and the
        // fallback AlertDialog are both shown from here.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                YgBasicAdapterBase adapter = YgChannelAdapterFactory.getInstance().getBasicAdapter(activity);
                if (adapter != null) {
                    // The wrapper calls destroy before passing a confirmed exit on, so the SDK is
                    // already torn down when the caller's onGameExit(true) runs.
                    boolean result = adapter.exitGame(activity, new Drateno4GameExitListener() {

                        @Override
                        public void onGameExit(boolean isYes) {
                            if (isYes) {
                                destroy();
                            }
                            if (listener != null) {
                                listener.onGameExit(isYes);
                            }
                        }
                    });
                    // A true return hands the exit back to the built-in dialog; that dialog
                    // reports to the caller's listener directly, so destroy is not called on this
                    // path.
                    if (result) {
                        GameExitUtil.showExitConfirm(activity, null, null, listener);
                    }
                } else {
                    // No basic adapter for this activity: show the default confirm dialog, again
                    // reporting straight to the caller's listener.
                    GameExitUtil.showExitConfirm(activity, null, null, listener);
                }
            }
        });
    }

    public void setMainActivityName(String mainActivityName) {
        mMainActivityName = mainActivityName;
    }

    public String getMainActivityName() {
        return mMainActivityName;
    }

    public void onNewIntent(Intent intent) {
        Drateno4AttachUtils.onNewIntent(intent);
    }

    public void onRestart(Activity activity) {
        Drateno4AttachUtils.onRestart(activity);
    }

    public void onStart(Activity activity) {
        Drateno4AttachUtils.onStart(activity);
    }

    public void onResume(Activity activity) {
        // Analytics is told first; onResumeBefore then records the activity and notifies the
        // adapter and the attach utilities.
        YgAnalytics.onResume(activity);
        this.onResumeBefore(activity);
    }

    /**
     * Records the activity for getCurrentActivity(). Drateno4GameCommunity.getInstance() reads it to
     * refresh its community-support flag.
     */
    public void onResumeBefore(final Activity activity) {
        // Stored before the adapter lookup, so getCurrentActivity and the community support check
        // see this activity even when the channel has no adapter.
        this.currentActivity = activity;
        YgBasicAdapterBase adapter = YgChannelAdapterFactory.getInstance().getBasicAdapter(activity);
        if (adapter != null) {
            adapter.onResume(activity);
        } else {
            Log.i(TAG, "basicAdapter is null");
        }
        Drateno4AttachUtils.onResume(activity);
    }

    public void onPause(Activity activity) {
        YgAnalytics.onPause(activity);

        // Once a global SDK teardown has set isSdkDestroyed, the channel adapter is neither looked
        // up nor paused; analytics and the attach utilities are still notified.
        if (!YgInstanceManage.isSdkDestroyed) {
            YgBasicAdapterBase adapter = YgChannelAdapterFactory.getInstance().getBasicAdapter(activity);
            if (adapter != null) {
                adapter.onPause(activity);
            }
        }
        Drateno4AttachUtils.onPause(activity);
    }

    public void onStop(Activity activity) {
        Drateno4AttachUtils.onStop(activity);
    }

    public void share(Context context, Uri uri) {
        // A missing adapter makes sharing a silent no-op.
        YgBasicAdapterBase adapter = YgChannelAdapterFactory.getInstance().getBasicAdapter(context);
        if (adapter != null) {
            adapter.share(context, uri);
        }
    }

    /**
     * 设置后台音乐可用性
     *
     * @param isAvailable 是否可用
     */
    public void setMusicAvailability(boolean isAvailable) {
        mStartMusicUtil.setMusicAvailability(isAvailable);
    }

    /**
     * 判断后台音乐是否可用
     */
    public boolean isMusicAvailable(Activity activity) {
        YgBasicAdapterBase adapter = YgChannelAdapterFactory.getInstance().getBasicAdapter(activity);
        // False whenever the channel has no basic adapter for this activity.
        return adapter != null ? adapter.isMusic() : false;
    }

    @Deprecated
    public String getChannelName(Context context) {
        return getPayChannelName(context);
    }

    /**
     * 获取匹配的支付渠道名字
     */
    public String getPayChannelName(Context context) {
        return YgChannelAdapterFactory.getInstance().getMatchPayChannelName(context);
    }

    /**
     * 获取发布的真实渠道名字
     */
    public String getPublishChannelName(Context context) {
        return YgBuild.getPublishChannelName(context);
    }

    public YgBasicAdapterBase getCurBasicAdapter(Context context) {
        // The factory may return null, as the null checks in exitGame, onResumeBefore, onPause and
        // share allow for.
        return YgChannelAdapterFactory.getInstance().getBasicAdapter(context);
    }


    public Handler getMainHandler() {
        return mMainHandler;
    }

    public Context getContext() {
        return Drateno4GameApplication.getContext();
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public static class GameExitUtil {
        private static final String EXIT_GAME_MESSAGE_TEXT_DEFAULT = "你确定退出游戏吗？";// 默认值

        private static final String EXIT_GAME_TITLE_TEXT_DEFAULT = "游戏退出";// 默认值

        private static final String EXIT_GAME_POSITIVE_BUTTON_TEXT_DEFAULT = "退出";// 默认值

        private static final String EXIT_GAME_NEGATIVE_BUTON_TEXT_DEFAULT = "返回";// 默认值

        /**
         * Defaults apply only when both title and message are empty; if either is given, both are
         * passed as they are. Example: title "Quit" with a null message gives a dialog titled Quit
         * with no message text.
         */
        public static void showExitConfirm(Activity activity, String titleText,
                                           String messageText, final Drateno4GameExitListener listener) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            // 标题和内容都为空时使用默认值
            if ((titleText == null || titleText.length() == 0)
                    && (messageText == null || messageText.length() == 0)) {
                builder.setTitle(EXIT_GAME_TITLE_TEXT_DEFAULT);
                builder.setMessage(EXIT_GAME_MESSAGE_TEXT_DEFAULT);
            } else {
                builder.setTitle(titleText);
                builder.setMessage(messageText);
            }
            // Button labels are always the defaults, whatever title or message was passed.
            builder.setPositiveButton(EXIT_GAME_POSITIVE_BUTTON_TEXT_DEFAULT,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (listener != null) {
                                listener.onGameExit(true);
                            }
                        }
                    });
            builder.setNegativeButton(EXIT_GAME_NEGATIVE_BUTON_TEXT_DEFAULT,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (listener != null) {
                                listener.onGameExit(false);
                            }
                        }
                    });
            // Dismissing by back press or outside touch counts as a refusal, so the listener hears
            // false just as for the negative button.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (listener != null) {
                        listener.onGameExit(false);
                    }
                }
            });
            // Needs the UI thread; exitGame provides it by making its calls inside runOnUiThread.
            builder.show();
        }

    }
}
