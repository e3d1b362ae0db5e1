/*
 * Holds one constant, a custom intent action string under the app's package name.
 */
package com.garsalin.revolt2;

public final class RvConfig {

	public final static String DISPLAY_MESSAGE_ACTION = "com.garsalin.revolt2.DISPLAY_MESSAGE";

}
