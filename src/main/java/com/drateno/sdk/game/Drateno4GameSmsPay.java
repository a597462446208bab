/*
 * Runs an SMS purchase for a product id. startPay drops calls that come too soon after the last
 * accepted one, then on the main thread checks that SMS is usable, that the channel has an SMS pay
 * adapter and that the basic adapter has finished initializing, before the adapter prepares, asks
 * for confirmation and pays. Rejections report onCanceled or onFailed to the caller's listener,
 * except a failed onPrePay, which only shows a toast. Pay results pass through the wrapper built
 * by newYgISmsPayListener, which records successful products for isPaid, may show a result dialog
 * and calls onPayFinish for every outcome.
 */
package com.drateno.sdk.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.lorbeto.share.android.utils.UIUtils;
import com.lorbeto.share.android.utils.YLog;
import com.lorbeto.share.utils.OperatorUtils;
import com.drateno.sdk.game.channel.YgChannelAdapterFactory;
import com.drateno.sdk.game.instance.manage.YgIinstanceManage;
import com.drateno.sdk.game.instance.manage.YgInstanceManage;
import com.drateno.sdk.game.smspay.YgSmsPayAdapterBase;

public class Drateno4GameSmsPay implements YgIinstanceManage {
    private static String TAG = "Yodo14GameSmsPay";
    private static Drateno4GameSmsPay instance;
    /**
     * Wall-clock millis of the last accepted startPay; starting at 0 lets the first call through,
     * and a new instance after destroyInstance starts at 0 again.
     */
    private long prePayTime = 0;
    public static String CONFIG_KEY_HINT = "hint";
    public static String CONFIG_KEY_TITLE = "title";
    public static String CONFIG_KEY_MESSAGE = "message";
    public static String CONFIG_KEY_RESULT = "result";

    private Drateno4GameSmsPay() {
        Context context = Drateno4GameBasic.getInstance().getContext();
        // A missing application context is only logged; construction still succeeds.
        if (context == null) {
            YLog.e(TAG, "Drateno4GameSmsPay() context is null");
        }
    }

    public static Drateno4GameSmsPay getInstance() {
        if (instance == null) {
            instance = new Drateno4GameSmsPay();
            YgInstanceManage.getInstance().addManage(Drateno4GameSmsPay.class.getName(), instance);
        }
        return instance;
    }

    @Override
    public void destroyInstance() {
        instance = null;
    }


