package com.brivivel.android.app.ui.navigation;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A screen that is opened with {@link ContentParams}, kept in its arguments (a Fragment's own
 * getArguments() serves).
 */
public interface ParametrizedFragment {
   /**
    * By default the params the switcher put in the fragment's arguments.
    */
   default ContentParams getParams() {
      return ContentParamsReader.read((Fragment) this);
   }

   @Nullable
   Bundle getArguments();
}
