/*
 * Callback contract for a network client: connection status changes arrive as byte codes, and
 * received messages as objects.
 */
package com.pellatra.momoqueuehd.tcp;

public interface NettyListener {

  byte STATUS_CONNECT_SUCCESS =  1;

  byte STATUS_CONNECT_CLOSED = 0;

  byte STATUS_CONNECT_ERROR = 0;

  void onServiceStatusConnectChanged(int statusCode);

  void onMessageResponse(Object message);
}
