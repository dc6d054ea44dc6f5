/*
 * Holds one outgoing queue message, which SignalR_Service serializes with Gson and sends after the
 * "queue:" prefix.
 */
package com.pellatra.momoqueuehd.signalr;

public class SendContent {

    String tradeCode;
    int storeID; //门店ID
    String type; //类型
    String content; //消息内容 json字符串


    public SendContent(String tradeCode, int storeID, String type, String content) {
        this.tradeCode = tradeCode;
        this.storeID = storeID;
        this.type = type;
        this.content = content;
    }


}
