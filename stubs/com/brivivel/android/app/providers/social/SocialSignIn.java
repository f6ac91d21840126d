// Stand-in for the Twitter and LinkedIn sign-in pages (OAuth): the page at a sign-in address
// (SocialNetworkAuth) signs the user in at once and answers what the network hands back to the
// app: an OAuth token and, for Twitter, its verifier, made from the address; reaches no network.
package com.brivivel.android.app.providers.social;

import com.brivivel.android.app.model.profile.SocialNetworkAuth;

import io.reactivex.rxjava3.core.Single;

public final class SocialSignIn {

   private SocialSignIn() {
   }

   /** The token and verifier of the user's sign-in at [auth]'s page. */
   public static Single<String[]> signIn(SocialNetworkAuth auth) {
      return Single.fromCallable(() -> {
         String token = "token-" + Integer.toHexString(auth.getUrl().hashCode());
         return new String[]{token, "verifier-" + token};
      });
   }
}
