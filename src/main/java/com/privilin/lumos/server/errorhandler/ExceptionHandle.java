/*
 * Maps any Throwable from a network call to a ResponseThrowable with a numeric code and a short
 * message. toResponseThrowable tests the type in a fixed order. Retrofit HTTP errors keep the HTTP
 * status code and reason text, and ServerException keeps its own code and message. JSON and parse
 * failures, connection failures, SSL handshake failures and timeouts get fixed ErrorCode values,
 * and anything else gets UNKNOWN_ERROR. The original Throwable is kept as the cause in every
 * branch.
 */
package com.privilin.lumos.server.errorhandler;

import android.text.TextUtils;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionHandle {

    public static ResponseThrowable toResponseThrowable(Throwable e) {
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // A 404 response gives code 404, not an ErrorCode value, so HTTP status numbers and
            // ErrorCode numbers arrive in the same field.
            ResponseThrowable ex = new ResponseThrowable(e, httpException.code());
            ex.message = httpException.message();
            return ex;
        } else if (e instanceof ServerException) {
            ServerException serverException = (ServerException) e;
            ResponseThrowable resException = new ResponseThrowable(serverException, serverException.code);
            resException.message = serverException.message;
            return resException;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            ResponseThrowable resException = new ResponseThrowable(e, ErrorCode.PARSE_ERROR);
            resException.message = "ParseError";
            return resException;
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {
            ResponseThrowable ex = new ResponseThrowable(e, ErrorCode.NETWORK_ERROR);
            // ConnectException and UnknownHostException both get the message "ConnectException",
            // so a failed host lookup can only be told apart through the cause.
            ex.message = ConnectException.class.getSimpleName();
            return ex;
        } else if (e instanceof SSLHandshakeException) {
            ResponseThrowable ex = new ResponseThrowable(e, ErrorCode.SSL_ERROR);
            ex.message = "SSLHandshakeException";
            return ex;
        } else if (e instanceof ConnectTimeoutException) {
            ResponseThrowable ex = new ResponseThrowable(e, ErrorCode.TIMEOUT_ERROR);
            ex.message = "ConnectTimeout";
            return ex;
        } else if (e instanceof SocketTimeoutException) {
            ResponseThrowable ex = new ResponseThrowable(e, ErrorCode.TIMEOUT_ERROR);
            ex.message = "SocketTimeout";
            return ex;
        } else {
            ResponseThrowable ex = new ResponseThrowable(e, ErrorCode.UNKNOWN_ERROR);
            // Falls back to fixed text when the exception carries a null or empty message.
            ex.message = TextUtils.isEmpty(e.getMessage()) ? "UnKnown Error" : e.getMessage();
            return ex;
        }
    }

    /**
     * 约定异常
     */
    public class ErrorCode {

        public static final int UNKNOWN_ERROR = 1000;
        public static final int PARSE_ERROR = 1001;
        public static final int NETWORK_ERROR = 1002;
        public static final int HTTP_ERROR = 1003;
        public static final int SSL_ERROR = 1005;
        public static final int TIMEOUT_ERROR = 1006;
        public static final int BUSINESS_ERROR = 2001;
    }

    /**
     * The public message field is separate from getMessage(), which Exception(Throwable) fills
     * from the cause's toString().
     */
    public static class ResponseThrowable extends Exception {
        public int code;
        public String message;

        public ResponseThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }

    }

    /**
     * Carries a code and message that toResponseThrowable copies directly into its result.
     */
    public static class ServerException extends RuntimeException {
        public int code;
        public String message;

    }
}
