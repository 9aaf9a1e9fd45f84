/*
 * Wraps another OkHttp request body so that writing it reports upload progress through an Android
 * Handler. Content type and length come straight from the wrapped body. writeTo puts a counting
 * sink between OkHttp's sink and the wrapped body, and each chunk posts a 4098 message with the
 * bytes sent so far and the total. A failure while writing posts 4104 with the exception text and
 * then rethrows. These are codes that UploadHandler dispatches.
 */
package com.mk.upload.request;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    private RequestBody body;
    private Handler handler;
    private ProgressSink progressSink;

    public ProgressRequestBody(RequestBody body, Handler callback) {
        this.body = body;
        this.handler = callback;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        try {
            // A new counting sink is made for each write, so writing the body again starts the
            // count from zero.
            progressSink = new ProgressSink(sink);
            BufferedSink bufferedSink = Okio.buffer(progressSink);
            body.writeTo(bufferedSink);
            // Flushing pushes the last buffered bytes through the counting sink, so the final
            // progress message is sent before writeTo returns.
            bufferedSink.flush();
        } catch (Exception e) {
            Message message = Message.obtain();
            message.what = 4104;
            message.obj = e.toString();
            handler.sendMessage(message);
            throw e;
        }
    }

    protected class ProgressSink extends ForwardingSink {
        private long bytesWritten = 0;

        public ProgressSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten += byteCount;
            Message message = Message.obtain();
            message.what = 4098;
            message.arg1 = (int) bytesWritten;
            message.arg2 = (int) contentLength();
            handler.sendMessage(message);
        }
    }
}
