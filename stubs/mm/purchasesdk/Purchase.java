// Stand-in for the billing SDK: only the members that HelloCpp calls. It answers unpaid: every
// order reports a failure code to its listener, never a paid one (102 or 104).
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {
	static final int INIT_FINISHED = 100;
	static final int UNPAID = 401;

	private static final Purchase INSTANCE = new Purchase();

	public static Purchase getInstance() {
		return INSTANCE;
	}

	/**
	 * Drops the app ID and key, whereas the SDK keeps them for init and order.
	 */
	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_FINISHED);
	}

	/**
	 * Ignores context and count, answers on the caller's thread before returning, and gives no
	 * OrderId, unlike the SDK's billing flow.
	 */
	public void order(Context context, String paycode, int count, OnPurchaseListener listener) {
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", paycode);
		listener.onBillingFinish(UNPAID, result);
	}
}
