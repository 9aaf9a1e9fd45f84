/*
 * Palette objects for virtual try-on, each carrying its color list and product and able to load
 * the patterns that belong to it. A palette is built either from a whole SKU or from one
 * SubItemInfo. The three subclasses differ in where their patterns come from: the SKU as one
 * pattern-major pattern, the pattern IDs matching the palette's color indexes, or the SKU's
 * sub-items, with hair dye reading stored pattern IDs instead. The RxJava-based loaders work on
 * the io scheduler and deliver to the VtoObject.Callback on the Android main thread.
 */
package com.renvivel.perfectlib;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.PfCommon;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.internal.CanceledException;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.ymk.pattern.PatternPaletteInfoDao;
import com.renvivel.perfectlib.ymk.model.MakeupType;
import com.renvivel.perfectlib.ymk.model.YmkModel.Pattern;
import com.renvivel.perfectlib.ymk.template.Template2;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Represent a palette.
 */
@Keep
@KeepPublicClassMembers
public abstract class VtoPalette extends VtoObject {

    final List<Integer> colors;
    final ProductInfo productInfo;

    /**
     * Takes GUID, name, thumbnail URI and colors from the SKU; VtoObject's checks mean each string
     * must be non-null.
     */
    VtoPalette(ProductInfo productInfo, SkuInfo skuInfo) {
        super(skuInfo.getGuid(), skuInfo.getName(), skuInfo.getThumbnailURI());
        this.colors = skuInfo.getColors();
        this.productInfo = productInfo;
    }

    /**
     * Maps sub-item fields onto the base slots as they stand: the color number becomes the display
     * name, the pattern string fills the thumbnail slot, and the colors come from the color
     * indices.
     */
    VtoPalette(ProductInfo productInfo, SubItemInfo subItemInfo) {
        super(subItemInfo.getGuid(), subItemInfo.getColorNumber(), subItemInfo.getPattern());
        this.colors = subItemInfo.getColorIndices();
        this.productInfo = productInfo;
    }

    /**
     * @return The list of colors.
     */
    @NonNull
    public List<Integer> getColors() {
        return colors;
    }

    /**
     * Get {@link VtoPattern} list.
     */
    @WorkerThread
    public abstract void getPatterns(@NonNull VtoObject.Callback<VtoPattern> callback);

    static final class PatternMajorPalette extends VtoPalette {

        final SkuInfo skuInfo;

        PatternMajorPalette(ProductInfo productInfo, SkuInfo skuInfo, SubItemInfo paletteInfo) {
            // The superclass is built from paletteInfo, so GUID, name and colors describe that
            // sub-item, while the kept skuInfo is what getPatterns uses.
            super(ObjectUtils.requireNonNull(productInfo),
                    ObjectUtils.requireNonNull(paletteInfo));
            this.skuInfo = ObjectUtils.requireNonNull(skuInfo);
        }

        @WorkerThread
        @Override
        public void getPatterns(@NonNull final VtoObject.Callback<VtoPattern> callback) {
            ObjectUtils.requireNonNull(callback, "callback can't be null");
            Logger.debug("VtoPalette$PatternMajor", "[getPatterns] start");
            // Ignores the palette's own sub-item and returns one PatternMajor for the whole SKU,
            // posted through PfCommon.post.
            PfCommon.post(() -> {
                Logger.debug("VtoPalette$PatternMajor", "[getPatterns] singleton list");
                callback.onSuccess(Collections.singletonList(new VtoPattern.PatternMajor(productInfo, skuInfo)));
            });
        }

    }

    static final class SubPalette extends VtoPalette {

        final SkuInfo skuInfo;
        final SubItemInfo paletteInfo;

        SubPalette(final ProductInfo productInfo, final SkuInfo skuInfo, final SubItemInfo paletteInfo) {
            super(ObjectUtils.requireNonNull(productInfo),
                    ObjectUtils.requireNonNull(paletteInfo));
            this.skuInfo = ObjectUtils.requireNonNull(skuInfo);
            // paletteInfo was already null-checked when it was passed to super.
            this.paletteInfo = paletteInfo;
        }

        @WorkerThread
        @Override
        public void getPatterns(@NonNull final VtoObject.Callback<VtoPattern> callback) {
            ObjectUtils.requireNonNull(callback, "callback can't be null");
            Logger.debug("VtoPalette$SubPalette", "[getPatterns] start");
            // The SKU's item GUID together with this palette's GUID selects the patterns, and each
            // loaded sub-item becomes a VtoPattern.SubPalette. A cancellation is only logged, so
            // the callback then gets no call at all.
            ApplyEffectUtility.addSkuDisposable(io.reactivex.Observable.fromCallable(() -> loadPatternInfos(skuInfo.itemGuid, paletteInfo.getGuid()))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMapIterable(io.reactivex.internal.functions.Functions.identity())
                    .map(subItemInfo -> new VtoPattern.SubPalette(productInfo, subItemInfo))
                    .cast(VtoPattern.class)
                    .toList()
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(list -> {
                        Logger.debug("VtoPalette$SubPalette", "[getPatterns] onSuccess. size=" + list.size());
                        callback.onSuccess(list);
                    }, throwable -> {
                        if (throwable instanceof CanceledException) {
                            Logger.info("VtoPalette$SubPalette", "[getPatterns] task canceled.", throwable);
                        } else {
                            Logger.error("VtoPalette$SubPalette", "[getPatterns] failed.", throwable);
                            callback.onFailure(throwable);
                        }
                    }));
        }

