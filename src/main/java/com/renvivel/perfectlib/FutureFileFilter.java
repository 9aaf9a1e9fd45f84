package com.renvivel.perfectlib;

import java.io.File;
import java.io.FileFilter;
import java.util.Set;
import java.util.concurrent.Future;

/**
 * Each accept delegates to isNotReferred with the same future and name set, so every file checked
 * in a listing shares both.
 */
final class FutureFileFilter implements FileFilter {

  private final Future future;
  private final Set fileNames;

  private FutureFileFilter(final Future future, final Set fileNames) {
    this.future = future;
    this.fileNames = fileNames;
  }

  public static FileFilter create(final Future future, final Set fileNames) {
    return new FutureFileFilter(future, fileNames);
  }

  @Override
  public boolean accept(final File file) {
    return CacheCleaner.isNotReferred(future, fileNames, file);
  }
}
