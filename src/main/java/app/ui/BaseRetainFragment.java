package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/** A fragment kept across configuration changes, for state that must outlive its activity. */
public class BaseRetainFragment extends Fragment {

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setRetainInstance(true);
   }
}
