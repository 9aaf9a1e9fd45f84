/*
 * Mutable single-int box whose public member names are kept by the class annotation.
 */
package com.renvivel.perfectlib.ymk.engine;

import com.renvivel.annotation.proguard.KeepPublicClassMemberNames;

@KeepPublicClassMemberNames
public class ValueHolder {
	public int value;
}
