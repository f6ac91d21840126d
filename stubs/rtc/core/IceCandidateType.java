// Stand-in for the RTC library's IceCandidateType values.
package rtc.core;

public enum IceCandidateType {
   Host, ServerReflexive, Relayed, PeerReflexive
}
