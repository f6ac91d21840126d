/*
 * Shows a chat session's shared files as a grid of image cells under month labels, with an
 * optional retention note at the end. Callers change the raw list files through addOrUpdateFile,
 * removeFile, replaceFile and updateFileItem, then call rebuildItems to turn files into the flat
 * items list that every RecyclerView callback reads. Each ItemInfo's position field doubles as its
 * view type: 0 for a month label, 1 for a file cell, 3 for a text note and 4 for the footer. The
 * time filter fields and sortOrder shape only rebuildItems, while mode limits which new files
 * addOrUpdateFile appends.
 */
package app.chat.ui2;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.im.util.ChatUtils;
import app.ui.quicksearch.SquareImageView;
import app.ui.quicksearch.recycler.AdapterCallback;
import app.ui.quicksearch.recycler.BaseRecyclerAdapter;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import app.util2.UiUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.ImageUtil;
import com.belrozo.videobox.util.LocalPictureDrawable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class FileHistoryAdapter extends BaseRecyclerAdapter implements AdapterCallback {
    /**
     * Mode 2 limits addOrUpdateFile to appending image files; any other value appends every file
     * that passes its checks.
     */
    public int mode = 1;

    /**
     * The filter applies only when timeFiltered is true and timeFilterStart is not -1;
     * rebuildItems then drops files older than timeFilterStart and appends the retention note.
     */
    public boolean timeFiltered = false;
    public long timeFilterStart = -1L;
    /**
     * Read once in the constructor; in rebuildItems the value 1 lets month labels appear when
     * sessionJid is empty.
     */
    public int sortOrder;
    public String sessionJid;
    public Context context;

    /**
     * files is the source list that the file methods edit; items is the display list derived from
     * it, and in this class only rebuildItems fills it.
     */
    public List<ChatSessionItem> files;
    public List<ItemInfo> items;

    @Override
    public final boolean isHeader(int i) {
        // An out-of-range index gives a null item, which counts as position 0, so it also reports
        // as a header.
        ItemInfo item = this.getItemAt(i);
        return ((item == null ? 0 : item.position) == 0);
    }

    @Override
    public final void rebuildItems() {
        // When AndroidUtils.isEmptyList reports files as empty, the method returns without
        // touching items, which keeps its previous entries.
        if (!AndroidUtils.isEmptyList(files)) {
            items.clear();
            String lastMonth = null;
            long lastTime = 0L;
            for (int i=0; i<files.size();i++){
                ChatSessionItem f = files.get(i);
                if (f==null) continue;
                long time = f.getTimeStamp(sessionJid);
                if (timeFiltered && timeFilterStart !=-1){
                    if (time<timeFilterStart) continue;
                }
                // lastMonth is set from the first kept file only and never changes afterwards, so
                // every later month comparison is against that first month.
                if (lastMonth == null) lastMonth = formatMonth(time);
                // lastTime changes only when a new group starts, so each file is compared with the
                // file that opened the current group, not with the one just before it. The first
                // kept file always takes the else branch, because lastTime starts at 0.
                if (lastTime != 0 && AppUtils.isSameMonth(lastTime, time)) {
                    ItemInfo item = new ItemInfo();
                    item.position = 1;
                    item.owner = f;
                    items.add(item);
                } else {
                    // With a non-empty sessionJid every new group gets a label. With an empty
                    // sessionJid a label is added only when sortOrder is 1 and the month differs
                    // from the first file's month. For example, months A, A, B with an empty
                    // sessionJid and sortOrder 1 give item, item, label B, item, so the first
                    // group gets no label.
                    if (AppUtils.isEmpty(sessionJid) == false || (lastMonth.equals(formatMonth(time)) == false && sortOrder == 1)) {
                        ItemInfo infoLabel = new ItemInfo();
                        infoLabel.position = 0;
                        infoLabel.name = formatMonth(time);
                        items.add(infoLabel);
                    }
                    ItemInfo item = new ItemInfo();
                    item.position = 1;
                    item.owner = f;
                    items.add(item);
                    lastTime = time;
                }
            }

            // The note is appended only if some file survived the filter; its name stays empty
            // when context, the messenger or the interval is missing.
            if (timeFiltered && timeFilterStart !=-1 && items.size()>0) {// note on how long history is kept locally
                ItemInfo label = new ItemInfo();
                label.position = 3;
                String info = "";
                if (context != null) {
                    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                    if (zoomMessenger != null) {
                        IMProtos.LocalStorageTimeInterval intervalInfo = zoomMessenger.getLocalStorageTimeInterval();
                        if (intervalInfo!= null) {
                            Resources resources = context.getResources();
                            long year = intervalInfo.getYear();
                            long month = intervalInfo.getMonth();
                            long day = intervalInfo.getDay();
                            String interval;
                            // The largest non-zero unit wins: a non-zero year is shown in years,
                            // otherwise a non-zero month is shown in months. A one-day interval is
                            // shown as 24 hours and any other day count in days; for example year
                            // 0, month 0, day 1 gives the hour string for quantity 24.
                            if (year != 0L) {
                                interval = resources.getQuantityString(R.plurals.zm_mm_msg_year_33479, (int) year,
                                        year);
                            } else if (month != 0L) {
                                interval = resources.getQuantityString(R.plurals.zm_mm_msg_month_33479, (int) month,
                                        month);
                            } else if (day == 1L) {
                                interval = resources.getQuantityString(R.plurals.zm_mm_msg_hour_33479, 24, 24);
                            } else {
                                interval = resources.getQuantityString(R.plurals.zm_mm_msg_day_33479, (int) day,
                                        day);
                            }
                            info = resources.getString(R.string.zm_mm_msg_remove_history_message2_33479, interval);
                        }
                    }
                }
                label.name = info;
                items.add(label);
            }
        }
    }

    /**
     * The parameter is epoch milliseconds. The pattern yyyy-M writes the month without zero
     * padding, and the same string serves both as the label text and as the month comparison key
     * in rebuildItems.
     */
    public static String formatMonth(long timeZone) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M", AndroidUtils.getDisplayLocale());
        return sdf.format(new Date(timeZone));
    }

    public FileHistoryAdapter(Context context,int mode) {
        super(context);
        // The sort type is read only here, so a later change to it has no effect on this adapter.
        sortOrder = ChatUtils.getAllFilesSearchSortType();
        files = new ArrayList<>();
        items = new ArrayList<>();
        this.context = context;
        this.mode = mode;
    }

    @Override
    public final List<ItemInfo> getData() {
        return this.items;
    }

    public final ItemInfo getItemAt(int position) {
        return position >= 0 && position < this.items.size() ? this.items.get(position) : null;
    }

    /**
     * The number of items that the adapter is handling to be displayed.
     *
     * @return The item count.
     */
    @Override
    public int getItemCount() {
        if(items.size()==0)
            return 0;
        else {
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // View types are the ItemInfo position values; a missing item falls back to type 0, the
        // label layout.
        ItemInfo item = getItemAt(position);
        if (item == null) return 0;
        return item.position;
    }

    @Override
    public boolean hasFooter() {
        return false;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Type 1 builds a center-cropped image cell, type 4 the footer layout, type 3 a
        // MessageTextView, and every other type, including 0, the month label layout with
        // wrap-content height.
        if (viewType == 1) {
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            SquareImageView requestView = new SquareImageView(context);
            requestView.setLayoutParams(params);
            requestView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new BaseViewHolder(requestView);
        } else {
            View view = null;

            if (viewType == 4){
                view = View.inflate(parent.getContext(), R.layout.zm_recyclerview_footer, null);
            } else if ( viewType == 3){
                view = new MessageTextView(parent.getContext());
            } else{
                final RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                view = View.inflate(context, R.layout.zm_listview_label_item, null);
                view.setLayoutParams(params);
            }

            return new BaseViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder mHolder = (BaseViewHolder) holder;
        int itemType = mHolder.getItemViewType();

        // Footer cells hide both the progress bar and its text, and they return before any click
        // listener is attached.
        if (itemType == 4) {
            View progressBar = mHolder.itemView.findViewById(R.id.progressBar);
            progressBar.setVisibility(View.INVISIBLE);
            View progressLabel = mHolder.itemView.findViewById(R.id.txtMsg);
            progressLabel.setVisibility(View.INVISIBLE);
            return;
        }

        ItemInfo item = getItemAt(position);
        if (item == null) return;
        if (itemType == 1) {// img item
            ChatSessionItem f = item.owner;
            if (f == null) return;
            // The local file is preferred, then the preview picture, then a placeholder drawable.
            if (ImageUtil.isValidImageFile(f.getLocalPath())) {
                LocalPictureDrawable drawable = new LocalPictureDrawable(f.getLocalPath());
                int width = mHolder.itemView.getWidth();
                // Before layout the view width is 0, so 40 dp is used instead. setMaxPixels
                // receives the square of the width; for a width of 120 px that is 14400 pixels.
                if (width == 0) {
                    width = UiUtils.dpToPx(mHolder.itemView.getContext(), 40.0F);
                }
                drawable.setMaxPixels(width * width);
                ((SquareImageView) mHolder.itemView).setImageDrawable(drawable);
            } else if (ImageUtil.isValidImageFile(f.getPicturePreviewPath())) {
                LocalPictureDrawable drawable = new LocalPictureDrawable(f.getPicturePreviewPath());
                int width = mHolder.itemView.getWidth();
                if (width == 0) {
                    width = UiUtils.dpToPx(mHolder.itemView.getContext(), 40.0F);
                }
                drawable.setMaxPixels(width * width);
                ((SquareImageView) mHolder.itemView).setImageDrawable(drawable);
            } else {
                ((SquareImageView) mHolder.itemView).setImageResource(R.drawable.zm_image_placeholder);
            }
        } else if (itemType == 3){ //message item

            ((MessageTextView)mHolder.itemView).setMessage(item.name);
        }
        else {
            ((TextView) mHolder.itemView.findViewById(R.id.txtHeaderLabel)).setText(item.name);
        }

        // Every bound label, image and note cell gets new click and long-click listeners that hold
        // this adapter and the holder.
        mHolder.itemView.setOnClickListener(new HolderClickListener(this, mHolder));
        mHolder.itemView.setOnLongClickListener(new HolderLongClickListener( this, mHolder));
    }

    /**
     * Only files changes here; items shows the change after the next rebuildItems. A file that no
     * longer exists or is pending deletion is removed. So is one that is deleted, lacks a file
     * name or an owner name, has the owner name "null" in any letter case, or has file type 6.
     */
    public final void addOrUpdateFile(String webId, boolean add) {
        if(AppUtils.isEmpty(webId))
            return;
        MMFileContentMgr mgr = PTApp.getInstance().getZoomFileContentMgr();
        if(mgr==null){
            return;
        }
        ZoomFile f = mgr.getFileWithWebFileID(webId);
        if(f==null || f.isDeletePending()){
            removeFile(webId);
        }else{
            ChatSessionItem sfi = ChatSessionItem.fromZoomFile(f,mgr);
            if(sfi.isDeleted()|| TextUtils.isEmpty(sfi.getFileName())|| TextUtils.isEmpty(sfi.getOwnerName())
                    ||"null".equalsIgnoreCase(sfi.getOwnerName())|| 6 == sfi.getFileType()){
                removeFile(sfi.getWebId());
            }else{
                int i = indexOfFile(sfi.getWebId());
                // A known file is replaced in place whatever add is; a new file is appended only
                // when add is true, and in mode 2 only when it is an image.
                if (i!=-1){
                    files.set(i,sfi);
                }else if(add){
                    if(mode !=2 || sfi.isImage()){
                        files.add(sfi);
                    }
                }
            }
        }
    }

    /**
     * A linear search that returns the first matching index, or -1 for an empty id or when nothing
     * matches.
     */
    public final int indexOfFile(String webFileId) {
        if(AppUtils.isEmpty(webFileId)){
            return -1;
        }

        for(int i=0; i<files.size(); ++i) {
            if(webFileId.equals(files.get(i).getWebId())){
                return i;
            }
        }
        return -1;
    }

    public final ChatSessionItem removeFile(String webFileId) {
        int i = indexOfFile(webFileId);
        if(i!=-1){
            return files.remove(i);
        }else{
            return null;
        }
    }

    /**
     * Unlike addOrUpdateFile, this applies no filters and never appends. It only swaps in a fresh
     * copy of a file already in the list and carries over the old item's extra value.
     */
    public final void replaceFile(String webFileId){
        if(AppUtils.isEmpty(webFileId))
            return;
        MMFileContentMgr mgr = PTApp.getInstance().getZoomFileContentMgr();
        if(mgr==null){
            return;
        }
        ZoomFile f = mgr.getFileWithWebFileID(webFileId);
        if(f==null){
            return ;
        }
        ChatSessionItem newItem = ChatSessionItem.fromZoomFile(f,mgr);
        int i = indexOfFile(webFileId);
        if(i!=-1){
            ChatSessionItem oldItem = files.get(i);
            if(oldItem!=null){
                newItem.setExtra(oldItem.getExtra());
            }
            files.set(i,newItem);
        }

    }

    /**
     * Only the local path is copied onto the stored entry. While items was built from that same
     * entry, the ItemInfo owner is the same object, so the change reaches bound cells without a
     * rebuild. The data-set notification is sent even when no entry matched.
     */
    public final void updateFileItem(ChatSessionItem f) {
        String webId = f.getWebId();
        int i = indexOfFile(webId);
        if(i!=-1){
            files.get(i).setLocalPath(f.getLocalPath());
        }
        super.notifyDataSetChanged();
    }
}
