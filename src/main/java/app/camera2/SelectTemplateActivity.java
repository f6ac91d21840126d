package app.camera2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.chat.input.TemplateSelectFragment;

import com.belrozo.videobox.ptapp.TemplateItem;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Holds the meeting template picker (TemplateSelectFragment) for a schedule screen: extras
 * "ARG_SELECT_TEMPLATE_ITEM" (the current template) and "ARG_USER_ID" (whose templates); the
 * picked template comes back in the result under "ARG_SELECT_TEMPLATE_ITEM".
 */
public class SelectTemplateActivity extends ZMActivity {

   public static void show(Activity from, TemplateItem selected, String userId, int requestCode) {
      Intent intent = new Intent(from, SelectTemplateActivity.class);
      intent.putExtra("ARG_SELECT_TEMPLATE_ITEM", selected);
      intent.putExtra("ARG_USER_ID", userId);
      from.startActivityForResult(intent, requestCode);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (savedInstanceState == null) {
         Bundle args = new Bundle();
         args.putSerializable("ARG_SELECT_TEMPLATE_ITEM", getIntent().getSerializableExtra("ARG_SELECT_TEMPLATE_ITEM"));
         args.putString("ARG_USER_ID", getIntent().getStringExtra("ARG_USER_ID"));
         TemplateSelectFragment fragment = new TemplateSelectFragment();
         fragment.setArguments(args);
         getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, TemplateSelectFragment.class.getName()).commit();
      }
   }
}
