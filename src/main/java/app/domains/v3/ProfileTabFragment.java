package app.domains.v3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.camera2.LoginActivity;

/**
 * The first tab of the China sign-in panel: the sign-in screen's own form (address and password),
 * so its sign-in handlers keep reporting to it.
 */
public class ProfileTabFragment extends Fragment {
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      if (!(getActivity() instanceof LoginActivity)) {
         return new View(inflater.getContext());
      }
      View form = ((LoginActivity) getActivity()).loginView;
      if (form.getParent() instanceof ViewGroup) {
         ((ViewGroup) form.getParent()).removeView(form);
      }
      return form;
   }
}
