/*
 * Converts a flat list of face landmark points into the per-part structures of a
 * UIFaceAlignmentData. A private enum fixes the order of the list, and each constant's ordinal is
 * cached in a static int that serves as the list index for that landmark. fillAlignData checks
 * that the list is long enough, then calls one build method per face part. Each build method reads
 * its indices, copies x and y from each PointF into a new FacePoint, and returns a new part
 * object. No state is kept between calls, so the build methods can run in any order.
 */
package com.pf.ymk.engine;

import android.graphics.PointF;

import com.torletro.youcammakeup.jniproxy.EarData;
import com.torletro.youcammakeup.jniproxy.EyeData;
import com.torletro.youcammakeup.jniproxy.FacePoint;
import com.torletro.youcammakeup.jniproxy.ForeheadData;
import com.torletro.youcammakeup.jniproxy.MouthData;
import com.torletro.youcammakeup.jniproxy.NoseData;
import com.torletro.youcammakeup.jniproxy.ShapeData;
import com.torletro.youcammakeup.jniproxy.UIFaceAlignmentData;
import com.torletro.youcammakeup.jniproxy.UIFaceBrow;
import com.torletro.youcammakeup.jniproxy.UIFaceChin;
import com.renvivel.common.utility.Logger;

import java.util.List;

public class FaceAlignDataUtils {
    /**
     * Sets the position of each landmark in the input list, because a constant's ordinal is its
     * index. Reordering, inserting or removing a constant moves every later index, and the change
     * must match whatever produces the list. The last constant is a count, not a point.
     */
    enum SB_Face_LandmarkType {
        SB_LEFT_BROW_LEFT, SB_LEFT_BROW_TOP, SB_LEFT_BROW_RIGHT, SB_LEFT_BROW_BOTTOM, SB_LEFT_EYE_LEFT,
        SB_LEFT_EYE_TOP, SB_LEFT_EYE_RIGHT, SB_LEFT_EYE_BOTTOM, SB_LEFT_EYE_CENTER, SB_RIGHT_BROW_LEFT,
        SB_RIGHT_BROW_TOP, SB_RIGHT_BROW_RIGHT, SB_RIGHT_BROW_BOTTOM, SB_RIGHT_EYE_LEFT, SB_RIGHT_EYE_TOP,
        SB_RIGHT_EYE_RIGHT, SB_RIGHT_EYE_BOTTOM, SB_RIGHT_EYE_CENTER, SB_NOSE_LEFT, SB_NOSE_TOP,
        SB_NOSE_RIGHT, SB_NOSE_BOTTOM, SB_MOUTH_LEFT_CORNER, SB_MOUTH_TOP_LIP_1, SB_MOUTH_TOP_LIP_2,
        SB_MOUTH_RIGHT_CORNER, SB_MOUTH_BOTTOM_LIP_1, SB_MOUTH_BOTTOM_LIP_2, SB_CHIN, SB_LEFT_EAR_TOP,
        SB_LEFT_EAR_BOTTOM, SB_LEFT_FACE_SHAPE_1, SB_LEFT_FACE_SHAPE_2, SB_RIGHT_EAR_TOP, SB_RIGHT_EAR_BOTTOM,
        SB_RIGHT_FACE_SHAPE_1, SB_RIGHT_FACE_SHAPE_2, SB_MOUTH_INTERP_TOP_RIGHT, SB_MOUTH_INTERP_TOP_LEFT,
        SB_MOUTH_INTERP_BOTTOM_RIGHT, SB_MOUTH_INTERP_BOTTOM_LEFT, SB_MOUTH_INTERP_INNER_RIGHT, SB_MOUTH_INTERP_INNER_LEFT,
        SB_MOUTH_INTERP_UPPER_LEFT, SB_MOUTH_INTERP_UPPER_RIGHT, SB_MOUTH_INTERP_LOWER_LEFT, SB_MOUTH_INTERP_LOWER_RIGHT,
        SB_NOSE_BRIDGE_TOP, SB_FOREHEAD_MIDDLE, SB_FOREHEAD_LEFT, SB_FOREHEAD_RIGHT, SB_LANDMARK_AMOUNT
    }

