/*
 * Requests a payment order from a server and, once it arrives, opens the DKPlatform pay center for
 * that order. getPayOrder stores the holder in a static field, shows a progress dialog and starts
 * a ThreadPay that posts the reply to the handler with what 66569. The handler parses the order
 * and, on status 0, goes through startPay to pay_Other, which builds a GamePropsInfo from the
 * stored holder, so getPayOrder must come first. The pay center's callback clears
 * U3dUtils.exitFlag and shows a toast for every status code except 3010.
 */
package com.elnovex.u3dpackage.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.GamePropsInfo;
import com.elnovex.callback.MyCallBack;
import com.elnovex.obj.OBJPayOrder;
import com.elnovex.obj.ZXPayHolder;
import com.elnovex.parser.ParserJson;
import com.elnovex.pay.ElnoVexPay;
import com.elnovex.u3dpackage.dialog.Dialog_ProgressBar;
import com.elnovex.u3dpackage.utils.U3dUtils;
import com.elnovex.utils.MapUtils;
import com.elnovex.utils.ThreadPay;
import com.elnovex.utils.Utils;

import org.json.JSONObject;

public class PayMent implements ElnoVexPay {
	private static Activity activity;
	private static PayMent instance = null;
	private static Handler handler, unityHandler;
	private Dialog_ProgressBar progressBar;
	private static ZXPayHolder payHolder;

	/**
	 * Only the first call creates the instance, so later calls ignore the activity passed in;
	 * because the constructor is public, each direct construction still overwrites the static
	 * activity and handler.
	 */
	public static PayMent getInstance(Activity activity) {
		if (instance == null) {
			instance = new PayMent(activity);
		}
		return instance;
	}

	@SuppressLint("HandlerLeak")
	public PayMent(Activity myactivity) {
		activity = myactivity;
		progressBar = new Dialog_ProgressBar(activity).onCreat();
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 66569:// 获得订单
					try {
						OBJPayOrder payOrder = ParserJson
								.getPayOrder((String) msg.obj);
						// Status 0 continues to payment; any other status shows the server's info
						// text instead.
						if (payOrder.getStatus() == 0) {
							startPay(msg.arg2, payOrder);
						} else {
							Utils.toast(activity, payOrder.getInfo());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Sits after the try, so the dialog is dismissed on success, on a non-zero
					// status and after a parse exception alike.
					progressBar.Cancel();
					break;
				default:
					break;
				}
			}
		};
	}

	public void getPayOrder(ZXPayHolder zXPay,
			final MyCallBack.U3dUtilsCallBack utilsCallBack) {
		// Writes the static holder that pay_Other and its callback read later; a second call
		// before the first order returns replaces the holder used for that order.
		this.payHolder = zXPay;
		try {
			// A failure to show the dialog is swallowed so the order request still starts.
			progressBar.show("正在请求支付..");
		} catch (Exception e) {
		}
		// The final argument 66569 is the message what the handler switches on; the two values
		// must stay equal or the reply is ignored.
		new ThreadPay(handler, "http://pay.example/BaiduSingle/addorders", payHolder.payType,
				MapUtils.BaiDuOrderMap(payHolder.userID, payHolder.goodsPrice,
						payHolder.unlockID), 66569).start();
	}

	public void startPay(int mode, OBJPayOrder payOrder) {
		pay_Other(activity, payOrder);

	}

	// 请求支付
	public void pay_Other(final Activity activity, OBJPayOrder payOrder) {
		// Product code, price and description come from the holder saved by getPayOrder, and the
		// server order id ties the payment to that order.
		GamePropsInfo gamePropsInfo = new GamePropsInfo(
				payHolder.chargingPoint.getCode1(), payHolder.goodsPrice,
				payHolder.goodsDes4, payOrder.getOrderid());
		gamePropsInfo.setThirdPay("qpfangshua");
		IDKSDKCallBack mycallback = new IDKSDKCallBack() {
			@Override
			public void onResponse(String response) {
				// Any response, including a failure, clears the flag set when payment started, so
				// tExit in U3dUtils works again.
				U3dUtils.exitFlag = false;
				try {
					JSONObject mJsonObject = new JSONObject(response);
					int mStatusCode = mJsonObject
							.getInt("function_status_code");
					// Code 3010 produces no toast; codes not listed below fall through to the
					// generic message.
					if (3010 != mStatusCode) {
						if (3014 == mStatusCode) {
							// 玩家关闭支付中心
							Utils.toast(activity, "玩家关闭支付中心");
						} else if (3011 == mStatusCode) {
							// 玩家购买失败
							Utils.toast(activity, "购买失败");
						} else if (3013 == mStatusCode) {
							// 玩家购买出现异常
							Utils.toast(activity, "购买出现异常");
						} else if (3012 == mStatusCode) {
							// 玩家取消
							Utils.toast(activity, "玩家取消支付");
						} else if (3015 == mStatusCode) {
							// 用户透传数据不合法
							Utils.toast(activity, "用户透传数据不合法");
						} else {
							// 未知情况
							Utils.toast(activity, "未知情况");
						}
					}
				} catch (Exception e) {
					// Reached when the response is not JSON or lacks function_status_code.
					Utils.toast(activity, "解析支付回调异常");
				}
			}
		};
		// The pay center opens only for a non-null, non-empty order id; otherwise the user gets a
		// toast and no payment starts.
		if (payOrder.getOrderid() != null && payOrder.getOrderid().length() != 0) {
			DKPlatform.getInstance().invokePayCenterActivity(activity,
					gamePropsInfo, null, null, null, null, mycallback);
		} else {
			Utils.toast(activity, "订单异常，请稍后再试");
		}

	}

	public static Handler getUnityHandler() {
		return unityHandler;
	}

	public static void setUnityHandler(Handler unityHandler) {
		PayMent.unityHandler = unityHandler;
	}

}
