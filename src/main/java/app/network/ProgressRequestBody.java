/*
 * Wraps a file upload so that each chunk written to the network reports cumulative progress to a
 * listener. writeTo sends the delegate's bytes through a counting ForwardingSink, and after every
 * write the listener receives the total length and the bytes written so far. Writes into an okio
 * Buffer skip the counter, so in-memory copies of the body fire no callbacks.
 */
package app.network;

import com.privilin.lumos.util.HmLog;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 带上传进度回调的请求体
 */
public class ProgressRequestBody extends RequestBody {
    public RequestBody delegate;// 实际的待包装请求体
    public ProgressListener listener;// 进度回调接口

    public ProgressRequestBody(File file, ProgressListener listener) {
        HmLog.logI("file length: " + file.length());
        // The multipart/form-data type makes RequestSignInterceptor skip body signing and add only
        // the client-type, version and token headers.
        delegate = RequestBody.create(file, MediaType.parse("multipart/form-data"));
        this.listener = listener;
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A Buffer sink means the body is being copied into memory rather than sent, so no
        // progress is reported.
        if (sink instanceof Buffer) {
            delegate.writeTo(sink);
            HmLog.logI( "mRequestBody.writeTo(sink)");
        } else {
            BufferedSink bufferedSink = Okio.buffer(new ProgressSink(sink));
            delegate.writeTo(bufferedSink);
            HmLog.logI( "mRequestBody.writeTo(bufferedSink)");
            // Needed because the okio buffer holds the tail of the file until it is flushed;
            // without this the last bytes would neither reach the real sink nor be counted.
            bufferedSink.flush();
        }
    }

    public final class ProgressSink extends ForwardingSink {
        public long bytesWritten = 0;// 当前写入字节数

        public ProgressSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            // Counted only after the delegate write returns, so a failed write does not advance
            // progress; for example, a 1000-byte file written in two 500-byte chunks reports
            // (1000, 500) and then (1000, 1000).
            bytesWritten += byteCount;
            // contentLength() returns the file length and is asked again on each write.
            if (getListener(ProgressRequestBody.this) != null) {
                getListener(ProgressRequestBody.this).onProgress(contentLength(), bytesWritten);
            }
        }
    }


    public static ProgressListener getListener(ProgressRequestBody progressRequestBody) {
        return progressRequestBody.listener;
    }


    public interface ProgressListener {
        void onProgress(long totalBytes, long writtenBytes);
    }

}