        /**
         * Loads the pattern infos matching the palette's color indexes.
         *
         * @return the pattern info list
         */
        @AnyThread
        static List<SubItemInfo> loadPatternInfos(@NonNull final String itemGuid, @Nullable final String paletteGuid) {
            // Returns an empty list, without querying the pattern table, when no color indexes are
            // extracted for this item and palette.
            final List<Integer> colorIndexes = ApplyEffectUtility.extractPaletteColorIndexes(itemGuid, paletteGuid);
            if (CollectionUtils.isEmpty((Collection) colorIndexes)) {
                return Collections.emptyList();
            }
            // A single -1 index means no color filter.
            final String colorIndexText = colorIndexes.size() == 1 && colorIndexes.get(0) == -1 ?
                    "" : com.google.common.base.Joiner.on(", ").join(colorIndexes);
            // The text built above is the filter passed with the item GUID. Example: indexes [2,
            // 5] give "2, 5", and [-1] gives an empty string. [-1, 3] is joined as "-1, 3",
            // because the no-filter case needs -1 as the only element.
            final List<String> patternIds =
                    PatternPaletteInfoDao.getPatternIdsByPaletteId(YmkDatabase.getReadableDatabase2(),
                            itemGuid,
                            colorIndexText,
                            false);
            final com.google.common.collect.ImmutableList.Builder builder =
                    com.google.common.collect.ImmutableList.builder();
            for (final String it : patternIds) {
                Pattern pattern = Template2.loadPattern(it);
                // Unloadable patterns are skipped with a warning. Unlike
                // PaletteMajorDetail.createPatternInfos, there is no dimension check and no
                // hair-dye fallback here.
                if (pattern == null ||
                        pattern == Pattern.EMPTY) {
                    Logger.warn("VtoPalette$SubPalette", "[createPatternInfos] can not get pattern, ID=" + it);
                    continue;
                }
                builder.add(SubItemInfo.fromPattern(pattern));
            }
            return builder.build();
        }

    }

    static final class PaletteMajorPalette extends VtoPalette {

        final SkuInfo skuInfo;

        PaletteMajorPalette(ProductInfo productInfo, SkuInfo skuInfo) {
            // Built from the whole SKU, so the palette's GUID, name, thumbnail and colors are the
            // SKU's own.
            super(ObjectUtils.requireNonNull(productInfo), ObjectUtils.requireNonNull(skuInfo));
            this.skuInfo = skuInfo;
        }

        @WorkerThread
        @Override
        public void getPatterns(@NonNull final VtoObject.Callback<VtoPattern> callback) {
            ObjectUtils.requireNonNull(callback, "callback can't be null");
            Logger.debug("VtoPalette$PaletteMajor", "[getPatterns] start");
            ApplyEffectUtility.addSkuDisposable(io.reactivex.Observable.fromCallable(() -> {
                        // Hair dye reads stored pattern IDs through createPatternInfos, which can
                        // add the single full-color fallback; every other model turns the SKU's
                        // sub-items into patterns directly. Either list is built on the io
                        // scheduler, and each entry becomes a VtoPattern.PaletteMajor.
                        if (productInfo.model == MakeupType.HAIR_DYE) {
                            return VtoDetail.PaletteMajorDetail.createPatternInfos(productInfo, skuInfo);
                        }
                        return SubItemInfo.fromSkuInfo(skuInfo);
                    })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMapIterable(io.reactivex.internal.functions.Functions.identity())
                    .map(subItemInfo -> new VtoPattern.PaletteMajor(productInfo, subItemInfo))
                    .cast(VtoPattern.class)
                    .toList()
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(list -> {
                        Logger.debug("VtoPalette$PaletteMajor", "[getPatterns] onSuccess. size=" + list.size());
                        callback.onSuccess(list);
                    }, throwable -> {
                        // As in the other loaders, a cancellation is only logged, and any other
                        // error reaches onFailure.
                        if (throwable instanceof CanceledException) {
                            Logger.info("VtoPalette$PaletteMajor", "[getPatterns] task canceled.", throwable);
                        } else {
                            Logger.error("VtoPalette$PaletteMajor", "[getPatterns] failed.", throwable);
                            callback.onFailure(throwable);
                        }
                    }));
        }

    }

}
