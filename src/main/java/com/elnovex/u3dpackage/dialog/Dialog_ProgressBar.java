/*
 * Wraps a progress dialog that cannot be cancelled. onCreat must run before show or Cancel,
 * because it is the only place the dialog is created.
 */
package com.elnovex.u3dpackage.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

public class Dialog_ProgressBar {
	private Activity activity;
	private ProgressDialog dialog;

	public Dialog_ProgressBar(Activity activity) {
		this.activity = activity;
	}

	public Dialog_ProgressBar onCreat() {
		dialog = new ProgressDialog(activity);
		// The back key and outside touches cannot close it, so only Cancel does.
		dialog.setCancelable(false);
		return this;
	}

	public void show(String msg) {
		dialog.setMessage(msg);
		dialog.show();
	}

	public void Cancel() {
		if (dialog.isShowing())
			dialog.dismiss();
	}
}
