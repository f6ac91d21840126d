package com.brivivel.android.app.data.reductor.meta;

/**
 * The concrete access view state that $AutoValue_AccessSettings_ViewState.Builder builds.
 */
final class AutoValue_AccessSettings_ViewState extends $AutoValue_AccessSettings_ViewState {
   AutoValue_AccessSettings_ViewState(boolean checkAccess) {
      super(checkAccess);
   }
}
