/*
 * A Guava Function that extracts the input archive into a fixed target with UnzipHelper, then
 * returns the target rather than the input.
 */
package com.renvivel.common.downloader;

import com.google.common.base.Function;

import java.io.File;

final class FileMover implements Function<File, File> {
    final File target;

    FileMover(File target) {
        this.target = target;
    }

    @Override
    public File apply(File input) {
        System.nanoTime();
        UnzipHelper.unzip(input, target);
        return target;
    }
}
