/*
 * Shows the private-sticker grid in a RecyclerView whose list is held by an AsyncListDiffer, which
 * compares each new list with the old one through DIFF and sends this adapter the added, moved and
 * changed cells. Each cell is a 56 dp ImageView. Binding gives the delete and settings types a
 * fixed icon. A sticker cell loads its picture from the file manager's local path or preview path,
 * and falls back to the uploading path. Only sticker cells get a long-press preview, which works
 * when the callback is a PrivateStickerListView.
 */
package app.mm.sticker.preview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.util.LocalImageLoader;
import com.belrozo.videobox.view.mm.sticker.PrivateStickerListView;

import app.util2.AppUtils;
import app.util2.UiUtils;

/**
 * The cells of the private-sticker grid: a sticker's picture (its file, else its preview), the delete
 * key (type 2) or the settings entry (type 5). Each cell carries its StickerItem as the view's tag; a
 * long press on a sticker shows it enlarged in the grid's preview pop-up. The list is set through
 * differ (submitList), which works out the changed cells.
 */
public class StickerListAdapter extends RecyclerView.Adapter<StickerListAdapter.StickerAdapterHolder> {

   /** The view that holds the grid (PrivateStickerListView). */
   public interface StickerAdapterListener {
   }

   public static class StickerAdapterHolder extends RecyclerView.ViewHolder {
      public final StickerListAdapter adapter;
      public final ImageView imageView;

      public StickerAdapterHolder(StickerListAdapter adapter, ImageView imageView) {
         super(imageView);
         this.adapter = adapter;
         this.imageView = imageView;
         imageView.setOnClickListener(new StickerActionClickListener(this));
      }
   }

   /**
    * Two items are the same cell when their type and file id match; a cell is redrawn when its
    * status, downloaded flag or uploading path differs.
    */
   private static final DiffUtil.ItemCallback<StickerItem> DIFF = new DiffUtil.ItemCallback<StickerItem>() {
      @Override
      public boolean areItemsTheSame(@NonNull StickerItem a, @NonNull StickerItem b) {
         return a.type == b.type && AppUtils.stringEquals(a.fileId, b.fileId);
      }

      @Override
      public boolean areContentsTheSame(@NonNull StickerItem a, @NonNull StickerItem b) {
         return a.status == b.status && a.downloaded == b.downloaded
               && AppUtils.stringEquals(a.uploadingPath, b.uploadingPath);
      }
   };

   public final Context context;
   public StickerAdapterListener callback;
   public final AsyncListDiffer<StickerItem> differ = new AsyncListDiffer<>(this, DIFF);

   public StickerListAdapter(Context context) {
      this.context = context;
   }

   @Override
   public int getItemCount() {
      return differ.getCurrentList().size();
   }

   @NonNull
   @Override
   public StickerAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      ImageView view = new ImageView(parent.getContext());
      // The height is fixed at 56 dp converted to pixels, and the width fills the column.
      int size = UiUtils.dpToPx(parent.getContext(), 56.0f);
      view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
      view.setScaleType(ImageView.ScaleType.FIT_CENTER);
      return new StickerAdapterHolder(this, view);
   }

   @Override
   public void onBindViewHolder(@NonNull StickerAdapterHolder holder, int position) {
      final StickerItem item = differ.getCurrentList().get(position);
      holder.imageView.setTag(item);
      // Holders are reused, so the long-press listener of an earlier sticker is dropped first; the
      // delete and settings cells return before a new one is set and so have none.
      holder.imageView.setOnLongClickListener(null);
      if (item.type == 2) {
         holder.imageView.setImageResource(R.drawable.zm_sticker_delete);
         return;
      }
      if (item.type == 5) {
         holder.imageView.setImageResource(R.drawable.zm_menu_icon_more_settings);
         return;
      }
      // The uploading path is the fallback. A file the file manager knows by this web file id
      // replaces it with its local path, or with its preview path when there is no local copy.
      String path = item.uploadingPath;
      MMFileContentMgr fileMgr = PTApp.getInstance().getZoomFileContentMgr();
      ZoomFile file = fileMgr == null || item.fileId == null ? null : fileMgr.getFileWithWebFileID(item.fileId);
      if (file != null) {
         path = !AppUtils.isEmpty(file.getLocalPath()) ? file.getLocalPath() : file.getPicturePreviewPath();
      }
      // Cancels any load still pending for the reused view, so an earlier sticker's picture cannot
      // land in this cell.
      LocalImageLoader.getInstance().clear(holder.imageView);
      if (AppUtils.isEmpty(path)) {
         holder.imageView.setImageResource(R.drawable.zm_giphy_placeholder);
      } else {
         LocalImageLoader.getInstance().load(holder.imageView, path, R.drawable.zm_giphy_placeholder);
      }
      holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
         @Override
         public boolean onLongClick(View v) {
            // Returning false leaves the long press unhandled when there is no grid to preview in
            // or the sticker has no file id.
            if (!(callback instanceof PrivateStickerListView) || item.fileId == null) {
               return false;
            }
            ((PrivateStickerListView) callback).stickerPopupHelper.showPreview(v, item.fileId);
            return true;
         }
      });
   }
}
