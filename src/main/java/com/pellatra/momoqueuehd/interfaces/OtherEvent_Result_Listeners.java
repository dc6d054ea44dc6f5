/*
 * A generic callback that delivers a result of type T after an event.
 */
package com.pellatra.momoqueuehd.interfaces;

/**
 * Description : 处理完一些事件后的回调接口带参数及结果
 */

public interface OtherEvent_Result_Listeners<T> {

    void OtherEventBackResult(T object);

}
