/*
 * Stand-in for the IGAWorks adbrix SDK; ad services are not rebuilt. It keeps the user id that
 * tracked events carry.
 */
package com.igaworks;

public class IgawCommon {

	public static String userId;

	public static void setUserId(String id) {
		userId = id;
	}

}
