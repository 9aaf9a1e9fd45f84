package mk.download.versionupdate;

/**
 * 进度发送器，接收进度信息。
 */
public interface ProgressListener {
    /**
     * 在这里显示输出进度
     * <p>有可能取到的总长度为0，需要注意分母为0</p>
     */
    public void onProgress(ProgressInfo progressInfo);

}
