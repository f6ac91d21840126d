package us.zoom.androidlib.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The entries of one folder on the device for ZMFileListActivity: ".." to go up (when there is a
 * parent), then the folders, then the files, each group by name; hidden entries are left out.
 */
public class ZMLocalFileListAdapter extends BaseAdapter {
   public File dir;
   public final List<File> entries = new ArrayList<>();
   /** File name endings shown (lower case); empty shows every file. */
   public String[] extensions = new String[0];

   public void setDir(File folder) {
      dir = folder;
      entries.clear();
      File[] files = folder == null ? null : folder.listFiles();
      if (files != null) {
         Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
               : a.getName().compareToIgnoreCase(b.getName()));
         for (File f : files) {
            if (!f.isHidden() && (f.isDirectory() || accepts(f.getName()))) {
               entries.add(f);
            }
         }
      }
      notifyDataSetChanged();
   }

   private boolean accepts(String name) {
      if (extensions == null || extensions.length == 0) {
         return true;
      }
      String n = name.toLowerCase(Locale.ROOT);
      for (String ext : extensions) {
         if (n.endsWith(ext)) {
            return true;
         }
      }
      return false;
   }

   /** Whether the first row leads to the parent folder. */
   public boolean hasParent() {
      return dir != null && dir.getParentFile() != null && dir.getParentFile().canRead();
   }

   @Override
   public int getCount() {
      return entries.size() + (hasParent() ? 1 : 0);
   }

   @Override
   public File getItem(int position) {
      if (hasParent()) {
         return position == 0 ? dir.getParentFile() : entries.get(position - 1);
      }
      return entries.get(position);
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
      row.setPadding(24, 24, 24, 24);
      File f = getItem(position);
      row.setText(hasParent() && position == 0 ? ".." : f.isDirectory() ? f.getName() + "/" : f.getName());
      return row;
   }
}
