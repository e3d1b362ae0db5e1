/*
 * Turns the billing plugin's JSON reply into a Response. getConverter hands out a new Converter
 * each time, and fromJson reads the "result" object, its code, receipt and txid, and each entry of
 * its product array.
 */
package com.skplanet.dev.guide.helper;

import com.skplanet.dev.guide.pdu.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class ConverterFactory {

	public static Converter getConverter() {
		return new Converter();
	}

	public static class Converter {

		/** Parses a plugin response; null for text that is not one. */
		public Response fromJson(String json) {
			try {
				JSONObject result = new JSONObject(json).getJSONObject("result");
				Response response = new Response();
				response.result = new Response.Result();
				response.result.code = result.getString("code");
				// The null fallback leaves receipt and txid null, not empty, when they are absent.
				response.result.receipt = result.optString("receipt", null);
				response.result.txid = result.optString("txid", null);
				response.result.product = new ArrayList<Response.Product>();
				JSONArray products = result.optJSONArray("product");
				// With no product array the loop never runs, so the list stays empty rather than
				// null.
				for (int i = 0; products != null && i < products.length(); i++) {
					JSONObject item = products.getJSONObject(i);
					Response.Product product = new Response.Product();
					product.id = item.getString("id");
					product.name = item.optString("name");
					product.validity = item.optInt("validity");
					response.result.product.add(product);
				}
				return response;
			} catch (JSONException e) {
				// Text that is not JSON, or a missing "result", "code" or product "id", all end
				// here.
				return null;
			}
		}

	}

}
