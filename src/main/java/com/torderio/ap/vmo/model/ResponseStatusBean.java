package com.torderio.ap.vmo.model;

/**
 * The errorResponse part of an answer: the server's error code, its message and, for some codes,
 * extra data (110023 carries the access token for binding a phone).
 */
public class ResponseStatusBean {

    private String errorCode;

    private String message;

    private String errorData;

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorData() {
        return errorData;
    }
}
