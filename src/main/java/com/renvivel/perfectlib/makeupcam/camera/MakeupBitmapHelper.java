/*
 * Static helpers that turn a highlight or contour MakeupLayer into native-ready data: the chosen
 * color's values, its mask bitmap in ALPHA_8 form, the mask's anchor offset, and a
 * FaceContourProfile wrapping the mask bytes. Masks are looked up in MakeupEngineState by the
 * layer's palette id and index.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import static com.renvivel.common.java7.ObjectUtils.requireNonNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;

import com.renvivel.common.PfCommon;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.perfectlib.makeupcam.utility.BitmapUtils;
import com.renvivel.perfectlib.ymk.model.YmkModel;

import java.nio.ByteBuffer;
import java.util.List;

final class MakeupBitmapHelper {

    /**
     * Tries EyeModel's one-byte-per-pixel conversion first. If that throws anything, an ARGB_8888
     * or 4-byte-per-pixel bitmap is read pixel by pixel, row by row, keeping each pixel's red
     * channel, so 0xFF804020 yields the byte 0x80. Other formats throw IllegalArgumentException.
     */
    private static byte[] toAlphaBytes(final Bitmap bitmap) {
        requireNonNull(bitmap, "bitmap is null!!!");
        try {
            return EyeModel.toAlphaBytes(bitmap);
        } catch (final Throwable ignored) {
            final int width = bitmap.getWidth();
            final int height = bitmap.getHeight();
            final int stride = bitmap.getRowBytes();
            if (bitmap.getConfig() == Bitmap.Config.ARGB_8888 || stride / width == 4) {
                final ByteBuffer buffer = ByteBuffer.allocate(width * height);
                for (int y = 0; y < height; ++y) {
                    for (int x = 0; x < width; ++x) {
                        buffer.put((byte) Color.red(bitmap.getPixel(x, y)));
                    }
                }
                final byte[] bytes = buffer.array();
                return bytes;
            }

            throw new IllegalArgumentException("Unsupported bitmap!!! config=" + bitmap.getConfig() + ", stride=" + stride + ", width=" + width);
        }
    }

    /**
     * Returns the ARGB of the color at the layer's color index, or 0 for a null layer or an index
     * outside the list; with two colors, index 2 gives 0. The two methods below follow the same
     * rule for paramD and intensity.
     */
    static int getPrimaryValue(final HighlightContourSettings.MakeupLayer layer) {
        if (layer == null) {
            return 0;
        }
        final int colorIndex = layer.getColorIndex();
        return colorIndex > -1 && colorIndex < layer.getColors().size() ? layer.getColors().get(colorIndex).getArgb() : 0;
    }

    static int getSecondaryValue(final HighlightContourSettings.MakeupLayer layer) {
        if (layer == null) {
            return 0;
        }
        final int colorIndex = layer.getColorIndex();
        return colorIndex > -1 && colorIndex < layer.getColors().size() ? layer.getColors().get(colorIndex).getParamD() : 0;
    }

    static int getTertiaryValue(final HighlightContourSettings.MakeupLayer layer) {
        if (layer == null) {
            return 0;
        }
        final int colorIndex = layer.getColorIndex();
        return colorIndex > -1 && colorIndex < layer.getColors().size() ? layer.getColors().get(colorIndex).getIntensity() : 0;
    }

    /**
     * Returns null for a null layer, a null or empty palette id, a negative index or no mask path;
     * a mask that then fails to load throws from requireNonNull. A non-ALPHA_8 mask is turned into
     * bytes and copied into a new ALPHA_8 bitmap of the same size, and the source is recycled only
     * after its size has been read.
     */
    static Bitmap loadLayerBitmap(final HighlightContourSettings.MakeupLayer layer) {
        if (layer == null || TextUtils.isEmpty(layer.getPaletteId()) || layer.getIndex() < 0) {
            return null;
        }

        final String maskPath = getMaskPath(layer.getPaletteId(), layer.getIndex());
        if (TextUtils.isEmpty(maskPath)) {
            return null;
        }

        final Bitmap bitmap = BitmapUtils.loadBitmap(PfCommon.getContext(), maskPath, BitmapUtils.ALPHA_OPTIONS);
        if (requireNonNull(bitmap).getConfig() == Bitmap.Config.ALPHA_8) {
            return bitmap;
        }

        final byte[] bytes = toAlphaBytes(bitmap);
        final Bitmap alphaBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ALPHA_8);
        bitmap.recycle();
        alphaBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(bytes));
        return alphaBitmap;
    }

    /**
     * The index must be below the list size, or get throws; null or empty looks give null.
     */
    private static String getMaskPath(final String patternId, final int index) {
        List<YmkModel.FaceMask> list = MakeupEngineState.getInstance().getLooks(patternId);
        if(CollectionUtils.isEmpty(list)){
            return null;
        }
        return list.get(index).getSrc();
    }

    /**
     * Returns the indexed mask's top-left anchor, or an empty Point under the same rejection rules
     * as loadLayerBitmap.
     */
    static Point getOffsetPoint(final HighlightContourSettings.MakeupLayer layer) {
        if (layer == null || TextUtils.isEmpty(layer.getPaletteId()) || layer.getIndex() < 0) {
            return new Point();
        }
        List<YmkModel.FaceMask> list = MakeupEngineState.getInstance().getLooks(layer.getPaletteId());
        if(CollectionUtils.isEmpty(list)){
            return new Point();
        }
        return list.get(layer.getIndex()).getAnchorLeftTop();
    }

    /**
     * Copies the pixels including any row padding, so m_stride is the bitmap's row bytes and
     * m_data holds rowBytes*height bytes. The offset coordinates are copied into the profile's own
     * point. Null input gives null.
     */
    static FaceContourProfile toContourProfile(final Bitmap bitmap, final Point offsetPoint) {
        if (bitmap == null || offsetPoint == null) {
            return null;
        }
        final FaceContourProfile profile = new FaceContourProfile();
        profile.m_height = bitmap.getHeight();
        profile.m_width = bitmap.getWidth();
        profile.m_stride = bitmap.getRowBytes();
        final ByteBuffer buffer = ByteBuffer.allocate(bitmap.getRowBytes() * bitmap.getHeight());
        bitmap.copyPixelsToBuffer(buffer);
        profile.m_data = buffer.array();
        profile.m_roi_start.x = offsetPoint.x;
        profile.m_roi_start.y = offsetPoint.y;
        return profile;
    }
}
