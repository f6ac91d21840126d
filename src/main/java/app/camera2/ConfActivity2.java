package app.camera2;

import android.os.Bundle;

import app.chat.input.TrackFieldValueFragment;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Holds the value picker of a meeting's tracking field (TrackFieldValueFragment): extra
 * "ARG_SELECT_TRACK_FIELD_ITEM" (the field); the chosen value comes back in the result under
 * "RESULT_SELECT_TRACK_FIELD_ITEM".
 */
public class ConfActivity2 extends ZMActivity {
   /** The request code its callers start it with. */
   public static final int CODE = 2010;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (savedInstanceState == null) {
         Bundle args = new Bundle();
         args.putParcelable("ARG_SELECT_TRACK_FIELD_ITEM", getIntent().getParcelableExtra("ARG_SELECT_TRACK_FIELD_ITEM"));
         TrackFieldValueFragment fragment = new TrackFieldValueFragment();
         fragment.setArguments(args);
         getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, TrackFieldValueFragment.class.getName()).commit();
      }
   }
}
