package app.camera2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;

/**
 * The contact picker: lists the user's contacts with check boxes (those of the options'
 * preselection checked); OK hands the checked contacts back to the screen that opened it
 * ("selectedItems", a list of {@link IMAddrBookItem}).
 */
public class ContactPicker2 extends ZMActivity {
   public static final String EXTRA_OPTIONS = "options";
   public static final String EXTRA_RESULT_DATA = "resultData";
   public static final String RESULT_SELECTED_ITEMS = "selectedItems";

   /** What the picker offers and how it closes. */
   public static class BuddyPickerOptions implements Serializable {
      public String title;
      public String btnOkText;
      public String groupId;
      public List<String> preSelectedItems;
      public boolean mFilterZoomRooms;
      public boolean includeRobot;
      public boolean mableToDeselectPreSelected;
      public boolean isContainsAllInGroup;
      public boolean isOnlySameOrganization;
      /** 0 = any number. */
      public int maxSelectCount;
      /** Whether the picker slides in from the bottom (NotifyContactsFragment sets it). */
      public boolean isAnimBottomTop;
      /** Alternative hosts (the schedule options): a line over the list, the e-mail of the
       *  user the meeting is scheduled for, and whether this user may be picked too. */
      public String instructionMessage;
      public boolean isAlternativeHost;
      public String scheduleForAltHostEmail;
      public boolean includeMe;
      /** The invite picker: the members picked before, when a group's choice is opened
       *  again; whether outside people may add outside people; whether the invite is to a channel. */
      public List<String> preSelectedSpanItems;
      public boolean mIsExternalUsersCanAddExternalUsers;
      public boolean inviteChannel;
   }

   public BuddyPickerOptions options;
   public final List<IMAddrBookItem> contacts = new ArrayList<>();
   public ListView listView;

   /** Opens the picker for a result with the given request code. */
   public static void show(Fragment from, BuddyPickerOptions options, int requestCode, Bundle resultData) {
      Intent intent = new Intent(from.requireContext(), ContactPicker2.class);
      intent.putExtra(EXTRA_OPTIONS, options);
      intent.putExtra(EXTRA_RESULT_DATA, resultData);
      from.startActivityForResult(intent, requestCode);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      options = (BuddyPickerOptions) getIntent().getSerializableExtra(EXTRA_OPTIONS);
      if (options == null) {
         options = new BuddyPickerOptions();
      }
      if (options.title != null) {
         setTitle(options.title);
      }
      List<String> names = new ArrayList<>();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      ZoomBuddy myself = messenger == null ? null : messenger.getMyself();
      com.belrozo.videobox.ptapp.mm.ZoomGroup group = getIntent().getBooleanExtra(EXTRA_GROUP_MEMBERS, false)
            && messenger != null ? messenger.getGroupById(options.groupId) : null;
      int count = messenger == null ? 0 : group != null ? group.getBuddyCount() : messenger.getBuddyCount();
      for (int i = 0; i < count; i++) {
         ZoomBuddy buddy = group != null ? group.getBuddyAt(i) : messenger.getBuddyAt(i);
         if (buddy == null || (myself != null && !options.includeMe && buddy.getJid().equals(myself.getJid()))) {
            continue;
         }
         IMAddrBookItem item = IMAddrBookItem.h(buddy);
         contacts.add(item);
         names.add(item.getScreenName() != null ? item.getScreenName() : item.getJid());
      }
      LinearLayout root = new LinearLayout(this);
      root.setOrientation(LinearLayout.VERTICAL);
      listView = new ListView(this);
      listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
      listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
      for (int i = 0; i < contacts.size(); i++) {
         List<String> pre = group != null && options.preSelectedSpanItems != null ? options.preSelectedSpanItems : options.preSelectedItems;
         if (pre != null && pre.contains(contacts.get(i).getJid())) {
            listView.setItemChecked(i, true);
         }
      }
      Button ok = new Button(this);
      ok.setText(options.btnOkText != null ? options.btnOkText : getString(android.R.string.ok));
      ok.setOnClickListener(v -> onSelectContactsDone(checkedContacts(), false,
            getIntent().getBundleExtra(EXTRA_RESULT_DATA), 0, 0));
      root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
      root.addView(ok);
      setContentView(root);
   }

   @Override
   protected void onResume() {
      super.onResume();
      // the contacts need a signed-in user
      listView.post(new SignInCheckTask(this));
   }

   /** Signs in again with the kept sign-in, else opens the sign-in screen. */
   public static void checkSignIn(android.content.Context context) {
      if (!PTApp.getInstance().autoSignin()) {
         LoginActivity.show(context, false, null);
      }
   }

   /** The contacts checked now, in list order (at most maxSelectCount when one is set). */
   public ArrayList<IMAddrBookItem> checkedContacts() {
      ArrayList<IMAddrBookItem> checked = new ArrayList<>();
      for (int i = 0; i < contacts.size(); i++) {
         if (listView.isItemChecked(i)) {
            if (options.maxSelectCount > 0 && checked.size() >= options.maxSelectCount) {
               break;
            }
            checked.add(contacts.get(i));
         }
      }
      return checked;
   }

   /** Hands the chosen contacts back and closes (everyone: the one "select everyone" entry). */
   public void onSelectContactsDone(ArrayList<IMAddrBookItem> selected, boolean everyone, Bundle resultData,
                                    int requestCode, int flags) {
      Intent data = new Intent();
      data.putExtra(RESULT_SELECTED_ITEMS, selected);
      data.putExtra("selectEveryone", everyone);
      if (resultData != null) {
         data.putExtra(EXTRA_RESULT_DATA, resultData);
      }
      if (getIntent().getBooleanExtra(EXTRA_GROUP_MEMBERS, false)) {
         preSelectedBuddies = new ArrayList<>();
         for (IMAddrBookItem item : selected) {
            preSelectedBuddies.add(item.getJid());
         }
         data.putExtra("groupId", options.groupId);
         data.putExtra("isallchecked", selected.size() == contacts.size());
      }
      setResult(Activity.RESULT_OK, data);
      finish();
   }

   // The invite picker: picking among one group's members (options.groupId). The
   // picked jids come back in preSelectedBuddies, with "groupId" and "isallchecked" (all picked).
   public static final String EXTRA_GROUP_MEMBERS = "groupMembers";
   public static List<String> preSelectedBuddies;

   public static void launchPicker(Fragment from, BuddyPickerOptions options, int requestCode, Bundle resultData) {
      Intent intent = new Intent(from.requireContext(), ContactPicker2.class);
      intent.putExtra(EXTRA_OPTIONS, options);
      intent.putExtra(EXTRA_RESULT_DATA, resultData);
      intent.putExtra(EXTRA_GROUP_MEMBERS, true);
      from.startActivityForResult(intent, requestCode);
   }
}
