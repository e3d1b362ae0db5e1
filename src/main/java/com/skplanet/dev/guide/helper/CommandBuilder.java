package com.skplanet.dev.guide.helper;

import org.json.JSONObject;

/** Builds the JSON commands that sendCommandRequest takes. */
public class CommandBuilder {

	/** Asks whether the item is owned and still valid. */
	public String authItem(String appId, String productId) {
		// quote escapes and wraps each value, keeping ids with quotes valid JSON.
		return "{\"method\":\"auth_item\",\"appid\":" + JSONObject.quote(appId)
				+ ",\"product_id\":" + JSONObject.quote(productId) + "}";
	}

}
