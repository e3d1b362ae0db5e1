/*
 * Stand-in for the SK planet in-app billing plugin; billing is not rebuilt. It answers at once and
 * unpaid: only a test's own call to markPaid makes a product paid.
 */
package com.skplanet.dodo;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

public class IapPlugin {

	public interface RequestCallback {
		void onError(String code, String type, String message);

		void onResponse(IapResponse response);
	}

	private static final Set<String> sPaid = new HashSet<String>();
	private static int sNextRequestId;

	private boolean mExited;

	public static IapPlugin getPlugin(Context context, String mode) {
		return new IapPlugin();
	}

	/** For tests only: the player has paid for the product. */
	public static void markPaid(String productId) {
		sPaid.add(productId);
	}

	public void exit() {
		mExited = true;
	}

	/** params: key=value pairs joined by &, product_id among them. */
	public Bundle sendPaymentRequest(String params, RequestCallback callback) {
		String productId = null;
		for (String pair : params.split("&")) {
			if (pair.startsWith("product_id=")) {
				productId = pair.substring("product_id=".length());
			}
		}
		return answer(productId, true, callback);
	}

	/** command: a JSON object with product_id. */
	public Bundle sendCommandRequest(String command, RequestCallback callback) {
		String productId;
		try {
			productId = new JSONObject(command).optString("product_id", null);
		} catch (JSONException e) {
			productId = null;
		}
		return answer(productId, false, callback);
	}

	private Bundle answer(String productId, boolean payment, RequestCallback callback) {
		String requestId = "req" + ++sNextRequestId;
		if (mExited || productId == null || productId.isEmpty()) {
			callback.onError("1001", "request", mExited ? "plugin exited" : "no product id");
		} else {
			boolean paid = sPaid.contains(productId);
			String product = "[{\"id\":" + JSONObject.quote(productId) + ",\"name\":" + JSONObject.quote(productId)
					+ ",\"validity\":" + (paid ? 1 : 0) + "}]";
			String result = "{\"code\":\"0000\",\"product\":" + product + "}";
			if (payment && !paid) {
				result = "{\"code\":\"9100\",\"message\":\"not paid\",\"product\":" + product + "}";
			} else if (payment) {
				result = "{\"code\":\"0000\",\"receipt\":\"receipt-" + requestId + "\",\"txid\":\"tx-" + requestId
						+ "\",\"product\":" + product + "}";
			}
			callback.onResponse(new IapResponse("{\"result\":" + result + "}"));
		}
		Bundle bundle = new Bundle();
		bundle.putString("req.id", requestId);
		return bundle;
	}

}
