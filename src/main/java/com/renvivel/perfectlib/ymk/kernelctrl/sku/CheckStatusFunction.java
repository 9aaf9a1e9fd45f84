/*
 * Sorts the SKUs of one metadata response by status, optionally fails on not-found or
 * not-supported SKUs, and wraps the kept SKUs in a success SkuResult. It runs as the map step
 * after each batch request in SkuMetadataRequest, and the request's params decide whether it
 * throws and which SKUs it returns.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.sku;

import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.exceptions.SkuNotFoundException;
import com.renvivel.perfectlib.exceptions.SkuNotSupportedException;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.SkusResponse;
import com.google.common.collect.Lists;
import io.reactivex.functions.Function;

import java.util.LinkedList;
import java.util.List;

final class CheckStatusFunction implements Function {

  private final SkuMetadataRequest metadataRequest;

  private CheckStatusFunction(SkuMetadataRequest metadataRequest) {
    this.metadataRequest = metadataRequest;
  }

  public static Function create(SkuMetadataRequest metadataRequest) {
    return new CheckStatusFunction(metadataRequest);
  }

  @Override
  public Object apply(Object items) {
    final String TAG = "SkuManager";
    final SkusResponse response = (SkusResponse) items;

    Logger.info(TAG, "begin check sku metadata status");
    final List<SkuData> allSkuList = new LinkedList<>();
    final List<SkuData> notFoundSkuList = new LinkedList<>();
    final List<SkuData> notSupportedSkuList = new LinkedList<>();
    final List<SkuData> supportedSkuList = new LinkedList<>();
    // Every SKU lands in allSkuList, and a status other than the three cases below reaches only
    // that list.
    for (SkuData sku : response.getSkus()) {
      allSkuList.add(sku);
      switch (sku.getStatus()) {
        case OK:
          supportedSkuList.add(sku);
          break;
        case NOT_FOUND:
          notFoundSkuList.add(sku);
          break;
        case NOT_SUPPORT:
          notSupportedSkuList.add(sku);
          break;
      }
    }
    Logger.info(TAG, "finish check sku metadata status");

    // Not-found is checked first, so when both lists are non-empty and both throw flags are set,
    // SkuNotFoundException wins. Its message is the GUID list in List form, e.g. "[g1, g2]".
    if (!notFoundSkuList.isEmpty()) {
      Logger.e(TAG, "sku not found: " + notFoundSkuList);
      if (metadataRequest.params.throwIfNotFound) {
        final List<String> skuGuids = Lists.transform(notFoundSkuList, SkuNotFoundKeyFunction.getInstance());
        throw new SkuNotFoundException(skuGuids.toString());
      }
    }
    if (!notSupportedSkuList.isEmpty()) {
      Logger.e(TAG, "sku not supported: " + notSupportedSkuList);
      if (metadataRequest.params.throwIfNotSupported) {
        final List<String> skuGuids = Lists.transform(notSupportedSkuList, SkuNotSupportedKeyFunction.getInstance());
        throw new SkuNotSupportedException(skuGuids.toString());
      }
    }

    Logger.info(TAG, "return sku metadata and wrap in Result");
    // Example: statuses OK, NOT_FOUND, OK with throwIfNotFound false give the two OK SKUs here, or
    // all three when returnSupportedOnly is false.
    if (metadataRequest.params.returnSupportedOnly) {
      return new SkuResult<>(supportedSkuList);
    } else {
      return new SkuResult<>(allSkuList);
    }
  }
}
