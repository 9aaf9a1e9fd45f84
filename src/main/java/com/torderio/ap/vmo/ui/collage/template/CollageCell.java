/*
 * A plain data holder for one cell of a collage template, with public mutable fields and no
 * behaviour of its own, so any code that holds a reference can read or change its state directly.
 * The geometry starts empty: vertices is an empty list and bounds is an empty rectangle. The clip
 * and selection paths and their bounds start null.
 */
package com.torderio.ap.vmo.ui.collage.template;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.HashMap;

public class CollageCell {

    public float offsetX = 0.0f;
    public float offsetY = 0.0f;
    public int index = 0;
    public String name;
    public ArrayList<PointF> vertices = new ArrayList<PointF>();
    public RectF bounds = new RectF();

    public Path clipPath = null;
    public RectF clipBounds = null;
    public boolean borderVisible = false;
    public boolean flippedH = false;
    public boolean flippedV = false;
    public float scale = 1.0f;
    public boolean editable = false;
    public boolean dirty = false;

    public int rowIndex = 0;
    public int columnIndex = 0;
    public boolean highlighted = false;
    /**
     * pointMapping and anchorPoints start null, unlike vertices, so callers must check for null or
     * assign a collection before use.
     */
    public HashMap<PointF, PointF> pointMapping;
    public ArrayList<PointF> anchorPoints;

    public Path selectionPath = null;
    public RectF selectionBounds = null;
    public boolean movable = false;
    public boolean resizable = false;
    public boolean rotatable = false;
    public float ratio = 1;
    public boolean locked = false;

}
