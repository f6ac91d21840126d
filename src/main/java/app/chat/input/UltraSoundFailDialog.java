/*
 * Offers a retry after an ultrasound room detection failed, and reacts to later detection state
 * changes while it is in front. Try again starts a new detection through ZmZRMgr. Each state
 * change the manager reports is queued as a PairRoomStateAction on this fragment's event task
 * manager. The meeting to join travels in the arguments and is read back into pendingItem when the
 * dialog is built.
 */
package app.chat.input;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ptapp.ZmZRMgr;
import com.brivivel.zoom.R;

import app.chat.ui.MeetingItem2;
import app.ui.quicksearch.AlertDialogBuilder;
import app.ui.quicksearch.MfaProgressDialogFragment;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * No room was heard by ultrasound: the user may listen again. While the room detection runs a
 * progress dialog shows; a room heard joins the pending meeting from it (PairRoomStateAction).
 */
public class UltraSoundFailDialog extends ZMDialogFragment {
   public static final String DIALOG_TAG = "UltraSoundFailDialog";

   /** Maps ZmZRMgr.ZRDetectState (by ordinal) to what PairRoomStateAction does: 1 idle, 2 heard, 3 failed, 4 listening. */
   public static final class ZrDetectStateMap {
      /**
       * Indexed by ordinal, so a detection state not set below reads 0; for example, Detect_Failed
       * gives 3.
       */
      public static final int[] ZR_DETECT_STATE_MAP = new int[ZmZRMgr.ZRDetectState.values().length];

      static {
         ZR_DETECT_STATE_MAP[ZmZRMgr.ZRDetectState.Idle.ordinal()] = 1;
         ZR_DETECT_STATE_MAP[ZmZRMgr.ZRDetectState.Detected_By_UltraSound.ordinal()] = 2;
         ZR_DETECT_STATE_MAP[ZmZRMgr.ZRDetectState.Detect_Failed.ordinal()] = 3;
         ZR_DETECT_STATE_MAP[ZmZRMgr.ZRDetectState.Detecting_By_UltraSound.ordinal()] = 4;
      }
   }

   public MfaProgressDialogFragment waitingDialog;
   public MeetingItem2 pendingItem;

   private final ZmZRMgr.IZRMgrListener detectListener = new ZmZRMgr.IZRMgrListener() {
      @Override
      public void onDetectZoomRoomStateChange() {
         // Throws when the fragment has no event task manager; the action is queued under a name
         // instead of being run inside the callback.
         getNonNullEventTaskManagerOrThrowException().push("onDetectZoomRoomStateChange",
               new PairRoomStateAction(UltraSoundFailDialog.this, "onDetectZoomRoomStateChange"));
      }

      @Override
      public void onMyDeviceListUpdate() {
      }

      @Override
      public void onPairedZRInfoCleared() {
      }
   };

   public static void show(FragmentManager fm, MeetingItem2 item) {
      UltraSoundFailDialog dialog = new UltraSoundFailDialog();
      Bundle args = new Bundle();
      args.putSerializable("pendingItem", item);
      dialog.setArguments(args);
      dialog.show(fm, DIALOG_TAG);
   }

   @NonNull
   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      pendingItem = (MeetingItem2) requireArguments().getSerializable("pendingItem");
      FragmentActivity activity = getActivity();
      // With no activity an empty dialog is returned; pendingItem has still been read from the
      // arguments first.
      if (activity == null) {
         return createEmptyDialog();
      }
      AlertDialogBuilder builder = new AlertDialogBuilder(activity);
      builder.setMessage(activity.getString(R.string.zm_error_message_detect_ultrasound_179549));
      builder.positiveText = activity.getString(R.string.zm_btn_try_again_chat_input);
      // Passes null arguments; the outcome comes back through detectListener, not through this
      // button.
      builder.positiveListener = (d, which) -> ZmZRMgr.getInstance().detectZoomRoomForZRC(null, null);
      builder.negativeText = activity.getString(R.string.zm_btn_cancel);
      builder.needCloseDialog = false;
      ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
      // The builder keeps a reference to the dialog it built.
      builder.dialog = dialog;
      return dialog;
   }

   @Override
   public void onResume() {
      super.onResume();
      // Paired with the removal in onPause, so state changes reach this dialog only while it is
      // resumed.
      ZmZRMgr.getInstance().addZRDetectListener(detectListener);
   }

   @Override
   public void onPause() {
      ZmZRMgr.getInstance().removeZRDetectListener(detectListener);
      super.onPause();
   }
}