    /**
     * Ordinals are cached as plain ints so the build methods can pass them straight to List.get;
     * for example leftBrowLeft is 0, leftEyeCenter is 8 and chin is 28.
     */
    static final int leftBrowLeft     = SB_Face_LandmarkType.SB_LEFT_BROW_LEFT.ordinal();
    static final int leftBrowTop      = SB_Face_LandmarkType.SB_LEFT_BROW_TOP.ordinal();
    static final int leftBrowRight    = SB_Face_LandmarkType.SB_LEFT_BROW_RIGHT.ordinal();
    static final int leftBrowBottom   = SB_Face_LandmarkType.SB_LEFT_BROW_BOTTOM.ordinal();
    static final int leftEyeLeft      = SB_Face_LandmarkType.SB_LEFT_EYE_LEFT.ordinal();
    static final int leftEyeTop       = SB_Face_LandmarkType.SB_LEFT_EYE_TOP.ordinal();
    static final int leftEyeRight     = SB_Face_LandmarkType.SB_LEFT_EYE_RIGHT.ordinal();
    static final int leftEyeBottom    = SB_Face_LandmarkType.SB_LEFT_EYE_BOTTOM.ordinal();
    static final int leftEyeCenter    = SB_Face_LandmarkType.SB_LEFT_EYE_CENTER.ordinal();
    static final int rightBrowLeft    = SB_Face_LandmarkType.SB_RIGHT_BROW_LEFT.ordinal();
    static final int rightBrowTop     = SB_Face_LandmarkType.SB_RIGHT_BROW_TOP.ordinal();
    static final int rightBrowRight   = SB_Face_LandmarkType.SB_RIGHT_BROW_RIGHT.ordinal();
    static final int rightBrowBottom  = SB_Face_LandmarkType.SB_RIGHT_BROW_BOTTOM.ordinal();
    static final int rightEyeLeft     = SB_Face_LandmarkType.SB_RIGHT_EYE_LEFT.ordinal();
    static final int rightEyeTop      = SB_Face_LandmarkType.SB_RIGHT_EYE_TOP.ordinal();
    static final int rightEyeRight    = SB_Face_LandmarkType.SB_RIGHT_EYE_RIGHT.ordinal();
    static final int rightEyeBottom   = SB_Face_LandmarkType.SB_RIGHT_EYE_BOTTOM.ordinal();
    static final int rightEyeCenter   = SB_Face_LandmarkType.SB_RIGHT_EYE_CENTER.ordinal();
    static final int noseLeft         = SB_Face_LandmarkType.SB_NOSE_LEFT.ordinal();
    static final int noseTop          = SB_Face_LandmarkType.SB_NOSE_TOP.ordinal();
    static final int noseRight        = SB_Face_LandmarkType.SB_NOSE_RIGHT.ordinal();
    static final int noseBottom       = SB_Face_LandmarkType.SB_NOSE_BOTTOM.ordinal();
    static final int mouthLeftCorner  = SB_Face_LandmarkType.SB_MOUTH_LEFT_CORNER.ordinal();
    static final int mouthTopLip1     = SB_Face_LandmarkType.SB_MOUTH_TOP_LIP_1.ordinal();
    static final int mouthTopLip2     = SB_Face_LandmarkType.SB_MOUTH_TOP_LIP_2.ordinal();
    static final int mouthRightCorner = SB_Face_LandmarkType.SB_MOUTH_RIGHT_CORNER.ordinal();
    static final int mouthBottomLip1  = SB_Face_LandmarkType.SB_MOUTH_BOTTOM_LIP_1.ordinal();
    static final int mouthBottomLip2  = SB_Face_LandmarkType.SB_MOUTH_BOTTOM_LIP_2.ordinal();
    static final int chin             = SB_Face_LandmarkType.SB_CHIN.ordinal();
    static final int leftEarTop       = SB_Face_LandmarkType.SB_LEFT_EAR_TOP.ordinal();
    static final int leftEarBottom    = SB_Face_LandmarkType.SB_LEFT_EAR_BOTTOM.ordinal();
    static final int leftFaceShape1   = SB_Face_LandmarkType.SB_LEFT_FACE_SHAPE_1.ordinal();
    static final int leftFaceShape2   = SB_Face_LandmarkType.SB_LEFT_FACE_SHAPE_2.ordinal();
    static final int rightEarTop      = SB_Face_LandmarkType.SB_RIGHT_EAR_TOP.ordinal();
    static final int rightEarBottom   = SB_Face_LandmarkType.SB_RIGHT_EAR_BOTTOM.ordinal();
    static final int rightFaceShape1  = SB_Face_LandmarkType.SB_RIGHT_FACE_SHAPE_1.ordinal();
    static final int rightFaceShape2  = SB_Face_LandmarkType.SB_RIGHT_FACE_SHAPE_2.ordinal();
    /**
     * The interpolated mouth points are stored in a mixed order. The top, bottom and inner pairs
     * store right before left (top right 37, top left 38), while the upper and lower pairs store
     * left before right (upper left 43, upper right 44).
     */
    static final int mouthInterpTopRight = SB_Face_LandmarkType.SB_MOUTH_INTERP_TOP_RIGHT.ordinal();
    static final int mouthInterpTopLeft = SB_Face_LandmarkType.SB_MOUTH_INTERP_TOP_LEFT.ordinal();
    static final int mouthInterpBottomRight = SB_Face_LandmarkType.SB_MOUTH_INTERP_BOTTOM_RIGHT.ordinal();
    static final int mouthInterpBottomLeft = SB_Face_LandmarkType.SB_MOUTH_INTERP_BOTTOM_LEFT.ordinal();
    static final int mouthInterpInnerRight = SB_Face_LandmarkType.SB_MOUTH_INTERP_INNER_RIGHT.ordinal();
    static final int mouthInterpInnerLeft = SB_Face_LandmarkType.SB_MOUTH_INTERP_INNER_LEFT.ordinal();
    static final int mouthInterpUpperLeft = SB_Face_LandmarkType.SB_MOUTH_INTERP_UPPER_LEFT.ordinal();
    static final int mouthInterpUpperRight = SB_Face_LandmarkType.SB_MOUTH_INTERP_UPPER_RIGHT.ordinal();
    static final int mouthInterpLowerLeft = SB_Face_LandmarkType.SB_MOUTH_INTERP_LOWER_LEFT.ordinal();
    static final int mouthInterpLowerRight = SB_Face_LandmarkType.SB_MOUTH_INTERP_LOWER_RIGHT.ordinal();
    /**
     * The nose bridge point is index 47, apart from the other nose points at 18 to 21, so
     * buildNose reads from both ranges.
     */
    static final int noseBridgeTop    = SB_Face_LandmarkType.SB_NOSE_BRIDGE_TOP.ordinal();
    static final int foreheadMiddle   = SB_Face_LandmarkType.SB_FOREHEAD_MIDDLE.ordinal();
    static final int foreheadLeft     = SB_Face_LandmarkType.SB_FOREHEAD_LEFT.ordinal();
    static final int foreheadRight    = SB_Face_LandmarkType.SB_FOREHEAD_RIGHT.ordinal();
    /**
     * Equals 51, the number of real landmarks, because the sentinel follows the fifty-one point
     * constants (indices 0 to 50). It is the minimum list size fillAlignData accepts.
     */
    static final int landmarkAmount   = SB_Face_LandmarkType.SB_LANDMARK_AMOUNT.ordinal();

