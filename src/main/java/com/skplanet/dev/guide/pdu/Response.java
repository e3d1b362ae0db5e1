package com.skplanet.dev.guide.pdu;

import java.util.List;

/** A billing plugin response. */
public class Response {

	public Result result;

	public static class Result {
		public String code;
		public String receipt;
		public String txid;
		/**
		 * Converter always sets this; empty when no product is listed.
		 */
		public List<Product> product;
	}

	public static class Product {
		public String id;
		public String name;
		/** Above 0 while the item is owned and valid. */
		public int validity;
	}

}
