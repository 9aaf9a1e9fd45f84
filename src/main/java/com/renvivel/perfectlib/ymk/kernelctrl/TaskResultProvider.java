/*
 * Exposes a BeautifierTask's resultBitmap as the VENUS result. The accessory getter always throws
 * UnsupportedOperationException.
 */
package com.renvivel.perfectlib.ymk.kernelctrl;

import android.graphics.Bitmap;

/*package*/class TaskResultProvider implements BeautifierManager.ResultProvider {
    final BeautifierManager.BeautifierTask beautifierTask;

    /*package*/TaskResultProvider(BeautifierManager.BeautifierTask beautifierTask) {
        this.beautifierTask = beautifierTask;
    }

    @Override
    public Bitmap getVenusBitmap() {
        // Read on the task's worker thread after applyEffect. It is null if applyEffect threw
        // before creating the bitmap.
        return beautifierTask.resultBitmap;
    }

    @Override
    public Bitmap getAccessoryBitmap() {
        throw new UnsupportedOperationException();
    }
}
