package com.renvivel.common.network;

import com.renvivel.common.java7.ObjectUtils;

public final class Keys
{
    /**
     * One shared IdentityKey. It equals only itself, so every use of IDENTITY_KEY refers to this
     * same key.
     */
    public static final FileDownload.DownloadKey
        IDENTITY_KEY = new IdentityKey();

    /**
     * The key of a download that was given none. It too equals only itself, and registries refuse
     * it, since every keyless download shares it.
     */
    public static final FileDownload.DownloadKey
        NULL_KEY = new IdentityKey();

    public static class StringKey extends FileDownload.DownloadKey
    {
        private final String key;
        StringKey(String key)
        {
            // A null key is rejected here, so equals and hashCode never see null.
            this.key = ObjectUtils.requireNonNull(key);
        }

        @Override
        public int hashCode()
        {
            return key.hashCode();
        }

        @Override
        public boolean equals(Object obj)
        {
            // Equal only to another StringKey with an equal string, matching key.hashCode().
            return (obj instanceof StringKey) &&
                key.equals(((StringKey) obj).key);
        }

        public static FileDownload.DownloadKey of(String key)
        {
            return new StringKey(key);
        }
    }
}
