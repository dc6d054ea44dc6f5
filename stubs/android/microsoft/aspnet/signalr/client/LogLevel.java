/*
 * Stand-in for microsoft.aspnet.signalr.client.LogLevel of the old SignalR Java client, which no
 * package registry reachable here serves. Only the levels Connection logs with are declared.
 */
package microsoft.aspnet.signalr.client;

public enum LogLevel {
    Critical,
    Information
}
