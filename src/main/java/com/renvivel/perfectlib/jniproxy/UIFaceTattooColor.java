/*
 * Java handle for a native tattoo-color object. The constructor creates the object, the setters
 * write its adjustment fields through UIVenusJNI, and release or finalization frees it once.
 */
package com.renvivel.perfectlib.jniproxy;

public class UIFaceTattooColor
{
	/**
	 * Only an owning wrapper deletes the native object; a borrowed wrapper just drops its pointer.
	 */
	protected transient boolean owned;
	private transient long nativePtr;

	protected UIFaceTattooColor(final long nativePtr, final boolean owned)
	{
		this.owned = owned;
		this.nativePtr = nativePtr;
	}

	/**
	 * Returns 0 for null, so callers can pass an absent color to native code.
	 */
	protected static long getCPtr(final UIFaceTattooColor obj)
	{
		return (obj == null) ? 0 : obj.nativePtr;
	}

	@Override
	protected void finalize()
	{
		release();
	}

	/**
	 * Safe to call twice, because clearing owned and the pointer makes later calls do nothing,
	 * including the one from finalize. Call the setters before this, since afterwards they pass
	 * pointer 0.
	 */
	public synchronized void release()
	{
		if (nativePtr != 0)
		{
			if (owned)
			{
				owned = false;
				UIVenusJNI.delete_UIFaceTattooColor(nativePtr);
			}
			nativePtr = 0;
		}
	}

	public UIFaceTattooColor()
	{
		this(UIVenusJNI.new_UIFaceTattooColor__SWIG_0(), true);
	}

	public void setColorAdjustable(final boolean value)
	{
		// Passing this with the pointer keeps the wrapper reachable, so it can't be finalized
		// while native code uses the pointer.
		UIVenusJNI.UIFaceTattooColor_setColorAdjustable(nativePtr, this, value);
	}

	public void setRRatio(final int value)
	{
		UIVenusJNI.UIFaceTattooColor_setRRatio(nativePtr, this, value);
	}

	public void setGRatio(final int value)
	{
		UIVenusJNI.UIFaceTattooColor_setGRatio(nativePtr, this, value);
	}

	public void setBRatio(final int value)
	{
		UIVenusJNI.UIFaceTattooColor_setBRatio(nativePtr, this, value);
	}

	public void setBrightness(final int value)
	{
		UIVenusJNI.UIFaceTattooColor_setBrightness(nativePtr, this, value);
	}

	public void setContrastFirstOldy(final int value)
	{
		UIVenusJNI.UIFaceTattooColor_setContrastFirstOldy(nativePtr, this, value);
	}

	public void setContrastFirstNewy(final int value)
	{
		UIVenusJNI.UIFaceTattooColor_setContrastFirstNewy(nativePtr, this, value);
	}

	public void setContrastSecondOldy(final int value)
	{
		UIVenusJNI.UIFaceTattooColor_setContrastSecondOldy(nativePtr, this, value);
	}

	public void setContrastSecondNewy(final int value)
	{
		UIVenusJNI.UIFaceTattooColor_setContrastSecondNewy(nativePtr, this, value);
	}

	public void setLuminanceParameter(final int value)
	{
		UIVenusJNI.UIFaceTattooColor_setLuminanceParameter(nativePtr, this, value);
	}

}
