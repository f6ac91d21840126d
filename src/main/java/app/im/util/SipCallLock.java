package app.im.util;

/** The lock that guards the creation of the phone UI singletons. */
final class SipCallLock {
   private SipCallLock() {
   }
}
