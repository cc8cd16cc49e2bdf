/*
 * Wraps android.util.Log, passing a message on only when its priority is at or above the static
 * level, which is DEBUG.
 */
package com.galrovex.nrg.skins.utils;

import android.util.Log;

import java.util.HashMap;

public final class Logger {

	/*
	 * Log levels VERBOSE = 2 DEBUG = 3 INFO = 4 WARN = 5 ERROR = 6
	 */

	private static int level = Log.DEBUG;

	/**
	 * VERBOSE (2) is below DEBUG (3), so at that level this method logs nothing.
	 */
	public static void v(String tag, String msg) {
		if (level <= Log.VERBOSE)
			Log.v(tag, msg);
	}

	public static void d(String tag, String msg, Throwable ex) {
		if (level <= Log.DEBUG)
			Log.d(tag, msg, ex);
	}

	public static void i(String tag, String msg) {
		if (level <= Log.INFO)
			Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		if (level <= Log.ERROR) {
			Log.e(tag, msg);
		}
	}

	/**
	 * Same level check as the two-argument form, with the throwable's stack trace added.
	 */
	public static void e(String tag, String msg, Throwable ex) {
		if (level <= Log.ERROR) {
			Log.e(tag, msg, ex);
		}
	}
	
	public static void w(String tag, String msg) {
		if (level <= Log.WARN) {
			Log.w(tag, msg);
		}
	}
	
	public static void w(String tag, String msg, Throwable ex) {
		if (level <= Log.WARN) {
			Log.w(tag, msg, ex);
		}
	}

	private static HashMap stopwatches = new HashMap();
	
	private static String tag = "Stopwatch";

}
