/*
 * Gives each render mode an int code: NORMAL is 0, and EXTREME, taking the counter's next value,
 * is 1.
 */
package com.renvivel.perfectlib.jniproxy;

public enum RenderMode
{
	NORMAL(0), EXTREME;

	public final int getValue()
	{
		return this.value;
	}

	RenderMode()
	{
		this.value = OrdinalCounter.nextOrdinal++;
	}

	RenderMode(final int value)
	{
		this.value = value;
		OrdinalCounter.nextOrdinal = value + 1;
	}

	private static class OrdinalCounter
	{
		private static int nextOrdinal;
	}

	private final int value;
}
