package com.elnovex.asdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.elnovex.u3dpackage.dialog.Dialog_Splash;

/**
 * Stand-in for the Unity game's activity (the engine is not rebuilt), in the package that
 * laiyouxi.xml names: it takes the user as TUserJson and shows the splash while "Unity loads".
 */
public class UnityPlayerNativeActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("Unity", "TUserJson " + getIntent().getStringExtra("TUserJson"));
		Dialog_Splash.Show(this);
	}
}
