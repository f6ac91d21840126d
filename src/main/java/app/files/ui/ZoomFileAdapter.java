/*
 * Lists files in rows grouped by month, each month under a label row, with one footer row at the
 * end. Callers fill files and call buildRows, which sorts them newest first and flattens them into
 * rows. Item count, view types and binding all read rows, so edits to files appear only after
 * another buildRows. File rows are drawn by PbxFileItemView, and each bound row gets click and
 * long-click listeners built from this adapter and its holder.
 */
package app.files.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.zoom.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import app.ui.quicksearch.recycler.AdapterCallback;
import app.ui.quicksearch.recycler.BaseRecyclerAdapter;
import app.util2.AppUtils;

public final class ZoomFileAdapter
        extends BaseRecyclerAdapter
        implements AdapterCallback {
    /**
     * buildRows sorts this list in place.
     */
    public List<PbxFileInfo> files = new ArrayList<>();
    public List<Row> rows = new ArrayList<>();

    public ZoomFileAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean hasFooter() {return true;}

    @Override
    public boolean isHeader(int position) {
        return getItemViewType(position) == Row.HEADER;
    }

    public void buildRows() {
        // Starting from empty keeps repeated calls from duplicating rows.
        rows.clear();

        // Sort items in descending order
        Collections.sort(files, new DescendingDateComparator());

        // Holds the timestamp of the file that opened the current month group. Zero means no group
        // is open.
        long time = 0;
        PbxFileInfo file;
        for (int i = 0; i < files.size(); i++) {
            file = files.get(i);

            // Null entries are skipped, and unlike ThumbnailFileAdapter no file type is filtered
            // out.
            if (file == null) {
                continue;
            }

            final long curr = file.timeStamp;
            // Headers open at the first file and at each change of month. A zero timestamp leaves
            // time at zero, so the following file opens another header.
            if (time == 0 || !AppUtils.isSameMonth(time, curr)) {
                // Build header row
                final Row header = new Row();
                header.viewType = Row.HEADER;
                // The pattern gives the year and an unpadded month number, in the default locale
                // and time zone.
                header.header = new SimpleDateFormat("yyyy-M").format(new Date(curr));
                rows.add(header);

                // Build first file row of the month
                final Row row = new Row();
                row.viewType = Row.FILE;
                row.file = file;
                rows.add(row);
                time = curr;

            } else {
                final Row row = new Row();
                row.viewType = Row.FILE;
                row.file = file;
                rows.add(row);
            }
        }
    }

    public Row rowAt(int position) {
        // Out-of-range positions, including the footer's, return null.
        if (position < 0 || position >= rows.size()) return null;

        return rows.get(position);
    }

    @Override
    public List<Row> getData() {
        return rows;
    }

    @Override
    public Object getItem(int position) {return rowAt(position);}

    @Override
    public int getItemCount() {
        // No rows means no footer either.
        if (rows.size() == 0) return 0;

        // One slot past the rows holds the footer, so two rows give a count of three.
        return rows.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is matched first because rowAt has no row for it.
        if (position == getItemCount() - 1) return Row.FOOTER;

        Row row = rowAt(position);
        // Positions without a row fall back to the header type.
        if (row == null) return Row.HEADER;

        return row.viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BaseViewHolder bvh = (BaseViewHolder) holder;
        final int viewType = bvh.getItemViewType();

        if (viewType == Row.FOOTER) {
            View v = bvh.itemView;
            v.findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);
            // The footer's progress bar and message stay hidden.
            v.findViewById(R.id.txtMsg).setVisibility(View.INVISIBLE);

            return;
        }

        Row item = rowAt(position);
        // File rows hand their file to the row view. Every other bound row is treated as a header
        // with a label.
        if (item != null) {
            // Configure the view.
            if (viewType == Row.FILE) {
                ((PbxFileItemView) bvh.itemView).setMMZoomFile(item.file);

            } else {
                TextView label = (TextView) bvh.itemView.findViewById(R.id.txtHeaderLabel);
                label.setText(item.header);
            }

            // New listeners on every bind tie recycled views to this holder.
            bvh.itemView.setOnClickListener(new ItemClickListener2(this, bvh));
            bvh.itemView.setOnLongClickListener(new ItemLongClickListener2(this, bvh));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (viewType == Row.FILE) {
            ViewGroup.LayoutParams layoutParams =
                    new RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );

            // File rows span the width and take their height from the item view's content.
            v = new PbxFileItemView(mContext);
            v.setLayoutParams(layoutParams);
            return new BaseViewHolder(v);

        } else if (viewType == Row.FOOTER) {
            // The footer is inflated without a parent.
            v = View.inflate(parent.getContext(), R.layout.zm_recyclerview_footer, null);

        } else {
            ViewGroup.LayoutParams layoutParams =
                    new RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );

            v = View.inflate(mContext, R.layout.zm_listview_label_item, null);
            v.setLayoutParams(layoutParams);
        }

        return new BaseViewHolder(v);
    }

    /**
     * Represents a display row holding either a month label or a file, as chosen by viewType.
     */
    public static final class Row {
        /** View types. */
        private static final int HEADER = 0;
        private static final int FILE = 1;
        private static final int FOOTER = 2;

        /** Row view type. */
        public int viewType;

        /** Row data. */
        public String header;
        public PbxFileInfo file;
    }

    /**
     * Orders files by timestamp, newest first, and sorts null entries after all others.
     */
    public static final class DescendingDateComparator
            implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            final PbxFileInfo a = (PbxFileInfo) lhs;
            final PbxFileInfo b = (PbxFileInfo) rhs;
            // With exactly one null, the null side is ordered last, and two nulls compare equal.
            if (a == null || b == null) return a == null ? (b == null ? 0 : 1) : -1;

            // Timestamps 100 and 50 give a difference of 50 and return -1, which puts the newer
            // file first.
            final long diff = a.timeStamp - b.timeStamp;
            if (diff > 0) return -1;
            if (diff == 0) return 0;
            return 1;
        }
    }
}
