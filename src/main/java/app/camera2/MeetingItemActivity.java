/*
 * Hosts a MeetingInviteeFragment for one meeting item. launch packs the item and an autoAddInvitee
 * flag into the intent, and onCreate copies them into the fragment's arguments. The fragment is
 * added over the content view only on first creation; if the mainboard is missing or not
 * initialized, the activity finishes at once. A RESULT_OK result for request code 103 carries an
 * updated item, which is handed to the existing fragment.
 */
package app.camera2;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.chat.input.MeetingInviteeFragment;
import app.chat.ui.MeetingItem2;

import com.brivivel.zoom.R;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.util.ActivityStartHelper;

import us.zoom.androidlib.app.ZMActivity;

public class MeetingItemActivity extends ZMActivity {

    /**
     * Starts this activity through ActivityStartHelper.startActivityForResultSafe with request code 104. The item and flag go under the
     * same keys that onCreate reads.
     */
    public static void launch(ZMActivity zMActivity, MeetingItem2 meetingItem, boolean autoAddInvitee) {
        Intent intent = new Intent(zMActivity, MeetingItemActivity.class);
        intent.putExtra("meetingItem", meetingItem);
        intent.putExtra("autoAddInvitee", autoAddInvitee);
        ActivityStartHelper.startActivityForResultSafe(zMActivity, intent, 104);
        zMActivity.overridePendingTransition(R.anim.zm_slide_in_right, R.anim.zm_slide_out_left);
    }

    /**
     * The slides run in the opposite direction to those in launch, so closing looks like going
     * back.
     */
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.zm_slide_in_left, R.anim.zm_slide_out_right);
    }

    @Override // androidx.fragment.app.FragmentActivity
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A resultCode of -1 is RESULT_OK; other request codes and cancelled results are ignored.
        if (requestCode == 103 && resultCode == -1) {
            // An OK result without data has no item to pass on.
            if (intent == null) {
                return;
            }
            MeetingItem2 meetingItem = (MeetingItem2) intent.getSerializableExtra("meetingItem");
            // Found by the same tag used when the fragment is added in onCreate; if it is gone,
            // the item is dropped.
            MeetingInviteeFragment inviteeFragment = (MeetingInviteeFragment) getSupportFragmentManager().findFragmentByTag(MeetingInviteeFragment.class.getName());
            if (inviteeFragment != null) {
                inviteeFragment.setMeetingItem(meetingItem);
            }
        }
    }

    @Override // us.zoom.androidlib.app.ZMActivity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Mainboard mainboard = Mainboard.getMainboard();
        // Finishes without adding any fragment when the mainboard is absent or not initialized.
        if (mainboard == null || !mainboard.isInitialized()) {
            finish();
        } else if (bundle == null) {
            Intent intent = getIntent();
            MeetingItem2 meetingItem = (MeetingItem2) intent.getSerializableExtra("meetingItem");
            // Defaults to false when the extra is absent.
            boolean booleanExtra = intent.getBooleanExtra("autoAddInvitee", false);
            MeetingInviteeFragment inviteeFragment = new MeetingInviteeFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putSerializable("meetingItem", meetingItem);
            bundle2.putBoolean("autoAddInvitee", booleanExtra);
            inviteeFragment.setArguments(bundle2);
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction backStackTransaction = supportFragmentManager.beginTransaction();
            backStackTransaction.add(android.R.id.content, inviteeFragment, MeetingInviteeFragment.class.getName());
            backStackTransaction.commit();
        }
    }

    public void onResume() {
        super.onResume();
        // Each time this activity returns to the foreground, it closes any activity it started
        // with request code 103.
        finishActivity(103);
    }
}
