/*
 * Reports which public SDK methods are called, as analytics events. Each nested usage class sends
 * a fixed class label plus the method name through record, which builds an ApiUsageRecord. The
 * record's send wraps itself in an ApiUsageEvent, which merges ver=2 with the class and method
 * params and hands the event to FlurryEvent.send. Each call builds and sends one new event, with
 * no caching or deduplication.
 */
package com.renvivel.perfectlib.ymk.clflurry;

import com.renvivel.common.java7.ObjectUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Flurry event when calling a perfectlib API.
 */
public final class ApiUsageEvent extends FlurryEvent {
  /**
   * Base params hold only ver=2, and the record adds class and method, which never collide with
   * ver. Example: PerfectLibUsage.init yields ver=2, class=PerfectLib, method=init under the event
   * name MCSDK_API_Usage.
   */
  private ApiUsageEvent(final ApiUsageRecord apiUsageRecord) {
    super("MCSDK_API_Usage", "2");
    final Map<String, String> params = buildBaseParams();
    params.putAll(apiUsageRecord.params);
    setParams(params);
  }

  /**
   * Callers can use this directly to report any class and method pair without going through the
   * nested classes.
   */
  public static void record(final String className, final String methodName) {
    new ApiUsageRecord(className, methodName).send();
  }

  /**
   * Methods take no arguments and return nothing, so the method name is the only data that varies
   * per call.
   */
  public static final class PerfectLibUsage {
    public static void getVersion() {
      recordMethod("getVersion");
    }

    public static void init() {
      recordMethod("init");
    }

    public static void release() {
      recordMethod("release");
    }

    public static void setMaxCacheSize() {
      recordMethod("setMaxCacheSize");
    }

    public static void getMaxCacheSize() {
      recordMethod("getMaxCacheSize");
    }

    public static void setLocaleCode() {
      recordMethod("setLocaleCode");
    }

    public static void getLocaleCode() {
      recordMethod("getLocaleCode");
    }

    public static void setCountryCode() {
      recordMethod("setCountryCode");
    }

    public static void getCountryCode() {
      recordMethod("getCountryCode");
    }

    public static void setMappingMode() {
      recordMethod("setMappingMode");
    }

    public static void isMappingMode() {
      recordMethod("isMappingMode");
    }

    public static void updateMappingFromServer() {
      recordMethod("updateMappingFromServer");
    }

    public static void setPreviewMode() {
      recordMethod("setPreviewMode");
    }

    public static void isPreviewMode() {
      recordMethod("isPreviewMode");
    }

    public static void setDownloadCacheStrategy() {
      recordMethod("setDownloadCacheStrategy");
    }

    public static void getDownloadCacheStrategy() {
      recordMethod("getDownloadCacheStrategy");
    }

    public static void getState() {
      recordMethod("getState");
    }

    public static void enableLogcat() {
      recordMethod("enableLogcat");
    }

    public static void disableLogcat() {
      recordMethod("disableLogcat");
    }

    public static void enableFileLogger() {
      recordMethod("enableFileLogger");
    }

    public static void disableFileLogger() {
      recordMethod("disabledFileLogger");
    }

    public static void getSkuHandler() {
      recordMethod("getSkuHandler");
    }

    public static void getLookHandler() {
      recordMethod("getLookHandler");
    }

    /**
     * Fixing the label here keeps methods with shared names apart, such as release, which also
     * exists in PhotoMakeup and MakeupCam.
     */
    private static void recordMethod(final String methodName) {
      record("PerfectLib", methodName);
    }
  }

  /**
   * Labels calls with class SkuHandler, using the same one-private-recordMethod-per-class pattern
   * as the other usage classes.
   */
  public static final class SkuHandlerUsage {
    public static void checkNeedToUpdate() {
      recordMethod("checkNeedToUpdate");
    }

    public static void syncServer() {
      recordMethod("syncServer");
    }

    public static void downloadProducts() {
      recordMethod("downloadProducts");
    }

    public static void deleteProducts() {
      recordMethod("deleteProducts");
    }

    public static void checkNeedToUpdateWithGuids() {
      recordMethod("checkNeedToUpdateWithGuids");
    }

    public static void getProductInfosWithGuids() {
      recordMethod("getProductInfosWithGuids");
    }

    public static void getSkuInfosWithGuids() {
      recordMethod("getSkuInfosWithGuids");
    }

    public static void downloadSkuSets() {
      recordMethod("downloadSkuSets");
    }

    public static void deleteSkuSets() {
      recordMethod("deleteSkuSets");
    }

    public static void checkNeedToUpdateWithSkuSetGuids() {
      recordMethod("checkNeedToUpdateWithSkuSetGuids");
    }

    public static void getSkuSetInfosWithGuids() {
      recordMethod("getSkuSetInfosWithGuids");
    }

    public static void getListByEffect() {
      recordMethod("getListByEffect");
    }

    public static void getSkuSetListByEffect() {
      recordMethod("getSkuSetListByEffect");
    }

    public static void clearAll() {
      recordMethod("clearAll");
    }

    public static void getListStatusByEffect() {
      recordMethod("getListStatusByEffect");
    }

    public static void checkNeedToUpdateByEffect() {
      recordMethod("checkNeedToUpdateByEffect");
    }

    public static void syncServerByEffect() {
      recordMethod("syncServerByEffect");
    }

