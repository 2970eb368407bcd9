/*
 * Checks U3dUtils.doAndroidMessage type by type, each against a freshly started game: app info and
 * Unity names, exit unless paying, hiding the splash, the web dialog, the restart prompt from
 * another thread, the review screen, the device's user list, and image shrinking. Several types
 * answer with the type number, a bar and the request, as the type 0 and type 3 cases assert.
 */
package com.elnovex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.webkit.WebView;
import android.widget.TextView;

import com.elnovex.asdk.R;
import com.elnovex.u3dpackage.activity.Activity_FuPan;
import com.elnovex.u3dpackage.activity.Activity_Login;
import com.elnovex.u3dpackage.utils.U3dUtils;
import com.elnovex.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;
import java.util.Random;

public class U3dUtilsTest extends AppTest {
	private final U3dUtils u3d = U3dUtils.getInstance();

	@Test
	public void type1AnswersAppInfoAndKeepsUnityNames() throws Exception {
		startGame();
		// The static overload takes no activity. It answers with the JSON of getJson_APPInfo and
		// keeps the Unity class and function names.
		JSONObject info = new JSONObject(U3dUtils.doAndroidMessage(1, "{\"className\":\"GameRoot\",\"funName\":\"OnAndroid\"}"));
		assertEquals("com.elnovex.asdk", info.getString("app_packageName"));
		assertEquals("GameRoot", U3dUtils.unityClass);
		assertEquals("OnAndroid", U3dUtils.unityFunName);
	}

	@Test
	public void type0ExitsUnlessPaying() throws Exception {
		Activity game = startGame();
		// While exitFlag is set, the exit request is ignored and the game keeps running.
		U3dUtils.exitFlag = true;
		assertEquals("0|{}", u3d.doAndroidMessage(game, 0, "{}", null));
		assertFalse(game.isFinishing());
		U3dUtils.exitFlag = false;
		// A security manager that allows everything but turns System.exit into an exception, so
		// the JVM survives and the exit code can be checked. checkPermission is emptied so that
		// resetting the manager in finally is permitted.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			u3d.doAndroidMessage(game, 0, "{}", null);
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		// Before exiting, both the game activity and the login activity have been finished.
		assertTrue(game.isFinishing() && Activity_Login.activity.isFinishing());
	}

	@Test
	public void type3HidesSplash() throws Exception {
		Activity game = startGame();
		// Right after start, the latest dialog is the splash that Dialog_Splash.Show put up.
		Dialog splash = ShadowDialog.getLatestDialog();
		assertTrue(splash.isShowing());
		assertEquals("3|{}", u3d.doAndroidMessage(game, 3, "{}", null));
		assertFalse(splash.isShowing());
	}

	@Test
	public void type6LoadsPageInDialog() throws Exception {
		Activity game = startGame();
		u3d.doAndroidMessage(game, 6, "{\"url\":\"http://game.example/notice\"}", null);
		WebView web = ShadowDialog.getLatestDialog().findViewById(R.id.web_view);
		assertEquals("http://game.example/notice", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void type1010RestartsFromUnityThread() throws Exception {
		Activity game = startGame();
		// Sent from a separate thread, as Unity would send it, and made a daemon so a stuck call
		// cannot keep the JVM alive.
		Thread unity = new Thread(() -> u3d.doAndroidMessage(game, 1010, "{}", null));
		unity.setDaemon(true);
		unity.start();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("数据异常，是否重启游戏", shadowOf(dialog).getMessage());
		// Accepting the prompt starts Activity_Login again.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		assertEquals(Activity_Login.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void type21OpensReviewScreen() throws Exception {
		Activity game = startGame();
		u3d.doAndroidMessage(game, 21, "{\"nick\":\"棋手\",\"uid\":7,\"path\":\"http://game.example/fupan/7\"}", null);
		// The review activity is built from the intent the game started, after type 21 has set its
		// static fields.
		Activity fupan = Robolectric.buildActivity(Activity_FuPan.class, shadowOf(game).getNextStartedActivity()).setup().get();
		assertEquals("棋手 (ID: 7)", ((TextView) fupan.findViewById(R.id.web_title)).getText().toString());
		assertEquals("http://game.example/fupan/7", shadowOf((WebView) fupan.findViewById(R.id.web_view)).getLastLoadedUrl());
	}

	@Test
	public void type23ListsUsersOfThisDevice() throws Exception {
		// A bare activity with no saved users answers an empty array, because each test starts
		// with fresh preferences.
		assertEquals("[]", u3d.doAndroidMessage(Robolectric.setupActivity(Activity.class), 23, "{}", null));
		Activity game = startGame();
		JSONArray users = new JSONArray(u3d.doAndroidMessage(game, 23, "{}", null));
		// Login saved one user keyed by uid, so the list has exactly one entry.
		assertEquals(1, users.length());
		assertEquals(Utils.objLaiyouxi.getPhone_UUID(), users.getJSONObject(0).getString("uuid"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void smallBitmapIsSampledAndUnder100KB() throws Exception {
		// Six million pixels: 3000 wide and 2000 high.
		int[] pixels = new int[3000 * 2000];
		Random random = new Random(1);
		for (int i = 0; i < pixels.length; i++)
			pixels[i] = Color.rgb(i % 3000 * 255 / 3000, i / 3000 * 255 / 2000, random.nextInt(64));
		File big = File.createTempFile("big", ".jpg");
		FileOutputStream out = new FileOutputStream(big);
		// Quality 100 keeps the source file large, so the size check below shows that the output
		// was recompressed.
		Bitmap.createBitmap(pixels, 3000, 2000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		File small = new File(U3dUtils.getSmallBitmap(big.getPath()));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(small.getPath(), options);
		// The expected width of 1500 is half of 3000, so the image comes back sampled by 2.
		assertEquals(1500, options.outWidth);
		// Under 100 KB means under 102400 bytes.
		assertTrue(small.length() < 100 * 1024);
	}
}
