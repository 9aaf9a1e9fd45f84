/*
 * Adds nothing to BaseResponse; it only gives this reply its own type.
 */
package com.torderio.ap.vmo.model.login;

import com.torderio.ap.vmo.model.BaseResponse;

public class SendVerifyResponse extends BaseResponse {
}
