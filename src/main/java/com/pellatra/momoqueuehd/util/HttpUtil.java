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
    private static final int DEFAULT_TIMEOUT = 6;// 默认超时时间，单位：秒
    /** 服务地址：系统属性 queue.server 可改指别处（如本机的替身服务） */
    public static final String SERVER = System.getProperty("queue.server", "https://queue-service.example");
    private final Retrofit retorfit;
    private final MyServer myServer;
    private Disposable disposable;
    private CompositeDisposable co = new CompositeDisposable();

    public HttpUtil(final String cookie) {

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request oldRequest = chain.request();
                        // 每个请求都带上传入的cookie
                        String cookies = null == cookie ? "" : cookie;
                        Request request = oldRequest.newBuilder()
                                .addHeader("cookie", cookies)
                                .build();

                        Response response = chain.proceed(request);

                        return response;
                    }
                })
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)

                .build();

        retorfit = new Retrofit.Builder()
                .baseUrl(SERVER)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(okHttpClient)

                .build();

        myServer = retorfit.create(MyServer.class);

    }

    public Observable<String> Login(final String phone, final String password, String ycm) {
        return myServer.Login(phone, password, ycm).compose(new MyObservableTransformer<String>());
    }

    public Observable<String> getDekType(final String storeId, final String deskId) {

        return myServer.DeskType(storeId, deskId).compose(new MyObservableTransformer<String>());
    }


    public Observable<String> getStartTime(final String storeId, final String date) {

        return myServer.getStartTime(storeId, date).compose(new MyObservableTransformer<String>());
    }

    public Observable<String> saveToNetEnabledDesk(final String data) {

        return myServer.saveToNetEnabledDesk(data).compose(new MyObservableTransformer<String>());
    }

    public Observable<String> saveToNetQueuInfo(final String data) {

        return myServer.saveToNetQueuInfo(data).compose(new MyObservableTransformer<String>());
    }

    public Observable<String> delToNetQueuInfo(final String storeId, final String queneStoreId) {

        return myServer.delToNetQueuInfo(storeId, queneStoreId).compose(new MyObservableTransformer<String>());
    }

    public Observable<String> getToNetQueuInfo(final String storeId, final String date) {

        return myServer.getToNetQueuInfo(storeId, date).compose(new MyObservableTransformer<String>());
    }

    public Observable<String> getToNetStoreName(final String storeId, final String PosID) {

        return myServer.getToNetStoreName(storeId, PosID).compose(new MyObservableTransformer<String>());
    }

    public Observable<String> delTimeToNetQueuInfo(final String StoreId, final String QueueStoreId, final String Token) {

        return myServer.delTimeToNetQueuInfo(StoreId, QueueStoreId, Token).compose(new MyObservableTransformer<String>());
    }

    public Observable<String> updataCouldQueuInfo(final String storeid, final String TakeWayTurn, final String Name,
                                                  final String Mobile, final String Count, final String QueueTime, final String Remark) {

        return myServer.updataCouldQueuInfo(storeid, TakeWayTurn, Name, Mobile, Count, QueueTime, Remark)
                .compose(new MyObservableTransformer<String>());
    }

    public Observable<String> addQueueLink(final String addType, final String storeid) {

        return myServer.AddQueueLink(addType, storeid, "online").compose(new MyObservableTransformer<String>());
    }

    public Observable<String> JHGHTemplateMsg(String data) {
        return myServer.JHGHTemplateMsg(data).compose(new MyObservableTransformer<String>());
    }

    public Observable<String> SyncQueueTable(String storeId, String time, String data) {
        return myServer.SyncQueueTable(storeId, time, data).compose(new MyObservableTransformer<String>());
    }

    public Observable<String> CancelQueue(String storeId, String phone, String password) {
        return myServer.CancelQueue(storeId, phone, password).compose(new MyObservableTransformer<String>());
    }

    public Observable<String> CanBie(String storeId, String date) {
        return myServer.BaseCanBie(storeId, date).compose(new MyObservableTransformer<String>());
    }

    public Observable<String> SyncQueueTableBak(String storeId, String time) {
        return myServer.SyncQueueTableBak(storeId, time).compose(new MyObservableTransformer<String>());
    }


}
