package app.chat.input;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;
import com.brivivel.zoom.R;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The About screen of the settings: the installed version and "Check for updates". The engine's
 * answer comes as an app event and is handled by AboutVersionTask (new version ready),
 * NoNewVersionAction (already newest) or ConnectFailureTask (service not reached).
 */
public class AboutFragment extends ZMDialogFragment implements View.OnClickListener {
   /** A check is in progress; a failure only shows its alert while this is set. */
   public boolean checking;
   /** The user asked for the check, so "no new version" is told to him. */
   public boolean pendingNoNewVersion;
   /** Waiting for the version information of a check. */
   public boolean checkingVersion;
   public View loadingView;
   public TextView versionView;
   public View checkButton;
   public String versionName;

   private final PTUI.IPTUIListener ptuiListener = new PTUI.SimplePTUIListener() {
      @Override
      public void onPTAppEvent(int eventId, long result) {
         if (eventId == PTUI.EVENT_NEW_VERSION_READY) {
            getNonNullEventTaskManagerOrThrowException().push("onNewVersionReady", new AboutVersionTask(AboutFragment.this));
         } else if (eventId == PTUI.EVENT_NO_NEW_VERSION) {
            getNonNullEventTaskManagerOrThrowException().push("onNoNewVersion", new NoNewVersionAction(AboutFragment.this));
         } else if (eventId == PTUI.EVENT_CHECK_VERSION_FAILED) {
            getNonNullEventTaskManagerOrThrowException().push("onCheckFailed", new ConnectFailureTask(AboutFragment.this));
         }
      }
   };

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.zm_setting_about, container, false);
      versionView = v.findViewById(R.id.txtVersion);
      loadingView = v.findViewById(R.id.progressCheckVersion);
      checkButton = v.findViewById(R.id.btnCheckUpdate);
      checkButton.setOnClickListener(this);
      PTUI.getInstance().addPTUIListener(ptuiListener);
      refreshVersionInfo();
      updateVersionViews();
      return v;
   }

   @Override
   public void onDestroyView() {
      PTUI.getInstance().removePTUIListener(ptuiListener);
      super.onDestroyView();
   }

   @Override
   public void onClick(View view) {
      if (view == checkButton && !checking) {
         checking = true;
         checkingVersion = true;
         pendingNoNewVersion = true;
         updateVersionViews();
         if (!PTApp.getInstance().checkForUpdates(true)) {
            checking = false;
            checkingVersion = false;
            pendingNoNewVersion = false;
            updateVersionViews();
         }
      }
   }

   /** Reads the installed version. */
   public void refreshVersionInfo() {
      versionName = "";
      if (getContext() != null) {
         try {
            PackageInfo info = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            versionName = info.versionName == null ? "" : info.versionName;
         } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
         }
      }
   }

   /** Shows the version, and the progress while a check runs. */
   public void updateVersionViews() {
      if (versionView != null) {
         versionView.setText(getString(R.string.zm_lbl_about_version, versionName));
      }
      if (loadingView != null) {
         loadingView.setVisibility(checking || checkingVersion ? View.VISIBLE : View.GONE);
      }
      if (checkButton != null) {
         checkButton.setEnabled(!checking);
      }
   }

   /** The "no new version" answer was handled: the check is over. */
   public void onNoNewVersionHandled() {
      checking = false;
      checkingVersion = false;
      updateVersionViews();
   }
}
