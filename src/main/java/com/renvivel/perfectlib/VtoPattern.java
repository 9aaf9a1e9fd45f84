/*
 * Models a pattern that lists its palettes, with three concrete kinds that differ in how they find
 * them. Each getPalettes call builds an RxJava chain: a database read runs on the io scheduler,
 * results are mapped to VtoPalette objects and gathered into one list, and the list or the error
 * is delivered on the Android main thread. The subscription is registered through
 * ApplyEffectUtility.addSkuDisposable, and each kind has static helpers for loading, mapping and
 * reporting. The notifyError helpers only log a CanceledException and pass any other error to
 * callback.onFailure.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.internal.CanceledException;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.ymk.pattern.PatternPaletteInfoDao;
import com.renvivel.perfectlib.ymk.database.ymk.pattern.PatternPalette;
import com.renvivel.perfectlib.ymk.model.MakeupType;
import com.renvivel.perfectlib.ymk.model.YmkModel;
import com.renvivel.perfectlib.ymk.template.Template2;
import com.renvivel.perfectlib.ymk.template.PanelDataCenter;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@Keep
@KeepPublicClassMembers
public abstract class VtoPattern extends VtoObject {


  /**
   * Product the pattern belongs to; each subclass reads it for SKU lists or the makeup type and
   * passes it into every palette it builds.
   */
  final ProductInfo productInfo;

  /**
   * Builds a pattern from a SKU, passing the SKU's guid, name and thumbnail URI to the VtoObject
   * constructor in that order.
   */
  VtoPattern(ProductInfo productInfo,
             SkuInfo skuInfo) {
    super(skuInfo.getGuid(), skuInfo.getName(), skuInfo.getThumbnailURI());
    this.productInfo = productInfo;
  }

  /**
   * Builds a pattern from a sub-item, passing its guid, color number and pattern value to the
   * VtoObject constructor in that order.
   */
  VtoPattern(ProductInfo productInfo,
             SubItemInfo subItemInfo) {
    super(subItemInfo.getGuid(), subItemInfo.getColorNumber(), subItemInfo.getPattern());
    this.productInfo = productInfo;
  }

  /**
   * Each subclass here starts an asynchronous load and returns at once; the palette list or the
   * error reaches the callback later on the main thread.
   */
  public abstract void getPalettes(Callback<VtoPalette> callback);

  /**
   * Pattern built from a SKU; its palettes are the palette rows stored under this pattern's guid,
   * each turned into a PatternMajorPalette that carries this SKU.
   */
  static final class PatternMajor extends VtoPattern {

    /**
     * SKU this pattern came from, copied into every palette mapPattern builds.
     */
    final SkuInfo sku;

    PatternMajor(ProductInfo productInfo, SkuInfo skuInfo) {
      // requireNonNull is evaluated as the constructor argument, so a null SKU fails before the
      // superclass reads it.
      super(productInfo, ObjectUtils.requireNonNull(skuInfo));
     sku = skuInfo;
    }
    
    @Override
    public void getPalettes(Callback<VtoPalette> callback) {
      // Checking up front makes a null callback fail on the caller's thread instead of inside the
      // stream.
      ObjectUtils.requireNonNull(callback, "callback can't be null");

      Logger.debug("VtoPattern$PatternMajor", "[getPalettes] start");

      // fromCallable defers the query until subscription and subscribeOn moves it to the io
      // scheduler; flatMapIterable emits each row, toList gathers the mapped palettes into one
      // list (empty when the pattern has no rows), and observeOn delivers success or error on the
      // main thread.
      ApplyEffectUtility.addSkuDisposable(io.reactivex.Observable.fromCallable(PatternLoadTask.of(this))
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .flatMapIterable(list -> (List<PatternPalette>) list)
          .map(PatternResultMapper.of(this))
          .cast(VtoPalette.class).toList()
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(PatternListCallback2.of(callback), PatternErrorCallback2.of(callback)));
    }

    /**
     * Blocking read of the palette rows for this pattern's guid from the readable database, so it
     * must stay off the main thread.
     */
    static List loadPattern(VtoPattern.PatternMajor pattern) {
      return PatternPaletteInfoDao.getByPatternId(YmkDatabase.getReadableDatabase2(), pattern.guid, false);
    }

    /**
     * Builds one palette: the template palette named by the row's palette guid supplies its
     * pattern items, each item is mapped to a key, and the resulting list becomes the color
     * indices of a new SubItemInfo whose guid is that palette guid.
     */
    static VtoPalette.PatternMajorPalette mapPattern(VtoPattern.PatternMajor pattern, PatternPalette palette) {
      // Lists.transform returns a lazy view, so copyOf materializes it once; an ImmutableList
      // can't hold null, so an item mapped to null makes copyOf throw.
      com.google.common.collect.ImmutableList colors = com.google.common.collect.ImmutableList.copyOf(
          com.google.common.collect.Lists.transform(
              PanelDataCenter.getPatternItems(Template2.loadPalette(palette.getPaletteGuid())),
              ModelKeyMapper.instance()));
      SubItemInfo subItem = new SubItemInfo.Builder()
          .setGuid(palette.getPaletteGuid())
          .setColorIndices(colors)
          .build();
      return new VtoPalette.PatternMajorPalette(pattern.productInfo, pattern.sku, subItem);
    }

    static Integer toModelKey(YmkModel.ArgbColor key) {
      // A null color throws here rather than yielding a null value.
      return ObjectUtils.requireNonNull(key).getArgb();
    }

    /**
     * Logs the list size and hands the list to the callback unchanged.
     */
    static void notifySuccess(VtoObject.Callback callback, List list) {
      Logger.debug("VtoPattern$PatternMajor", "[getPalettes] onSuccess. size=" + list.size());
      callback.onSuccess(list);
    }

    /**
     * A CanceledException is logged at info level and the callback is not called, so a canceled
     * load reports nothing; any other error is logged as an error and passed to onFailure.
     */
    static void notifyError(VtoObject.Callback callback, Throwable e) {
      if (e instanceof CanceledException) {
        Logger.info("VtoPattern$PatternMajor", "[getPalettes] task canceled.", e);
      } else {
        Logger.error("VtoPattern$PatternMajor", "[getPalettes] failed.", e);
        callback.onFailure(e);
      }
    }
   
  }

  /**
   * Pattern built from a sub-item; its palettes are the stored palette rows that match one of the
   * product's SKUs, each paired with that SKU and sub-item data built from the row.
   */
  static final class SubPalette extends VtoPattern {

    SubPalette(ProductInfo productInfo, SubItemInfo subItemInfo) {
      super(productInfo, ObjectUtils.requireNonNull(subItemInfo));
    }
    
    @Override
    public void getPalettes(final Callback<VtoPalette> callback) {
      ObjectUtils.requireNonNull(callback, "callback can't be null");

      Logger.debug("VtoPattern$SubPalette", "[getPalettes] start");

      // Read once on the calling thread, so the whole load uses a single value of the setting.
      final boolean flag = ProductMappingUtility.getEnabled();
      // The same map is handed to the load step and the mapping step; fromCallable finishes before
      // emitting, so anything the load step stores is in place before the first row is mapped.
      final ConcurrentHashMap<String, SkuInfo> map = new ConcurrentHashMap<>();

      // Rows are flattened, each becomes an Optional that is dropped when absent and unwrapped
      // when present, the kept values are collected and reshaped into a list of pairs, and each
      // pair becomes a VtoPalette. toList yields a Single, so flattenAsObservable is needed to get
      // back to one item per pair before the final toList.
      ApplyEffectUtility.addSkuDisposable(io.reactivex.Observable.fromCallable(PatternFetchTask.of(this, flag, map))
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .flatMapIterable(list -> (List<PatternPalette>) list)
          .map(PatternResultMapper2.of(map))
          .cast(com.google.common.base.Optional.class)
          .filter(PresentFilter2.instance())
          .map(OptionalValueMapper2.instance())
          .toList()
          .map(PatternListFlattener.instance())
          .flattenAsObservable(list -> (List<Pair>) list)
          .map(PatternPairMapper.of(this))
          .cast(VtoPalette.class).toList()
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(PatternListCallback3.of(callback), PatternErrorCallback3.of(callback)));
    }

    /**
     * Order matters: it first indexes the product's SKUs by item guid (a later SKU with the same
     * guid replaces an earlier one), then returns this pattern's palette rows. ConcurrentHashMap
     * rejects null keys, so a SKU with a null item guid makes put throw.
     */
    static List buildPatternData(VtoPattern.SubPalette pattern, boolean flag, Map map) {
      for (SkuInfo info : SkuHandler.createSkuInfos(pattern.productInfo, flag)) {
        map.put(info.itemGuid, info);
      }
      return PatternPaletteInfoDao.getByPatternId(YmkDatabase.getReadableDatabase2(), pattern.guid, false);
    }

    /**
     * Pairs a palette row with the SKU whose item guid equals the row's palette guid, or returns
     * absent so the row is dropped. Example: rows for palettes A and B with a SKU only for A give
     * one present pair (row A, SKU A).
     */
    static com.google.common.base.Optional mapPattern(Map map, PatternPalette palette) {
      SkuInfo info = (SkuInfo) map.get(palette.getPaletteGuid());
      return info != null ? com.google.common.base.Optional.of(Pair.create(palette, info))
          : com.google.common.base.Optional.absent();
    }

    /**
     * Expects pairs ordered (SkuInfo, SubItemInfo) as buildPairs makes them, SKU first, unlike the
     * (PatternPalette, SkuInfo) pairs from mapPattern.
     */
    static VtoPalette.SubPalette mapPair(VtoPattern.SubPalette pattern, Pair pair) {
      return new VtoPalette.SubPalette(pattern.productInfo, (SkuInfo) pair.first, (SubItemInfo) pair.second);
    }

    static void notifySuccess(VtoObject.Callback callback, List list) {
      Logger.debug("VtoPattern$SubPalette", "[getPalettes] onSuccess. size=" + list.size());
      callback.onSuccess(list);
    }

    static void notifyError(VtoObject.Callback callback, Throwable e) {
      if (e instanceof CanceledException) {
        Logger.info("VtoPattern$SubPalette", "[getPalettes] task canceled.", e);
      } else {
        Logger.error("VtoPattern$SubPalette", "[getPalettes] failed.", e);
        callback.onFailure(e);
      }
    }
    
    /**
     * Turns each (row, SKU) pair into a (SKU, SubItemInfo) pair, keeping input order. Template
     * palettes come through a LoadingCache keyed by palette guid, so rows sharing a guid load
     * their palette once; the cache is local and dropped after the call. getUnchecked rethrows a
     * loader failure as an unchecked exception, which ends the stream with an error.
     */
    static List<Pair<SkuInfo, SubItemInfo>> buildPairs(List<Pair<PatternPalette, SkuInfo>> pairs) {
      com.google.common.cache.LoadingCache loader = com.google.common.cache.CacheBuilder.newBuilder()
          .build(new ModelCacheLoader());
      com.google.common.collect.ImmutableList.Builder builder = com.google.common.collect.ImmutableList.builder();

      for (Pair<PatternPalette, SkuInfo> palPair : pairs) {
        YmkModel.Palette palette = (YmkModel.Palette) loader.getUnchecked(palPair.first.getPaletteGuid());
        SubItemInfo subItem = buildPatternData(palette, palPair.first);
        builder.add(Pair.create(palPair.second, subItem));
      }

      return builder.build();
    }

    /**
     * Builds the sub-item for one row: every pattern color of the palette is mapped to a key, then
     * only the entries at the row's stored color indices are kept, and the guid is built from the
     * palette guid together with that same index string.
     */
    private static SubItemInfo buildPatternData(
        YmkModel.Palette palette, PatternPalette pattern) {
      com.google.common.collect.ImmutableList colors = com.google.common.collect.ImmutableList.copyOf(
          com.google.common.collect.Lists.transform(PanelDataCenter.getPatternItems(palette),
              ModelKeyMapper2.instance()));

      String str = pattern.getPaletteColorIndices();

      return new SubItemInfo.Builder()
          .setGuid(ApplyEffectUtility.buildIndexedGuid(pattern.getPaletteGuid(), str))
          .setColorIndices(SubItemInfo.selectByIndices(colors, PatternPalette.parseIntList(str)))
          .build();
    }

    static Integer mapColor(YmkModel.ArgbColor key) {
      // A null color throws rather than giving a null value.
      return ObjectUtils.requireNonNull(key).getArgb();
    }
  }

  /**
   * Pattern built from a sub-item whose palettes are the product's SKUs themselves; a SKU is kept
   * when its item guid is one of this pattern's palette ids, or under the extra hair dye rule in
   * mapSku.
   */
  static final class PaletteMajor extends VtoPattern {

    PaletteMajor(ProductInfo productInfo, SubItemInfo subItemInfo) {
     // requireNonNull makes a null sub-item fail before the superclass reads it.
     super(productInfo, ObjectUtils.requireNonNull(subItemInfo));
    }
    
    @Override
    public void getPalettes(final Callback<VtoPalette> callback) {
      ObjectUtils.requireNonNull(callback, "callback can't be null");

      Logger.debug("VtoPattern$PaletteMajor", "[getPalettes] start");

      final boolean flag = ProductMappingUtility.getEnabled();

      // A plain HashSet is enough because the load and filter steps run on the same io worker,
      // with no thread switch before observeOn, and fromCallable completes before emitting, so
      // whatever the load step adds is in place before the first SKU is checked.
      final Set<String> skuGuids = com.google.common.collect.Sets.newHashSet();

      // Unlike the other two kinds, this load yields SKU infos rather than palette rows, so
      // identity flattening emits SKUs directly, and absent Optionals drop the SKUs that fail the
      // check.
      ApplyEffectUtility.addSkuDisposable(io.reactivex.Observable.fromCallable(PatternCallable.create(this, skuGuids, flag))
          .subscribeOn(io.reactivex.schedulers.Schedulers.io()) // worker thread
          .flatMapIterable(io.reactivex.internal.functions.Functions.identity())
          .map(PatternSkuMapper.create(this,skuGuids)) // worker thread
          .filter(PresentFilter.instance()) // worker thread
          .map(OptionalValueMapper.instance())
          .map(SkuInfoMapper.of(this))
          .cast(VtoPalette.class).toList()
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()) // main thread
          .subscribe(PatternListCallback.of(callback), PatternErrorCallback.of(callback)));
    }

    /**
     * Side effect first: adds the palette ids linked to this pattern's guid to the set, then
     * returns the product's SKU infos built with the flag. The set is complete only after this
     * returns.
     */
    static List loadPatterns(VtoPattern.PaletteMajor pattern, Set set, boolean flag) {
      set.addAll(PatternPaletteInfoDao.getPaletteIdsByPatternIds(YmkDatabase.getReadableDatabase2(), Collections.singletonList(pattern.guid), false));
      return SkuHandler.createSkuInfos(pattern.productInfo, flag);
    }

    // Keeps SKUs that belong to this pattern; for the one-color full hair dye pattern,
    // also keeps SKUs that have no one-color pattern.
    static com.google.common.base.Optional mapSku(VtoPattern.PaletteMajor pattern, Set set,
        SkuInfo info) {
      // The per-SKU database query sits last in the short-circuit chain, so it runs only for SKUs
      // not already in the set and only for a hair dye product whose pattern guid matches,
      // ignoring case.
      boolean included = set.contains(info.itemGuid)
          || (pattern.productInfo.model == MakeupType.HAIR_DYE
              && "hairdye_pattern_one_color_full".equalsIgnoreCase(pattern.guid)
              && PatternPaletteInfoDao.getPatternIdsByPaletteId(YmkDatabase.getReadableDatabase2(), info.itemGuid, "1", false).isEmpty());
      return included
          ? com.google.common.base.Optional.of(info)
          : com.google.common.base.Optional.absent();
    }

    static VtoPalette.PaletteMajorPalette buildPalette(VtoPattern.PaletteMajor pattern, SkuInfo info) {
      return new VtoPalette.PaletteMajorPalette(pattern.productInfo, info);
    }

    static void notifySuccess(VtoObject.Callback callback, List list) {
      Logger.debug("VtoPattern$PaletteMajor", "[getPalettes] onSuccess. size=" + list.size());
      callback.onSuccess(list);
    }

    static void notifyError(VtoObject.Callback callback, Throwable e) {
      if (e instanceof CanceledException) {
        Logger.info("VtoPattern$PaletteMajor", "[getPalettes] task canceled.", e);
      } else {
        Logger.error("VtoPattern$PaletteMajor", "[getPalettes] failed.", e);
        callback.onFailure(e);
      }
    }
    
  }


}
