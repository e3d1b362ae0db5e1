package com.skplanet.dev.guide.helper;

/** Builds a payment request's parameter string: key=value pairs joined by &. */
public class ParamsBuilder {

	private final StringBuilder mParams = new StringBuilder();

	public void put(String key, String value) {
		// & only between pairs: put(a,1), put(b,2) gives a=1&b=2, nothing encoded.
		if (mParams.length() != 0) {
			mParams.append('&');
		}
		mParams.append(key).append('=').append(value);
	}

	public String build() {
		return mParams.toString();
	}

}