    /**
     * Fills every part of alignData from pointList in one pass, or leaves alignData untouched if
     * the list is too short. Points past index 50 are ignored, and the result is written into the
     * caller's alignData rather than returned.
     */
    public static void fillAlignData(List<PointF> pointList, UIFaceAlignmentData alignData) {
        // The size is checked once up front because the build methods index up to 50 without
        // bounds checks. For example, a 50-point list is logged and returns here; without this
        // check buildForehead would throw IndexOutOfBoundsException after the eleven earlier parts
        // had already been set. A null list throws NullPointerException on this line.
        if(pointList.size() < landmarkAmount) {
            Logger.e("FaceAlignDataUtils", "The size of pointList is less than " + landmarkAmount + ".");
            return;
        }

        // Each build method reads only pointList and creates its own objects, so these twelve
        // setters have no data dependency on one another and their order can change.
        alignData.setChin            (buildChin(pointList));
        alignData.setLeftBrow        (buildLeftBrow(pointList));
        alignData.setLeftEar         (buildLeftEar(pointList));
        alignData.setLeftEye         (buildLeftEye(pointList));
        alignData.setLeftShape       (buildLeftFaceShape(pointList));
        alignData.setMouth           (buildMouth(pointList));
        alignData.setNose            (buildNose(pointList));
        alignData.setRightBrow       (buildRightBrow(pointList));
        alignData.setRightEar        (buildRightEar(pointList));
        alignData.setRightEye        (buildRightEye(pointList));
        alignData.setRightShape      (buildRightFaceShape(pointList));
        alignData.setForehead        (buildForehead(pointList));
    }

