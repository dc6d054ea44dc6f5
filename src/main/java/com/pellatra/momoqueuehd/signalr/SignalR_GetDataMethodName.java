package com.pellatra.momoqueuehd.signalr;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 服务器发过来的内容类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SignalR_GetDataMethodName {

    //服务器发过来的内容类型
    String ADD_QUEUE_TABLE="AddQueueTable";//信息：有桌子等位




}
