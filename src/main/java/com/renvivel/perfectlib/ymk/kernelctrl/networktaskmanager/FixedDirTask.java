/*
 * Download task whose base directory is a fixed string set at construction;
 * NetworkTaskUtils.putMapping creates these for template images.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

final class FixedDirTask extends NetworkTaskUtils {
    final String directory;

    FixedDirTask(String fileName, String url, boolean cacheable, String directory) {
        super(fileName, url, cacheable);
        this.directory = directory;
    }

    @Override
    public String getBaseDir() {
        return directory;
    }
}