    /**
     * Builds the left brow from indices 0 to 3 (left, top, right, bottom). Like every build method
     * here, it does no size check, so calling it directly with a short list throws
     * IndexOutOfBoundsException.
     */
    static UIFaceBrow buildLeftBrow(List<PointF> pointList) {
        UIFaceBrow data = new UIFaceBrow();
        FacePoint point;

        // Each slot gets a fresh FacePoint holding copied float x and y values. Later edits to the
        // source PointF therefore do not reach the result, and no two slots share a FacePoint
        // instance.
        point = new FacePoint(); point.setX(pointList.get(leftBrowLeft).x);  point.setY(pointList.get(leftBrowLeft).y);
        data.setLeft(point);
        point = new FacePoint(); point.setX(pointList.get(leftBrowTop).x);  point.setY(pointList.get(leftBrowTop).y);
        data.setTop(point);
        point = new FacePoint(); point.setX(pointList.get(leftBrowRight).x);  point.setY(pointList.get(leftBrowRight).y);
        data.setRight(point);
        point = new FacePoint(); point.setX(pointList.get(leftBrowBottom).x);  point.setY(pointList.get(leftBrowBottom).y);
        data.setBottom(point);
        return data;
    }

    /**
     * Uses the same layout as buildLeftBrow, reading indices 9 to 12 for the right brow.
     */
    static UIFaceBrow buildRightBrow(List<PointF> pointList) {
        UIFaceBrow data = new UIFaceBrow();
        FacePoint point;

        point = new FacePoint(); point.setX(pointList.get(rightBrowLeft).x);  point.setY(pointList.get(rightBrowLeft).y);
        data.setLeft(point);
        point = new FacePoint(); point.setX(pointList.get(rightBrowTop).x);  point.setY(pointList.get(rightBrowTop).y);
        data.setTop(point);
        point = new FacePoint(); point.setX(pointList.get(rightBrowRight).x);  point.setY(pointList.get(rightBrowRight).y);
        data.setRight(point);
        point = new FacePoint(); point.setX(pointList.get(rightBrowBottom).x);  point.setY(pointList.get(rightBrowBottom).y);
        data.setBottom(point);
        return data;
    }

    /**
     * Builds the left eye from indices 4 to 8: the four extremes plus the center at 8.
     */
    static EyeData buildLeftEye(List<PointF> pointList) {
        EyeData data = new EyeData();
        FacePoint point;

        point = new FacePoint(); point.setX(pointList.get(leftEyeLeft).x);  point.setY(pointList.get(leftEyeLeft).y);
        data.setLeft(point);
        point = new FacePoint(); point.setX(pointList.get(leftEyeTop).x);  point.setY(pointList.get(leftEyeTop).y);
        data.setTop(point);
        point = new FacePoint(); point.setX(pointList.get(leftEyeRight).x);  point.setY(pointList.get(leftEyeRight).y);
        data.setRight(point);
        point = new FacePoint(); point.setX(pointList.get(leftEyeBottom).x);  point.setY(pointList.get(leftEyeBottom).y);
        data.setBottom(point);
        point = new FacePoint(); point.setX(pointList.get(leftEyeCenter).x);  point.setY(pointList.get(leftEyeCenter).y);
        data.setCenter(point);

        return data;
    }


    /**
     * Mirrors buildLeftEye, reading indices 13 to 17 with the center at 17.
     */
    static EyeData buildRightEye(List<PointF> pointList) {
        EyeData data = new EyeData();
        FacePoint point;

        point = new FacePoint(); point.setX(pointList.get(rightEyeLeft).x);  point.setY(pointList.get(rightEyeLeft).y);
        data.setLeft(point);
        point = new FacePoint(); point.setX(pointList.get(rightEyeTop).x);  point.setY(pointList.get(rightEyeTop).y);
        data.setTop(point);
        point = new FacePoint(); point.setX(pointList.get(rightEyeRight).x);  point.setY(pointList.get(rightEyeRight).y);
        data.setRight(point);
        point = new FacePoint(); point.setX(pointList.get(rightEyeBottom).x);  point.setY(pointList.get(rightEyeBottom).y);
        data.setBottom(point);
        point = new FacePoint(); point.setX(pointList.get(rightEyeCenter).x);  point.setY(pointList.get(rightEyeCenter).y);
        data.setCenter(point);

        return data;
    }


