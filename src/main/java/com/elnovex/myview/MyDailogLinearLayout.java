/*
 * Base layout for a dialog's content whose views are built by the subclass's onCreate. Because
 * onCreate runs inside this constructor, subclass fields with initializers are not yet set when it
 * runs.
 */
package com.elnovex.myview;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** The content of a dialog: builds its views in onCreate(), called from the constructor. */
public abstract class MyDailogLinearLayout extends LinearLayout {
	public MyDailogLinearLayout(Context context) {
		super(context);
		onCreate();
	}

	protected abstract void onCreate();

	/**
	 * Stretches the dialog's window to fill the screen, so it needs a created Dialog whose window
	 * exists.
	 */
	protected void setFullScreen(Dialog dialog) {
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}
}
