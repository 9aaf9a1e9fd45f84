/*
 * Stateless singleton Comparator that orders LookModel.Layer objects by delegating to
 * LookLayerUtility.compareLookLayers. Sorting elements of any other type fails with
 * ClassCastException.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.model.LookModel;
import java.util.Comparator;

final class ItemComparator implements Comparator
{

    private static final ItemComparator INSTANCE = new ItemComparator();

    private ItemComparator()
    {
    }

    public static Comparator getInstance()
    {
        return INSTANCE;
    }

    @Override
    public int compare(Object lhs, Object rhs)
    {
        return LookLayerUtility.compareLookLayers((LookModel.Layer) lhs, (LookModel.Layer) rhs);
    }
}
