package mk.download.versionupdate;

/**
 * 下载进度的回调
 */
public interface DownloadCallback {

    /**
     * 下载开始回调
     */
    void downloadStart();

    /**
     * 下载进度回调
     * 当前大小、总大小
     */
    void downloadProgress(long currentSize, long totalSize);

    /**
     * 下载成功回调
     */
    void downloadSuccess(String path);

    /**
     * 下载失败回调
     */
    void downloadFailed();

    /**
     * 下载取消回调
     */
    void downloadCancel();
}
