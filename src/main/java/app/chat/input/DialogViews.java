package app.chat.input;

import android.Manifest;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.videobox.kubi.KubiCompanion;
import com.belrozo.videobox.kubi.d;
import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.quicksearch.AlertDialogBuilder;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * Kubi robot stand settings: with Kubi on, the companion app scans for stands and the
 * screen lists them (KubiStatusReceiver); with stands in range and none connected, the nearest is
 * connected (KubiRenderTask). Scanning needs location access, asked for first.
 */
public class DialogViews extends ZMDialogFragment implements CompoundButton.OnCheckedChangeListener {
   public static final int UNUSED_INT = 0;
   /**
    * Static, so every instance and the static checks share it. A newly created screen starts its
    * switch from it, and only setKubiEnabled and the switch write it.
    */
   private static boolean kubiEnabled;

   public View tipView;
   public View contentView;
   /** The scanning progress. */
   public View kubiView;
   public TextView statusView;
   public ListView deviceListView;
   public CompoundButton kubiSwitch;
   /**
    * Main-thread handler; onPause clears every callback and message on it, so nothing posted here
    * runs while the screen is paused.
    */
   public final Handler handler = new Handler(Looper.getMainLooper());
   /** The stands of the last scan. */
   public ArrayList<d> devices;
   /** The stands shown in the list. */
   public ArrayList<d> kubiList;
   /**
    * Backs the adapter directly, so it is cleared and refilled in place rather than replaced.
    * Entry i is the text shown for kubiList's entry i.
    */
   public final List<String> rows = new ArrayList<>();
   private ArrayAdapter<String> adapter;
   private KubiStatusReceiver receiver;

   /** Kubi support is switched on. */
   public static boolean isKubiActive() {
      return kubiEnabled;
   }

   public static boolean isResumeAllowed() {
      return kubiEnabled;
   }

   /** A stand is connected on its own only while Kubi is on and none is connected. */
   public static boolean isRenderAllowed() {
      return kubiEnabled && KubiCompanion.getInstance().getConnectedDevice() == null;
   }

