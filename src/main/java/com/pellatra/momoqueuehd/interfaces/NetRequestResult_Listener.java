package com.pellatra.momoqueuehd.interfaces;

/**
 * Description : 网络接口回调接口
 */

public interface NetRequestResult_Listener {

    /**
     * result delivers the response text with its web_api tag. error delivers the failure.
     */
    void result(String web_api, String data);

    void error(Throwable ex);


}
