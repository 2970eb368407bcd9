/*
 * Shows a web page titled with a player's nick and id. All of them are taken from static fields
 * that must be set before the activity starts.
 */
package com.elnovex.u3dpackage.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.elnovex.asdk.R;

/** The review (复盘) screen: the player set by type 21 and the page at path. */
public class Activity_FuPan extends Activity {
	/**
	 * These are static, so their values persist across launches until overwritten, and the intent
	 * carries none of them.
	 */
	public static String uNick, path;
	public static int uId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zxsdk_webview);
		((TextView) findViewById(R.id.web_title)).setText(uNick + " (ID: " + uId + ")");
		((WebView) findViewById(R.id.web_view)).loadUrl(path);
	}
}