   public static void setKubiEnabled(boolean enabled) {
      kubiEnabled = enabled;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.zm_kubi_settings, container, false);
      tipView = v.findViewById(R.id.panelLocationTip);
      contentView = v.findViewById(R.id.panelKubiContent);
      kubiView = v.findViewById(R.id.progressKubiScan);
      statusView = v.findViewById(R.id.txtKubiStatus);
      deviceListView = v.findViewById(R.id.listKubiDevices);
      kubiSwitch = v.findViewById(R.id.chkKubi);
      adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, rows);
      deviceListView.setAdapter(adapter);
      // A tapped position indexes kubiList, which refreshKubiState rebuilt in the same order as
      // rows. Taps are dropped when kubiList is null or too short.
      deviceListView.setOnItemClickListener((parent, view, position, id) -> {
         if (kubiList != null && position < kubiList.size()) {
            renderKubi(buildKubiUrl(kubiList.get(position)), kubiList.get(position));
         }
      });
      kubiSwitch.setChecked(kubiEnabled);
      kubiSwitch.setOnCheckedChangeListener(this);
      // With no scan yet, devices is null and the list starts empty.
      refreshKubiState();
      return v;
   }

   @Override
   public void onResume() {
      super.onResume();
      // A new receiver on each resume, paired with the unregister in onPause. The five actions
      // share one prefix, e.g. SCAN_COMPLETE becomes the prefix followed by SCAN_COMPLETE.
      receiver = new KubiStatusReceiver(this);
      IntentFilter filter = new IntentFilter();
      for (String action : new String[] {"SCAN_COMPLETE", "CONNECTION_STATUS", "DEVICE_FOUND", "MANAGER_FAILED", "MANAGER_STATUS_CHANGED"}) {
         filter.addAction("us.zoom.videomeetings.KubiContract.ACTION_KUBI_" + action);
      }
      requireContext().registerReceiver(receiver, filter);
      // On resume the scan is repeated without the progress view, and only while Kubi is on.
      if (kubiEnabled) {
         refreshKubi(false);
      }
   }

   @Override
   public void onPause() {
      // The null check keeps a pause with no registered receiver from unregistering.
      if (receiver != null) {
         requireContext().unregisterReceiver(receiver);
         receiver = null;
      }
      handler.removeCallbacksAndMessages(null);
      super.onPause();
   }

   @Override
   public void onCheckedChanged(CompoundButton button, boolean checked) {
      // The flag is stored before the permission check, so it is already true while the location
      // dialog is open. Turning the switch off hides the progress and redraws the state but starts
      // nothing.
      kubiEnabled = checked;
      if (!checked) {
         kubiView.setVisibility(View.GONE);
         refreshKubiState();
         return;
      }
      // Without fine location, the tip panel replaces the content and a dialog asks for access. OK
      // both dismisses and requests the permission, Cancel only dismisses, and the scan waits for
      // onRequestPermissionsResult.
      if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
         tipView.setVisibility(View.VISIBLE);
         contentView.setVisibility(View.GONE);
         AlertDialogBuilder builder = new AlertDialogBuilder(requireActivity());
         builder.message = getString(R.string.zm_msg_kubi_location_needed);
         builder.positiveText = getString(R.string.zm_btn_ok);
         builder.positiveListener = (dialog, which) -> {
            new DialogHideClickListener(this).onClick(dialog, which);
            new LocationPermissionClickListener(this).onClick(dialog, which);
         };
         builder.negativeText = getString(R.string.zm_btn_cancel);
         builder.negativeListener = new DialogHideClickListener(this);
         ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
         builder.dialog = dialog;
         dialog.show();
         return;
      }
      refreshKubi(true);
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      // Only a grant under request code 1018 with at least one result starts a scan with progress.
      // A denial changes nothing on screen.
      if (requestCode == 1018 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
         refreshKubi(true);
      }
   }

   /** Asks the companion app for the stands in range. */
   public void refreshKubi(boolean showProgress) {
      // Progress is shown for scans the user starts (switch, grant), not for the scan repeated on
      // resume.
      if (getContext() == null || !kubiEnabled) {
         return;
      }
      kubiView.setVisibility(showProgress ? View.VISIBLE : View.GONE);
      KubiCompanion.getInstance().startScan(getContext());
   }

   public d getConnectedDevice() {
      return KubiCompanion.getInstance().getConnectedDevice();
   }

   /** Shows which stand is connected, and the stands of the last scan. */
   public void refreshKubiState() {
      d connected = getConnectedDevice();
      statusView.setText(connected == null ? getString(R.string.zm_lbl_kubi_not_connected)
            : getString(R.string.zm_lbl_kubi_connected, connected.a));
      // A copy, so later changes to devices do not shift the tapped positions until the next
      // refresh.
      kubiList = devices == null ? new ArrayList<>() : new ArrayList<>(devices);
      rows.clear();
      for (d device : kubiList) {
         rows.add(device.a);
      }
      adapter.notifyDataSetChanged();
   }

   /** Shows the list of stands (or that none is in range). */
   public void showDeviceList(boolean show) {
      // Hides the scan progress in both cases; the none-found text replaces the status only when
      // the list is shown empty.
      kubiView.setVisibility(View.GONE);
      deviceListView.setVisibility(show ? View.VISIBLE : View.GONE);
      if (show && rows.isEmpty()) {
         statusView.setText(R.string.zm_lbl_kubi_none_found);
      }
   }

   public String buildKubiUrl(d device) {
      return "kubi://" + device.c;
   }

   /** Connects to the stand that the url names. */
   public void renderKubi(String url, d device) {
      // A url without the prefix, or a screen no longer attached, connects nothing.
      if (getContext() != null && url.startsWith("kubi://")) {
         KubiCompanion.getInstance().connect(getContext(), url.substring("kubi://".length()));
      }
   }
}
