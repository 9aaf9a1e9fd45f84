/*
 * Mutable holder for one growable PointF list, which starts empty and is exposed as a public
 * field.
 */
package com.pf.ymk.engine;

import android.graphics.PointF;

import java.util.ArrayList;

import com.renvivel.annotation.proguard.KeepPublicClassMemberNames;

@KeepPublicClassMemberNames
public class FacePointList
{
    public ArrayList<PointF> point_list;

    public FacePointList() {
        point_list = new ArrayList<>();
    }
}
