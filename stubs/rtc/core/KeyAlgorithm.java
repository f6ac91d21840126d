// Stand-in for the RTC library's KeyAlgorithm values.
package rtc.core;

public enum KeyAlgorithm {
   Rsa, Ecdsa
}
