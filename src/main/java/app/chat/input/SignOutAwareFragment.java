package app.chat.input;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;

/**
 * The settings page on a screen of its own: the home screen's Settings tab (SettingsFragment takes
 * the same "noTitleBar"/"dismissOnSignout" arguments). With "dismissOnSignout" it closes as soon
 * as the account signs out: on the engine's sign-out event, or when it finds the account signed
 * out on coming back to the front.
 */
public class SignOutAwareFragment extends SettingsFragment {
   /** The engine's event when a sign-out is done. */
   public static final int EVENT_LOGOUT_DONE = 66;

   private final PTUI.IPTUIListener listener = new PTUI.SimplePTUIListener() {
      @Override
      public void onPTAppEvent(int eventId, long result) {
         if (eventId == EVENT_LOGOUT_DONE) {
            closeIfSignedOut();
         }
      }
   };

   private boolean dismissOnSignout() {
      Bundle args = getArguments();
      return args != null && args.getBoolean("dismissOnSignout", false);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = super.onCreateView(inflater, container, savedInstanceState);
      PTUI.getInstance().addPTUIListener(listener);
      return view;
   }

   @Override
   public void onDestroyView() {
      PTUI.getInstance().removePTUIListener(listener);
      super.onDestroyView();
   }

   @Override
   public void onResume() {
      super.onResume();
      closeIfSignedOut();
   }

   private void closeIfSignedOut() {
      if (dismissOnSignout() && !PTApp.getInstance().isWebSignedOn() && getActivity() != null) {
         getActivity().finish();
      }
   }
}
