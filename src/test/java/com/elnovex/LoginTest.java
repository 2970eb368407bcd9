/*
 * Checks the login activity: config and clipboard at start, the no-network path that never reaches
 * the SDK, the registration that starts the game along with the SDK calls it logs, and a failed
 * request.
 */
package com.elnovex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.elnovex.asdk.R;
import com.elnovex.parser.ParserLaiyouxi;
import com.elnovex.server.GameServer;
import com.elnovex.u3dpackage.activity.Activity_Login;
import com.elnovex.utils.Utils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginTest extends AppTest {
	@Test
	public void screenOpensWithConfigAndClipboard() throws Exception {
		((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).setText("邀请码42");
		Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
		assertEquals("邀请码42", Activity_Login.clipStr);
		assertTrue(login.findViewById(R.id.login_layout).getBackground() instanceof BitmapDrawable);
		// These values come from the bundled laiyouxi.xml through ParserLaiyouxi.
		assertEquals("com.elnovex.asdk", Utils.objLaiyouxi.getApp_packageName());
		assertEquals("1001", Utils.objLaiyouxi.getSdk_packageid());
		// A second parse returns the same id because the first one stored it in shared
		// preferences.
		assertEquals(Utils.objLaiyouxi.getPhone_UUID(), ParserLaiyouxi.parserXML(login).getPhone_UUID());
		// Waits for the game start, so the test ends only after login's request has completed.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
	}

	@Test
	public void noNetworkShowsErrorAndSkipsSdk() {
		// With no active network, checkNetWorkState returns 3.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络连接失败，请检查网络后重试", shadowOf(dialog).getMessage());
		// The SDK is never initialised when the network check fails.
		assertFalse(sdkLogged("init"));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the click, after which finish has been called.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(login.isFinishing());
	}

	@Test
	public void loginRegistersDeviceAndStartsGame() throws Exception {
		ActivityController<Activity_Login> controller = Robolectric.buildActivity(Activity_Login.class).setup();
		Activity_Login login = controller.get();
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent game = shadowOf(login).getNextStartedActivity();
		assertEquals("com.elnovex.asdk.UnityPlayerNativeActivity", game.getComponent().getClassName());
		// The game's TUserJson extra carries this device's id, the same one that Utils.objLaiyouxi
		// holds.
		assertEquals(Utils.objLaiyouxi.getPhone_UUID(), new JSONObject(game.getStringExtra("TUserJson")).getString("uuid"));
		assertTrue(sdkLogged("init SDK_PAY") && sdkLogged("resumeBaiduMobileStatistic"));
		// Pausing must reach the SDK's pause hook, matching the resume that was logged at start.
		controller.pause();
		assertTrue(sdkLogged("pauseBaiduMobileStatistic"));
		// initAdds is static and can be called directly with the activity.
		Activity_Login.initAdds(login);
		assertTrue(sdkLogged("bdgameInit"));
	}

	@Test
	public void failedRequestShowsNetError() throws Exception {
		// Starts and stops another server before launch. The test then expects the network-error
		// alert to show and no game to start.
		GameServer.start().stop(0);
		Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(shadowOf(login).peekNextStartedActivity());
	}
}
