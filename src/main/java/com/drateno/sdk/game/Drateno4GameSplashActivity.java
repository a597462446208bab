/*
 * Runs a full-screen launch sequence. It shows an optional channel logo, then an optional Drateno
 * splash, then starts the main activity named in a per-channel raw properties file and finishes
 * itself. Steps run one per Handler message: each step advances curShowIndex, and its ShowListener
 * callback posts a delayed message whose handling calls startLoop again. The jump to the main
 * activity waits, retrying every second, until the window has focus. onCreate destroys any live
 * Drateno4GameBasic instance first. A subclass may flag a carrier-billing launch in
 * setIsFromCmccPay, which skips the channel logo and changes the splash delay.
 */
package com.drateno.sdk.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.android.utils.YLog;
import com.lorbeto.share.android.utils.YoSharedPreferences;
import com.lorbeto.share.utils.PropertiesUtils;
import com.drateno.attach.utils.Drateno4AttachUtils;
import com.drateno.sdk.game.channel.YgChannelAdapterFactory;
import com.drateno.sdk.game.instance.manage.YgInstanceManage;

import java.util.Properties;

@SuppressWarnings("unused")
public class Drateno4GameSplashActivity extends Activity {

    private static final String TAG = "Yodo14GameSplashActivity";

    /**
     * The message code posted to myHandler. handleMessage ignores the what value, so any message
     * simply advances the sequence.
     */
    private static final int msg_what_loop = 0;

    /**
     * Step order kept in curShowIndex: channel logo, then Drateno logo, then the main activity. Any
     * index of 2 or more means go to the main activity.
     */
    private static final int show_index_show_channel_logo = 0;
    private static final int show_index_show_drateno_logo = 1;
    private static final int show_index_go_mainactivity = 2;

    // 窗口获得焦点后方可跳转主页面
    private boolean canSkip = false;

    /**
     * Logo steps report through this once their view is in place, and the implementation built in
     * init schedules the next step after a delay.
     */
    public interface ShowListener {
        /**
         * 渠道logo显示完成
         */
        void showChannelLogoFinish();

        /**
         * yodo1logo显示完成
         *
         * @param showCmccAuthing 运营商计费logo显示的是计费鉴权以及sdk初始化中
         */
        void showYodo1LogoFinish(boolean showCmccAuthing);
    }

    private ShowListener showListener;
    /**
     * curShowIndex is incremented before a logo is shown, so the next startLoop call moves on
     * instead of repeating that step. It stays at 2 while goMainActivity retries.
     */
    private int curShowIndex = show_index_show_channel_logo;
    private RelativeLayout layout;

    private static final int msg_what_finsh = 1;
    private Handler myHandler;

    // 是否由运营商计费触发启动，子类可在setIsFromCmccPay中设置
    protected boolean isFromCmccPay = false;
    /**
     * Subclass hook, called in onCreate after init and before the first startLoop. The base
     * version leaves isFromCmccPay false.
     */
    protected void setIsFromCmccPay() {

    }

    private static final int what_go_run = 0;
    private static final int what_show_channel_logo = 1;
    private static final int what_show_drateno_logo = 2;

    private static final int msg_what_goMainActivity = 1;

    /**
     * Must run before startLoop, because both listener callbacks and the goMainActivity retries
     * post to myHandler.
     */
    private void init() {
        showListener = new ShowListener() {

            @Override
            public void showChannelLogoFinish() {
                // The channel logo stays on screen 1300 ms before the next step.
                myHandler.sendEmptyMessageDelayed(msg_what_loop, 1300);
            }

            @Override
            public void showYodo1LogoFinish(boolean showCmccAuthing) {
                // Resulting delays: 1300 ms unless this is a carrier-billing launch in the authing
                // state, which waits 2300 ms on API 10 or lower and 100 ms above.
                if (isFromCmccPay) {
                    if(showCmccAuthing) {
                        // The SDK string is parsed by hand, and a null or empty value counts as 0,
                        // which takes the 2300 ms branch. For example, "10" gives 10 <= 10, so the
                        // wait is 2300 ms.
                        if ((Build.VERSION.SDK != null && !Build.VERSION.SDK.equals("") ? Integer.parseInt(Build.VERSION.SDK) : 0) <= Build.VERSION_CODES.GINGERBREAD_MR1) {
                            myHandler.sendEmptyMessageDelayed(msg_what_loop, 2300);
                        } else {
                            myHandler.sendEmptyMessageDelayed(msg_what_loop, 100);
                        }
                    } else {
                        myHandler.sendEmptyMessageDelayed(msg_what_loop, 1300);
                    }
                } else {
                    myHandler.sendEmptyMessageDelayed(msg_what_loop, 1300);
                }
            }
        };

        createHandler();
        Drateno4AttachUtils.onCreate(this);
    }

