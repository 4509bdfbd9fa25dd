// Stand-in for the Tapjoy SDK's connect call: it logs the request and contacts nobody.
package com.tapjoy;

import android.content.Context;
import android.util.Log;

public class TapjoyConnect {

	/**
	 * secretKey is ignored here, while the SDK needs it to connect.
	 */
	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		Log.i("TapjoyConnect", "connect requested for " + appId);
	}
}
