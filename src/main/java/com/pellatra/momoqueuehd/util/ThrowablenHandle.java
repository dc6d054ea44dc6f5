/*
 * Maps exceptions raised during network requests to a wrapper exception with a short Chinese
 * user-facing message, chosen by the exception's type. Callers pass the caught exception to
 * handleException and read the message field of the returned wrapper. The original exception is
 * kept as the wrapper's cause.
 */
package com.pellatra.momoqueuehd.util;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ThrowablenHandle {

    private static final int UNAUTHORIZED = 401;                    //"未授权的请求
    private static final int FORBIDDEN = 403;                       //"禁止访问"
    private static final int NOT_FOUND = 404;                       //"服务器访问失败"
    private static final int REQUEST_TIMEOUT = 408;                 //"请求超时"
    private static final int INTERNAL_SERVER_ERROR = 500;           //"内部服务器错误"
    private static final int BAD_GATEWAY = 502;                     //"网关服务器访问失败"
    private static final int SERVICE_UNAVAILABLE = 503;             //"服务不可用"
    private static final int GATEWAY_TIMEOUT = 504;                 //"网关访问超时"

    //当启动请求出错时,执行此处的代码
    public static Throwable handleException(java.lang.Throwable e) {
        // Wrapping e as the cause keeps its stack trace reachable; the checks below run in order,
        // so the first matching type decides the message and anything unmatched gets the generic
        // connection message.
        Throwable throwable = new Throwable(e);
        if (e instanceof HttpException) {             //HTTP错误

            switch (((HttpException)e).code()) {
                default:
                    throwable.message = "网络错误";
            }
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {                         //解析错误
            throwable.message = "解析错误";


        } else if (e instanceof ConnectException
                || e instanceof SocketTimeoutException) {      //服务器链接错误
            throwable.message = "连接失败";
        } else if (e instanceof SSLHandshakeException) {                           //证书验证失败
            throwable.message = "证书验证失败";

        } else if (e instanceof UnknownHostException) {                            //连接失败
            throwable.message = "连接失败";

        } else {                                                                   //未知错误
            throwable.message = "连接异常";
        }
        return throwable;
    }

    /**
     * This nested type hides java.lang.Throwable inside the class, which is why the parameter
     * types spell out java.lang.Throwable; message is a public field separate from getMessage().
     */
    public static class Throwable extends Exception {
        public String message;

        public Throwable( java.lang.Throwable e) {
            super(e);
        }
    }

}
