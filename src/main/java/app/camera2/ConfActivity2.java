package app.camera2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.chat.input.TrackFieldValueFragment;

import us.zoom.androidlib.app.ZMActivity;

/**
 * The schedule screen's tracking-field value picker: hosts TrackFieldValueFragment for the field
 * in "ARG_SELECT_TRACK_FIELD_ITEM" and returns the chosen value ("RESULT_SELECT_TRACK_FIELD_ITEM").
 * The schedule screen that starts it is not in the build yet.
 */
public class ConfActivity2 extends ZMActivity {
    /** The request code the schedule screen starts this picker with. */
    public static final int CODE = 2010;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle == null) {
            Bundle args = new Bundle();
            args.putParcelable("ARG_SELECT_TRACK_FIELD_ITEM", getIntent().getParcelableExtra("ARG_SELECT_TRACK_FIELD_ITEM"));
            Fragment fragment = new TrackFieldValueFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment, TrackFieldValueFragment.class.getName())
                    .commit();
        }
    }
}
