/*
 * A runtime exception reporting AUTHORIZATION_FAILED; loadSkuConfig throws it when authorization
 * is still needed after network init.
 */
package com.renvivel.mcsdk;

import com.renvivel.mcsdk.internal.ErrorCodeProvider;

class NoAuthorizationException extends RuntimeException implements ErrorCodeProvider
{
    @Override
    public ErrorCode getErrorCode() {
        return ErrorCode.AUTHORIZATION_FAILED;
    }
}
