package com.pellatra.momoqueuehd.interfaces;

/**
 * Description : 网络接口回调接口
 */

public interface NetRequestResult_Listener {

    /**
     * result delivers the response text (other is empty). error delivers the failure.
     */
    void result(String result, String other);

    void error(Throwable ex);


}
