/*
 * Drives type 4 pay messages through U3dUtils against a started game. Two pay types show a dialog,
 * one type goes straight to the pay centre, and bad input or a bad price is turned away. Results
 * reach the test through the callback, recorded as tag, code and message joined, and through
 * toasts and SDK log lines.
 */
package com.elnovex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.GridView;

import com.elnovex.asdk.R;
import com.elnovex.callback.MyCallBack;
import com.elnovex.u3dpackage.utils.U3dUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Dialog_Pay and PayMent keep their first instance across tests, as they do in the app. */
public class PayTest extends AppTest {
	/**
	 * Two pay type entries in the shape getPayInfo reads, with ids 1 and 2.
	 */
	static final String BAIDU = "{\"payType\":1,\"name\":\"百度支付\"}", ALIPAY = "{\"payType\":2,\"name\":\"支付宝\"}";
	private final U3dUtils u3d = U3dUtils.getInstance();
	private final List<String> results = new ArrayList<String>();
	private final MyCallBack.U3dUtilsCallBack callBack = (tag, code, msg) -> results.add(tag + code + msg);

	/**
	 * Every field that getPayInfo requires is present, so only the varargs change the outcome, and
	 * no types gives payTypes:[].
	 */
	static String payJson(String price, String... types) {
		return "{\"userID\":\"1\",\"goodsPrice\":\"" + price + "\",\"unlockID\":\"u1\",\"code1\":\"c1\",\"goodsDes1\":\"金币x100\",\"goodsDes2\":\"d2\","
				+ "\"goodsDes3\":\"d3\",\"goodsDes4\":\"d4\",\"payTypes\":[" + String.join(",", types) + "]}";
	}

	private void waitForToast(String text) throws InterruptedException {
		// Asserts after waiting, so a timeout fails and shows the toast that was actually seen.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void twoTypesShowDialogAndPickedOneOpensPayCenter() throws Exception {
		Activity game = startGame();
		String json = payJson("6", BAIDU, ALIPAY);
		// Type 4 answers with the type number and the request, joined by a bar.
		assertEquals("4|" + json, u3d.doAndroidMessage(game, 4, json, callBack));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("金币x100", text(dialog, R.id.pay_dialog_des1));
		assertEquals("d4", text(dialog, R.id.pay_dialog_des4));
		assertEquals("￥ 6", text(dialog, R.id.pay_dialog_price));
		// The version line ends with the sdk_packageid that LoginTest reads as 1001.
		assertEquals("v:1-1-1-1001", text(dialog, R.id.pay_dialog_version));
		GridView grid = dialog.findViewById(R.id.pay_list);
		assertEquals(2, grid.getAdapter().getCount());
		// Clicks the second entry, pay type 2, passing the adapter's own view, which carries the
		// ZXPayHolder as its tag.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		waitForToast("玩家关闭支付中心");
		assertFalse(dialog.isShowing());
		// The logged pay centre arguments are code1, price and goodsDes4, followed by userID and
		// unlockID, all taken from the holder.
		assertTrue(sdkLogged("invokePayCenterActivity c1,6,d4,1-u1-"));
		// exitFlag is false again once paying is over, so a type 0 message would exit.
		assertFalse(U3dUtils.exitFlag);
	}

	@Test
	public void oneTypeOrdersWithoutDialog() throws Exception {
		Activity game = startGame();
		u3d.doAndroidMessage(game, 4, payJson("6", BAIDU), callBack);
		waitForToast("玩家关闭支付中心");
		assertTrue(sdkLogged("invokePayCenterActivity c1,6,d4,1-u1-"));
		// A single pay type orders without the dialog and sends nothing through the callback.
		assertTrue(results.isEmpty());
	}

	@Test
	public void noTypesBadJsonRefusedOrderAndClose() throws Exception {
		Activity game = startGame();
		u3d.doAndroidMessage(game, 4, payJson("6"), callBack);
		// Checked without waiting, because both of these refusals toast synchronously.
		assertEquals("没有支付方式", ShadowToast.getTextOfLatestToast());
		u3d.doAndroidMessage(game, 4, "{bad", callBack);
		assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
		// Price 0 is turned away only later, so its toast is awaited, and the pay centre is never
		// opened.
		u3d.doAndroidMessage(game, 4, payJson("0", BAIDU), callBack);
		waitForToast("订单参数错误");
		assertFalse(sdkLogged("invokePayCenterActivity"));
		u3d.doAndroidMessage(game, 4, payJson("6", BAIDU, ALIPAY), callBack);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The exit button closes the dialog and reports exactly one callback.
		dialog.findViewById(R.id.pay_list_exit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals("[支付4面板关闭]", results.toString());
	}
}