    /**
     * syncServer and clearAll also appear in LookHandler and TagHandler, and only this SkuHandler
     * label tells them apart in the data.
     */
    private static void recordMethod(final String methodName) {
      record("SkuHandler", methodName);
    }
  }

  /**
   * Labels calls with class LookHandler, covering syncing, downloading, deleting and listing
   * looks.
   */
  public static final class LookHandlerUsage {
    public static void checkNeedToUpdate() {
      recordMethod("checkNeedToUpdate");
    }

    public static void syncServer() {
      recordMethod("syncServer");
    }

    public static void downloadLooks() {
      recordMethod("downloadLooks");
    }

    public static void deleteLooks() {
      recordMethod("deleteLooks");
    }

    public static void checkNeedToUpdateWithGuids() {
      recordMethod("checkNeedToUpdateWithGuids");
    }

    public static void getLookInfosWithGuids() {
      recordMethod("getLookInfosWithGuids");
    }

    public static void getList() {
      recordMethod("getList");
    }

    public static void clearAll() {
      recordMethod("clearAll");
    }

    public static void download() {
      recordMethod("download");
    }

    /**
     * For example, download reports class=LookHandler, method=download.
     */
    private static void recordMethod(final String methodName) {
      record("LookHandler", methodName);
    }
  }

  /**
   * Labels calls with class TagHandler.
   */
  public static final class TagHandlerUsage {
    public static void syncServer() {
      recordMethod("syncServer");
    }

    public static void listGroups() {
      recordMethod("listGroups");
    }

    public static void listTags() {
      recordMethod("listTags");
    }

    public static void listGuids() {
      recordMethod("listGuids");
    }

    public static void clearAll() {
      recordMethod("clearAll");
    }

    /**
     * For example, listTags sends class=TagHandler, method=listTags.
     */
    private static void recordMethod(final String methodName) {
      record("TagHandler", methodName);
    }
  }

  /**
   * Labels calls with class PhotoMakeup. applyVto, applyLook and the intensity methods have the
   * same names in MakeupCam, so the class label is what separates photo usage from camera usage.
   */
  public static final class PhotoMakeupUsage {
    public static void detectFace() {
      recordMethod("detectFace");
    }

    public static void setFace() {
      recordMethod("setFace");
    }

    public static void applyVto() {
      recordMethod("applyVto");
    }

    public static void applyEffectIds() {
      recordMethod("applyEffectIds");
    }

    public static void applyLook() {
      recordMethod("applyLook");
    }

    public static void getEffectIds() {
      recordMethod("getEffectIds");
    }

    public static void getProductIds() {
      recordMethod("getProductIds");
    }

    public static void clearEffect() {
      recordMethod("clearEffect");
    }

    public static void clearAllEffects() {
      recordMethod("clearAllEffects");
    }

    public static void setIntensities() {
      recordMethod("setIntensities");
    }

    public static void getIntensities() {
      recordMethod("getIntensities");
    }

    public static void enableReleasingBufferWhenApplying() {
      recordMethod("enableReleasingBufferWhenApplying");
    }

    public static void release() {
      recordMethod("release");
    }

    private static void recordMethod(final String methodName) {
      record("PhotoMakeup", methodName);
    }
  }

  /**
   * Labels calls with class MakeupCam, including the capture, recording and comparison methods
   * that PhotoMakeup lacks.
   */
  public static final class MakeupCamUsage {
    public static void getCurrentFrameInfo() {
      recordMethod("getCurrentFrameInfo");
    }

    public static void applyVto() {
      recordMethod("applyVto");
    }

    public static void applyEffectIds() {
      recordMethod("applyEffectIds");
    }

    public static void applyLook() {
      recordMethod("applyLook");
    }

    public static void setLipstickTransition() {
      recordMethod("setLipstickTransition");
    }

    public static void setIntensities() {
      recordMethod("setIntensities");
    }

    public static void getIntensities() {
      recordMethod("getIntensities");
    }

    public static void getEffectIds() {
      recordMethod("getEffectIds");
    }

    public static void getProductIds() {
      recordMethod("getProductIds");
    }

    public static void clearEffect() {
      recordMethod("clearEffect");
    }

    public static void clearAllEffects() {
      recordMethod("clearAllEffects");
    }

    public static void takePicture() {
      recordMethod("takePicture");
    }

    public static void startRecording() {
      recordMethod("startRecording");
    }

    public static void stopRecording() {
      recordMethod("stopRecording");
    }

    public static void enableComparison() {
      recordMethod("enableComparison");
    }

    public static void setComparisonPosition() {
      recordMethod("setComparisonPosition");
    }

    public static void takePictureByBuffer() {
      recordMethod("takePictureByBuffer");
    }

    public static void release() {
      recordMethod("release");
    }

    private static void recordMethod(final String methodName) {
      record("MakeupCam", methodName);
    }
  }

  /**
   * Package-private carrier for one class and method pair, whose params map the ApiUsageEvent
   * constructor reads directly.
   */
  static final class ApiUsageRecord {
    final Map<String, String> params = new HashMap<String, String>();

    /**
     * Stores the labels under the keys class and method, each passed through
     * ObjectUtils.requireNonNull first.
     */
    ApiUsageRecord(final String className, final String methodName) {
      params.put("class", ObjectUtils.requireNonNull(className));
      params.put("method", ObjectUtils.requireNonNull(methodName));
    }

    /**
     * Each send builds a fresh ApiUsageEvent, so sending the same record twice emits two events.
     */
    void send() {
      new ApiUsageEvent(this).send();
    }
  }
}
