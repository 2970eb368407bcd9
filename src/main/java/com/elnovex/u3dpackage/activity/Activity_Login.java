/*
 * Startup activity that shows a background image from assets, reads the clipboard text and then
 * initialises the DKPlatform SDK. When the SDK's init callback reports function_code 5001, the
 * handler gets REGIST and posts a registration request on a ThreadPost, which is also given the
 * handler and LOGIN. On LOGIN the response string is parsed into a user, saved and passed as JSON
 * to the Unity activity. The static activity field and clipStr are shared with the anonymous
 * callbacks and other code.
 */
package com.elnovex.u3dpackage.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.DKPlatformSettings;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.elnovex.asdk.R;
import com.elnovex.obj.OBJTUser;
import com.elnovex.parser.JsonToString;
import com.elnovex.parser.ParserJson;
import com.elnovex.parser.ParserLaiyouxi;
import com.elnovex.u3dpackage.dialog.Dialog_ProgressBar;
import com.elnovex.utils.MapUtils;
import com.elnovex.utils.MyConstant;
import com.elnovex.utils.ThreadPost;
import com.elnovex.utils.Utils;

import org.json.JSONObject;

import java.io.InputStream;

/**
 * =======U3D启动Activity=======
 * */
public class Activity_Login extends Activity
{
	private Handler			handler;
	/**
	 * Clipboard text captured in getclipmeg; it is reset to empty when there is no clipboard
	 * service and left as it was when the clipboard holds no text.
	 */
	public static String	clipStr	= "";
	/**
	 * Handler message codes: REGIST starts the POST, and LOGIN is what the handler receives with
	 * the response string in msg.obj.
	 */
	private final int		REGIST	= 41233;
	private final int		LOGIN	= 41234;
	private Dialog_ProgressBar	progressBar;
	private LinearLayout layout_BG;
	private String	TUID,TNICK;
	public static Activity activity;

	@SuppressLint({ "HandlerLeak", "InlinedApi", "NewApi" })
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Hides the system bars and lays content out full screen, only on Jelly Bean and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN);
		setContentView(R.layout.zxsdk_activity_login);

		// Parsed first because the SDK callback (TUID) and runGame (package name) both read
		// Utils.objLaiyouxi.
		Utils.objLaiyouxi = ParserLaiyouxi.parserXML(this);
		
		activity = this;
		layout_BG = (LinearLayout) findViewById(R.id.login_layout);
		progressBar = new Dialog_ProgressBar(activity).onCreat();
		AssetManager am = activity.getAssets();
		InputStream is = null;
		try
		{
			is = am.open("zxsdk_login_bg.jpg");
			final Drawable d = Drawable.createFromStream(is, "zxsdk_login_bg");
			layout_BG.setBackgroundDrawable(d);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// The stream is closed whether or not decoding succeeded.
			try
			{
				if (is != null) is.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		getclipmeg();

		// Must be assigned before thridlogin runs, because the SDK init callback sends REGIST
		// through this handler.
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
					case LOGIN:
						try
						{
							// Any parse, save or launch exception shows the network-error dialog
							// instead. The progress bar is cancelled on both paths.
							OBJTUser u = ParserJson.getOBJTUser((String) msg.obj);
							String TUserJson = JsonToString.getJson_OBJTUser(u);
							JsonToString.saveUser(Activity_Login.activity, u, TUserJson);
							runGame(Activity_Login.activity, TUserJson);
						}
						catch (Exception e)
						{
							Utils.dialog_NetError(Activity_Login.activity);
						}
						progressBar.Cancel();
						break;
					case REGIST:
						// Registers with TUID, TNICK and "1".
						new ThreadPost(handler, MyConstant.URL_NEW_API, MapUtils.thirdRegistMap(TUID, TNICK,"1"), LOGIN).start();
						break;
					default:
						break;
				}
			}
		};
		// When the check returns 3, only the error dialog is shown and the SDK is never
		// initialised.
		if(Utils.checkNetWorkState(activity)==3){
			Utils.dialog_NetError(activity);
		}else {
			thridlogin();
		}
	}

	private void thridlogin(){
		DKPlatformSettings.SdkMode sdkmode = DKPlatformSettings.SdkMode.SDK_PAY;
		IDKSDKCallBack initcompletelistener = new IDKSDKCallBack() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					int function_code = json.getInt("function_code");
					// Only this code continues to registration; other codes and JSON errors are
					// ignored, so the flow stops there.
					if (function_code == 5001) {
						TUID = Utils.objLaiyouxi.getPhone_UUID();
						handler.sendEmptyMessage(REGIST);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};
		DKPlatform.getInstance().init(this, true, sdkmode, null, null, initcompletelistener);
	}
	
	private void getclipmeg()
	{
		// The clipboard is read inside a runnable given to runOnUiThread.
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
				if (null == manager)
				{
					clipStr = "";
					return;
				}
				if (null != manager.getText())
				{
					clipStr = manager.getText().toString();
					Log.e("android", clipStr);
				}
			}
		});
	}
	
	protected void onResume()
	{
		super.onResume();
		// Statistics are resumed and paused together with the activity lifecycle.
		DKPlatform.getInstance().resumeBaiduMobileStatistic(this);
	}

	protected void onPause()
	{
		super.onPause();
		DKPlatform.getInstance().pauseBaiduMobileStatistic(this);
	}

	/**
	 * Static so a game activity can call it; the response is ignored.
	 */
	public static void  initAdds(final Activity gameactivity)
	{
		DKPlatform.getInstance().bdgameInit(gameactivity, new IDKSDKCallBack() {
			@Override
			public void onResponse(String s) {
			}
		});
	}

	private void runGame(Activity activity, String TUserJson)
	{
		Intent i = new Intent();
		// Target class is the configured package name plus ".UnityPlayerNativeActivity"; the user
		// JSON travels under the extra "TUserJson", with request code 0.
		i.setClassName(activity.getApplicationContext(), Utils.objLaiyouxi.getApp_packageName() + ".UnityPlayerNativeActivity");
		i.putExtra("TUserJson", TUserJson);
		progressBar.Cancel();
		activity.startActivityForResult(i, 0);
		
	}

}
