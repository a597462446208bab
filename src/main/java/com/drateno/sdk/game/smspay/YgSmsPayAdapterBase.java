/*
 * Shared base for SMS billing adapters: it reads a per-channel pay config, asks the user to
 * confirm a purchase, tracks which products are already paid and manages a blocking progress
 * dialog. The nested ConfigReader resolves the config file from the context held by
 * Drateno4GameBasic, parses it with Xml2Json and caches the JSON in static fields, reloading when
 * the channel-derived name changes. Product nodes are looked up by id for feeId and isRepeated,
 * and a hint node supplies dialog texts and flags. Paid status lives in shared preferences through
 * YgSmsPayUtils.
 */
package com.drateno.sdk.game.smspay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.android.utils.YLog;
import com.lorbeto.share.android.utils.YoSharedPreferences;
import com.lorbeto.share.utils.OperatorUtils;
import com.lorbeto.share.utils.Xml2Json;
import com.drateno.sdk.game.YgBuild;
import com.drateno.sdk.game.Drateno4GameBasic;
import com.drateno.sdk.game.Drateno4GameSmsPay;
import com.drateno.sdk.game.channel.YgChannelAdapterFactory;

import org.json.JSONObject;

/** 短信计费渠道对象 */
public abstract class YgSmsPayAdapterBase implements YgISmsPayAdapter
{
	private static final String TAG = "YgSmsPayAdapterBase";
	
	private static String KEY_TIP_MESSAGE = "tipMessage";
	private static String KEY_TIP_TITLE = "tipTitle";
	
	protected static String PAY_RECORD_PAID = "true";
	
	/** 支付配置文件解析类 */
	static class ConfigReader
	{
		/** 上次成功加载的支付配置文件名称 */
		private static String lastConfigFileName;

		/** 支付的数据配置，读取后保存在内存中，避免频繁读取 */
		private static JSONObject mSmsPayConfig = null;

		/**
		 * 根据当前情况，生成用于读取支付配置的字符串标识符
		 * 
		 * @return 计费渠道指定时使用提量渠道名称，否则使用提量渠道名称加用户所选渠道名称
		 */
		private static String getConfigFileName(Context context)
		{
			String configFileName;

			// 当收费渠道指定时，直接使用提量渠道id
			if (YgChannelAdapterFactory.getInstance().isSpecificPayChannelId())
			{
				// A specific pay channel uses only the publish channel name; otherwise both names
				// are joined, e.g. publish "p" and user channel "c" give
				// drateno_4_game_pay_config_p_c.
				configFileName = "drateno_4_game_pay_config_" + YgBuild.getPublishChannelName(context);
			}
			else
			{
				// 获取当前的用户选择的渠道id
				String channelName = YgBuild.getPublishChannelName(context) + "_" + Drateno4GameBasic.getInstance().getChannelName(context);

				configFileName = "drateno_4_game_pay_config_" + channelName;
			}

			return configFileName;
		}

		/** 支付配置文件有没有改变 */
		private static boolean isConfigChanged(String configFileName)
		{
			// A channel change gives a different name, so getSmsPayConfig reparses instead of
			// returning the previous channel's JSON.
			return ((lastConfigFileName == null) || !lastConfigFileName.equals(configFileName));
		}

		/**
		 * 根据itemId获取配置数据
		 */
		public static JSONObject getProductInfo(String itemId)
		{
			JSONObject itemInfo = null;
			// 获取所有的配置信息
			JSONObject payConfig = getSmsPayConfig();

			// A missing config returns null with no item-level log; only a config that lacks this
			// itemId logs an error.
			if (payConfig != null)
			{
				itemInfo = payConfig.optJSONObject(itemId);

				if (itemInfo == null)
				{
					YLog.e(TAG, itemId + " not exit");
				}
			}

			return itemInfo;
		}

