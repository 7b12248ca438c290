/*
 * Drives HelloCpp under Robolectric the way the game's native side would, through its static entry
 * points and the billing callback onBillingFinish. What reaches the native library is read back as
 * text from log lines under the tag hellocpp, such as nativePayCallback(1, order-1, 2). Dialogs
 * are found as the latest AlertDialog and then clicked. start() builds a fresh activity and clears
 * the log for each test, so a test sees only the calls it caused itself.
 */
package com.talralin.MF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Calls the activity as the game's native code does, and reads what the native library got. */
@RunWith(RobolectricTestRunner.class)
public class HelloCppTest {
	/**
	 * Order ID that the game receives in pay callbacks when billing supplied no OrderId.
	 */
	private static final String ZEROS = "00000000000000000000";

	private HelloCpp activity;
	private List<String> receivedAtStart;

	@Before
	public void start() {
		// Android starts the app through its launcher intent.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.talralin.MF");
		assertEquals(HelloCpp.class.getName(), launch.getComponent().getClassName());
		activity = Robolectric.buildActivity(HelloCpp.class, launch).setup().get();
		// Taken before ShadowLog.clear(), so startsTheGame can check what setup sent while the
		// other tests start from an empty log.
		receivedAtStart = nativeReceived();
		ShadowLog.clear();
	}

	@Test
	public void startsTheGame() {
		assertEquals(activity, HelloCpp.instance);
		assertFalse(activity.isFinishing());
		assertEquals("MF", activity.getTitle().toString());
		assertEquals(List.of("nativeInitMusic(true)"), receivedAtStart);
	}

	@Test
	public void exitDialogCancelKeepsTheGame() {
		HelloCpp.exitGame();
		AlertDialog dialog = click(DialogInterface.BUTTON_NEGATIVE, "信息", "是否退出游戏？");
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void alertDialogTellsWhichButton() {
		HelloCpp.showAlertDialog("标题", "内容");
		click(DialogInterface.BUTTON_POSITIVE, "标题", "内容");
		HelloCpp.showAlertDialog("标题", "内容");
		click(DialogInterface.BUTTON_NEGATIVE, "标题", "内容");
		// Each dialog reports its button once, positive as true and negative as false, in click
		// order.
		assertEquals(List.of("nativeAlertDialogCallback(true)", "nativeAlertDialogCallback(false)"),
				nativeReceived());
	}

	@Test
	public void buyingAnItem() {
		HelloCpp.sendSms(6, 1, true);
		click(DialogInterface.BUTTON_NEGATIVE, "钻石15颗", "立即获取钻石15颗。");
		HelloCpp.sendSms(6, 1, true);
		click(DialogInterface.BUTTON_POSITIVE, "钻石15颗", "立即获取钻石15颗。");
		// The billing stand-in answers unpaid, which the game gets as item 0.
		assertEquals(List.of("nativePayCallback(0, " + ZEROS + ", 6)", "nativePayCallback(0, " + ZEROS + ", 0)"),
				nativeReceived());

		ShadowLog.clear();
		// Clears the dialogs shown earlier in this test, so the null check below only passes if
		// sendSms showed none.
		ShadowAlertDialog.reset();
		// With false as the third argument no confirmation is asked and the order goes straight to
		// billing.
		HelloCpp.sendSms(3, 1, false);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(List.of("nativePayCallback(0, " + ZEROS + ", 0)"), nativeReceived());
	}

	@Test
	public void billingResultFindsTheItemByPaycode() {
		activity.onBillingFinish(102, billing("30000819358103", "order-1"));
		activity.onBillingFinish(104, billing("30000819358116", "order-2"));
		activity.onBillingFinish(102, billing("30000819358199", "order-3"));
		// Code 104 counts as paid just like 102, and paycodes ending 8103 and 8116 give items 2
		// and 15. The unmatched paycode sends nothing, so order-3 never appears.
		assertEquals(List.of("nativePayCallback(1, order-1, 2)", "nativePayCallback(1, order-2, 15)"),
				nativeReceived());
	}

	/**
	 * Same map shape that Purchase.order hands to onBillingFinish.
	 */
	private static HashMap<String, String> billing(String paycode, String orderId) {
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", paycode);
		result.put("OrderId", orderId);
		return result;
	}

	/**
	 * Fails if the dialog on top has a different title or message. Idling the main looper
	 * afterwards lets callbacks posted by the click run before the assertions.
	 */
	private static AlertDialog click(int button, String title, String message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	/**
	 * Empty when nothing has been logged under hellocpp since the last clear.
	 */
	private static List<String> nativeReceived() {
		List<String> received = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("hellocpp")) {
			received.add(item.msg);
		}
		return received;
	}
}
