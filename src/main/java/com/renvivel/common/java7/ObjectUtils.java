package com.renvivel.common.java7;

import java.util.Arrays;

public final class ObjectUtils {

	public static boolean deepEquals(final Object a, final Object b) {
		// Two nulls are equal and one null is not; arrays compare by content only when both share
		// an array type, and mixed types fall to a.equals(b).
		return null == a || null == b ? a == b
		        // in a,b are both arrays
		        : a instanceof Object[] && b instanceof Object[] ? Arrays.deepEquals((Object[]) a, (Object[]) b)
		        // in a,b are both arrays of primitive types
		                : a instanceof boolean[] && b instanceof boolean[] ? Arrays.equals((boolean[]) a, (boolean[]) b)
		                        : a instanceof byte[] && b instanceof byte[] ? Arrays.equals((byte[]) a, (byte[]) b) : a instanceof char[]
		                                && b instanceof char[] ? Arrays.equals((char[]) a, (char[]) b) : a instanceof double[]
		                                && b instanceof double[] ? Arrays.equals((double[]) a, (double[]) b) : a instanceof float[]
		                                && b instanceof float[] ? Arrays.equals((float[]) a, (float[]) b) : a instanceof int[]
		                                && b instanceof int[] ? Arrays.equals((int[]) a, (int[]) b) : a instanceof long[]
		                                && b instanceof long[] ? Arrays.equals((long[]) a, (long[]) b) : a instanceof short[]
		                                && b instanceof short[] ? Arrays.equals((short[]) a, (short[]) b)

		                                // not arrays
		                                        : a.equals(b);
	}

	public static boolean equalsNullSafe(final Object a, final Object b) {
		// Plain equals, so arrays compare by identity here, unlike deepEquals.
		return a == null ? b == null : a.equals(b);
	}

	public static int hashAll(final Object... values) {
		// Order matters; hashAll() with no values returns 1, and a single Object[] argument is
		// spread as the values.
		return Arrays.hashCode(values);
	}

	/**
	 * Checks that the specified object reference is not {@code null}. The exception thrown will be a
	 * {@link NullPointerException}.
	 * 
	 * @param obj
	 *            an object reference
	 * @return {@code obj} if not {@code null}
	 * @throws NullPointerException
	 *             if {@code obj} is {@code null}
	 */
	public static <T> T requireNonNull(final T obj) {
		if (obj == null) {
			throw new NullPointerException();
		}

		return obj;
	}

	/**
	 * Checks that the specified object reference is not {@code null}. The exception thrown will be a
	 * {@link NullPointerException}.
	 * 
	 * @param obj
	 *            an object reference
	 * @return {@code obj} if not {@code null}
	 * @throws NullPointerException
	 *             if {@code obj} is {@code null}
	 */
	public static <T> T requireNonNull(final T obj, final String message) {
		if (obj == null) {
			throw new NullPointerException(message);
		}

		return obj;
	}
}