    /**
     * Each ear has only two points; for the left ear they are the top at 29 and the bottom at 30.
     */
    static EarData buildLeftEar(List<PointF> pointList) {
        EarData data = new EarData();
        FacePoint point;

        point = new FacePoint(); point.setX(pointList.get(leftEarTop).x);  point.setY(pointList.get(leftEarTop).y);
        data.setTop(point);
        point = new FacePoint(); point.setX(pointList.get(leftEarBottom).x);  point.setY(pointList.get(leftEarBottom).y);
        data.setBottom(point);

        return data;
    }


    /**
     * The right ear uses indices 33 and 34. The left face shape points at 31 and 32 sit between
     * the two ears in the list.
     */
    static EarData buildRightEar(List<PointF> pointList) {
        EarData data = new EarData();
        FacePoint point;

        point = new FacePoint(); point.setX(pointList.get(rightEarTop).x);  point.setY(pointList.get(rightEarTop).y);
        data.setTop(point);
        point = new FacePoint(); point.setX(pointList.get(rightEarBottom).x);  point.setY(pointList.get(rightEarBottom).y);
        data.setBottom(point);

        return data;
    }


    /**
     * Copies index 31 into point1 and index 32 into point2, so swapping those two enum constants
     * would swap the two points in the result.
     */
    static ShapeData buildLeftFaceShape(List<PointF> pointList) {
        ShapeData data = new ShapeData();
        FacePoint point;
        point = new FacePoint(); point.setX(pointList.get(leftFaceShape1).x);  point.setY(pointList.get(leftFaceShape1).y);
        data.setPoint1(point);
        point = new FacePoint(); point.setX(pointList.get(leftFaceShape2).x);  point.setY(pointList.get(leftFaceShape2).y);
        data.setPoint2(point);

        return data;
    }


    /**
     * Reads indices 35 and 36 for the right side, in the same point1 then point2 order as the
     * left.
     */
    static ShapeData buildRightFaceShape(List<PointF> pointList) {
        ShapeData data = new ShapeData();
        FacePoint point;
        point = new FacePoint(); point.setX(pointList.get(rightFaceShape1).x);  point.setY(pointList.get(rightFaceShape1).y);
        data.setPoint1(point);
        point = new FacePoint(); point.setX(pointList.get(rightFaceShape2).x);  point.setY(pointList.get(rightFaceShape2).y);
        data.setPoint2(point);

        return data;
    }

    /**
     * Combines the four nose extremes at 18 to 21 with the bridge top at 47.
     */
    static NoseData buildNose(List<PointF> pointList) {
        NoseData data = new NoseData();
        FacePoint point;

        point = new FacePoint(); point.setX(pointList.get(noseLeft).x);  point.setY(pointList.get(noseLeft).y);
        data.setLeft(point);
        point = new FacePoint(); point.setX(pointList.get(noseTop).x);  point.setY(pointList.get(noseTop).y);
        data.setTop(point);
        point = new FacePoint(); point.setX(pointList.get(noseRight).x);  point.setY(pointList.get(noseRight).y);
        data.setRight(point);
        point = new FacePoint(); point.setX(pointList.get(noseBottom).x);  point.setY(pointList.get(noseBottom).y);
        data.setBottom(point);
        point = new FacePoint(); point.setX(pointList.get(noseBridgeTop).x);  point.setY(pointList.get(noseBridgeTop).y);
        data.setBridgeTop(point);

        return data;
    }