		/**
		 * 获取所有的配置信息
		 */
		public static JSONObject getSmsPayConfig()
		{
			// Needs Drateno4GameBasic to already hold a context, because the file name and raw
			// resource are resolved from it.
			Context context = Drateno4GameBasic.getInstance().getContext();
			// 生成配置文件名称
			String configFileName = getConfigFileName(context);
			
			Log.i(TAG, "configFileName:" + configFileName);

			// 如果现有值不存在，或者配置已修改，则重新加载一次配置
			if (mSmsPayConfig == null || isConfigChanged(configFileName))
			{
				// On a failed parse the cache becomes null while lastConfigFileName keeps the last
				// good name, so each later call retries the load.
				mSmsPayConfig = Xml2Json.getJsonFromXml(context, RR.raw(context, configFileName));

				if (mSmsPayConfig == null)
				{
					YLog.e(TAG, "getSmsPayConfig is null");
				}
				else
				{
					lastConfigFileName = configFileName;
				}
			}

			return mSmsPayConfig;
		}

		/**
		 * 根据键获取提示节点中的配置信息
		 */
		public static String getTipHintItem(String key)
		{
			String item = null;
			JSONObject tipHintInfo = getTipHintInfoJson();
			
			// hint节点不存在时，只打印警告
			if (tipHintInfo != null)
			{
				// optString without a fallback yields an empty string for a missing key, so
				// callers get "" when the hint node lacks the key and null only when the node
				// itself is missing.
				item = tipHintInfo.optString(key);
			}
			else
			{
				Log.w(TAG, "hint node in config file not find");
			}

			return item;
		}
		
		/**
		 * 获取提示信息的JSON
		 */
		public static JSONObject getTipHintInfoJson()
		{
			JSONObject tipHintInfo = null;
			JSONObject payConfig = ConfigReader.getSmsPayConfig();
			if (payConfig != null)
			{
				// 获取内部配置文件中的hint字段
				tipHintInfo = payConfig.optJSONObject(YgSmsPayAdapterBase.getTipHintKey());
			}
			return tipHintInfo;
		}
		
		/**
		 * 获取确认支付的标题
		 */
		public static String getConfirmTitle()
		{
			return getTipHintItem(getConfirmTitleKey());
		}

		/**
		 * 获取确认支付的消息体
		 */
		public static String getConfirmMessage()
		{
			return getTipHintItem(getConfirmMessageKey());
		}

		/**
		 * 获取是否能检测短信状态
		 */
		public static boolean canCheckSmsStatus()
		{
			String item = getTipHintItem(getCanCheckSmsStatus());
			// Boolean.parseBoolean returns false for null, "" and anything but a case-insensitive
			// "true", so a missing flag turns the status check off.
			return Boolean.parseBoolean(item);
		}

		/**
		 * 获取是否能显示支付结果的对话框
		 */
		public static boolean canShowResultDialog()
		{
			String item = getTipHintItem(getCanShowResultDialogKey());
			return Boolean.parseBoolean(item);
		}
		
		/**
		 * 获取短信运营商功能不可用消息
		 */
		public static String getSmsUnavailableMessage()
		{
			return getTipHintItem("smsUnavailable");
		}
	}
	
	/** 确认支付的标题 */
	protected String mConfirmTitle = ConfigReader.getConfirmTitle();
	/** 确认支付的消息提示 */
	protected String mConfirmMessage = ConfigReader.getConfirmMessage();
	
	/** 进度对话框 */
	protected CustomProgressDialog dialog;
	
	/** 确认支付回调接口 */
	public interface YgIConfirmPayListener
	{
		/**
		 * Receives true only when the user presses the continue button; the back button, a cancel
		 * or an already-paid product all report false.
		 */
		public void onResult(boolean canContinuePay);
	}
	
	@Override
	public void onPayFinish(String productId) {
	}
	
