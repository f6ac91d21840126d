/*
 * Hosts the invite screen for the current meeting. launch reads the meeting number and id from the
 * conference context and starts this activity for a result. onCreate copies those extras into the
 * arguments of a new invite fragment and adds it, and the search key moves focus and the soft
 * keyboard to that fragment's search field.
 */
package app.camera2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.util.ActivityStartHelper;

import app.chat.input.InviteFragment;
import app.util.AppUtils.AndroidUtils;
import us.zoom.androidlib.app.ZMActivity;

public class MeetingInviteActivity extends ZMActivity {
    public static final int DEFAULT_FLAG = 0;

    public static void launch(Activity context, boolean showInviteSrZoomRooms, int request) {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        // Without a conference context nothing is started, so the caller gets no result.
        if (confContext != null) {
            Intent it = new Intent(context, MeetingInviteActivity.class);
            it.putExtra("meetingNumber", confContext.getConfNumber());
            it.putExtra("meetingId", confContext.getMeetingId());
            if (showInviteSrZoomRooms) {
                // The address-book flag is put only when requested; onCreate reads a missing extra
                // as false.
                it.putExtra("inviteAddrBook", true);
            }
            ActivityStartHelper.startActivityForResultSafe(context, it, request);
        }
    }

    public void finish() {
        super.finish();
        // The slide-out animation is set after finish so that it applies to this activity's exit.
        overridePendingTransition(0, R.anim.zm_slide_out_bottom);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Mainboard mainboard = Mainboard.getMainboard();
        // If the mainboard is missing or not initialized, the activity closes at once and builds
        // no UI.
        if (mainboard == null || !mainboard.isInitialized()) {
            finish();
            return;
        }
        // Keep the screen on and turn it on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // After recreation the fragment manager restores the fragment itself, so adding one only
        // on first creation avoids a duplicate.
        if (savedInstanceState == null) {
            InviteFragment fragment = new InviteFragment();
            Intent intent = getIntent();
            if (intent != null) {
                long meetingNumber = intent.getLongExtra("meetingNumber", 0);
                String meetingNo = intent.getStringExtra("meetingId");
                boolean showAddrBook = intent.getBooleanExtra("inviteAddrBook", false);
                // launch never sets inviteZoomRooms, so on that path this reads false.
                boolean showZoomRooms = intent.getBooleanExtra("inviteZoomRooms", false);
                Bundle bundle = new Bundle();
                bundle.putLong("meetingNumber", meetingNumber);
                bundle.putString("meetingId", meetingNo);
                bundle.putBoolean("inviteAddrBook", showAddrBook);
                bundle.putBoolean("inviteZoomRooms", showZoomRooms);
                fragment.setArguments(bundle);
            }
            androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(16908290, fragment, InviteFragment.class.getName());
            ft.commit();
        }
    }

    public boolean onSearchRequested() {
        // The fragment is found by the class-name tag it was added with.
        InviteFragment fragment = (InviteFragment) getSupportFragmentManager().findFragmentByTag(InviteFragment.class.getName());
        if (fragment != null) {
            fragment.searchInput.requestFocus();
            AndroidUtils.showSoftInput(fragment.getActivity(), fragment.searchInput, 0);
        }
        // This always returns true, so the search request counts as handled even when no fragment
        // is present.
        return true;
    }
}
