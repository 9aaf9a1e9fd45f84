/*
 * Abstract base holding the shared state of an entity placed on a multi-touch canvas: paint,
 * selection, flip, layer depth, a transform matrix and control points. It implements Parcelable
 * but defines none of its methods, so every concrete subclass must supply describeContents and
 * writeToParcel.
 */
package com.torderio.ap.vmo.ui.collage.template;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiTouchEntity implements Parcelable {

    protected boolean enabled = true;

    protected transient Paint paint = new Paint();

    protected boolean selected = false;

    protected boolean flipped = false;

    protected int layerDepth = 1;

    Matrix matrix = new Matrix();

    /**
     * Two floats, one touch coordinate pair.
     */
    float[] touchPoint = new float[2];

    List<PointF> controlPoints = new ArrayList<PointF>();
}
