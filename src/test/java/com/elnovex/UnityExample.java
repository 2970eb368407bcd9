/*
 * Walks one session as Unity would and prints each answer: game start with its TUserJson, type 1
 * app info, type 3 splash hiding, a type 4 pay with two types, the pay dialog's contents, a pick
 * of the first type, the SDK calls that were logged, the final toast, and the type 23 user list.
 */
package com.elnovex;

import android.app.Activity;
import android.app.Dialog;
import android.widget.GridView;

import com.elnovex.asdk.R;
import com.elnovex.u3dpackage.utils.U3dUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The start (mvn -B test -Dtest=UnityExample): Unity's part of a game session, with what comes back printed. */
public class UnityExample extends AppTest {
	@Test
	public void run() throws Exception {
		Activity game = startGame();
		System.out.println("game started with TUserJson " + game.getIntent().getStringExtra("TUserJson"));
		System.out.println("type 1 -> " + U3dUtils.doAndroidMessage(1, "{\"className\":\"GameRoot\",\"funName\":\"OnAndroid\"}"));
		System.out.println("type 3 -> " + U3dUtils.getInstance().doAndroidMessage(game, 3, "{}", null));
		String pay = PayTest.payJson("6", PayTest.BAIDU, PayTest.ALIPAY);
		System.out.println("type 4 -> " + U3dUtils.getInstance().doAndroidMessage(game, 4, pay,
				(tag, code, msg) -> System.out.println("callback: " + tag + " " + code + " " + msg)));
		Dialog dialog = ShadowDialog.getLatestDialog();
		GridView grid = dialog.findViewById(R.id.pay_list);
		System.out.println("pay dialog: " + text(dialog, R.id.pay_dialog_des1) + " " + text(dialog, R.id.pay_dialog_price) + " "
				+ text(dialog, R.id.pay_dialog_version) + ", " + grid.getAdapter().getCount() + " pay types; picking the first");
		// Picks the first entry, pay type 1, by handing the adapter's own view to
		// performItemClick.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		// Any toast marks the end of the pay flow, as in PayTest.
		waitFor(() -> ShadowToast.getLatestToast() != null);
		System.out.println("SDK calls: " + ShadowLog.getLogsForTag("DKPlatform").stream().map(l -> l.msg).toList());
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		// Type 23 lists the one user that login saved.
		System.out.println("type 23 -> " + U3dUtils.getInstance().doAndroidMessage(game, 23, "{}", null));
	}
}
