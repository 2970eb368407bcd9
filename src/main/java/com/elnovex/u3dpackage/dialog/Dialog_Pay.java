/*
 * Payment panel kept as a single view instance and shown in one static Dialog. StartPay stores the
 * pay JSON, callback and activity in static fields, then creates the instance (on the UI thread)
 * or reuses it and calls start. start parses the JSON. With one pay type it orders that type
 * directly without showing anything. With several, it fills the views bound in onCreate, lists the
 * types in a grid and shows the dialog. With none, it shows a toast. Closing the dialog reports
 * result code 4 to the callback.
 */
package com.elnovex.u3dpackage.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnovex.asdk.R;
import com.elnovex.callback.MyCallBack;
import com.elnovex.myview.MyDailogLinearLayout;
import com.elnovex.obj.PayInfo;
import com.elnovex.obj.ZXPayHolder;
import com.elnovex.parser.ParserJson;
import com.elnovex.u3dpackage.pay.PayMent;
import com.elnovex.utils.Utils;

public class Dialog_Pay extends MyDailogLinearLayout{
	/**
	 * Created lazily; later StartPay calls reuse the same view with the new payJson.
	 */
	private static Dialog_Pay instance;
	private static Object INSTANCE_LOCK = new Object();
	/**
	 * Built on first show and then reused, so the cancelable flag and cancel listener are set only
	 * once.
	 */
	private static Dialog myDialog;
	private static Activity activity;
	private static MyCallBack.U3dUtilsCallBack callBack;
	private ImageView Pay_Exit;
	private TextView TextView_Des1,TextView_Des2,TextView_Des3,TextView_Des4,TextView_Price,TextView_PayVersion;
	private GridView GridView_PayType;
	/**
	 * Overwritten by every StartPay call before start reads it.
	 */
	private static String payJson = "";
	public Dialog_Pay(Context context)
	{
		super(context);
	}
	private static PayInfo payInfo = new PayInfo();
	public static Handler handler;
	public static Dialog_Pay StartPay(Context context, String payJson,MyCallBack.U3dUtilsCallBack u3dCallBack) {
		Dialog_Pay.payJson = payJson;
		callBack = u3dCallBack;
		activity = (Activity) context;
		Log.e("nullpoint", "节点1");
		// runOnUiThread runs the body at once when called on the UI thread; otherwise it is
		// queued, and instance is assigned only when that runnable runs.
		if (null == instance)
		{
			synchronized (INSTANCE_LOCK)
			{
				if (null == instance)
				{
					activity.runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							Log.e("nullpoint", "节点2");
							instance = new Dialog_Pay(context);
							instance.start();
						}
					});
				}
			}
		}else{
			Log.e("nullpoint", "节点3");
			instance.start();
		}
		return instance;
	}

	private void start()
	{
		try
		{
			Log.e("nullpoint", "节点4");
			payInfo = ParserJson.getPayInfo(payJson);
			// Single pay type: a holder is built from the JSON for that type, and the order is
			// placed on the UI thread without showing the panel.
			if (payInfo.getPayTypes().size() == 1){
				final ZXPayHolder holder = ParserJson.getPayInfoForZXPayHolder(payJson, payInfo.getPayTypes().get(0).getPayType());
				activity.runOnUiThread(new Runnable() {
                    @Override
					public void run() {
						Log.e("nullpoint", "节点5");
						PayMent.getInstance(activity).getPayOrder(holder, callBack);
					}
				});
			}else if (payInfo.getPayTypes().size() > 1)
			{
				TextView_Des1.setText(payInfo.getGoodsDes1());
				TextView_Des2.setText(payInfo.getGoodsDes2());
				TextView_Des3.setText(payInfo.getGoodsDes3());
				TextView_Des4.setText(payInfo.getGoodsDes4());
				TextView_Price.setText("￥ "+payInfo.getGoodsPrice());
				// Version line in red: user ID, app version code, SDK pay type and package id,
				// joined by "-".
				TextView_PayVersion.setText(Html.fromHtml("<font color='red'>v:" + payInfo.getUserID() + "-" + Utils.objLaiyouxi.getApp_verCode() + "-" + Utils.objLaiyouxi.getSdk_payType() + "-" + Utils.objLaiyouxi.getSdk_packageid()
						+ "</font>"));
				payType_Adapter = new PayType_Adapter(activity, payInfo);
				GridView_PayType.setAdapter(payType_Adapter);
				GridView_PayType.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3)
					{
						// Each grid item's view tag is cast to ZXPayHolder. Calling Cancel
						// afterwards also fires the cancel listener, so the callback gets code 4
						// as well.
						ZXPayHolder holder = (ZXPayHolder) view.getTag();
						PayMent.getInstance(activity).getPayOrder(holder, callBack);
						Cancel();
					}
				});
				show(true);
			}
			else
			{
				// Empty type list: a toast is shown, no dialog appears and the callback is not
				// called.
				Utils.toast(activity, "没有支付方式");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// JSON errors also end with only a toast and no callback.
			Utils.toast(activity, "获取数据失败");
		}
	}

	private void show(final boolean Cancel)
	{
		activity.runOnUiThread(new Runnable()
		{
			@SuppressLint("NewApi")
			@Override
			public void run()
			{
				// The Cancel argument only takes effect when the dialog is first created.
				if (null == myDialog)
				{
					myDialog = new Dialog(activity, R.style.DialogSplash);
					myDialog.setCancelable(Cancel);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
						instance.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN);
					myDialog.setContentView(instance);
					setFullScreen(myDialog);
					myDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							// Runs for a back press and for Cancel, reporting code 4 with "面板关闭".
							callBack.onResult("支付", 4, "面板关闭");
						}
					});
				}
				myDialog.show();
			}
		});
	}

	public void Cancel()
	{
		// The dialog is cancelled only while it is showing, so repeated calls do not fire the
		// listener again.
		if (null != myDialog && myDialog.isShowing())
		{
			myDialog.cancel();
		}
	}

	private PayType_Adapter payType_Adapter;

	@Override
	protected void onCreate() {
		// With attachToRoot true, inflate returns this view, so lookups on this and on view_Main
		// search the same tree.
		View view_Main = LayoutInflater.from(activity).inflate(R.layout.zxsdk_dialog_newpay, this, true);
		Pay_Exit = (ImageView) findViewById(R.id.pay_list_exit);
		TextView_Des1 = (TextView) view_Main.findViewById(R.id.pay_dialog_des1);
		TextView_Des2 = (TextView) view_Main.findViewById(R.id.pay_dialog_des2);
		TextView_Des3 = (TextView) view_Main.findViewById(R.id.pay_dialog_des3);
		TextView_Des4 = (TextView) view_Main.findViewById(R.id.pay_dialog_des4);
		TextView_Price = (TextView) view_Main.findViewById(R.id.pay_dialog_price);
		TextView_PayVersion = (TextView) view_Main.findViewById(R.id.pay_dialog_version);
		GridView_PayType = (GridView) view_Main.findViewById(R.id.pay_list);
		Pay_Exit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Cancel();
			}
		});
	}
}
