/*
 * Screen that shows a ContactSortList inside its fragment container, beneath a title bar with a
 * back button. The activity itself handles that button's clicks and finishes when it is pressed.
 */
package app.camera2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.chat.input.ContactSortList;

import com.brivivel.zoom.R;

import us.zoom.androidlib.app.ZMActivity;

public class StarredActivity extends ZMActivity implements View.OnClickListener {
    public static final int NONE = 0;
    public View backButton;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.zm_starred_title_back_btn) {
            this.finish();
        }

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_starred);
        this.backButton = this.findViewById(R.id.zm_starred_title_back_btn);
        // onClick compares the view's id with this button's id. No other view routes clicks here.
        this.backButton.setOnClickListener(this);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace() clears anything already in the container before adding the list, and no tag is
        // given. The list is created on every onCreate, including recreation.
        transaction.replace(R.id.zm_starred_fragment_container, new ContactSortList(), null);
        transaction.commit();
    }
}
