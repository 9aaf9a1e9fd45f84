/*
 * An SQLite exception that reports DATABASE_OPEN_FAILED through ErrorCodeProvider; the init
 * pipeline throws it when the database can't be opened.
 */
package com.renvivel.mcsdk;

import android.database.sqlite.SQLiteException;

import com.renvivel.mcsdk.internal.ErrorCodeProvider;

class DBOpenFailedException extends SQLiteException implements ErrorCodeProvider
{
    @Override
    public ErrorCode getErrorCode()
    {
        return ErrorCode.DATABASE_OPEN_FAILED;
    }
}
