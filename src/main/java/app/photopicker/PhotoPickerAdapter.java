/*
 * Drives the photo picker grid: an optional camera cell at position 0, followed by one cell per
 * entry of getItems(). Each thumbnail is loaded through the shared RequestManager as a square
 * whose side is the screen width divided by the column count. Selection is kept in selectedPaths
 * as content-URI strings on API 29 and later, or file paths otherwise, and the constructor derives
 * the selection mode and current limit from the first preselected path. Each bind attaches new
 * click listeners that read and write the adapter's public fields, such as callback, selectionMode
 * and selectedPosition.
 */
package app.photopicker;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils.AndroidUtils;
import app.common.util.CommonUtils;
import app.im.util.ChatUtils;
import app.photopicker.item.PhotoEntry;
import app.photopicker.item.PhotoItem;
import app.util2.AppUtils;
import app.util2.ClipboardUtil;
import app.util2.FileUtils;
import app.util2.UiUtils;
import app.util2.ViewFocusRunnable;

import com.brivivel.zoom.R;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import us.zoom.androidlib.app.ZMActivity;

public final class PhotoPickerAdapter
        extends BaseListAdapter {
    /**
     * Receives item clicks in preview mode; while null, ItemClickListener ignores thumbnail taps.
     */
    public PickerCallback callback = null;
    public View.OnClickListener cameraClickListener = null;
    public RequestManager imageLoader;
    public int spanCount;
    /**
     * Side in pixels of each square cell, passed to the image request as its override size.
     */
    public int thumbSize;
    public boolean showCamera = true;
    public boolean skipPermission = false;
    public boolean previewEnabled = true;
    public int limit;
    /**
     * Limit for the current selection mode: videoMediaType, which starts at 1, once a video is
     * preselected, and limit otherwise.
     */
    public int currentLimit;
    /**
     * Bound position of the last tapped item, -1 when none. Binding that position posts a focus
     * request to its selection mask.
     */
    public int selectedPosition;
    /**
     * 0 with no preselection, 1 for images, 2 for videos. SelectClickListener rejects items of the
     * other kind.
     */
    public int selectionMode;
    public CompositeDisposable disposables;
    public int videoMediaType = 1;
    /**
     * When false, only cells already checked stay clickable, and the rest show their cover view.
     */
    public boolean clickable = true;
    public Context context;
    /**
     * Holds the views of the one cell layout shared by camera and photo cells. Binding the camera
     * cell sets only its thumbnail image.
     */
    public static final class PhotoViewHolder2
            extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public View selectedMask;
        public View cover;
        public TextView durationText;
        public View mask;

        public PhotoViewHolder2(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.iv_photo);
            selectedMask = itemView.findViewById(R.id.v_selected);
            cover = itemView.findViewById(R.id.cover);
            durationText = itemView.findViewById(R.id.txtDuration);
            mask = itemView.findViewById(R.id.mask);
        }
    }

    /**
     * columns sets spanCount and thumbSize. The selected list is copied into a new list, so later
     * changes to the caller's list do not reach the adapter. A null selected list leaves the
     * selection empty and the mode at 0.
     */
    public PhotoPickerAdapter(Context c, RequestManager loader,
                       List<PhotoEntry> items,
                       ArrayList<String> selected,
                       int columns,
                       int limit) {
        this.spanCount = 3;
        this.selectedPosition = -1;
        this.selectionMode = 0;
        this.items = items;
        this.imageLoader = loader;
        updateColumns(c, 3);
        this.limit = limit;
        this.currentLimit = limit;
        this.context = c;
        updateColumns(c, columns);
        selectedPaths = new ArrayList();
        if (selected != null) {
            selectedPaths.addAll(selected);
            if (context == null) {
                return;
            }
            boolean isVideo;
            if (AndroidUtils.isEmptyCollection(selectedPaths)) {
                selectionMode = 0;
                isVideo = false;
                currentLimit = isVideo ? videoMediaType : limit;
            } else {
                // A content: or file: URI is classed by its MIME type starting with video/, and
                // any other string by ClipboardUtil.isVideoFile. For example, a first path of type
                // video/mp4 gives selectionMode 2 and currentLimit 1, while an image gives mode 1
                // and limit.
                String firstPhoto = selectedPaths.get(0);
                if (!firstPhoto.startsWith("content:") && !firstPhoto.startsWith("file:")) {
                    isVideo = ClipboardUtil.isVideoFile(firstPhoto);
                } else {
                    String contentType = FileUtils.getMimeType(context, Uri.parse(firstPhoto));
                    isVideo = !AppUtils.isEmpty(contentType) ? contentType.startsWith("video/") : false;
                }

                selectionMode = isVideo ? 2 : 1;
                currentLimit = isVideo ? videoMediaType : limit;
            }
        }
        this.context = c;
    }

    public final void updateColumns(Context context, int columns) {
        this.spanCount = columns;
        // columns must be above zero, since integer division by zero throws. When no WindowManager
        // is available, thumbSize stays unchanged. For example, a 1080-pixel-wide screen with 3
        // columns gives 360.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            thumbSize = UiUtils.getScreenWidth(context) / columns;
        }
    }

    public final ArrayList<String> getSelectedPaths() {
        // Returns a copy, so callers can change it without touching the adapter's selection.
        ArrayList<String> selectedList = new ArrayList<>(getSelectedCount());
        selectedList.addAll(selectedPaths);
        return selectedList;
    }

    @Override
    public final int getItemCount() {
        // Counts getItems(), plus one for the camera cell: 10 photos with the camera shown give
        // 11.
        int count = items.size() == 0 ? 0 : getItems().size();
        return hasCameraItem() ? count + 1 : count;
    }

    @Override
    public final int getItemViewType(int position) {
        if (!hasCameraItem()) {
            return 101;
        }
        switch (position) {
            case 0:
                return 100;
            default:
                return 101;
        }
    }

    public final boolean hasCameraItem() {
        // mode comes from BaseListAdapter, and the camera cell appears only when it is 0 and
        // showCamera is set.
        return showCamera && (mode == 0);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both types use one layout. The camera cell hides the selection mask, centers its icon
        // rather than cropping it, and routes taps to CameraClickListener.
        View itemView = CommonUtils.inflateLayout(parent, R.layout.zm_picker_item_photo, parent, false);
        PhotoViewHolder2 viewHolder = new PhotoViewHolder2(itemView);
        switch (viewType) {
            case 100:
                viewHolder.selectedMask.setVisibility(View.GONE);
                viewHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER);
                viewHolder.thumbnail.setOnClickListener(
                        new CameraClickListener(this));
                break;
        }
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PhotoViewHolder2 viewHolder = (PhotoViewHolder2) holder;
        switch (getItemViewType(position)) {
            case 100:
                viewHolder.thumbnail.setImageResource(R.drawable.zm_picker_camera);
                break;
            default:
                List<PhotoItem> items = getItems();
                // Example: with the camera cell shown, position 3 binds items.get(2).
                final PhotoItem entry = hasCameraItem() ? items.get(position - 1) : items.get(0 + position);
                // When the thumbnail's context is no longer alive, image loading and the video
                // labels are skipped, but the selection state below is still bound.
                if (AndroidUtils.isContextAlive(viewHolder.thumbnail.getContext())) {
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .dontAnimate()
                            .override(thumbSize, thumbSize)
                            .placeholder(R.drawable.zm_image_placeholder)
                            .error(R.drawable.zm_image_download_error);

                    // API 29 and later load by content URI, older versions by file path. When the
                    // needed field is missing, no request is made.
                    if (AndroidUtils.isApiAtLeast29()) {
                        if (entry.uri != null) {
                            imageLoader.setDefaultRequestOptions(options)
                                    .load(entry.uri)
                                    .thumbnail(0.5F)
                                    .into(viewHolder.thumbnail);
                        }
                    } else {
                        if (!AppUtils.isEmpty(entry.path)) {
                            imageLoader.setDefaultRequestOptions(options)
                                    .load(new File(entry.path))
                                    .thumbnail(0.5F)
                                    .into(viewHolder.thumbnail);
                        }
                    }
                    viewHolder.durationText.setVisibility(entry.isVideo ? View.VISIBLE : View.GONE);
                    viewHolder.mask.setVisibility(entry.isVideo ? View.VISIBLE : View.GONE);
                    if (entry.isVideo) {
                        String dateFormat = "mm:ss";
                        // Durations of an hour or more (3,600,000 ms) add the hour field: 75,000
                        // ms shows 01:15, and 3,725,000 ms shows 01:02:05.
                        if (entry.durationMs >= 3600000) {
                            dateFormat = "HH:mm:ss";
                        }
                        SimpleDateFormat durationFormat = new SimpleDateFormat(dateFormat, Locale.getDefault());
                        // The value is a duration, not a point in time.
                        durationFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        String formatDateString = durationFormat.format(new Date(entry.durationMs));
                        viewHolder.durationText.setText(formatDateString);
                        if (context != null) {
                            // The spoken duration is in whole seconds by integer division, so
                            // 75,500 ms reads as 75.
                            String videoDuration = context.getString(R.string.zm_accessibility_video_duration_239318, entry.durationMs / 1000);
                            viewHolder.durationText.setContentDescription(videoDuration);
                        }
                    }
                }
                // The lookup key follows the same API-dependent choice as image loading: the URI
                // string when one exists on API 29 and later, else the path.
                String key = AndroidUtils.isApiAtLeast29()
                        && entry.uri != null ? entry.uri.toString() : entry.path;
                boolean checked = selectedPaths == null ? false : selectedPaths.contains(key);
                String tempStr;
                if (context != null) {
                    tempStr = checked ?
                            context.getString(R.string.zm_accessibility_icon_item_selected_19247)
                            : context.getString(R.string.zm_accessibility_icon_item_unselected_151495);
                    viewHolder.selectedMask.setContentDescription(tempStr);
                }
                // A checked item shows as selected only when permission checks are skipped or the
                // file passes the sendable check. Otherwise it shows unselected while its key
                // stays in selectedPaths.
                if (!checked) {
                    viewHolder.selectedMask.setSelected(checked);
                    viewHolder.thumbnail.setSelected(checked);
                } else if (skipPermission) {
                    viewHolder.selectedMask.setSelected(checked);
                    viewHolder.thumbnail.setSelected(checked);
                } else {
                    // The context must be a ZMActivity here, or the cast throws
                    // ClassCastException.
                    if (!ChatUtils.checkFileUriSendable((ZMActivity) context,
                            AndroidUtils.isApiAtLeast29()
                                    && entry.uri != null ? entry.uri.toString() : entry.path)) {
                        viewHolder.selectedMask.setSelected(false);
                        viewHolder.thumbnail.setSelected(false);
                    } else {
                        viewHolder.selectedMask.setSelected(checked);
                        viewHolder.thumbnail.setSelected(checked);
                    }
                }
                tempStr = AppUtils.isEmpty(entry.title) ? "" : entry.title;
                // Reads as the selection state followed by the title, size text and date text, and
                // is empty without a context.
                viewHolder.thumbnail.setContentDescription(context != null ? (checked ?
                                context.getString(R.string.zm_accessibility_icon_item_selected_19247)
                                : context.getString(R.string.zm_accessibility_icon_item_unselected_151495)) +
                        tempStr + "  " + entry.sizeText + "  " + entry.dateText
                        : "");
                // New listeners are made on every bind, so they capture this position, entry and
                // holder rather than those of a recycled cell.
                viewHolder.thumbnail.setOnClickListener(new ItemClickListener(this, position, viewHolder));
                viewHolder.selectedMask.setOnClickListener(new SelectClickListener(this, entry, viewHolder, position));
                // With clickable off, unchecked cells ignore taps and show the cover, while
                // checked ones stay tappable.
                viewHolder.selectedMask.setClickable(clickable || checked);
                viewHolder.thumbnail.setClickable(clickable || checked);
                viewHolder.cover.setVisibility(clickable || checked ? View.GONE : View.VISIBLE);
                if (selectedPosition == position) {
                    // The weak reference lets the view be collected if it goes away before the 100
                    // ms delay ends.
                    WeakReference reference = new WeakReference<>(viewHolder.selectedMask);
                    new Handler(Looper.getMainLooper()).postDelayed(new ViewFocusRunnable(reference), 100L);
                    break;
                }
        }
    }

    @Override
    public final void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        PhotoViewHolder2 viewHolder = (PhotoViewHolder2) holder;
        // Clearing the pending load keeps a late image from landing in the holder after it is
        // reused for another item.
        imageLoader.clear(viewHolder.thumbnail);

        super.onViewRecycled(holder);
    }
}
