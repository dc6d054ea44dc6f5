/*
 * A callback with no arguments, signalling that an event was handled.
 */
package com.pellatra.momoqueuehd.interfaces;

/**
 * Description :处理完一些事件后的回调接口
 */

public interface OtherEvent_Listeners {

    void OtherEventNotification();

}
