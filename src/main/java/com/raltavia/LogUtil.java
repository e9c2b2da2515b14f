package com.raltavia;

import android.util.Log;

/**
 * Every message goes out under one fixed tag. Formatting runs only when arguments are given, so a
 * format string with a literal % and no arguments is logged as-is.
 */
public class LogUtil {
	private static final String TAG = "AttitudeIndicator";
	public static final boolean LOGV = false;

	/**
	 * Send an info level message to Logcat with additional formatting parameters.
	 */
	public static void i(String format, Object... args) {
		Log.i(TAG, args.length > 0 ? String.format(format, args) : format);
	}

	/**
	 * Send a warning level message to LogCat with additional formatting parameters.
	 */
	public static void w(String format, Object... args) {
		Log.w(TAG, args.length > 0 ? String.format(format, args) : format);
	}

	/**
	 * Send a verbose level message to LogCat with additional formatting parameters.
	 */
	public static void v(String format, Object... args) {
		// LOGV is a compile-time false constant, so verbose calls neither format nor log anything.
		if (LOGV) {
			Log.v(TAG, args.length > 0 ? String.format(format, args) : format);
		}
	}

	/**
	 * Send an error level message to LogCat with additional formatting parameters.
	 */
	public static void e(String format, Object... args) {
		Log.e(TAG, args.length > 0 ? String.format(format, args) : format);
	}

	/**
	 * Send an error level message to LogCat with additional formatting parameters and a throwable.
	 */
	public static void e(Throwable t, String format, Object... args) {
		Log.e(TAG, args.length > 0 ? String.format(format, args) : format, t);
	}
}