    /**
     * Throttle example: a call at 10,000 ms is accepted and stamps prePayTime; one at 10,500 (500
     * < 800) is cancelled without updating the stamp, so one at 10,900 (900 ≥ 800) is accepted. If
     * the clock moves backwards the difference is negative and calls stay cancelled until it
     * passes the stamp plus 800.
     */
    public void startPay(final Activity activity, final String productId, final Drateno4GameSmsPayListener listener) {
        // 800ms 内的重复支付请求直接取消
        if (System.currentTimeMillis() - prePayTime < 800) {
            if (listener != null) {
                listener.onCanceled();
            }
            return;
        }
        // Stamped before the post, so the window runs from acceptance, not from when the pay flow
        // executes.
        prePayTime = System.currentTimeMillis();
        // The checks and adapter calls below run on the main thread, so startPay returns before
        // any of them and their listener callbacks arrive there.
        Drateno4GameBasic.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!YgSmsPayAdapterBase.checkSmsAvailable(activity)) {
                    final String noSmsMsg = YgSmsPayAdapterBase.getSmsUnavailableMessage();
                    if (noSmsMsg != null && noSmsMsg.length() > 0) {
                        // The toast is skipped when the message is null or empty, but onFailed is
                        // still reported.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, noSmsMsg, Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                    Log.i("TRACE", "sdk 获取支付渠道失败！~");
                    if (listener != null) {
                        listener.onFailed();
                    }
                    return;
                }


                final YgSmsPayAdapterBase smsPayAdapter = YgChannelAdapterFactory.getInstance().getSmsPayAdapter(activity);
                if (smsPayAdapter == null) {
                    try {
                        // Names the operator when one is known, otherwise says the card type is
                        // unrecognized; an exception here is only logged.
                        String notSupportMessage = (OperatorUtils.getOperatorName(activity) != null ?
                                "不支持" + OperatorUtils.getOperatorName(activity) + "手机卡" : "无法识别手机卡类型");
                        Toast.makeText(activity, notSupportMessage, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        YLog.e(TAG, "", e);
                    } finally {
                        // The return sits in finally, so the flow ends here on every path,
                        // including when the toast throws.
                        if (listener != null) {
                            listener.onFailed();
                        }
                        return;
                    }
                }
                // While the basic adapter is still initializing, the request is refused as a
                // failure rather than waited on.
                if (YgChannelAdapterFactory.getInstance().getBasicAdapter(activity).isIniting()) {
                    Toast.makeText(activity, "初始化中,请稍候...", Toast.LENGTH_SHORT).show();
                    if (listener != null) {
                        listener.onFailed();
                    }
                    return;
                }
                // A false onPrePay is treated as an unknown product: only a toast appears and the
                // caller's listener is never called.
                if (smsPayAdapter.onPrePay(activity, productId)) {
                    smsPayAdapter.showConfirmTip(activity, productId, new YgSmsPayAdapterBase.YgIConfirmPayListener() {
                        @Override
                        public void onResult(boolean isConfirm) {
                            if (isConfirm) {
                                smsPayAdapter.pay(activity, productId, newYgISmsPayListener(activity, productId, smsPayAdapter, listener));
                            } else {
                                // Refusing the confirm tip also closes the adapter's pay session
                                // through onPayFinish before cancel is reported.
                                smsPayAdapter.onPayFinish(productId);
                                if (listener != null) {
                                    listener.onCanceled();
                                }
                            }
                        }
                    });
                } else {
                    Toast.makeText(activity, "ready pay failed,product:" + productId + " is not exist", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * The wrapper reports each outcome to the caller first, then shows a result dialog for success
     * or failure, then calls onPayFinish; success marks the product paid before anything else, so
     * isPaid is already true inside the caller's onSuccess.
     */
    private Drateno4GameSmsPayListener newYgISmsPayListener(final Activity activity, final String productId, final YgSmsPayAdapterBase smsPayAdapter, final Drateno4GameSmsPayListener listener) {
        return new Drateno4GameSmsPayListener() {

            @Override
            public void onSuccess() {
                YgSmsPayAdapterBase.setPaid(activity, productId);

                if (listener != null) {
                    listener.onSuccess();
                }
                showDialog(YgSmsPayAdapterBase.getBillingSuccessMessageKey());
                smsPayAdapter.onPayFinish(productId);
            }

            @Override
            public void onFailed() {
                if (listener != null) {
                    listener.onFailed();
                }
                showDialog(YgSmsPayAdapterBase.getBillingFailedMessageKey());
                smsPayAdapter.onPayFinish(productId);
            }

            @Override
            public void onCanceled() {
                // Cancel shows no result dialog.
                if (listener != null) {
                    listener.onCanceled();
                }
                smsPayAdapter.onPayFinish(productId);
            }

            private void showDialog(String hintKey) {
                if (smsPayAdapter != null && smsPayAdapter.canShowResultDialog()) {
                    // The text comes from the adapter's tip JSON under the outcome's key;
                    // optString gives an empty string when the key is missing.
                    String message = smsPayAdapter.getTipHintInfoJson().optString(hintKey);
                    if (message == null || message.length() < 1) {
                        YLog.e(TAG, "successMessage or failedMessage is null," + smsPayAdapter.getTipHintInfoJson().toString());
                    }

                    AlertDialog dialog = UIUtils.buildResultDialog(activity, null, message);
                    dialog.setCancelable(true);
                    // The dialog is built every time but shown only with non-empty text and a
                    // caller listener; a missing key yields "" and so no dialog.
                    if (message != null && message.length() > 0 && listener != null) {
                        dialog.show();
                    }
                }
            }
        };
    }

    public boolean isPaid(Context context, String productId) {
        // Reads the flag that onSuccess stored through setPaid.
        return YgSmsPayAdapterBase.isPaid(context, productId);
    }

    public SmsPayTipModel buildSmsPayTipModel(String confirmTitle, String confirmMessage, String resultMessage) {
        return new SmsPayTipModel(confirmTitle, confirmMessage, resultMessage);
    }

    /**
     * Inner (non-static) holder, so it needs an enclosing Drateno4GameSmsPay; create it with
     * buildSmsPayTipModel.
     */
    @Deprecated
    public class SmsPayTipModel {
        private String confirmTitle;
        private String confirmMessage;
        private String resultMessage;

        SmsPayTipModel(String confirmTitle, String confirmMessage, String resultMessage) {
            super();
            this.confirmTitle = confirmTitle;
            this.confirmMessage = confirmMessage;
            this.resultMessage = resultMessage;
        }

        public String getConfirmMessage() {
            return confirmMessage;
        }

        public String getConfirmTitle() {
            return confirmTitle;
        }

        public String getResultMessage() {
            return resultMessage;
        }

        public void setConfirmMessage(String confirmMessage) {
            this.confirmMessage = confirmMessage;
        }

        public void setConfirmTitle(String confirmTitle) {
            this.confirmTitle = confirmTitle;
        }

        public void setResultMessage(String resultMessage) {
            this.resultMessage = resultMessage;
        }
    }

}
