package com.renvivel.perfectlib.ymk.kernelctrl.dataeditcenter;

import com.renvivel.perfectlib.ymk.engine.FaceInfo;

/**
 * The face being edited in photo makeup.
 */
public final class DataEditCenter {

    /**
     * Told when the edited face changes.
     */
    public interface FaceListener {
        void onFaceChanged(FaceInfo face);
    }

    private static final DataEditCenter INSTANCE = new DataEditCenter();

    private volatile FaceInfo face;

    private DataEditCenter() {
    }

    public static DataEditCenter getInstance() {
        return INSTANCE;
    }

    /**
     * @param notify   whether the listener is told.
     * @param listener may be null.
     */
    public void setFace(FaceInfo face, boolean notify, FaceListener listener) {
        this.face = face;
        if (notify && listener != null) {
            listener.onFaceChanged(face);
        }
    }

    /**
     * Forgets the face and every makeup setting.
     */
    public void clear() {
        face = null;
        MakeupEditCenter.getInstance().clearAll();
    }
}
