/*
 * Exposes PfCommon's debuggable flag, which stays false until PfCommon.init runs.
 */
package com.renvivel.common.android;

import com.renvivel.common.PfCommon;

/**
 * Debuggable checker.
 */
public final class AppDebug {

	public static boolean isDebuggable() {
		return PfCommon.isDebuggable();
	}

}