	protected void closeDialog() {
		try {
			// Exceptions from dismissing are printed rather than thrown, so closing the dialog
			// cannot break the caller's pay flow.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public boolean canShowResultDialog(){
		return ConfigReader.canShowResultDialog();
	}
	
	/** 获取确认支付的标题key */
	protected static String getConfirmTitleKey(){
		return "title";
	}
	/** 获取确认支付的消息体key */
	protected static String getConfirmMessageKey(){
		return "confirmMessage";
	}
	/** 获取tip提示节点的标识符 */
	protected static String getTipHintKey(){
		return "hint";
	}
	/** 获取是否能检测短信状态的key */
	public static String getCanCheckSmsStatus(){
		return "canCheckSmsStatus";
	}
	/** 获取是否能显示支付结果的对话框的key */
	public static String getCanShowResultDialogKey(){
		return "canShowResult";
	}
	/** 获取单个商品配置中feeId的键值 */
	protected static String getProductFeeIdKey(){
		return "feeId";
	}
	/** 获取单个商品配置中是否可重复支付的键值 */
	protected static String getProductIsRepeatedKey(){
		return "isRepeated";
	}
	/** 获取计费成功的key */
	public static String getBillingSuccessMessageKey(){
		return "successMessage";
	}
	/** 获取计费失败的key */
	public static String getBillingFailedMessageKey(){
		return "failedMessage";
	}
	
	public void showConfirmTip(Activity activity, String productId, final YgIConfirmPayListener listener){
		// An already-paid product skips the dialog and reports false at once, so the listener is
		// still answered without any UI.
		if (canAlertConfirmDialog(activity, productId)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);

			// These checks only skip a text when the hint node was absent; a missing key inside it
			// leaves an empty string that is still set.
			if (mConfirmTitle != null) {
				builder.setTitle(mConfirmTitle);
			}
			
			if (mConfirmMessage != null) {
				builder.setMessage(mConfirmMessage);
			}
			
			builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					listener.onResult(true);
				}
			});
			
			builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					listener.onResult(false);
				}
			});
			
			// Backing out of the dialog also counts as declining, so the listener is answered on
			// that path too.
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					listener.onResult(false);
				}
			});
			
			builder.show();
		}
		else {
			listener.onResult(false);
		}
	}
	
	/**
	 * 是否能弹出确认购买的对话框
	 */
	protected boolean canAlertConfirmDialog(Activity context, String productId)
	{
		return !Drateno4GameSmsPay.getInstance().isPaid(context, productId);
	}
	
	@Override
	public boolean onPrePay(Context context, String productId) {
		// 检查当前的产品是否存在
		JSONObject itemInfo = YgSmsPayAdapterBase.ConfigReader.getProductInfo(productId);
		// Pay may proceed only when the config holds a node for this product id; a config that
		// failed to load blocks it as well.
		return itemInfo != null;
	}
	
	/**
	 * 根据商品的ID，获取ItemConfig
	 * @param productId 商品的ID
	 */
	protected static JSONObject getProductInfo(String productId){
		return ConfigReader.getProductInfo(productId);
	}
	
	/**
	 * 根据商品的Id获取到对应的feeId字符串
	 */
	protected String getFeeIdByProductId(String productId)
	{
		String feeId = null;
		
		JSONObject productInfo = YgSmsPayAdapterBase.getProductInfo(productId);
		
		if (productInfo != null)
		{
			// The null fallback keeps an absent feeId as null, which the next check logs.
			feeId = productInfo.optString(getProductFeeIdKey(), null);
		}
		
		if (feeId == null)
		{
			YLog.e(TAG, "getFeeIdByProductId(" + productId + "),feeId is null");
		}
		return feeId;
	}
	
	/**
	 * 检测运营商是否可用
	 */
    public static boolean checkSmsAvailable(Context context){
	    // True unless the channel is specific and the config enables status checks; only then does
	    // the operator check decide, e.g. a specific channel with canCheckSmsStatus "true" and no
	    // usable operator gives false.
	    return !YgChannelAdapterFactory.getInstance().isSpecificPayChannelId() 
    		    || !canCheckSmsStatus() 
    		    || OperatorUtils.checkOperatorAvailability(context);
    }
	
	/**
	 * 获取短信运营商功能不可用消息
	 */
	public static String getSmsUnavailableMessage(){
		String message = null;
		// Only a specific pay channel reads the configured text; a null or empty value, or any
		// exception while reading, falls back to the built-in message.
		if (YgChannelAdapterFactory.getInstance().isSpecificPayChannelId())
		{
			try {
				message = ConfigReader.getSmsUnavailableMessage();
				if (message == null || message.length()<=0) {
					message = "当前手机短信功能不可用，请检查";
				}
			} catch (Exception e) {
				message = "当前手机短信功能不可用，请检查";
			}
		}
		else {
			message = "当前手机短信功能不可用，请检查";
		}
		return message;
	}
	
	public static boolean isPaid(Context context, String productId)
	{
		// 同时检查以提量渠道名称保存的支付记录
		return YgSmsPayUtils.isPaid(context, productId)
				|| YgSmsPayUtils.isPaid(context, productId,
						YoSharedPreferences.getSharedPre(context, YgBuild.getPublishChannelName(context), productId, null));
	}

	/**
	 * 是否能进行检测短信状态
	 */
	public static boolean canCheckSmsStatus() {
		return ConfigReader.canCheckSmsStatus();
	}
	
	public static void setPaid(Context context, String productId) {
		YgSmsPayUtils.setPaid(context, productId);
	}
	
	protected final JSONObject getSmsPayConfig(){
		return ConfigReader.getSmsPayConfig();
	}
	
	/**
	 * 获取提示信息的JSON
	 */
	public JSONObject getTipHintInfoJson(){
		return ConfigReader.getTipHintInfoJson();
	}
	
	@Override
	public String getTipMessageKey(){
		return KEY_TIP_MESSAGE;
	}
	@Override
	public String getTipTitleKey(){
		return KEY_TIP_TITLE;
	}
	
	protected CustomProgressDialog buildBlockProgress(Activity context) {
		System.out.println("activity===" + context.getClass().getName());
		// The new dialog is stored in the field so showCustomProgressDialog and closeDialog act on
		// it, and it receives this adapter for focus-change callbacks.
		dialog = CustomProgressDialog.buildBlockProgress(context, this);
		return dialog;
	}
	
	protected void showCustomProgressDialog() {
		if (dialog != null) {
			try {
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Called by CustomProgressDialog whenever its window gains or loses focus; the base body is
	 * empty, so only an overriding subclass reacts.
	 */
	protected void onCustomProgressDialogFocusChanged(Context context, boolean hasFocus) {
	}

	static class CustomProgressDialog extends ProgressDialog {

		/** 当前的状态 */
		private int state;

		private YgSmsPayAdapterBase smsPayAdapterBase;

		public CustomProgressDialog(Context context, YgSmsPayAdapterBase smsPayAdapterBase) {
			super(context);
			this.smsPayAdapterBase = smsPayAdapterBase;
			state = 0;
		}

		public int getState() {
			return state;
		}

		public void addState() {
			state++;
		}
		public void addState(int number)
		{
			state+=number;
		}

		@Override
		public void onWindowFocusChanged(boolean hasFocus) {
			// After the normal handling, each focus change is forwarded with the dialog's context
			// to the owning adapter.
			super.onWindowFocusChanged(hasFocus);
			if (smsPayAdapterBase != null) {
				smsPayAdapterBase.onCustomProgressDialogFocusChanged(getContext(), hasFocus);
			}
		}

		public static CustomProgressDialog buildBlockProgress(Activity context, YgSmsPayAdapterBase smsPayAdapterBase) {
			return buildBlockProgress(context, smsPayAdapterBase, null, null);
		}

		public static CustomProgressDialog buildBlockProgress(Activity context, YgSmsPayAdapterBase smsPayAdapterBase, CharSequence title, CharSequence message) {
			CustomProgressDialog progressDialog = new CustomProgressDialog(context, smsPayAdapterBase);
			if (title != null) {
				progressDialog.setTitle(title);
			} else {
				progressDialog.setTitle(null);
			}
			if (message != null) {
				progressDialog.setMessage(message);
			} else {
				// Without a message a default waiting text is shown, while a null title leaves the
				// dialog untitled.
				progressDialog.setMessage("请稍后...");
			}
			progressDialog.setIndeterminate(false);
			// Not cancelable, so the back key cannot close it; it must be dismissed through
			// closeDialog or a direct dismiss.
			progressDialog.setCancelable(false);
			return progressDialog;
		}
	}
}
