/*
 * Guava function that takes the File out of each FilePair; a null pair throws
 * NullPointerException.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.common.network.Pair2;

import java.io.File;

final class FilePairToFile implements com.google.common.base.Function<Pair2.FilePair, File>
{
    @Override
    public File apply(Pair2.FilePair filePair)
    {
        return filePair.getFile();
    }
}
