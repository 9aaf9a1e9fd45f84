/*
 * A download key equal only to itself, hashed through a private object, so no two instances match.
 */
package com.renvivel.common.network;

final class IdentityKey extends FileDownload.DownloadKey
{
    private final Object identity = new Object();

    @Override
    public int hashCode()
    {
        return identity.hashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj == this;
    }
}
