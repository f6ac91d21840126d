package us.zoom.androidlib.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.Objects;

import app.model.ShareCallback;
import us.zoom.androidlib.util.EventTaskManager;

/**
 * Base fragment of the client. It is shown either as a dialog or as the content of a host activity
 * (SimpleActivity); finishFragment closes it in either case. Its EventTaskManager runs tasks while
 * the fragment is resumed.
 */
public class ZMDialogFragment extends DialogFragment implements ShareCallback {

   /** Key under which a dialog keeps its ZMDialogParam in its arguments. */
   public static final String ARG_PARAMS = "dialog_fragment_parameters";

   /** What a dialog was shown for; two equal params mean the same dialog. */
   public static class ZMDialogParam implements Parcelable {
      public final int type;
      public final long id;
      public final String text;

      public ZMDialogParam(int type, long id, String text) {
         this.type = type;
         this.id = id;
         this.text = text;
      }

      @Override
      public boolean equals(Object o) {
         if (!(o instanceof ZMDialogParam)) {
            return false;
         }
         ZMDialogParam p = (ZMDialogParam) o;
         return type == p.type && id == p.id && Objects.equals(text, p.text);
      }

      @Override
      public int hashCode() {
         return Objects.hash(type, id, text);
      }

      @Override
      public int describeContents() {
         return 0;
      }

      @Override
      public void writeToParcel(Parcel dest, int flags) {
         dest.writeInt(type);
         dest.writeLong(id);
         dest.writeString(text);
      }

      public static final Creator<ZMDialogParam> CREATOR = new Creator<ZMDialogParam>() {
         @Override
         public ZMDialogParam createFromParcel(Parcel in) {
            return new ZMDialogParam(in.readInt(), in.readLong(), in.readString());
         }

         @Override
         public ZMDialogParam[] newArray(int size) {
            return new ZMDialogParam[size];
         }
      };
   }

   private final EventTaskManager eventTaskManager = new EventTaskManager(this);

   /**
    * Whether a dialog with this tag may be shown: yes when none is there. When one is there with
    * the same param it stays and no second one is shown; with another param the old one is closed.
    */
   public static boolean shouldShow(FragmentManager fm, String tag, Parcelable param) {
      if (fm == null) {
         return false;
      }
      Fragment old = fm.findFragmentByTag(tag);
      if (old == null) {
         return true;
      }
      Bundle args = old.getArguments();
      Object oldParam = args == null ? null : args.get(ARG_PARAMS);
      if (param == null || param.equals(oldParam)) {
         return false;
      }
      if (old instanceof DialogFragment) {
         ((DialogFragment) old).dismissAllowingStateLoss();
      }
      return true;
   }

   @Override
   public void onResume() {
      super.onResume();
      eventTaskManager.setActive(true);
   }

   @Override
   public void onPause() {
      super.onPause();
      eventTaskManager.setActive(false);
   }

   public EventTaskManager getEventTaskManager() {
      return eventTaskManager;
   }

   @NonNull
   public EventTaskManager getNonNullEventTaskManagerOrThrowException() {
      return eventTaskManager;
   }

   public void zm_requestPermissions(String[] permissions, int requestCode) {
      requestPermissions(permissions, requestCode);
   }

   /** Closes the fragment: a dialog is dismissed, a fragment hosting a whole activity finishes it. */
   public void finishFragment(boolean animated) {
      if (getShowsDialog() && getDialog() != null) {
         dismissAllowingStateLoss();
         return;
      }
      FragmentActivity activity = getActivity();
      if (activity instanceof SimpleActivityHost) {
         activity.finish();
         if (!animated) {
            activity.overridePendingTransition(0, 0);
         }
      } else if (isAdded()) {
         getParentFragmentManager().popBackStack();
      }
   }

   /** Dismissing a fragment shown as a screen's content (SimpleActivityHost) closes that screen. */
   @Override
   public void dismiss() {
      if (!getShowsDialog() && getActivity() instanceof SimpleActivityHost) {
         finishFragment(true);
         return;
      }
      super.dismiss();
   }

   public void finishFragment(int resultCode) {
      finishFragment(resultCode, null);
   }

   /**
    * Hands the result to the host activity (its caller gets it in onActivityResult), then closes. A plain
    * cancel (0, no data) keeps a result the fragment already set on the activity.
    */
   public void finishFragment(int resultCode, Intent data) {
      Activity activity = getActivity();
      if (activity != null && (resultCode != Activity.RESULT_CANCELED || data != null)) {
         activity.setResult(resultCode, data);
      }
      Fragment target = getTargetFragment();
      if (target != null) {
         target.onActivityResult(getTargetRequestCode(), resultCode, data);
      }
      finishFragment(true);
   }

   /** Implemented by activities whose whole content is one ZMDialogFragment. */
   public interface SimpleActivityHost {
   }

   /** A dialog with nothing in it, for when the real one cannot be built; it closes once shown. */
   public android.app.Dialog createEmptyDialog() {
      android.app.Dialog dialog = new android.app.Dialog(requireContext());
      dialog.setOnShowListener(d -> dismissAllowingStateLoss());
      return dialog;
   }

   public int checkSelfPermission(String permission) {
      return androidx.core.content.ContextCompat.checkSelfPermission(requireContext(), permission);
   }

   /** Whether the dialog is on screen now. */
   public boolean isShowing() {
      android.app.Dialog dialog = getDialog();
      return dialog != null && dialog.isShowing();
   }

   /** Closes the fragment once the current message is handled (safe from inside its own callbacks). */
   public void postDismiss() {
      new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
         if (isAdded()) {
            finishFragment(true);
         }
      });
   }
}
