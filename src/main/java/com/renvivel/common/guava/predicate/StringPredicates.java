package com.renvivel.common.guava.predicate;

import android.text.TextUtils;

import com.google.common.base.Predicate;

public final class StringPredicates {

	/**
	 * Static method for creating {@code Predicate} objects which returns {@code true} if the supplied {@link String}
	 * is neither null nor empty.
	 * 
	 * @return A {@link Predicate Predicate}
	 */
	public static Predicate<String> notEmpty() {
		// One shared stateless instance serves every call.
		return NotEmptyPredicate.INSTANCE;
	}

	/**
	 * Predicate implementation which returns {@code true} if the supplied {@link String} is not empty.
	 */
	private static final class NotEmptyPredicate implements Predicate<String> {

		static final NotEmptyPredicate INSTANCE;

		static {
			INSTANCE = new NotEmptyPredicate();
		}

		@Override
		public boolean apply(final String input) {
			// TextUtils.isEmpty treats null as empty, so null input yields false.
			return !TextUtils.isEmpty(input);
		}

		@Override
		public String toString() {
			return "StringPredicates.notEmpty()";
		}
	}
}
