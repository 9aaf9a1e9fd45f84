// Stand-in for FaceAlignment, a SWIG wrapper type of the makeup engine's native layer (the native
// library is not part of the project): the alignment data of one face, a plain data holder of its
// point groups, held in Java fields. A new object holds a fresh group for each part, every point at
// (0, 0); the engine stand-in never fills it (it finds no face).
package com.renvivel.perfectlib.jniproxy;

public class FaceAlignment {
    private EyebrowPoints leftEyebrow = new EyebrowPoints();
    private EyebrowPoints rightEyebrow = new EyebrowPoints();
    private EyePoints leftEye = new EyePoints();
    private EyePoints rightEye = new EyePoints();
    private IrisPoints leftIris = new IrisPoints();
    private IrisPoints rightIris = new IrisPoints();
    private EyeKeyPoints leftEyePoints = new EyeKeyPoints();
    private EyeKeyPoints rightEyePoints = new EyeKeyPoints();
    private NosePoints nose = new NosePoints();
    private FaceModelPoints faceModel = new FaceModelPoints();
    private ForeheadPoints forehead = new ForeheadPoints();
    private ChinPoints chin = new ChinPoints();

    public EyebrowPoints getLeftEyebrow() {
        return leftEyebrow;
    }

    public void setLeftEyebrow(EyebrowPoints value) {
        leftEyebrow = value;
    }

    public EyebrowPoints getRightEyebrow() {
        return rightEyebrow;
    }

    public void setRightEyebrow(EyebrowPoints value) {
        rightEyebrow = value;
    }

    public EyePoints getLeftEye() {
        return leftEye;
    }

    public void setLeftEye(EyePoints value) {
        leftEye = value;
    }

    public EyePoints getRightEye() {
        return rightEye;
    }

    public void setRightEye(EyePoints value) {
        rightEye = value;
    }

    public IrisPoints getLeftIris() {
        return leftIris;
    }

    public void setLeftIris(IrisPoints value) {
        leftIris = value;
    }

    public IrisPoints getRightIris() {
        return rightIris;
    }

    public void setRightIris(IrisPoints value) {
        rightIris = value;
    }

    public EyeKeyPoints getLeftEyePoints() {
        return leftEyePoints;
    }

    public void setLeftEyePoints(EyeKeyPoints value) {
        leftEyePoints = value;
    }

    public EyeKeyPoints getRightEyePoints() {
        return rightEyePoints;
    }

    public void setRightEyePoints(EyeKeyPoints value) {
        rightEyePoints = value;
    }

    public NosePoints getNose() {
        return nose;
    }

    public void setNose(NosePoints value) {
        nose = value;
    }

    public FaceModelPoints getFaceModel() {
        return faceModel;
    }

    public void setFaceModel(FaceModelPoints value) {
        faceModel = value;
    }

    public ForeheadPoints getForehead() {
        return forehead;
    }

    public void setForehead(ForeheadPoints value) {
        forehead = value;
    }

    public ChinPoints getChin() {
        return chin;
    }

    public void setChin(ChinPoints value) {
        chin = value;
    }
}
