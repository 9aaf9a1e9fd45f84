/*
 * Empty interface that getInstance returns as the service type; it declares no methods.
 */
package com.mk.upload;

public interface UploadApi {
}
