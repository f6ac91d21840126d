package app.photopicker;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.photopicker.item.PhotoEntry;
import app.photopicker.item.PhotoItem;

/**
 * The picker's list: the media folders, the one shown (currentDirectoryIndex) and the picked
 * paths (or uris). mode 0 is the grid that opens on the camera cell.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public List<PhotoEntry> items = new ArrayList<>();
   public List<String> selectedPaths = new ArrayList<>();
   public int currentDirectoryIndex;
   public int mode;

   /** The photos of the folder shown. */
   public List<PhotoItem> getItems() {
      if (items == null || currentDirectoryIndex < 0 || currentDirectoryIndex >= items.size()) {
         return new ArrayList<>();
      }
      return items.get(currentDirectoryIndex).getPhotos();
   }

   public int getSelectedCount() {
      return selectedPaths == null ? 0 : selectedPaths.size();
   }
}
