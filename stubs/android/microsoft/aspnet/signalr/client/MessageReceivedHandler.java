/*
 * Stand-in for microsoft.aspnet.signalr.client.MessageReceivedHandler of the old SignalR Java
 * client, which no package registry reachable here serves. Connection hands it each line the
 * server streams, parsed as one JSON element.
 */
package microsoft.aspnet.signalr.client;

import com.google.gson.JsonElement;

public interface MessageReceivedHandler {
    void onMessageReceived(JsonElement json);
}
