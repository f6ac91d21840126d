/*
 * Shows a confirmation dialog and, on OK, removes the person it names. show() stores Params in the
 * fragment's arguments; onCreateDialog reads them back to build the dialog; its OK button calls
 * expel(), which removes by jid or node id and then notifies the static listeners.
 */
package com.belrozo.videobox.view;

import android.os.Bundle;
import android.app.Dialog;

import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;

import java.io.Serializable;
import java.util.HashSet;

import app.meeting.plist.listeners.ExpelListener;
import app.ui.quicksearch.AlertDialogBuilder;
import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * Asks before removing someone from the meeting; OK removes: a participant (type 1, by node id)
 * or a webinar attendee (type 2, by jid), then tells the listeners.
 */
public class ExpelDialogHelper extends ZMDialogFragment {
   public static final int TYPE_ATTENDEE = 2;
   /**
    * Shared by every instance; expel() iterates a copy, so a listener may add or remove itself
    * while being notified.
    */
   public static final HashSet<ExpelListener> listeners = new HashSet<>();

   /** Whom to remove. */
   public static class Params implements Serializable {
      public final String name;
      public final String jid;
      public final long nodeId;
      public final int type;

      public Params(String name, String jid, long nodeId, int type) {
         this.name = name;
         this.jid = jid;
         this.nodeId = nodeId;
         this.type = type;
      }
   }

   public static void show(FragmentManager fm, Params params) {
      if (fm == null || params == null) {
         return;
      }
      ExpelDialogHelper dialog = new ExpelDialogHelper();
      Bundle args = new Bundle();
      // Params travel in the arguments rather than a field, so a fragment the FragmentManager
      // recreates still finds them in onCreateDialog.
      args.putSerializable("params", params);
      dialog.setArguments(args);
      dialog.show(fm, ExpelDialogHelper.class.getName());
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Params params = getArguments() == null ? null : (Params) getArguments().getSerializable("params");
      // Missing arguments or a detached fragment give an empty dialog instead of failing.
      if (params == null || getActivity() == null) {
         return createEmptyDialog();
      }
      return new AlertDialogBuilder(getActivity())
            .setTitle(params.name)
            .setMessage(R.string.zm_mi_expel)
            .setPositiveButton(R.string.zm_btn_ok, (d, which) -> expel(params))
            .setNegativeButton(R.string.zm_btn_cancel, null)
            .create();
   }

   /**
    * Returns whether the removal succeeded; listeners hear of it only then.
    */
   public static boolean expel(Params params) {
      boolean done;
      if (params.type == TYPE_ATTENDEE) {
         ZoomQAComponent qa = ConfMgr.getInstance().getQAComponent();
         // A missing Q&A component counts as failure.
         done = qa != null && qa.expelAttendee(params.jid);
      } else {
         // Every type other than TYPE_ATTENDEE, type 1 included, removes by node id.
         done = ConfMgr.getInstance().handleUserCmd(32, params.nodeId);
      }
      if (done) {
         for (ExpelListener listener : new HashSet<>(listeners)) {
            listener.onExpelled(params.name, params.jid, params.nodeId);
         }
      }
      return done;
   }
}
