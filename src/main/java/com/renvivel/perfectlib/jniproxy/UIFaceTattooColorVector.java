/*
 * Java handle for a native list of tattoo colors, with the same owned-pointer release rules as
 * UIFaceTattooColor; add appends an item's native object.
 */
package com.renvivel.perfectlib.jniproxy;

public class UIFaceTattooColorVector
{
	protected transient boolean owned;
	private transient long nativePtr;

	protected UIFaceTattooColorVector(final long nativePtr, final boolean owned)
	{
		this.owned = owned;
		this.nativePtr = nativePtr;
	}

	protected static long getCPtr(final UIFaceTattooColorVector obj)
	{
		return (obj == null) ? 0 : obj.nativePtr;
	}

	@Override
	protected void finalize()
	{
		release();
	}

	public synchronized void release()
	{
		if (nativePtr != 0)
		{
			if (owned)
			{
				owned = false;
				UIVenusJNI.delete_UIFaceTattooColorVector(nativePtr);
			}
			nativePtr = 0;
		}
	}

	public UIFaceTattooColorVector()
	{
		this(UIVenusJNI.new_UIFaceTattooColorVector__SWIG_0(), true);
	}

	/**
	 * A null item is sent as pointer 0; the item itself is also passed, so it stays reachable
	 * during the call.
	 */
	public void add(final UIFaceTattooColor item)
	{
		UIVenusJNI.UIFaceTattooColorVector_add(nativePtr, this, UIFaceTattooColor.getCPtr(item), item);
	}

}
