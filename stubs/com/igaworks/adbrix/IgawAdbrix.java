/*
 * Stand-in for the IGAWorks adbrix SDK; ad services are not rebuilt. It keeps the tracked events in
 * order, each as "<user id> <event> <value>".
 */
package com.igaworks.adbrix;

import com.igaworks.IgawCommon;

import java.util.ArrayList;
import java.util.List;

public class IgawAdbrix {

	public static final List<String> events = new ArrayList<String>();

	public static void firstTimeExperience(String activityName) {
		track("firstTimeExperience", activityName);
	}

	public static void buy(String purchase) {
		track("buy", purchase);
	}

	public static void retention(String retentionCode) {
		track("retention", retentionCode);
	}

	private static void track(String event, String value) {
		events.add(IgawCommon.userId + " " + event + " " + value);
	}

}
