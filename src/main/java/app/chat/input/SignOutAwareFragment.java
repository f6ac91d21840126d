package app.chat.input;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.PTUserProfile;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The signed-in account's page ("noTitleBar" hides its title). With "dismissOnSignout" it closes
 * as soon as the account signs out: on the engine's sign-out event, or when it finds the account
 * signed out on coming back to the front.
 */
public class SignOutAwareFragment extends ZMDialogFragment {
   /** The engine's event when a sign-out is done. */
   public static final int EVENT_LOGOUT_DONE = 66;

   public TextView titleView;
   public TextView accountView;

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
      View view = inflater.inflate(R.layout.zm_account_page_shell, container, false);
      titleView = view.findViewById(R.id.txtTitle);
      accountView = view.findViewById(R.id.txtAccount);
      Bundle args = getArguments();
      titleView.setVisibility(args != null && args.getBoolean("noTitleBar", false) ? View.GONE : View.VISIBLE);
      PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
      accountView.setText(profile == null ? "" : profile.getEmail());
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
