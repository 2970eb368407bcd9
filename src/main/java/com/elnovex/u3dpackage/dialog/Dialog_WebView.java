/*
 * Opens a full-screen dialog showing a web page. All view work is posted to the UI thread, so
 * callers on other threads, such as Unity's, can use it.
 */
package com.elnovex.u3dpackage.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.elnovex.asdk.R;

public class Dialog_WebView {
	public static void Show(final Activity activity, final String url) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// A new dialog is made on each call and no reference to it is kept, so the code
				// here never dismisses it.
				Dialog dialog = new Dialog(activity, R.style.DialogSplash);
				dialog.setContentView(R.layout.zxsdk_webview);
				dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				((WebView) dialog.findViewById(R.id.web_view)).loadUrl(url);
				dialog.show();
			}
		});
	}
}
