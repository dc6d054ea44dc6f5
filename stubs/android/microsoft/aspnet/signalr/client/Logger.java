/*
 * Stand-in for microsoft.aspnet.signalr.client.Logger of the old SignalR Java client, which no
 * package registry reachable here serves. Connection logs its transport steps here.
 */
package microsoft.aspnet.signalr.client;

public interface Logger {
    void log(String message, LogLevel level);
}
