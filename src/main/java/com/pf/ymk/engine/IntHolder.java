/*
 * Mutable box for a single public int that starts at zero.
 */
package com.pf.ymk.engine;

import com.renvivel.annotation.proguard.KeepPublicClassMemberNames;

@KeepPublicClassMemberNames
public class IntHolder {
    public int value;
}
