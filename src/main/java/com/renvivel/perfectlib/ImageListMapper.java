/*
 * RxJava mapper that binds an image source, a GUID, a network priority, a cancelable download task
 * and a consumer. It then passes them, together with each incoming List, to
 * ApplyEffectUtility.access$8300. Whatever that call returns becomes the mapped item, so the
 * downstream type depends on it.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

final class ImageListMapper implements Function {
  private final Configuration.ImageSource imageSource;
  private final String guid;
  private final NetworkTaskManager.Priority request;
  private final DownloadTaskCancelable loader;
  private final Consumer mapper;

  private ImageListMapper(
    final Configuration.ImageSource imageSource,
    final String guid,
    final NetworkTaskManager.Priority request,
    final DownloadTaskCancelable loader,
    final Consumer mapper) {
    this.imageSource = imageSource;
    this.guid = guid;
    this.request = request;
    this.loader = loader;
    this.mapper = mapper;
  }

  public static Function create(
    final Configuration.ImageSource imageSource,
    final String guid,
    final NetworkTaskManager.Priority request,
    final DownloadTaskCancelable loader,
    final Consumer mapper) {
    return new ImageListMapper(imageSource, guid, request, loader, mapper);
  }

  @Override
  public final Object apply(final Object value) {
    // The bound values are fixed at creation, so every list in the stream is handled with the same
    // source, GUID, priority, task and consumer. A non-List item fails the cast.
    return ApplyEffectUtility.access$8300(
      this.imageSource,
      this.guid,
      this.request,
      this.loader,
      this.mapper,
      (List) value);
  }
}
