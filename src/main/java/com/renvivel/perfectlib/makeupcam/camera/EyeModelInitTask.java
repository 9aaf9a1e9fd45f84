/*
 * Runs as a Runnable that prepares the eye model request under CameraController's shared lock. It
 * then hands the request the frame that was pending when the task began. An out-of-memory failure
 * during setup is logged rather than thrown, and the request is still completed.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.common.utility.Logger;

/**
 * Initializes the request under the camera lock, then completes it with the pending frame.
 */
class EyeModelInitTask implements Runnable
{
    final FrameBuffer.Request request;

    EyeModelInitTask(FrameBuffer.Request request)
    {
        this.request = request;
    }

    @Override
    public void run()
    {
        // Takes the pending frame before locking and clears the slot, so a frame posted after this
        // point stays for a later run; frameData is null if nothing was pending.
        final FrameBuffer.FrameData frameData = (FrameBuffer.FrameData) request.pending.getAndSet(null);
        CameraController.lock.lock();
        try
        {
            try
            {
                // An OutOfMemoryError here is only logged, and complete still runs with the
                // captured frame.
                request.initialize();
            }
            catch (OutOfMemoryError e)
            {
                Logger.d("LiveMakeupCtrl", "Out of memory when init eye model", e);
            }
            request.complete(frameData);
        }
        finally
        {
            // Released in finally so an exception from complete cannot leave the camera lock held.
            CameraController.lock.unlock();
        }
    }
}
