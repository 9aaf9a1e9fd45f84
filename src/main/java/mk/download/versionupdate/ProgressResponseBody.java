/*
 * Wraps an OkHttp ResponseBody so that reading the body reports progress. source() lazily builds
 * one buffered source over a ForwardingSource that counts bytes on each read. It fills one shared
 * ProgressInfo and hands it to the listener when 150 ms have passed, the stream ends, or the count
 * reaches the content length. The same ProgressInfo instance is reused for every callback, so a
 * listener that keeps it will see later updates.
 */
package mk.download.versionupdate;

import android.os.SystemClock;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
    /**
     * 实际的待包装响应体
     */
    protected final ResponseBody responseBody;

    /**
     * 进度回调接口
     */
    protected final ProgressListener progressListener;

    /**
     * 进度信息
     */
    protected final ProgressInfo progressInfo;

    private BufferedSource bufferedSource;

    /**
     * 构造函数，赋值
     *
     * @param responseBody     待包装的响应体
     * @param progressListener 回调接口
     */
    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
        progressInfo = new ProgressInfo();
    }


    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    /**
     * 重写调用实际的响应体的contentLength
     */
    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    /**
     * 重写进行包装source
     */
    @Override
    public BufferedSource source() {
        // Caching keeps one wrapped stream with one set of counters; building a second wrapper
        // would restart counting from zero.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    /**
     * 包装完成的BufferedSource
     * <p>
     * 这里重写read方法，counter统计下载的字节数，然后在监听接口那里进行传递，对改造的source进行读取。
     */
    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            //当前读取字节数
            long totalBytes = 0L;
            //上次回调时间戳
            long lastTime = 0L;
            //每次回调大小
            long eachBytes = 0L;
            /**
             * 重写调用实际的响应体的read方法
             */
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = 0L;
                try {
                    bytesRead = super.read(sink, byteCount);
                } catch (IOException e) {
                    throw e;
                }

                // The length is read on the first read; an unknown length of -1 is nonzero, so it
                // is kept as it is.
                if(progressInfo.getContentLength() == 0) {
                    progressInfo.setContentLength(contentLength());
                }
                // 增加当前读取的字节数，如果读取完成了bytesRead会返回-1
                totalBytes += bytesRead != -1 ? bytesRead : 0;
                // eachBytes sums the bytes read since the last callback, and the -1 end marker
                // adds nothing.
                eachBytes += bytesRead != -1 ? bytesRead : 0;
                if (progressListener != null) {
                    //回调，如果contentLength()不知道长度，会返回-1
                    long curTime = SystemClock.elapsedRealtime();
                    // 每150毫秒刷新一次数据
                    if (curTime - lastTime >= 150 ||//固定时间间隔到了
                            bytesRead == -1 ||//下载完成了
                            totalBytes == progressInfo.getContentLength()) {//读取的大小等于总大小

                        // At end of stream eachBytes is reported as -1 instead of a byte count.
                        progressInfo.setEachBytes(bytesRead==-1 ? -1 : eachBytes);
                        progressInfo.setCurrentBytes(totalBytes);
                        // lastTime starts at 0, so the first interval is the whole elapsedRealtime
                        // value and the first read practically always reports.
                        progressInfo.setIntervalTime(curTime - lastTime);
                        // finished needs both end of stream and a count equal to a known length.
                        // With a length of 2048, the read that reaches 2048 reports with finished
                        // false, and the later -1 read reports again with finished true; with
                        // length -1 it stays false.
                        progressInfo.setFinished(bytesRead == -1 && totalBytes == progressInfo.getContentLength());
                        progressListener.onProgress(progressInfo);
                        // The timer and the per-callback byte count restart only after a report,
                        // so skipped reads are added into the next one.
                        lastTime = curTime;
                        eachBytes = 0;
                    }
                }
                // The byte count passes through unchanged, so OkHttp readers see the same stream.
                return bytesRead;
            }
        };

    }
}