    /**
     * 创建推进展示流程的Handler
     */
    private void createHandler() {
        // The no-argument Handler binds to the calling thread's Looper, here the main thread from
        // onCreate, so every step and view change runs on the UI thread.
        myHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                startLoop();
            }
        };
    }

    /**
     * 获取配置信息
     */
    private ConfigInfo getConfigInfo() {
        ConfigInfo ret = null;
        String showChannelLogo = null;
        String showYodo1Logo = null;
        String mainClassName = null;

        Properties properties = getCommonJson();
        if (properties != null) {
            mainClassName = properties.getProperty("mainClassName");
            showChannelLogo = properties.getProperty("showChannelLogo");
            showYodo1Logo = properties.getProperty("showYodo1Logo");
            String isInitInMainActivity = properties.getProperty("initInMainActivity");
            // Defaults to true: only the exact text "false" turns it off.
            boolean initInMainActivity = isInitInMainActivity == null
                    || !isInitInMainActivity.equals("false");

            // A side effect on every read: the main class name is registered with
            // Drateno4GameBasic again.
            if (mainClassName != null && initInMainActivity)
                Drateno4GameBasic.getInstance().setMainActivityName(mainClassName);

            ret = new ConfigInfo();
            ret.mainClassName = mainClassName;
            // Boolean.parseBoolean is true only for "true", ignoring case, so a missing key turns
            // that logo step off.
            ret.showChannelLogo = Boolean.parseBoolean(showChannelLogo);
            ret.showYodo1Logo = Boolean.parseBoolean(showYodo1Logo);
        }

        return ret;
    }

    /**
     * 获取公共json
     */
    private Properties getCommonJson() {
        Properties properties = null;

        // The resource name depends on the publish channel, e.g. channel abc reads
        // raw/drateno_4_game_basic_config_abc.
        int id = RR.raw(this, "drateno_4_game_basic_config_" + YgBuild.getPublishChannelName(this));
        // An id of 0 or less is treated as a missing config file.
        if (id > 0)
            properties = PropertiesUtils.getPropertiesFromRaw(this, id);
        else
            YLog.e(TAG, "CommonJson is null");

        return properties;
    }

    /**
     * 跳转到主activity
     */
    private void goMainActivity() {
        // Without window focus, the same loop message is re-posted after 1000 ms until
        // onWindowFocusChanged sets canSkip.
        if (!canSkip) {
            myHandler.sendEmptyMessageDelayed(msg_what_loop, 1000);
            return;
        }

        ConfigInfo configInfo = getConfigInfo();
        String mainClsNm = null;

        if (configInfo != null) {
            mainClsNm = configInfo.mainClassName;
            if (mainClsNm != null && mainClsNm.length() > 0) {
                Intent intent = new Intent();
                intent.setClassName(this, mainClsNm);
                startActivity(intent);

                // Called right after startActivity, which is when overridePendingTransition
                // affects the switch to the main activity.
                clearAnimation();

                // isSetMusic is written false, then the availability, then true, so whenever
                // isSetMusic reads true, isMusicAvailable has already been stored.
                YoSharedPreferences.setSharedPre(Drateno4GameSplashActivity.this, "Drateno_4_game_Music", "isSetMusic", "false");
                YoSharedPreferences.setSharedPre(Drateno4GameSplashActivity.this, "Drateno_4_game_Music", "isMusicAvailable", "" + Drateno4GameBasic.getInstance().isMusicAvailable(this));
                YoSharedPreferences.setSharedPre(Drateno4GameSplashActivity.this, "Drateno_4_game_Music", "isSetMusic", "true");

                // Finishing removes the splash from the back stack, so Back in the main activity
                // does not return here.
                finish();
                return;
            } else
                YLog.e(TAG, "mainClassName====" + mainClsNm);
        }

        // Reached when the config is missing or mainClassName is empty. No message is posted, so
        // the sequence stops on the current screen.
        YLog.e(TAG, "goMainActivity failed");
    }

    /**
     * 按顺序推进展示流程
     */
    private void startLoop() {
        ConfigInfo configInfo = getConfigInfo();

        if (configInfo != null) {
            if (curShowIndex == show_index_show_channel_logo) {
                curShowIndex++;
                if (configInfo.showChannelLogo) {
                    showChannelLogo();
                } else {
                    startLoop();
                }
            } else if (curShowIndex == show_index_show_drateno_logo) {
                curShowIndex++;
                if (configInfo.showYodo1Logo) {
                    showYodo1Logo();
                } else {
                    // With the Drateno logo off, carrier-billing launches still go through the
                    // authing delay.
                    if (isFromCmccPay) {
                        showCmccIniting();
                    } else {
                        startLoop();
                    }
                }
            } else {
                goMainActivity();
            }
        }
    }

    /**
     * 展示渠道logo
     */
    private void showChannelLogo() {
        // For specific pay channels the adapter may draw its own logo. Only when it returns false
        // does this class draw the image for the channel name and report completion itself.
        if (YgChannelAdapterFactory.getInstance().isSpecificPayChannelId()) {
            boolean customChannelLogo = YgChannelAdapterFactory.getInstance().getCurChannelAdapter(this).showChannelLogo(this, layout, showListener);
            if (!customChannelLogo) {
                showChannelLogo(Drateno4GameBasic.getInstance().getChannelName(this));
            }
        } else {
            showChannelLogo(YgBuild.getPublishChannelName(this));
        }
    }

    /**
     * 展示渠道logo
     */
    private void showChannelLogo(String channelName) {
        // The white background shows around or behind the channel image.
        layout.setBackgroundColor(android.graphics.Color.WHITE);

        ImageView bgView = new ImageView(this);
        bgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        bgView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The image is drateno_4_game_logo_ plus the channel name, stretched to the full screen by
        // FIT_XY.
        bgView.setImageResource(RR.drawable(this, "drateno_4_game_logo_" + channelName));

        // The view stays in layout, and the Drateno step later adds its own layer on top of it.
        layout.addView(bgView);

        showListener.showChannelLogoFinish();
    }

    /**
     * 展示运营商计费初始化状态
     */
    private void showCmccIniting() {
        // Shows no view and reports authing as true, so only the API-level delay applies.
        showListener.showYodo1LogoFinish(true);
    }

    /**
     * 是否有客制化的logo
     *
     * @return 配置的背景色，未配置时为0
     */
    private int yodo1CustomLogoExist() {
        Properties properties = getCommonJson();
        String bgColorHex = properties.getProperty("yodo1SplashBgColor");

        // Missing or empty means no custom logo, and the caller falls back to the generated
        // splash.
        if (bgColorHex == null || bgColorHex.length() == 0)
            return 0;

        // Drops the first two characters, then parses as hex. For example "0xFF336699" becomes
        // "FF336699", which parses to 4281558681, and the int cast gives -13408615, an opaque ARGB
        // colour. A colour that parses to 0 is treated as unset.
        bgColorHex = bgColorHex.substring(2, bgColorHex.length());
        return (int) Long.parseLong(bgColorHex, 16);
    }

    /**
     * 展示客制化logo 在纯色背景上展示
     */
    private Bitmap showYodo1CustomLogo(Context ctx, int bgColor) {
        Resources resources = ctx.getResources();
        Drawable drawable = resources.getDrawable(RR.drawable(ctx, "drateno_logo_custom"));
        // drateno_logo_custom must be a bitmap image, as the drawable is cast to BitmapDrawable.
        Bitmap picBmp = ((BitmapDrawable) drawable).getBitmap();

        int screenWidth = resources.getDisplayMetrics().widthPixels;
        int screenHeight = resources.getDisplayMetrics().heightPixels;
        boolean isHorizontalState = screenWidth > screenHeight;

        // Landscape 1920x1080 allows 1280 px, and portrait 1080x1920 allows 1070 px.
        int maxLogoWidth = isHorizontalState ? screenWidth * 2 / 3 : screenWidth - 10;

        if (picBmp.getWidth() > maxLogoWidth) {
            // The height is scaled by the same ratio: a 1600x400 logo on a 1920-wide landscape
            // screen becomes 1280x320.
            picBmp = Bitmap.createScaledBitmap(picBmp, maxLogoWidth, picBmp.getHeight() * maxLogoWidth / picBmp.getWidth(), true);
        }

        Bitmap target = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Canvas canvas = new Canvas(target);
        canvas.drawColor(bgColor);

        // Integer division centres the logo; an odd remainder leaves one pixel more on the right
        // or bottom.
        canvas.drawBitmap(picBmp, (screenWidth - picBmp.getWidth()) / 2, (screenHeight - picBmp.getHeight()) / 2, paint);

        return target;
    }

    /**
     * 展示yodo1logo
     */
    private void showYodo1Logo() {
        RelativeLayout bgLayout = new RelativeLayout(this);
        bgLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        boolean noYodo1Logo = false;

        // 是否有针对该渠道客制化yodo1 logo
        String preFix = "yodo1_4_game_logo_replaceyodo1_";
        int logoId = RR.drawable(this, preFix + YgBuild.getPublishChannelName(this));
        if (logoId > 0) {
            bgLayout.setBackgroundResource(logoId);
        } else {
            int bgColor = yodo1CustomLogoExist();
            if (bgColor != 0) {
                bgLayout.setBackgroundDrawable(new BitmapDrawable(showYodo1CustomLogo(this, bgColor)));
            } else {
                Bitmap bitmap = Drateno4GameUtils.createYodo1Splash(this);
                bgLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
            }
        }

        // Added over the channel logo view, if one was shown earlier.
        layout.addView(bgLayout);

        // Always false here, so the Drateno logo waits 1.3 seconds.
        showListener.showYodo1LogoFinish(noYodo1Logo);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 全屏无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Both window settings come before setContentView, as requestWindowFeature requires.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        layout = new RelativeLayout(this);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Black shows until the first logo view is added.
        layout.setBackgroundColor(Color.BLACK);
        setContentView(layout);

        // Any live SDK instance is torn down so this launch starts from a fresh state before the
        // sequence runs.
        if (!Drateno4GameBasic.isDestroyed()) {
            Drateno4GameBasic.getInstance().destroy();
        }

        YgInstanceManage.isSdkDestroyed = false;
        init();
        setIsFromCmccPay();
        // isFromCmccPay is read here, after setIsFromCmccPay, and again in the listener callbacks.
        if (isFromCmccPay) {
            // Carrier-billing launches skip the channel logo and start at the Drateno logo step.
            curShowIndex = show_index_show_drateno_logo;
        }
        startLoop();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // 获得焦点时方可跳转主页面
        this.canSkip = hasFocus;
    }

    /**
     * 清理activity切换动画
     */
    private void clearAnimation() {
        // Build.VERSION.SDK is parsed as an int, and ECLAIR is API level 5.
        int SDK_INT = Integer.parseInt(Build.VERSION.SDK);
        if (SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            overridePendingTransition(0, 0);
        } else {
            YLog.w(TAG, "device os version level < 5,do not clear activity transition animation");
        }
    }

    /**
     * 由配置文件获取后封装到config 供后续流程使用
     *
     */
    class ConfigInfo {
        String mainClassName;
        boolean showChannelLogo;
        boolean showYodo1Logo;
    }

    @Override
    protected void onResume() {
        super.onResume();
        YLog.i(TAG, "-------------------Drateno4GameSplashActivity onResume-----------------");
        Drateno4GameBasic.getInstance().onResumeBefore(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Drateno4GameBasic.getInstance().onRestart(this);
    }


    @Override
    protected void onStart() {

        super.onStart();
        Drateno4GameBasic.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending loop messages so no step, such as a goMainActivity retry, runs on the
        // destroyed activity.
        myHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Drateno4GameBasic.getInstance().onPause(this);
        YLog.i(TAG, "-------------------Drateno4GameSplashActivity onPause------------------");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the user cannot leave the splash before the main activity starts.
        return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Drateno4GameBasic.getInstance().onNewIntent(intent);
    }
}
