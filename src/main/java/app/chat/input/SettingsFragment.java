/*
 * A dialog fragment listing settings screens: onCreateView fills two parallel lists, labels for
 * the ArrayAdapter and the screen classes, so a row's position indexes both. A tap opens the class
 * at that position, by name, in a SimpleActivity with no arguments. Only the display-name screen
 * is opened for a result, which onActivityResult passes to PTApp.
 */
package app.chat.input;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The Settings tab of the home screen: one row a settings screen; a tap opens it in a
 * SimpleActivity. Args "noTitleBar" and "dismissOnSignout" come from the home screen.
 */
public class SettingsFragment extends ZMDialogFragment implements AdapterView.OnItemClickListener {
   /**
    * Request code of the display-name screen; every other screen opens with 0.
    */
   private static final int REQUEST_NAMES = 1;
   public ListView settingsList;
   /**
    * Same order and length as labels, since add appends to both together.
    */
   public final List<Class<?>> screens = new ArrayList<>();
   public final List<String> labels = new ArrayList<>();

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.zm_settings_list, container, false);
      settingsList = v.findViewById(R.id.listSettings);
      // Both lists are cleared first: onCreateView runs again whenever the view is recreated, and
      // without the clear every row would be added twice.
      screens.clear();
      labels.clear();
      add(R.string.zm_lbl_settings_about, AboutFragment.class);
      add(R.string.zm_lbl_settings_names, DisplayNameFragment.class);
      add(R.string.zm_lbl_settings_notifications, NotificationHelper.class);
      add(R.string.zm_lbl_notification_keywords, AddKeywordsDialog.class);
      add(R.string.zm_lbl_settings_diagnostics, DiagnosticsTypeFragment.class);
      add(R.string.zm_lbl_kubi, DialogViews.class);
      add(R.string.zm_lbl_personal_note, CustomStatusDialog.class);
      add(R.string.zm_lbl_open_source, OpenSourceFragment.class);
      add(R.string.zm_lbl_notify_contacts, NotifyContactsFragment.class);
      add(R.string.zm_lbl_settings_ringtone, RingtoneSelectFragment.class);
      add(R.string.zm_lbl_settings_call_me, CallMeNumberFragment.class);
      add(R.string.zm_lbl_settings_call_queues, app.meeting.settings.ui.PhoneSettingsFragment.class);
      add(R.string.zm_lbl_settings_skin_tone, ReactionSkinToneFragment.class);
      add(R.string.zm_lbl_settings_auto_connect_audio, ActionFragment.class);
      add(R.string.zm_lbl_settings_video_aspect_ratio, VideoAspectRatioFragment.class);
      add(R.string.zm_lbl_settings_vb_lifecycle, VirtualBackgroundLifecycleFragment.class);
      add(R.string.zm_lbl_settings_contacts_ci2, ContactsSettingsFragment.class);
      add(R.string.zm_lbl_settings_license_ci2, LicenseFragment.class);
      // The adapter reads labels directly, so its rows follow the order of the add calls above.
      settingsList.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, labels));
      settingsList.setOnItemClickListener(this);
      return v;
   }

   /**
    * Appends the label text and its screen as one pair, keeping both lists the same length.
    */
   private void add(int label, Class<?> screen) {
      labels.add(getString(label));
      screens.add(screen);
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // The position picks the class; for example row 1 is DisplayNameFragment and opens with
      // REQUEST_NAMES, while row 0, the about screen, opens with 0.
      SimpleActivity.show(this, screens.get(position).getName(), null, screens.get(position) == DisplayNameFragment.class ? REQUEST_NAMES : 0);
   }

   /** Names hands back the names typed there; the account keeps them. */
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only a names result that came back OK with data is stored; any extra that is missing is
      // passed as null.
      if (requestCode == REQUEST_NAMES && resultCode == Activity.RESULT_OK && data != null) {
         PTApp.getInstance().setUserNames(data.getStringExtra("firstName"), data.getStringExtra("lastName"), data.getStringExtra("displayName"));
      }
   }
}
