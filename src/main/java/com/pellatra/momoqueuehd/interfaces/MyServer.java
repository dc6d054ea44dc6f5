/*
 * Retrofit service for the HTTP methods of a remote AjaxHandler backend: login, queue table types,
 * queue entries and their sync, store info, and app version and APK download. Most methods return
 * an RxJava Observable<String> that emits the raw response text. getVersionInfo and downloadAPK
 * instead return a Call and take a full URL on each request. Each path already carries a
 * methodName query; @Query values are appended after it.
 */
package com.pellatra.momoqueuehd.interfaces;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Because the paths start with "/", Retrofit resolves them against the host of the base URL and
 * drops any path in the base URL.
 */
public interface MyServer {
    //登录接口
    @GET("/qiantaiweb/AjaxHandler.ashx?methodName=SysGroupUserLogin")
    Observable<String> Login(@Query("storeID") String storeID,
                             @Query("userID") String userID,
                             @Query("password") String password
    );

    //获取总部微信排队桌台类型
    @GET("/WeiXinWeb/AjaxHandler.ashx?methodName=GetZhuoTaiLeiXing")
    Observable<String> DeskType(@Query("GroupID") String GroupID, @Query("StoreID") String StoreID

    );

    //获取总部创建的排队桌台
    @GET("/WeiXinWeb/AjaxHandler.ashx?methodName=QueueBaseCanBie")
    Observable<String> BaseCanBie(@Query("GroupID") String GroupID, @Query("StoreID") String StoreID

    );

    //更新总部微信排队等位信息
    @GET("/WeiXinWeb/AjaxHandler.ashx?methodName=UpdateWXQueueTable")
    Observable<String> updataCouldQueuInfo(@Query("GroupID") String GroupID, @Query("StoreID") String StoreID,
                                           @Query("Source") String Source, @Query("UID") String UID,
                                           @Query("ID") String ID, @Query("states") String states,
                                           @Query("deskTypeUID") String deskTypeUID
    );

    //获取总部服务器排队号信息
    @GET("/WeiXinWeb/AjaxHandler.ashx?methodName=GetAllWXQueueTable")
    Observable<String> getToNetQueuInfo(@Query("GroupID") String GroupID, @Query("StoreID") String StoreID

    );

    //发起版本更新请求
    @GET
    Call<String> getVersionInfo(@Url String basePath);

    //保存排队信息到服务器
    @POST("/WeiXinWeb/AjaxHandler.ashx?methodName=AddQueueTable")
    Observable<String> saveToNetQueuInfo(@Body String bizContent
    );

    //删除排队信息
    @GET("/WeiXinWeb/AjaxHandler.ashx?methodName=DelWXQueueTable")
    Observable<String> delToNetQueuInfo(@Query("GroupID") String GroupID,
                                        @Query("StoreID") String StoreID);


    //删除排队信息
    @GET("/WeiXinWeb/AjaxHandler.ashx?methodName=DelWXQueueTime")
    Observable<String> delTimeToNetQueuInfo(@Query("GroupID") String GroupID, @Query("StoreID") String StoreID,
                                            @Query("time") String time);

    /**
     * Sends bizContent as the whole request body to AddWXQueueBaseConfig; how the string is
     * encoded depends on the converter on the Retrofit instance.
     */
    @POST("/WeiXinWeb/AjaxHandler.ashx?methodName=AddWXQueueBaseConfig")
    Observable<String> saveToNetEnabledDesk(@Body String bizContent
    );

    //同步信息到服务器
    @POST("/WeiXinWeb/AjaxHandler.ashx?methodName=SyncQueueTable")
    Observable<String> SyncQueueTable(@Query("GroupID") String GroupID, @Query("StoreID") String StoreID,
                                      @Body String bizContent
    );

    //同步信息到服务器
    @GET("/WeiXinWeb/AjaxHandler.ashx?methodName=SyncQueueTableBak")
    Observable<String> SyncQueueTableBak(@Query("GroupID") String GroupID, @Query("StoreID") String StoreID
    );

    //加号信息到服务器
    @GET("/WeiXinWeb/AjaxHandler.ashx?methodName=AddQueueLink")
    Observable<String> AddQueueLink(@Query("StoreID") String StoreID, @Query("GroupID") String GroupID, @Query("online") String online

    );

    /**
     * Like the other POST methods here, it takes one prebuilt string as its entire body and has no
     * query parameters.
     */
    @POST("/WeiXinWeb/AjaxHandler.ashx?methodName=JHGHTemplateMsg")
    Observable<String> JHGHTemplateMsg(@Body String bizContent

    );

    /**
     * Gets store info for a GroupID and StoreID pair through QueueStoreInfo.
     */
    @GET("/WeiXinWeb/AjaxHandler.ashx?methodName=QueueStoreInfo")
    Observable<String> getToNetStoreName(@Query("GroupID") String GroupID, @Query("StoreID") String StoreID

    );


    /**
     * Calls GetBaseCanBie, which is a different method from the QueueBaseCanBie used by
     * BaseCanBie.
     */
    @GET("/WeiXinWeb/AjaxHandler.ashx?methodName=GetBaseCanBie")
    Observable<String> getStartTime(@Query("GroupID") String GroupID, @Query("StoreID") String StoreID
    );

    /**
     * The queue entry to cancel is identified by UID within the given group and store.
     */
    @GET("/WeiXinWeb/AjaxHandler.ashx?methodName=CancelQueue")
    Observable<String> CancelQueue(@Query("GroupID") String GroupID,
                                              @Query("StoreID") String StoreID,
                                              @Query("UID") String UID

    );

    /**
     * The URL passed here replaces the base URL; the caller reads the file's bytes from the
     * ResponseBody.
     */
    @GET
    Call<ResponseBody> downloadAPK(@Url String url);

}
