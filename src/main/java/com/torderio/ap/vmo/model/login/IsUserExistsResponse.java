/*
 * Response type that adds a single existence flag, false until set, to BaseResponse.
 */
package com.torderio.ap.vmo.model.login;

import com.torderio.ap.vmo.model.BaseResponse;

public class IsUserExistsResponse extends BaseResponse {
    private boolean isExists;

    public boolean isExists() {
        return isExists;
    }

    public void setExists(boolean exists) {
        isExists = exists;
    }
}
