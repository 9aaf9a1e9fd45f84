/*
 * Holds one detected face: its rectangle, its per-part alignment data, and a FaceState of shape,
 * color and contour settings, tagged with a fixed face index. The setters store copies of what
 * they receive, while the getters return the stored objects themselves, so changes made through a
 * getter's result change this face. faceRect and faceProperties stay null until they are set, and
 * getFaceBounds reports that case as absent.
 */
package com.pf.ymk.engine;

import android.graphics.Rect;

import com.torletro.youcammakeup.jniproxy.ContourPattern;
import com.torletro.youcammakeup.jniproxy.FaceRect;
import com.torletro.youcammakeup.jniproxy.ShapeParams;
import com.torletro.youcammakeup.jniproxy.UIFaceAlignmentData;
import com.torletro.youcammakeup.jniproxy.UIWigLuminance;
import com.google.common.base.Optional;
import com.renvivel.common.debug.CallStack;
import com.renvivel.common.utility.Logger;

public
final
class FaceData2
{
	/**
	 * These fields are public as well as reachable through getters, so code can assign them
	 * directly and bypass the copying and the rect check the setters perform.
	 */
	public FaceRect faceRect;
	public UIFaceAlignmentData faceProperties;
	public final int faceIndex;

    /**
     * Never null after construction, because the constructor and setLandmarks both assign a new
     * FaceState.
     */
    private FaceState landmarks;

	public FaceData2(final int faceIndex)
	{
		this.faceIndex = faceIndex;
		landmarks = new FaceState();
	}

	/**
	 * Sets the rect first and then the properties; each setter makes its own copy.
	 */
	public void setFaceData(FaceRect faceRect, UIFaceAlignmentData faceProperties)
	{
		setFaceRect(faceRect);
		setFaceProperties(faceProperties);
	}

	public FaceRect getFaceRect()
	{
		return this.faceRect;
	}

	public UIFaceAlignmentData getFaceProperties()
	{
		return this.faceProperties;
	}

    public void setFaceRect(final FaceRect faceRect)
    {
		// An empty or inverted rect, such as one with left 10 and right 10, is only logged with a
		// call stack. It is still copied and stored below.
		if (faceRect.getLeft() >= faceRect.getRight() || faceRect.getTop() >= faceRect.getBottom())
		{
			Logger.d("FaceData", "[setFaceRect]", new CallStack("Invalid input face rect " + faceRect));
		}

		// Copy the data out instead of keeping the caller's reference.
		this.faceRect = new FaceRect(faceRect);
    }

	public void setFaceProperties(final UIFaceAlignmentData faceProperties)
	{
		// Copy the data out instead of keeping the caller's reference.
		this.faceProperties = FaceData2.copyFaceProperties(faceProperties);
	}

    public void setLandmarks(final FaceState landmarks)
    {
        this.landmarks = new FaceState(landmarks);
    }

	/**
	 * Returns the stored FaceState rather than a copy, unlike setLandmarks, which copies on the
	 * way in.
	 */
	public FaceState getLandmarks()
	{
		return landmarks;
	}

	/**
	 * Builds a new android Rect from the stored edges on every call, and returns absent until a
	 * face rect has been set.
	 */
	public Optional<Rect> getFaceBounds()
	{
		if (faceRect != null)
		{
			return Optional.of(new Rect(faceRect.getLeft(), faceRect.getTop(), faceRect.getRight(), faceRect.getBottom()));
		}
		else
		{
			return Optional.absent();
		}
	}

	// Builds a new object and sets every part of the input on it
	public static UIFaceAlignmentData copyFaceProperties(final UIFaceAlignmentData input)
	{
		final UIFaceAlignmentData output = new UIFaceAlignmentData();
		output.setChin(input.getChin());
		output.setNose(input.getNose());
		output.setMouth(input.getMouth());
		output.setLeftBrow(input.getLeftBrow());
		output.setRightBrow(input.getRightBrow());
		output.setLeftEye(input.getLeftEye());
		output.setRightEye(input.getRightEye());
		output.setLeftEar(input.getLeftEar());
		output.setRightEar(input.getRightEar());
		output.setRightShape(input.getRightShape());
		output.setLeftShape(input.getLeftShape());
		output.setForehead(input.getForehead());
		return output;
	}

	/**
	 * Holds the per-face settings. Each setter that takes an object stores a new copy of it.
	 */
	public static
	final
	class FaceState
	{
		private ShapeParams shapeParams;
        private UIWigLuminance colorParams;
		private boolean enabled;
		private ContourPattern featureList;

		private int mode = 0;
		private int level = 0;

		public FaceState() {
            this.shapeParams = new ShapeParams();
            this.colorParams = new UIWigLuminance();
            this.featureList = new ContourPattern();
        }

		/**
		 * other must not be null. Its feature list is rebuilt element by element through
		 * setFeatureList.
		 */
		public FaceState(final FaceState other) {
			this.mode = other.mode;
			this.level = other.level;
            this.shapeParams = new ShapeParams(other.shapeParams);
            this.colorParams = new UIWigLuminance(other.colorParams);
			this.setFeatureList(other.getFeatureList());
			this.enabled = other.enabled;
		}

		public void setShapeParams(final ShapeParams shapeParams) {
            this.shapeParams = new ShapeParams(shapeParams);
        }

		public void setColorParams(final UIWigLuminance uiWigData) {
            this.colorParams = new UIWigLuminance(uiWigData);
        }

		public void setEnabled(final boolean enabled) {
			this.enabled = enabled;
		}

		/**
		 * Replaces the list with a new ContourPattern filled by index, so later additions to the
		 * argument do not appear here. A null argument throws NullPointerException.
		 */
		public void setFeatureList(final ContourPattern featureList) {
			this.featureList = new ContourPattern();
			for(int i = 0; i < featureList.size(); ++i) {
				this.featureList.add(featureList.get(i));
			}
		}

        public ShapeParams getShapeParams() {
            return shapeParams;
        }

		public boolean isEnabled() {
			return enabled;
		}

		public ContourPattern getFeatureList() {
			return featureList;
		}

	}
}
