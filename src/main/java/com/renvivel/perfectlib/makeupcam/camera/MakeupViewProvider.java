/*
 * Single-method interface that hands out a MakeupGpuView to code needing the view.
 */
package com.renvivel.perfectlib.makeupcam.camera;

public interface MakeupViewProvider
{
    MakeupGpuView getView();
}
