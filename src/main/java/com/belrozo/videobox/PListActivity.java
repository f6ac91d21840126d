package com.belrozo.videobox;

import android.os.Bundle;

import app.chat.input.ConfirmDialogOwner;
import us.zoom.androidlib.app.ZMActivity;

/**
 * The meeting's participant list on a screen of its own (the list is ConfirmDialogOwner); the
 * report's result dialog may show over it.
 */
public class PListActivity extends ZMActivity {
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (savedInstanceState == null) {
         ConfirmDialogOwner list = new ConfirmDialogOwner();
         list.setShowsDialog(false);
         getSupportFragmentManager().beginTransaction().add(android.R.id.content, list, ConfirmDialogOwner.class.getName()).commit();
      }
   }
}
