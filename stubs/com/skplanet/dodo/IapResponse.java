/*
 * Stand-in for the SK planet in-app billing plugin's response; billing is not rebuilt.
 */
package com.skplanet.dodo;

public class IapResponse {

	private final String mContent;

	IapResponse(String content) {
		mContent = content;
	}

	public int getContentLength() {
		return mContent.length();
	}

	public String getContentToString() {
		return mContent;
	}

}
