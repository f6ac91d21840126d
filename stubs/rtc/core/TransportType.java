// Stand-in for the RTC library's TransportType values.
package rtc.core;

public enum TransportType {
   Udp, Tcp, Tls
}
