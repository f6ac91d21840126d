package app.sip.emergency;

import android.view.View;

import app.im.util.AudioState;
import ui.recycler.touch.RecyclerClickListener;

/** A tap on a row of the audio output dialog routes the call's sound there and closes the dialog. */
public final class OutputItemClickListener implements RecyclerClickListener.RecyclerItemClickListener {
   public final AudioOutputDialog dialog;

   public OutputItemClickListener(AudioOutputDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onItemClick(View view, int position) {
      AudioOutputDialog.OutputAdapter adapter = dialog.adapter;
      if (adapter == null || position < 0 || position >= adapter.items.size()) {
         return;
      }
      AudioState.getInstance().setAudioType(adapter.items.get(position).type);
      dialog.refreshItems();
      dialog.dismiss();
   }
}
