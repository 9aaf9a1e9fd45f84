/*
 * Holds one frame's image Uri and its transform matrix, and moves them through a Parcel.
 * writeToParcel writes the matrix as its nine float values and then the Uri. The private
 * constructor reads them back in that same order, so the two methods must be changed together.
 */
package com.torderio.ap.vmo.ui.collage.frame;

import android.graphics.Matrix;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class FrameEntity implements Parcelable {

    private Uri mImage;

    /**
     * The matrix is only copied in and out, never shared: setMatrix copies the values it is given,
     * and getMatrix returns a new Matrix each time. This keeps changes made by callers out of the
     * stored transform.
     */
    private Matrix mMatrix = new Matrix();

    public FrameEntity() {
    }

    public void setImage(Uri uri) {
        mImage = uri;
    }

    public Uri getImage() {
        return mImage;
    }

    public void setMatrix(Matrix matrix) {
        mMatrix.set(matrix);
    }

    public Matrix getMatrix() {
        return new Matrix(mMatrix);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        float[] matrix = new float[9];
        mMatrix.getValues(matrix);
        parcel.writeFloatArray(matrix);
        parcel.writeParcelable(mImage, i);
    }

    private FrameEntity(Parcel parcel) {
        float[] matrix = new float[9];
        parcel.readFloatArray(matrix);
        mMatrix.setValues(matrix);
        mImage = parcel.readParcelable(Uri.class.getClassLoader());
    }

    public static final Parcelable.Creator<FrameEntity> CREATOR = new Parcelable.Creator<FrameEntity>() {
        @Override
        public FrameEntity createFromParcel(Parcel parcel) {
            return new FrameEntity(parcel);
        }

        @Override
        public FrameEntity[] newArray(int i) {
            return new FrameEntity[i];
        }
    };
}
