/*
 * Turns a list of chat file items into the rows of a RecyclerView image grid. rebuildRows sorts
 * the items, skips those older than an optional cutoff, inserts month-header rows and may append a
 * storage-limit notice row. getItemCount reserves one extra position past the rows, and
 * getItemViewType maps that last position to the loading footer. The upsert, replace, update and
 * remove methods edit only the items list. Rows keep pointing at the item objects they were built
 * from until rebuildRows runs again, so changes to which items are listed appear only after a
 * rebuild and a notify.
 */
package app.chat.ui2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.ImageUtil;
import com.belrozo.videobox.util.LocalPictureDrawable;

import app.util.AppUtils.AndroidUtils;
import app.im.util.ChatUtils;
import app.ui.quicksearch.SquareImageView;
import app.ui.quicksearch.recycler.AdapterCallback;
import app.ui.quicksearch.recycler.BaseRecyclerAdapter;
import app.util2.AppUtils;
import app.util2.UiUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Image grid of files grouped under month headers, followed by a loading footer.
 */
public final class ChatMessageAdapter
        extends BaseRecyclerAdapter implements AdapterCallback {

    /**
     * Row view types. A position that has no row also reports TYPE_SECTION.
     */
    private static final int TYPE_SECTION = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_TOP = 3;

    /**
     * Search text. When it is non-empty it forces sorting and a header at every month change, and
     * it is passed to getDisplayTime and loadMatchInfo.
     */
    public String filter;
    public List<ChatSessionItem> items = new ArrayList<>();
    public List<ListRow> rows = new ArrayList<>();
    /**
     * With 0 the items sort by getTimestamp; other values sort by getDisplayTime. With 2,
     * upsertFile adds only starred files.
     */
    public int mode = 1;
    /**
     * When true, the footer's progress bar and message are visible. Otherwise they are INVISIBLE,
     * so the footer keeps its height.
     */
    public boolean loading = false;
    /**
     * When set, rebuildRows loads match info for the current filter into each item whose match
     * list is empty, before reading its display time.
     */
    public boolean reloadOnFilter = false;
    public boolean limitByTime = false;
    /**
     * With -1 there is no cutoff, even if limitByTime is set. Otherwise items whose display time
     * is below this value get no row.
     */
    public long timeLimit = -1;
    /**
     * With 2 and no filter, rebuildRows skips sorting and adds no month headers.
     */
    public int chatType = ChatUtils.getAllFilesSearchSortType();
    public Context context;

    public ChatMessageAdapter(Context context, int mode) {
        super(context);
        this.context = context;
        this.mode = mode;
    }

    /**
     * Builds a key of the year and the unpadded month in the default locale and time zone. A new
     * SimpleDateFormat per call avoids sharing one, since that class is not thread-safe.
     */
    public static String formatMonth(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M");
        return formatter.format(new Date(time));
    }

    @Override
    public boolean isItemRow(int listRow) {
        return getItemViewType(listRow) == TYPE_SECTION;
    }

    @Override
    public void rebuildRows() {
        rows.clear();
        // Sorting is skipped only when there is no filter and chatType is 2. In that case the
        // items keep the order of the list.
        if (!TextUtils.isEmpty(filter) || chatType != 2) {
            Collections.sort(items,
                    new MessageComparator(mode == 0, filter));
        }
        String prev = null;
        long lastMsgTime = 0;
        for (int i = 0; i < items.size(); i++) {
            ChatSessionItem item = items.get(i);
            if (reloadOnFilter) {
                if (AndroidUtils.isEmptyList(item.getMatchInfoList())) {
                    item.loadMatchInfo(filter);
                }
            }
            final long msgTime = item.getDisplayTime(filter);
            if (limitByTime && timeLimit != -1 && msgTime < timeLimit) {
                continue;
            }
            // prev is set once, to the month of the first kept item, and never changes after that.
            if (prev == null) {
                prev = formatMonth(msgTime);
            }
            // A group starts at the first kept item or when the month differs from the group's
            // first item. In the test below, && binds tighter than ||. With a filter, every group
            // gets a header. Without one, a group gets a header only when its month differs from
            // prev and chatType is not 2. Example, no filter, chatType 1, months A, A, B: the rows
            // are item, item, header B, item, because the first group's month equals prev.
            if (lastMsgTime == 0 || !AppUtils.isSameMonth(lastMsgTime, msgTime)) {
                // start of a new month group
                if (!AppUtils.isEmpty(filter) || !prev.equals(formatMonth(msgTime)) && chatType != 2) {
                    ListRow section = new ListRow();
                    section.type = TYPE_SECTION;
                    section.label = formatMonth(msgTime);
                    rows.add(section);
                }
                // Only a group's first item sets lastMsgTime, so later items are compared with
                // that item's month.
                lastMsgTime = msgTime;
            }
            ListRow row = new ListRow();
            row.type = TYPE_ITEM;
            row.item = item;
            rows.add(row);
        }
        // The notice row goes after all item rows, just above the footer, and only if at least one
        // row was built.
        if (limitByTime && rows.size() > 0) {
            ListRow row = new ListRow();
            row.type = TYPE_TOP;
            IMProtos.LocalStorageTimeInterval interval = null;
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger != null) {
                interval = zoomMessenger.getLocalStorageTimeInterval();
            }
            // Stays empty when the messenger or its interval is not available.
            String summary = "";
            if (interval != null) {
                long year = interval.getYear();
                long month = interval.getMonth();
                long day = interval.getDay();
                String timeStr;
                // Year takes precedence over month, and month over day. A one-day interval is
                // shown as 24 hours rather than as 1 day.
                if (year != 0) {
                    timeStr = context.getResources().getQuantityString(R.plurals.zm_mm_msg_year_33479, (int) year, year);
                } else if (month != 0) {
                    timeStr = context.getResources().getQuantityString(R.plurals.zm_mm_msg_month_33479, (int) month, month);
                } else {
                    if (day == 1) {
                        int hour = 24;
                        timeStr = context.getResources().getQuantityString(R.plurals.zm_mm_msg_hour_33479, hour, hour);
                    } else {
                        timeStr = context.getResources().getQuantityString(R.plurals.zm_mm_msg_day_33479, (int) day, day);
                    }
                }
                summary = context.getResources().getString(R.string.zm_mm_msg_remove_history_message2_33479, timeStr);
            }
            row.label = summary;
            rows.add(row);
        }
    }

    /**
     * Copies only the local path onto the item with the same web file id. Rows hold that same
     * object, so the notify shows the new image without a rebuild. The notify also runs when no
     * item matches.
     */
    public void updateItem(ChatSessionItem newItem) {
        int index = indexOfItem(newItem.getWebFileId());
        if (index != -1) {
            ChatSessionItem item = items.get(index);
            item.setLocalPath(newItem.getLocalPath());
        }
        super.notifyDataSetChanged();
    }

    /**
     * Swaps a freshly built item into the slot with this id. Unknown ids are ignored, and nothing
     * is notified. Rows keep the old object until rebuildRows runs.
     */
    public void replaceFile(String fileId) {
        if (AppUtils.isEmpty(fileId)) {
            return;
        }

        MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        if (fileContentMgr == null) {
            return;
        }
        ZoomFile zoomFile = fileContentMgr.getFileWithWebFileID(fileId);
        if (zoomFile == null) {
            return;
        }
        ChatSessionItem fileItem = ChatSessionItem.fromZoomFile(zoomFile, fileContentMgr);
        // The item is built before this check, but a file pending deletion leaves the list
        // unchanged.
        if (zoomFile.isDeletePending()) {
            return;
        }

        int index = indexOfItem(fileId);
        if (index != -1) {
            items.set(index, fileItem);
        }
    }

    /**
     * Syncs the item for fileId with the file content manager. It removes the item when the file
     * is missing, pending deletion or not showable, replaces it when it is listed, and otherwise
     * may append it.
     */
    public void upsertFile(String fileId) {
        if (AppUtils.isEmpty(fileId)) {
            return;
        }
        MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        if (fileContentMgr == null) {
            return;
        }

        // Find the Zoom file object for this id
        ZoomFile zoomFile = fileContentMgr.getFileWithWebFileID(fileId);
        if (zoomFile == null || zoomFile.isDeletePending()) {
            // Missing or pending deletion: drop it from the list if present.
            removeItem(fileId);
            return;
        }

        ChatSessionItem fileItem = ChatSessionItem.fromZoomFile(zoomFile, fileContentMgr);
        // A pending file, an empty name, an empty URL, the literal text "null" as the URL, or file
        // state 6 each make the file unshowable.
        if (fileItem.isPending() || TextUtils.isEmpty(fileItem.getFileName()) || TextUtils.isEmpty(
                fileItem.getFileUrl()) || "null".equalsIgnoreCase(fileItem.getFileUrl()) || 6 == fileItem.getFileState()) {
            removeItem(fileItem.getWebFileId());
            return;
        }

        int index = indexOfItem(fileItem.getWebFileId());
        if (index != -1) {
            items.set(index, fileItem);
        } else if (mode != 2 || fileItem.isStarred()) {
            // New items go to the end of the list; their order is restored only by the sort in
            // rebuildRows.
            items.add(fileItem);
        }
    }

    /**
     * Removes the first item with this id and notifies, without rebuilding rows. Returns null when
     * the id is empty or not found.
     */
    public ChatSessionItem removeItem(String messageId) {
        int index = indexOfItem(messageId);
        if (index != -1) {
            ChatSessionItem item = items.remove(index);
            notifyDataSetChanged();
            return item;
        }
        return null;
    }

    /**
     * Scans linearly by web file id and returns the first match. Returns -1 for an empty id or
     * when nothing matches.
     */
    public int indexOfItem(String messageId) {
        if (AppUtils.isEmpty(messageId)) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            ChatSessionItem repItem = items.get(i);
            if (messageId.equals(repItem.getWebFileId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public long getItemId(int row) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder h = (BaseViewHolder) holder;
        int type = h.getItemViewType();
        // The footer position has no ListRow. Only its visibility is set, and it gets no click
        // listeners.
        if (type == TYPE_FOOTER) {
            View progressBar = h.itemView.findViewById(R.id.progressBar);
            View txtMsg = h.itemView.findViewById(R.id.txtMsg);
            int visibility = loading ? View.VISIBLE : View.INVISIBLE;
            progressBar.setVisibility(visibility);
            txtMsg.setVisibility(visibility);
            return;
        }
        ListRow r = getRow(position);
        if (r == null) {
            return;
        }
        if (type == TYPE_ITEM) {
            ChatSessionItem item = r.item;
            if (item != null) {
                // The downloaded local file is used first, then the preview image, then a
                // placeholder.
                if (ImageUtil.isValidImageFile(item.getLocalPath())) {
                    LocalPictureDrawable drawable = new LocalPictureDrawable(item.getLocalPath());
                    int width = h.itemView.getWidth();
                    if (width == 0) {
                        width = UiUtils.dpToPx(h.itemView.getContext(), 40.0f);
                    }
                    // Decoding is capped at width squared pixels. Before layout the width is 0, so
                    // a 40 dp fallback is used; for example, if dpToPx returns 80 the cap is 6400.
                    int pixels = width * width;
                    drawable.setMaxPixels(pixels);
                    ((SquareImageView) h.itemView).setImageDrawable(drawable);
                } else if (ImageUtil.isValidImageFile(item.getPicturePreviewPath())) {
                    LocalPictureDrawable drawable = new LocalPictureDrawable(item.getPicturePreviewPath());
                    int width = h.itemView.getWidth();
                    if (width == 0) {
                        width = UiUtils.dpToPx(h.itemView.getContext(), 40.0f);
                    }
                    int pixels = width * width;
                    drawable.setMaxPixels(pixels);
                    ((SquareImageView) h.itemView).setImageDrawable(drawable);
                } else {
                    ((SquareImageView) h.itemView).setImageResource(R.drawable.zm_image_placeholder);
                }
            }
        } else if (type == TYPE_TOP) {
            ((MessageTextView) h.itemView).setMessage(r.label);
        } else {
            TextView txtLabel = h.itemView.findViewById(R.id.txtHeaderLabel);
            txtLabel.setText(r.label);
        }
        // Item, header and notice rows all get click handlers. The handlers receive the holder
        // rather than a fixed position.
        h.itemView.setOnClickListener(new MessageClickListener(this, h));
        h.itemView.setOnLongClickListener(new ItemLongClickListener(this, h));
    }

    public ListRow getRow(int listRow) {
        if (listRow < 0 || listRow >= rows.size()) {
            return null;
        }
        return rows.get(listRow);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Item cells are SquareImageViews that fill their grid cell and center-crop the image.
        if (viewType == TYPE_ITEM) {
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.MATCH_PARENT);
            SquareImageView imageView = new SquareImageView(context);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new BaseViewHolder(imageView);
        } else if (viewType == TYPE_FOOTER) {
            view = View.inflate(parent.getContext(), R.layout.zm_recyclerview_footer, null);
        } else if (viewType == TYPE_TOP) {
            view = new MessageTextView(parent.getContext());
        } else {
            // Inflating with a null parent drops the layout's root params, so the WRAP_CONTENT
            // height is set here.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            view = View.inflate(context, R.layout.zm_listview_label_item, null);
            view.setLayoutParams(params);
        }
        return new BaseViewHolder(view);
    }

    @Override
    public List<ListRow> getData() {
        return rows;
    }

    @Override
    public boolean hasFooter() {
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        // Relies on getItemCount reserving the last position for the footer.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        ListRow row = getRow(position);
        if (row == null) {
            return 0;
        }
        return row.type;
    }

    @Override
    public Object getItem(int position) {
        return getRow(position);
    }

    @Override
    public int getItemCount() {
        // With no rows there is no footer either, so an empty list shows nothing.
        if (rows.size() == 0) {
            return 0;
        }
        return rows.size() + 1;
    }

    /**
     * One adapter row. type is a TYPE_ constant. label holds header or notice text. item is set
     * only for item rows.
     */
    public static final class ListRow {
        public int type;
        public String label;
        public ChatSessionItem item;
    }

    /**
     * Orders items by descending time in both modes. newestFirst selects getTimestamp; otherwise
     * getDisplayTime for sortKey is used.
     */
    public static final class MessageComparator implements Comparator {

        public boolean newestFirst;

        public String sortKey;

        public MessageComparator(boolean newestFirst, String sortKey) {
            this.newestFirst = newestFirst;
            this.sortKey = sortKey;
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            ChatSessionItem l = (ChatSessionItem) lhs;
            ChatSessionItem r = (ChatSessionItem) rhs;
            final long leftTime;
            final long rightTime;
            if (newestFirst) {
                leftTime = l.getTimestamp();
                rightTime = r.getTimestamp();
            } else {
                leftTime = l.getDisplayTime(sortKey);
                rightTime = r.getDisplayTime(sortKey);
            }
            // Example: a left time of 200 and a right time of 100 give a diff of 100 and a result
            // of -1, so the later item sorts first.
            long diff = leftTime - rightTime;
            if (diff > 0) {
                return -1;
            } else if (diff == 0) {
                return 0;
            } else {
                return 1;
            }
        }
    }

}
