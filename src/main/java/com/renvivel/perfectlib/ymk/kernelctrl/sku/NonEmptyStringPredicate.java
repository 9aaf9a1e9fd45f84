/*
 * Guava predicate that accepts a string only when it is neither null nor zero-length, handed out
 * as one shared instance.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.sku;

import android.text.TextUtils;

import com.google.common.base.Predicate;

final class NonEmptyStringPredicate implements Predicate<String>
{
    private static final NonEmptyStringPredicate INSTANCE = new NonEmptyStringPredicate();

    private NonEmptyStringPredicate()
    {

    }

    public static Predicate<String> getInstance()
    {
        return INSTANCE;
    }

    @Override
    public boolean apply(String o)
    {
        // Whitespace-only strings still pass, since TextUtils.isEmpty checks only for null and
        // length zero.
        return !TextUtils.isEmpty(o);
    }
}
