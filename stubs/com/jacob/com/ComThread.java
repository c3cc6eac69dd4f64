package com.jacob.com;

/**
 * Stand-in for JACOB's ComThread: the in-memory Excel in stubs/excel needs no COM apartment.
 */
public class ComThread {

	/**
	 * Does nothing here; JACOB's InitSTA joins the thread to a single-threaded COM apartment.
	 */
	public static void InitSTA() {
	}

	public static void Release() {
	}
}
