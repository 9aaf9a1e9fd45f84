/*
 * Builds up to two eye mask images for a pattern and keeps them as one-byte-per-pixel alpha arrays
 * in alphaMasks. The constructor fetches the pattern's face masks from MakeupEngineState, and
 * selectPositionMasks keeps one mask per usable position. loadMasks then decodes each mask through
 * loadMaskBitmap and toAlphaBytes into slot 0 (upper or none) or slot 1 (lower). Last,
 * fillMissingMasks zero-fills any empty slot and reports an incomplete pattern through a logged
 * CorruptMaskException.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import static com.renvivel.common.java7.ObjectUtils.requireNonNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.renvivel.common.PfCommon;
import com.renvivel.common.cache.BitmapLruCache;
import com.renvivel.common.utility.BitmapRecycleUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.makeupcam.utility.BitmapUtils;
import com.renvivel.perfectlib.ymk.model.YmkModel;

import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class EyeModel {

    /**
     * Four fixed reference coordinates, filled by the static block below; the array is public and
     * its points are mutable.
     */
    public static final PointF[] anchorPoints = new PointF[4];

    /**
     * Shared decode options requesting ALPHA_8, also used by AssetAlphaCache.
     */
    final static BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    static {
        decodeOptions.inPreferredConfig = Bitmap.Config.ALPHA_8;
    }

    static {
        anchorPoints[0] = new PointF(142, 143.5f);
        anchorPoints[1] = new PointF(229, 106.5f);
        anchorPoints[2] = new PointF(316.5f, 143.5f);
        anchorPoints[3] = new PointF(229, 181);
    }

    private final static BitmapLruCache<String> imageCache = new AssetAlphaCache(16 * 1024, "EyeModel");

    private byte[][] getAlphaMasks() { return alphaMasks; }
    public byte[][] alphaMasks;

    /**
     * Built only to carry a message to Logger.logException; loadMasks never throws it.
     */
    private static class CorruptMaskException extends RuntimeException {
        CorruptMaskException(String patternId, Collection<YmkModel.FaceMask> fulLooks) {
            super(buildMessage(patternId, fulLooks));
        }
        private static String buildMessage(String patternId, Collection<YmkModel.FaceMask> fulLooks) {
            return "Possible corrupt masks: id:" + patternId + " masks:" + fulLooks;
        }
    }

    private void allocateMasks(int count) {
        alphaMasks = new byte[count][];
    }

    public EyeModel(String patternId) {
        loadMasks(PfCommon.getContext(), patternId);
    }

    /**
     * The EnumMap holds one mask per position, so a later mask with the same position replaces an
     * earlier one, and the values come back in ContourPart order. Positions other than NONE, LOWER
     * and UPPER are dropped. Example: [UPPER a, NONE b, UPPER c] gives {NONE b, UPPER c}, which
     * becomes just [c].
     */
    public static Collection<YmkModel.FaceMask> selectPositionMasks(List<YmkModel.FaceMask> fullLooks) {
        final Map<YmkModel.FaceMask.ContourPart, YmkModel.FaceMask> selectedLooks = new EnumMap<>(YmkModel.FaceMask.ContourPart.class);

        for (final YmkModel.FaceMask look : fullLooks) {
            switch (look.getPosition()) {
                case NONE:
                case LOWER:
                case UPPER:
                    selectedLooks.put(look.getPosition(), look);
                    break;
            }
        }
        // When both "upper" and "none" exist, only "upper" is kept.
        if (selectedLooks.containsKey(YmkModel.FaceMask.ContourPart.UPPER) && selectedLooks.containsKey(YmkModel.FaceMask.ContourPart.NONE)) {
            selectedLooks.remove(YmkModel.FaceMask.ContourPart.NONE);
        }
        return selectedLooks.values();
    }

    private void loadMasks(final Context context, String patternId) {
        Collection<YmkModel.FaceMask> masks = selectPositionMasks(MakeupEngineState.getInstance().getLooks(patternId));
        // Selection leaves at most two masks. A LOWER mask forces two slots, so a pattern with
        // only LOWER gets a null slot 0, which fillMissingMasks fills. With no masks the array has
        // length 0 and nothing is logged.
        int maskCount = Math.min(masks.size(), 2);
        for (final YmkModel.FaceMask mask : masks) {
            if (mask.getPosition() == YmkModel.FaceMask.ContourPart.LOWER) {
                maskCount = 2; // the lower mask always goes to slot 1
            }
        }
        allocateMasks(maskCount); // Keep max 2 images
        for (final YmkModel.FaceMask mask : masks) {
            int imageIndex;

            switch (mask.getPosition()) {
                case NONE:
                case UPPER:
                    imageIndex = 0;
                    break;
                case LOWER:
                    imageIndex = 1;
                    break;
                default:
                    Logger.e("EyeModel", "Unexpected position: " + mask.getPosition());
                    continue;
            }

            // A mask that fails to load leaves its slot null for fillMissingMasks.
            Bitmap bitmap = loadMaskBitmap(context, mask);
            if (bitmap == null) {
                continue;
            }
            final Bitmap alphaMask = bitmap.extractAlpha();
            BitmapRecycleUtils.recycle(bitmap);
            getAlphaMasks()[imageIndex] = toAlphaBytes(alphaMask);
        }

        // check for corrupt patterns
        if (!fillMissingMasks()) {
            Logger.logException("EyeModel", new CorruptMaskException(patternId, masks));
        }
    }

    /**
     * Requests half-size ALPHA_8 decoding and normalizes the result to 450x300. An exact fit
     * passes through, a height of 325 drops the top 25 rows, and any other size is cropped from
     * the top-left corner.
     */
    static Bitmap loadMaskBitmap(final Context context, final YmkModel.FaceMask mask) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        options.inPreferredConfig = Bitmap.Config.ALPHA_8;
        final Bitmap bitmap = BitmapUtils.loadBitmap(context, mask.getSrc(), options);
        if (bitmap == null) {
            return null;
        }
        if (bitmap.getWidth() == 450 && bitmap.getHeight() == 300) {
            return bitmap;
        } else if (bitmap.getHeight() == 325) {
            return com.renvivel.common.utility.BitmapUtils.cropBitmap(bitmap, 0, 25, 450, 300, null, true);
        } else {
            return com.renvivel.common.utility.BitmapUtils.cropBitmap(bitmap, 0, 0, 450, 300, null, true);
        }
    }

    /**
     * Replaces each null slot with a zeroed mask of 450*300 = 135000 bytes so every slot holds
     * data, and returns false if any slot had to be filled.
     */
    private boolean fillMissingMasks() {
        boolean isComplete = true;
        for (int i = 0; i < getAlphaMasks().length; ++i) {
            // validate resource setup
            if (getAlphaMasks()[i] == null) {
                Logger.d("EyeModel", "Unassigned images[" + i + "]");
                getAlphaMasks()[i] = new byte[450 * 300]; // Create empty masks
                isComplete = false; // the pattern is corrupted
            }
        }
        return isComplete;
    }

    /**
     * Returns width*height bytes, one per pixel, for ALPHA_8 bitmaps or any bitmap with under two
     * bytes per pixel per row; others throw IllegalArgumentException. Row padding is stripped:
     * with width 450, stride 452 and height 300, the 135600-byte buffer becomes 135000 bytes, and
     * row r moves from offset r*452 to r*450. Without padding the buffer's array is returned as
     * is.
     */
    public static byte[] toAlphaBytes(Bitmap bitmap) {
        requireNonNull(bitmap, "bitmap is null!!!");

        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        final int stride = bitmap.getRowBytes();
        if (bitmap.getConfig() == Bitmap.Config.ALPHA_8 || stride / width == 1) {
            final ByteBuffer buffer = ByteBuffer.allocate(stride * height);
            bitmap.copyPixelsToBuffer(buffer);
            final byte[] data = buffer.array();
            if (width == stride) {
                return data;
            } else {
                final byte[] alphaBytes = new byte[width * height];
                for (int row = 0; row < height; ++row) {
                    System.arraycopy(data, row * stride, alphaBytes, row * width, width);
                }

                return alphaBytes;
            }
        }
        throw new IllegalArgumentException("Unsupported bitmap!!! config=" + bitmap.getConfig() + ", stride=" + stride + ", width=" + width);
    }
}
