/*
 * Holds the target URL, object key and signing values for one upload request.
 */
package com.mk.upload.model;

public class UploadRequestInfo {

    public String uploadUrl;

    public String region;

    public String authorization;

    public String amzDate;

    public String serviceName;

    public String objectKey;

}
