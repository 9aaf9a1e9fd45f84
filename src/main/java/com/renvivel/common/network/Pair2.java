/*
 * Key and value pair held in final fields, with two typed forms: ProgressPair joins a download key
 * to its progress as a Double, FilePair joins one to its file. Both parts pass through
 * ObjectUtils.requireNonNull when built. All constructors are package-private, so only code in
 * this package can create pairs, such as the progress and result mappers here.
 */
package com.renvivel.common.network;

import com.renvivel.common.java7.ObjectUtils;

import java.io.File;

public class Pair2<K, V>
{
    final K key;
    final V value;

    /* package */ Pair2(K key, V value)
    {
        this.key = ObjectUtils.requireNonNull(key);
        this.value = ObjectUtils.requireNonNull(value);
    }

    public final K getKey()
    {
        return key;
    }
    
    public final V getValue()
    {
        return value;
    }

    public static class ProgressPair extends Pair2<FileDownload.DownloadKey, Double>
    {
        ProgressPair(FileDownload.DownloadKey key, Double progress)
        {
            super(key, progress);
        }

        public double getProgress()
        {
            return value;
        }
    }

    public static class FilePair extends Pair2<FileDownload.DownloadKey, File>
    {
        FilePair(FileDownload.DownloadKey key, File file)
        {
            super(key, file);
        }

        public File getFile()
        {
            return value;
        }
    }
}
