package app.chat.input;

import android.view.View;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * A screen whose input field SearchFocusListener2 watches: the delayed check is posted on
 * {@link #anchorView}, and {@link #onFocusGained} is called once the field has kept the focus.
 */
public abstract class FilePreviewLauncher extends ZMDialogFragment {
   public View anchorView;

   public abstract void onFocusGained();
}
