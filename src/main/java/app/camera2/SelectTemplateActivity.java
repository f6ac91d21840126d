package app.camera2;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.chat.input.TemplateSelectFragment;

import us.zoom.androidlib.app.ZMActivity;

/**
 * The schedule screen's template picker: hosts TemplateSelectFragment for a user and returns the
 * chosen template ("ARG_SELECT_TEMPLATE_ITEM") as its result. The
 * schedule screen that starts it is not in the build yet.
 */
public class SelectTemplateActivity extends ZMActivity {
    public static final String ARG_SELECT_TEMPLATE_ITEM = "ARG_SELECT_TEMPLATE_ITEM";
    public static final String ARG_USER_ID = "ARG_USER_ID";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle == null) {
            Intent intent = getIntent();
            Bundle args = new Bundle();
            args.putParcelable(ARG_SELECT_TEMPLATE_ITEM, intent.getParcelableExtra(ARG_SELECT_TEMPLATE_ITEM));
            args.putString(ARG_USER_ID, intent.getStringExtra(ARG_USER_ID));
            Fragment fragment = new TemplateSelectFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment, TemplateSelectFragment.class.getName())
                    .commit();
        }
    }
}
