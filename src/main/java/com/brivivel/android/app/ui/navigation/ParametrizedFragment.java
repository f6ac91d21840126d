package com.brivivel.android.app.ui.navigation;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * A screen that is opened with {@link ContentParams}, kept in its arguments (a Fragment's own
 * getArguments() serves).
 */
public interface ParametrizedFragment {
   ContentParams getParams();

   @Nullable
   Bundle getArguments();
}
