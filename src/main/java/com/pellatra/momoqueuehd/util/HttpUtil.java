/*
 * Builds one Retrofit client per instance against the address in SERVER, and each request passes
 * through an OkHttp interceptor that adds the cookie given to the constructor. Each public method
 * forwards its arguments to the matching method of the MyServer proxy. It then composes the result
 * with a fresh MyObservableTransformer and returns it as an Observable<String>. Response bodies
 * reach callers as raw strings because only the scalars converter is registered. The connect,
 * write and read timeouts are each set to DEFAULT_TIMEOUT seconds, and all calls share the proxy
 * built in the constructor.
 */
package com.pellatra.momoqueuehd.util;

import com.pellatra.momoqueuehd.interfaces.MyServer;
import com.pellatra.momoqueuehd.listeners.MyObservableTransformer;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class HttpUtil {
    /**
     * The value is applied to connect, write and read separately, so each phase of one request may
     * take up to 6 seconds.
     */
    private static final int DEFAULT_TIMEOUT = 6;// 默认超时时间，单位：秒
    /** 服务地址：系统属性 queue.server 可改指别处（如本机的替身服务） */
    public static final String SERVER = System.getProperty("queue.server", "https://queue-service.example");
    private final Retrofit retrofit;
    private final MyServer myServer;
    private Disposable disposable;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * The interceptor keeps this cookie, so an instance sends the same value for its whole life. A
     * null cookie still adds the header, with an empty value.
     */
    public HttpUtil(final String cookie) {

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request oldRequest = chain.request();
                        // 每个请求都带上传入的cookie
                        String cookies = null == cookie ? "" : cookie;
                        // addHeader appends rather than replaces, so a request that already
                        // carries a cookie header would go out with two of them.
                        Request request = oldRequest.newBuilder()
                                .addHeader("cookie", cookies)
                                .build();

                        // The rewritten request must be the one passed on; proceeding with
                        // oldRequest would send the call without the cookie.
                        return chain.proceed(request);
                    }
                })
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)

                .build();

        // Retrofit rejects a base URL it cannot parse, so a malformed queue.server property makes
        // this constructor throw.
        retrofit = new Retrofit.Builder()
                .baseUrl(SERVER)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(okHttpClient)

                .build();

        // The proxy is created once here and reused by every method below.
        myServer = retrofit.create(MyServer.class);

    }

    public Observable<String> Login(final String storeId, final String userId, String password) {
        return myServer.Login(storeId, userId, password).compose(new MyObservableTransformer<String>());
    }

    public Observable<String> getDekType(final String groupId, final String storeId) {

        return myServer.DeskType(groupId, storeId).compose(new MyObservableTransformer<String>());
    }


    public Observable<String> getStartTime(final String groupId, final String storeId) {

        return myServer.getStartTime(groupId, storeId).compose(new MyObservableTransformer<String>());
    }

    public Observable<String> saveToNetEnabledDesk(final String data) {

        return myServer.saveToNetEnabledDesk(data).compose(new MyObservableTransformer<String>());
    }

    public Observable<String> saveToNetQueuInfo(final String data) {

        return myServer.saveToNetQueuInfo(data).compose(new MyObservableTransformer<String>());
    }

    public Observable<String> delToNetQueuInfo(final String groupId, final String storeId) {

        return myServer.delToNetQueuInfo(groupId, storeId).compose(new MyObservableTransformer<String>());
    }

    public Observable<String> getToNetQueuInfo(final String groupId, final String storeId) {

        return myServer.getToNetQueuInfo(groupId, storeId).compose(new MyObservableTransformer<String>());
    }

    public Observable<String> getToNetStoreName(final String groupId, final String storeId) {

        return myServer.getToNetStoreName(groupId, storeId).compose(new MyObservableTransformer<String>());
    }

    public Observable<String> delTimeToNetQueuInfo(final String groupId, final String storeId, final String time) {

        return myServer.delTimeToNetQueuInfo(groupId, storeId, time).compose(new MyObservableTransformer<String>());
    }

    /**
     * All seven arguments are Strings passed by position, so swapping two of them compiles but
     * sends wrong fields.
     */
    public Observable<String> updataCouldQueuInfo(final String groupId, final String storeId, final String source,
                                                  final String uid, final String id, final String states, final String deskTypeUid) {

        return myServer.updataCouldQueuInfo(groupId, storeId, source, uid, id, states, deskTypeUid)
                .compose(new MyObservableTransformer<String>());
    }

    public Observable<String> addQueueLink(final String storeId, final String groupId) {

        // Unlike its neighbours, this takes storeId before groupId and keeps that order for the
        // server call. It also supplies the fixed third argument "online".
        return myServer.AddQueueLink(storeId, groupId, "online").compose(new MyObservableTransformer<String>());
    }

    public Observable<String> JHGHTemplateMsg(String data) {
        return myServer.JHGHTemplateMsg(data).compose(new MyObservableTransformer<String>());
    }

    public Observable<String> SyncQueueTable(String groupId, String storeId, String data) {
        return myServer.SyncQueueTable(groupId, storeId, data).compose(new MyObservableTransformer<String>());
    }

    public Observable<String> CancelQueue(String groupId, String storeId, String uid) {
        return myServer.CancelQueue(groupId, storeId, uid).compose(new MyObservableTransformer<String>());
    }

    public Observable<String> CanBie(String groupId, String storeId) {
        // The public name differs from the forwarded MyServer method, BaseCanBie.
        return myServer.BaseCanBie(groupId, storeId).compose(new MyObservableTransformer<String>());
    }

    public Observable<String> SyncQueueTableBak(String groupId, String storeId) {
        return myServer.SyncQueueTableBak(groupId, storeId).compose(new MyObservableTransformer<String>());
    }


}
