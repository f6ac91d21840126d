// Stand-in for the RTC library's IceConnectionState values.
package rtc.core;

public enum IceConnectionState {
   New, Waiting, InProgress, Succeeded, Failed, Closed, ConnectivityLost
}
