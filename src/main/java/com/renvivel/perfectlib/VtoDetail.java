/*
 * Gives a product's SKU its palettes and patterns for virtual try-on, choosing between two shapes
 * of data through create(). Pattern-major details wrap the SKU in a single
 * VtoPattern.PatternMajor. Palette-major details build palettes from the SKU's sub-items or from
 * the SKU itself, and build patterns from pattern IDs stored against the SKU's item GUID. Results
 * reach the caller through VtoObject.Callback. The RxJava paths load on the io scheduler, deliver
 * on the Android main thread and register their subscriptions with
 * ApplyEffectUtility.addSkuDisposable.
 */
package com.renvivel.perfectlib;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.PfCommon;
import com.renvivel.common.concurrent.ThreadChecks;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.internal.CanceledException;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.ymk.pattern.PatternPaletteInfoDao;
import com.renvivel.perfectlib.ymk.model.MakeupType;
import com.renvivel.perfectlib.ymk.model.YmkModel.Pattern;
import com.renvivel.perfectlib.ymk.template.EffectTypes;
import com.renvivel.perfectlib.ymk.template.Template2;

import java.util.Collections;
import java.util.List;

@Keep
@KeepPublicClassMembers
public abstract class VtoDetail {

    /**
     * Null when the no-arg constructor is used; the two-argument constructor requires both.
     */
    final ProductInfo productInfo;
    final SkuInfo skuInfo;

    VtoDetail() {
        this.productInfo = null;
        this.skuInfo = null;
    }

    VtoDetail(@NonNull ProductInfo productInfo, @NonNull SkuInfo skuInfo) {
        this.productInfo = ObjectUtils.requireNonNull(productInfo);
        this.skuInfo = ObjectUtils.requireNonNull(skuInfo);
    }

    final static VtoDetail EMPTY;

    static {
        EMPTY = new EmptyDetail();
    }

    /**
     * Picks the subclass from the product's makeup model: if EffectTypes.isPatternMajor accepts
     * it, the SKU is handled as one pattern; otherwise palettes and patterns are loaded as
     * palette-major data.
     */
    static VtoDetail create(@NonNull ProductInfo productInfo, @NonNull SkuInfo skuInfo) {
        if (EffectTypes.isPatternMajor(productInfo.model)) {
            return new PatternMajorDetail(productInfo, skuInfo);
        }
        return new PaletteMajorDetail(productInfo, skuInfo);
    }

    @WorkerThread
    public abstract void getPalettes(@NonNull final VtoObject.Callback<VtoPalette> callback);

    @WorkerThread
    public abstract void getPatterns(@NonNull final VtoObject.Callback<VtoPattern> callback);

    static final class PatternMajorDetail extends VtoDetail {

        PatternMajorDetail(@NonNull ProductInfo productInfo, @NonNull SkuInfo skuInfo) {
            super(productInfo, skuInfo);
        }

        @WorkerThread
        @Override
        public void getPalettes(@NonNull final VtoObject.Callback<VtoPalette> callback) {
            ObjectUtils.requireNonNull(callback, "callback can't be null");
            Logger.debug("VtoDetailPatternMajor", "[getPalettes] start");
            // Delegates to a fresh VtoPattern.PatternMajor for the same product and SKU, so that
            // class decides how the palettes are produced and delivered.
            new VtoPattern.PatternMajor(productInfo, skuInfo).getPalettes(callback);
        }

        @WorkerThread
        @Override
        public void getPatterns(@NonNull final VtoObject.Callback<VtoPattern> callback) {
            ObjectUtils.requireNonNull(callback, "callback can't be null");
            Logger.debug("VtoDetailPatternMajor", "[getPatterns] start");
            // The single pattern is delivered through PfCommon.post instead of invoking the
            // callback inside this call, and the list always has exactly one entry.
            PfCommon.post(() -> {
                Logger.debug("VtoDetailPatternMajor", "[getPatterns] singleton list");
                callback.onSuccess(Collections.singletonList(new VtoPattern.PatternMajor(productInfo, skuInfo)));
            });
        }

    }

    static final class PaletteMajorDetail extends VtoDetail {

        PaletteMajorDetail(@NonNull ProductInfo productInfo, @NonNull SkuInfo skuInfo) {
            super(productInfo, skuInfo);
        }

