/*
 * Routes numbered requests from the Unity side to Android actions and holds helpers for exiting,
 * restarting and shrinking images. The static doAndroidMessage with type 1 returns app-info JSON
 * and records the Unity class and function names. The instance overload switches on type to exit,
 * hide the splash, start payment, open a web view, restart, open Activity_FuPan or return old-user
 * JSON. exitFlag is shared with PayMent: starting payment sets it, the pay callback clears it, and
 * tExit does nothing while it is set. getSmallBitmap decodes an image at a reduced sample size,
 * then recompresses it as JPEG and saves it.
 */
package com.elnovex.u3dpackage.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.elnovex.callback.MyCallBack;
import com.elnovex.parser.JsonToString;
import com.elnovex.parser.ParserJson;
import com.elnovex.u3dpackage.activity.Activity_FuPan;
import com.elnovex.u3dpackage.activity.Activity_Login;
import com.elnovex.u3dpackage.dialog.Dialog_Pay;
import com.elnovex.u3dpackage.dialog.Dialog_Splash;
import com.elnovex.u3dpackage.dialog.Dialog_WebView;
import com.elnovex.utils.FileUtil;
import com.elnovex.utils.Utils;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class U3dUtils {
	private static U3dUtils instance = null;
	/**
	 * Filled only by the static doAndroidMessage with type 1.
	 */
	public static String unityClass, unityFunName;
	public static final int GET_APPINFO = 55779;
	public static final int SHARE_SUCCESS = 1004;
	/**
	 * True from the start of a payment until the pay center responds; while true, exit requests
	 * are dropped.
	 */
	public static boolean exitFlag = false;

	public static synchronized U3dUtils getInstance() {
		if (instance == null) {
			instance = new U3dUtils();
		}
		return instance;
	}

	/**
	 * Any type other than 1 returns an empty string and leaves unityClass and unityFunName
	 * unchanged.
	 */
	public static String doAndroidMessage(int type, String jsonstr) {
		String appInfos = "";
		if (type == 1) {
			appInfos = JsonToString.getJson_APPInfo(Utils.objLaiyouxi);
			// Index 0 is taken as the class and index 1 as the function, so the parser must return
			// at least two elements.
			String[] strings = ParserJson.getClassFunName(jsonstr);
			unityClass = strings[0];
			unityFunName = strings[1];
		}
		return appInfos;
	}

	public String doAndroidMessage(final Activity activity, int type,
			String jsonstr, final MyCallBack.U3dUtilsCallBack utilsCallBack) {
		switch (type) {
		case 0:// 退出游戏
			tExit(activity, utilsCallBack);
			break;
		case 3:// 隐藏U3D闪屏框
			Dialog_Splash.Cancel();
			break;
		case 4:// 支付
			// Set before the pay dialog starts so an exit request during payment is ignored until
			// PayMent's callback resets it.
			exitFlag = true;
			Dialog_Pay.StartPay(activity, jsonstr, utilsCallBack);
			break;
		case 5:// 更多游戏
			tMore(activity, utilsCallBack);
			break;
		case 6:// WEBVIEW
			startWebView(activity, jsonstr);
			break;
		case 1010:
			// Lets the dialog be built on the calling thread; Looper.loop then blocks, so this
			// case does not return until the looper quits, and prepare throws if the thread
			// already has a Looper.
			Looper.prepare(); // 在当前线程准备Looper以显示对话框
			restartApplication(activity);
			Looper.loop();
			break;
		case 21:
			try {
				JSONObject root_JsonObject = new JSONObject(jsonstr);
				// The opt getters fall back to defaults for missing keys; if the JSON itself fails
				// to parse, the previous static values stay and the activity still starts.
				Activity_FuPan.uNick = root_JsonObject.optString("nick");
				Activity_FuPan.uId = root_JsonObject.optInt("uid");
				Activity_FuPan.path = root_JsonObject.optString("path");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Intent intent = new Intent();
			intent.setClass(activity, Activity_FuPan.class);
			activity.startActivity(intent);
			break;
		case 22:
			showShare(activity, jsonstr);
			break;
		case 23:
			// Type 23 is the only case with its own return value; every other type echoes its
			// input, e.g. type 4 with "{}" returns "4|{}".
			return JsonToString.getJson_OldUsers(activity);
		default:
			break;
		}
		return type + "|" + jsonstr;
	}

	private static void restartApplication(final Activity activity) {
		Dialog dialog = new AlertDialog.Builder(activity)
				.setTitle("提示")
				.setMessage("数据异常，是否重启游戏")
				.setPositiveButton("重启游戏",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = activity.getPackageManager()
										.getLaunchIntentForPackage(
												activity.getPackageName());
								// The launch intent is handed to the system before the current
								// process is killed.
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								activity.startActivity(intent);
								android.os.Process
										.killProcess(android.os.Process.myPid());
							}
						})
				.setNeutralButton("关闭游戏",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								// The login activity is finished too when a reference to it is
								// still held.
								if (Activity_Login.activity != null)
									Activity_Login.activity.finish();
								activity.finish();
								android.os.Process
										.killProcess(android.os.Process.myPid());
								System.exit(0);
							}
						}).setCancelable(false).create();
		dialog.show();
	}

	private void tMore(final Activity activity,
			final MyCallBack.U3dUtilsCallBack utilsCallBack) {
	}

	private void tExit(final Activity activity,
			final MyCallBack.U3dUtilsCallBack utilsCallBack) {
		// Returns while a payment is in progress.
		if (exitFlag)
			return;
		// bdgameExit runs on the UI thread, and any response from it finishes the activities and
		// ends the process.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				DKPlatform.getInstance().bdgameExit(activity,
						new IDKSDKCallBack() {
							@Override
							public void onResponse(String arg0) {
								if (Activity_Login.activity != null)
									Activity_Login.activity.finish();
								activity.finish();
								android.os.Process
										.killProcess(android.os.Process.myPid());
								System.exit(0);

							}
						});

			}
		});
	}

	private void startWebView(Activity activity, String json) {
		String URL = ParserJson.getWebUrl(json);
		Dialog_WebView.Show(activity, URL);
	}

	/**
	 * Asks for confirmation using the app name; Confirm finishes the activity and kills the
	 * process, and Cancel only dismisses the dialog.
	 */
	private void exit(final Activity activity) {
		Dialog dialog = new AlertDialog.Builder(activity)
				.setTitle("提示")
				.setMessage("是否关闭 " + Utils.objLaiyouxi.getApp_Name() + "？")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								activity.finish();
								android.os.Process
										.killProcess(android.os.Process.myPid());
								System.exit(0);
							}
						}).setNegativeButton("取消", null).create();
		dialog.show();
	}

	private void showShare(Activity activity, String shareJson) {

	}

	// 图片路径
	public static String getSmallBitmap(String filePath) {
		// First pass decodes only the bounds into outWidth and outHeight without allocating
		// pixels.
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);

		// With reqWidth 1280 and reqHeight 720, a 2560x1440 image gives round(1440/720)=2 and
		// round(2560/1280)=2, so it is decoded at half size.
		options.inSampleSize = calculateInSampleSize(options, 1280, 720);

		options.inJustDecodeBounds = false;

		Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

		String localPath = compressAndSave(bitmap);
		return localPath;
	}

	/**
	 * 找到合适的 InSampleSize
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		// The smaller ratio is chosen: for 3000x1000, heightRatio round(1.39)=1 and widthRatio
		// round(2.34)=2 give 1. An image within both limits keeps 1.
		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			final int widthRatio = Math
					.round((float) width / (float) reqWidth);
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	/**
	 * 对图片进行压缩
	 * 
	 * @param image
	 * @return 压缩后的图片本地路径
	 */
	private static String compressAndSave(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The first pass at quality 100 only measures the size that the loop tests.
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		int options = 100;
		// Prints the initial byte count to standard output.
		System.out.println(String.valueOf(baos.toByteArray().length));
		// 循环判断如果压缩后图片是否大于100kb,大于继续压缩
		while (baos.toByteArray().length / 1024 > 100) {
			// 重置baos即清空baos
			baos.reset();
			// 每次都减少10
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
			// The loop continues while length/1024 > 100, i.e. from 103424 bytes up; the first
			// pass repeats quality 100, so the qualities tried go 100, 90, 80 and so on.
			options -= 10;

		}

		// 压缩保存到本地
		String localPath = FileUtil.saveImg(baos);
		// The bitmap is recycled here, so getSmallBitmap's decoded image cannot be used after this
		// call.
		image.recycle();
		return localPath;
	}
}