    /**
     * Gathers all sixteen mouth points: the two corners (22 and 25), the two top and two bottom
     * lip points (23, 24, 26, 27), and the ten interpolated points at 37 to 46.
     */
    static MouthData buildMouth(List<PointF> pointList) {
        MouthData data = new MouthData();
        FacePoint point;

        point = new FacePoint(); point.setX(pointList.get(mouthLeftCorner).x);  point.setY(pointList.get(mouthLeftCorner).y);
        data.setLeftCorner(point);
        point = new FacePoint(); point.setX(pointList.get(mouthRightCorner).x);  point.setY(pointList.get(mouthRightCorner).y);
        data.setRightCorner(point);
        point = new FacePoint(); point.setX(pointList.get(mouthTopLip1).x);  point.setY(pointList.get(mouthTopLip1).y);
        data.setTopLip1(point);
        point = new FacePoint(); point.setX(pointList.get(mouthTopLip2).x);  point.setY(pointList.get(mouthTopLip2).y);
        data.setTopLip2(point);
        point = new FacePoint(); point.setX(pointList.get(mouthBottomLip1).x);  point.setY(pointList.get(mouthBottomLip1).y);
        data.setBottomLip1(point);
        point = new FacePoint(); point.setX(pointList.get(mouthBottomLip2).x);  point.setY(pointList.get(mouthBottomLip2).y);
        data.setBottomLip2(point);
        // Left is set before right here even though the list stores top right at 37 and top left
        // at 38. Each value comes from its own named constant, so the call order has no effect on
        // the values.
        point = new FacePoint(); point.setX(pointList.get(mouthInterpTopLeft).x);  point.setY(pointList.get(mouthInterpTopLeft).y);
        data.setInterpTopLeft(point);
        point = new FacePoint(); point.setX(pointList.get(mouthInterpTopRight).x);  point.setY(pointList.get(mouthInterpTopRight).y);
        data.setInterpTopRight(point);
        point = new FacePoint(); point.setX(pointList.get(mouthInterpBottomLeft).x);  point.setY(pointList.get(mouthInterpBottomLeft).y);
        data.setInterpBottomLeft(point);
        point = new FacePoint(); point.setX(pointList.get(mouthInterpBottomRight).x);  point.setY(pointList.get(mouthInterpBottomRight).y);
        data.setInterpBottomRight(point);
        point = new FacePoint(); point.setX(pointList.get(mouthInterpInnerLeft).x);  point.setY(pointList.get(mouthInterpInnerLeft).y);
        data.setInterpInnerLeft(point);
        point = new FacePoint(); point.setX(pointList.get(mouthInterpInnerRight).x);  point.setY(pointList.get(mouthInterpInnerRight).y);
        data.setInterpInnerRight(point);
        // The upper and lower pairs really are stored left first (43 then 44, 45 then 46), unlike
        // the top, bottom and inner pairs above.
        point = new FacePoint(); point.setX(pointList.get(mouthInterpUpperLeft).x);  point.setY(pointList.get(mouthInterpUpperLeft).y);
        data.setInterpUpperLeft(point);
        point = new FacePoint(); point.setX(pointList.get(mouthInterpUpperRight).x);  point.setY(pointList.get(mouthInterpUpperRight).y);
        data.setInterpUpperRight(point);
        point = new FacePoint(); point.setX(pointList.get(mouthInterpLowerLeft).x);  point.setY(pointList.get(mouthInterpLowerLeft).y);
        data.setInterpLowerLeft(point);
        point = new FacePoint(); point.setX(pointList.get(mouthInterpLowerRight).x);  point.setY(pointList.get(mouthInterpLowerRight).y);
        data.setInterpLowerRight(point);

        return data;
    }

    /**
     * The chin is a single point, index 28, stored as the part's center.
     */
    static UIFaceChin buildChin(List<PointF> pointList) {
        UIFaceChin data = new UIFaceChin();
        FacePoint point;

        point = new FacePoint(); point.setX(pointList.get(chin).x);  point.setY(pointList.get(chin).y);
        data.setCenter(point);
        return data;
    }


    /**
     * Reads the last three indices: 48 for the middle, 49 for the left and 50 for the right. Index
     * 50 is the highest any build method reads, which is why fillAlignData requires 51 points.
     */
    static ForeheadData buildForehead(List<PointF> pointList) {
        ForeheadData data = new ForeheadData();
        FacePoint point;

        point = new FacePoint(); point.setX(pointList.get(foreheadMiddle).x);  point.setY(pointList.get(foreheadMiddle).y);
        data.setMiddle(point);
        point = new FacePoint(); point.setX(pointList.get(foreheadLeft).x);  point.setY(pointList.get(foreheadLeft).y);
        data.setLeft(point);
        point = new FacePoint(); point.setX(pointList.get(foreheadRight).x);  point.setY(pointList.get(foreheadRight).y);
        data.setRight(point);
        return data;
    }


}