        @WorkerThread
        @Override
        public void getPalettes(@NonNull final VtoObject.Callback<VtoPalette> callback) {
            ObjectUtils.requireNonNull(callback, "callback can't be null");
            Logger.debug("VtoDetail$PaletteMajor", "[getPalettes] start");
            // Deferring builds the list only at subscription, on the io scheduler. Example: if the
            // SKU model passes isSupportedMode and fromSkuInfo yields three sub-items, the result
            // is three SubPalettes; otherwise it is one PaletteMajorPalette for the whole SKU.
            ApplyEffectUtility.addSkuDisposable(io.reactivex.Single.defer(() -> {
                        if (SubItemInfo.isSupportedMode(skuInfo.model)) {
                            return io.reactivex.Observable.fromIterable(SubItemInfo.fromSkuInfo(skuInfo))
                                    .map(subItemInfo -> new VtoPalette.SubPalette(productInfo, skuInfo, subItemInfo))
                                    .cast(VtoPalette.class)
                                    .toList();
                        }
                        return io.reactivex.Observable.fromArray(new VtoPalette.PaletteMajorPalette[]{new VtoPalette.PaletteMajorPalette(productInfo, skuInfo)})
                                .cast(VtoPalette.class)
                                .toList();
                    })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(list -> {
                        Logger.debug("VtoDetail$PaletteMajor", "[getPalettes] onSuccess. size=" + list.size());
                        callback.onSuccess(list);
                    }, throwable -> {
                        // A CanceledException is only logged, so for a canceled load the callback
                        // receives neither onSuccess nor onFailure; every other error is forwarded
                        // to onFailure on the main thread.
                        if (throwable instanceof CanceledException) {
                            Logger.info("VtoDetail$PaletteMajor", "[getPalettes] task canceled.", throwable);
                        } else {
                            Logger.error("VtoDetail$PaletteMajor", "[getPalettes] failed.", throwable);
                            callback.onFailure(throwable);
                        }
                    }));
        }


        /**
         * Builds pattern sub-items from the pattern IDs stored for the SKU's item GUID, passing
         * null where VtoPalette.SubPalette.loadPatternInfos passes color index text. Must run off
         * the main thread, which assertWorkerThread checks before the database read.
         */
        @WorkerThread
        static List<SubItemInfo> createPatternInfos(@NonNull final ProductInfo productInfo, @NonNull final SkuInfo skuInfo) {
            ThreadChecks.assertWorkerThread();
            final List<String> patternIds =
                    PatternPaletteInfoDao.getPatternIdsByPaletteId(YmkDatabase.getReadableDatabase2(),
                            skuInfo.itemGuid,
                            null,
                            false);
            final com.google.common.collect.ImmutableList.Builder builder =
                    com.google.common.collect.ImmutableList.builder();
            for (final String it : patternIds) {
                Pattern pattern = Template2.loadPattern(it);
                // IDs whose pattern fails to load (null or Pattern.EMPTY) are skipped with a
                // warning, as are patterns whose dimension SubItemInfo.isUnavailable rejects for
                // the product model. The result can therefore be shorter than patternIds. Example:
                // three IDs, one unloadable and one unavailable, give a one-entry list.
                if (pattern != null && pattern != Pattern.EMPTY) {
                    if (SubItemInfo.isUnavailable(productInfo.model, pattern.getDimension())) {
                        Logger.warn("VtoDetail$PaletteMajor", "[createPatternInfos] unsupported 2D pattern, ID=" + it);
                        continue;
                    }
                    builder.add(SubItemInfo.fromPattern(pattern));
                } else {
                    Logger.warn("VtoDetail$PaletteMajor", "[createPatternInfos] can not get pattern, ID=" + it);
                }
            }

            // Hair dye without any pattern falls back to a single full-color pattern.
            if (productInfo.model == MakeupType.HAIR_DYE &&
                    patternIds.isEmpty()) {
                final SubItemInfo it = new SubItemInfo.Builder()
                        .setGuid("hairdye_pattern_one_color_full")
                        .setColorNumber("")
                        .setPattern("")
                        .build();
                builder.add(it);
            }
            // The result is an immutable list, so callers can't add to it.
            return builder.build();
        }

        @WorkerThread
        @Override
        public void getPatterns(@NonNull final VtoObject.Callback<VtoPattern> callback) {
            ObjectUtils.requireNonNull(callback, "callback can't be null");
            Logger.debug("VtoDetail$PaletteMajor", "[getPatterns] start");
            // createPatternInfos runs inside fromCallable on the io scheduler, which keeps its
            // database work off the main thread. Its list is then flattened so that each sub-item
            // is mapped on its own.
            ApplyEffectUtility.addSkuDisposable(io.reactivex.Observable.fromCallable(() -> createPatternInfos(productInfo, skuInfo))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMapIterable(io.reactivex.internal.functions.Functions.identity())
                    .map(subItemInfo -> {
                        // The SKU's model decides the pattern type for every item alike:
                        // SubPalette patterns when isSupportedMode accepts it, PaletteMajor
                        // patterns otherwise.
                        if (SubItemInfo.isSupportedMode(skuInfo.model)) {
                            return new VtoPattern.SubPalette(productInfo, subItemInfo);
                        }
                        return new VtoPattern.PaletteMajor(productInfo, subItemInfo);
                    })
                    .toList()
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(list -> {
                        Logger.debug("VtoDetail$PaletteMajor", "[getPatterns] onSuccess. size=" + list.size());
                        callback.onSuccess(list);
                    }, throwable -> {
                        if (throwable instanceof CanceledException) {
                            Logger.info("VtoDetail$PaletteMajor", "[getPatterns] task canceled.", throwable);
                        } else {
                            Logger.error("VtoDetail$PaletteMajor", "[getPatterns] failed.", throwable);
                            callback.onFailure(throwable);
                        }
                    }));
        }

    }

}
