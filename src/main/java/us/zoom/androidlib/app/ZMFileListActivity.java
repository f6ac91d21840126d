package us.zoom.androidlib.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

/**
 * Picks a file on the device (for systems without the document picker): the folders and files of
 * the app's storage, a tap on a folder opens it, a tap on a file selects it and the button returns
 * it as the result's data (a file Uri).
 */
public class ZMFileListActivity extends ZMActivity {
   public static final String EXTRA_ADAPTER = "adapterClass";
   public static final String EXTRA_EXTENSIONS = "extensions";
   public static final String EXTRA_DIR = "dir";
   public static final String EXTRA_BUTTON_TEXT = "buttonText";
   public static final String EXTRA_TITLE = "title";
   /** The file name endings a picker for any file filters by: none. */
   public static final String[] a_4 = new String[0];

   public ZMLocalFileListAdapter adapter;
   public ListView listView;
   public TextView pathView;
   public Button okButton;
   public File selected;

   /**
    * The picker's intent (the caller sets its class): the adapter that lists a folder, the file
    * name endings shown (null: all), the folder it starts in (null: the app's storage), the
    * button's text and the title.
    */
   public static Intent b(Class<? extends ZMLocalFileListAdapter> adapterClass, String[] extensions, String dir,
         int buttonTextRes, String title, boolean unused, String unusedName) {
      Intent intent = new Intent();
      intent.putExtra(EXTRA_ADAPTER, adapterClass.getName());
      intent.putExtra(EXTRA_EXTENSIONS, extensions);
      intent.putExtra(EXTRA_DIR, dir);
      intent.putExtra(EXTRA_BUTTON_TEXT, buttonTextRes);
      intent.putExtra(EXTRA_TITLE, title);
      return intent;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Intent intent = getIntent();
      try {
         String cls = intent.getStringExtra(EXTRA_ADAPTER);
         adapter = cls == null ? new ZMLocalFileListAdapter() : (ZMLocalFileListAdapter) Class.forName(cls).newInstance();
      } catch (Exception e) {
         adapter = new ZMLocalFileListAdapter();
      }
      String[] extensions = intent.getStringArrayExtra(EXTRA_EXTENSIONS);
      if (extensions != null) {
         adapter.extensions = extensions;
      }
      LinearLayout root = new LinearLayout(this);
      root.setOrientation(LinearLayout.VERTICAL);
      TextView titleView = new TextView(this);
      titleView.setText(intent.getStringExtra(EXTRA_TITLE));
      pathView = new TextView(this);
      listView = new ListView(this);
      listView.setAdapter(adapter);
      listView.setOnItemClickListener((parent, view, position, id) -> onEntryClick(adapter.getItem(position)));
      okButton = new Button(this);
      int buttonText = intent.getIntExtra(EXTRA_BUTTON_TEXT, 0);
      if (buttonText != 0) {
         okButton.setText(buttonText);
      }
      okButton.setEnabled(false);
      okButton.setOnClickListener(v -> finishWithSelection());
      root.addView(titleView);
      root.addView(pathView);
      root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
      root.addView(okButton);
      setContentView(root);
      String dir = intent.getStringExtra(EXTRA_DIR);
      File start = dir != null ? new File(dir) : getExternalFilesDir(null);
      openDir(start != null ? start : getFilesDir());
   }

   public void openDir(File dir) {
      selected = null;
      okButton.setEnabled(false);
      pathView.setText(dir.getAbsolutePath());
      adapter.setDir(dir);
   }

   public void onEntryClick(File entry) {
      if (entry.isDirectory()) {
         openDir(entry);
      } else {
         selected = entry;
         pathView.setText(entry.getAbsolutePath());
         okButton.setEnabled(true);
      }
   }

   public void finishWithSelection() {
      if (selected == null) {
         return;
      }
      setResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(selected)));
      finish();
   }
}
