/*
 * Stand-in for microsoft.aspnet.signalr.client.ErrorCallback of the old SignalR Java client,
 * which no package registry reachable here serves. Connection reports transport failures here.
 */
package microsoft.aspnet.signalr.client;

public interface ErrorCallback {
    void onError(Throwable error);
}
