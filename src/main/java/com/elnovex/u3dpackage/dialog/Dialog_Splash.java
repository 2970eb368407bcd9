/*
 * Keeps one full-screen splash dialog in a static field so that Cancel can reach it from anywhere.
 */
package com.elnovex.u3dpackage.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.elnovex.asdk.R;

/** Covers the game's activity while Unity loads; type 3 hides it. */
public class Dialog_Splash {
	/**
	 * Holds only the dialog from the latest Show, and Cancel acts on that one.
	 */
	private static Dialog dialog;

	public static void Show(Activity activity) {
		dialog = new Dialog(activity, R.style.DialogSplash);
		dialog.setContentView(R.layout.zxsdk_activity_login);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Not cancelable, so it stays on screen until Cancel is called.
		dialog.setCancelable(false);
		dialog.show();
	}

	/** Callable from Unity's thread: Dialog.dismiss() posts itself to the dialog's thread. */
	public static void Cancel() {
		// The null check covers a Cancel that comes before any Show.
		if (dialog != null)
			dialog.dismiss();
	}
}
