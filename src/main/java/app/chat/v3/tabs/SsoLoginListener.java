package app.chat.v3.tabs;

/** Told by the SSO screen when the SSO address of an e-mail's company is found. */
public interface SsoLoginListener {
   void onVanityUrlResolved(boolean found);
}
