/*
 * Binds media paths to thumbnail rows in a RecyclerView, loading each one with Glide at a size
 * read when holders are created. Video rows also show a mask and a duration taken from the file's
 * metadata. Each row gets a PhotoClickListener and, when showDelete is set, a DeleteClickListener.
 * Both listeners write back into this adapter's public paths or selectedPosition and call
 * notifyDataSetChanged. The listener decides which paths are selectable, and rows it rejects are
 * covered.
 */
package app.photopicker;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.camera2.AppContext2;

import com.brivivel.zoom.R;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.common.util.CommonUtils;
import app.model.ShareInfo;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import app.util2.ClipboardUtil;
import app.util2.FileUtils;

public final class PhotoPickerAdapter2 extends RecyclerView.Adapter {

    /**
     * The click listeners read this list and remove entries from it; bound positions index into
     * it.
     */
    public List<String> paths;
    public RequestManager requestManager;

    /**
     * The highlighted row, set by PhotoClickListener; it is only drawn when showDelete is false.
     */
    public int selectedPosition;
    /**
     * The value 1 picks the v2 item layout; any other value picks the default one.
     */
    public int viewType;
    public boolean showDelete;
    /**
     * Stays 0 until onCreateViewHolder sets it, and a holder is always created before it is bound.
     */
    public int thumbnailSize = 0;

    public PhotoAdapterListener listener;

    public PhotoPickerAdapter2(RequestManager requestManager, List<String> paths, boolean showDelete, PhotoAdapterListener listener, int viewType) {
        this.paths = paths;
        this.requestManager = requestManager;
        this.viewType = viewType;
        this.listener = listener;
        this.showDelete = showDelete;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PhotoViewHolder2 photoHolder = (PhotoViewHolder2) holder;

        // A null entry or an empty path returns before binding anything, so a recycled holder
        // keeps what its previous row left.
        if (paths == null || paths.get(position) == null) {
            return;
        }

        String path = paths.get(position);

        if (AppUtils.isEmpty(path)) {
            return;
        }

        Context context = photoHolder.image.getContext();
        if (AndroidUtils.isContextAlive(context)) {
            RequestOptions options = new RequestOptions();
            // centerCrop fills the square thumbnail, and the 0.2 thumbnail request below shows a
            // quick low-resolution version first.
            options.centerCrop().dontAnimate().override(thumbnailSize, thumbnailSize).placeholder(R.drawable.zm_image_placeholder).
                    error(R.drawable.zm_image_download_error);

            boolean isVideo = false;
            // For URIs, the video flag comes from the MIME type. The description (the ShareInfo
            // url) is looked up only while an accessibility service is active.
            if (path.startsWith("content:") || path.startsWith("file:")) {
                String mineType = FileUtils.getMimeType(context, Uri.parse(path));
                isVideo = (!AppUtils.isEmpty(mineType) && mineType.startsWith("video/"));

                requestManager.setDefaultRequestOptions(options).load(Uri.parse(path)).thumbnail(0.2f).into(photoHolder.image);

                if (AndroidUtils.isAccessibilityServiceActive(context)) {
                    ShareInfo info = FileUtils.getShareInfo(context, Uri.parse(path));

                    if (info != null) {
                        String description = info.url;
                        photoHolder.image.setContentDescription(description);
                    }
                }
            } else {
                // Plain paths load as files, are judged video by path, and always get the display
                // name as their description.
                isVideo = ClipboardUtil.isVideoFile(path);

                requestManager.setDefaultRequestOptions(options).load(new File(path)).thumbnail(0.2f).into(photoHolder.image);

                String description = FileUtils.getDisplayName(context, path);
                photoHolder.image.setContentDescription(description);
            }

            photoHolder.durationText.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            photoHolder.mask.setVisibility(isVideo ? View.VISIBLE : View.GONE);

            if (isVideo) {
                Uri uri = Uri.parse(path);
                MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
                long duration = 0;
                // Any exception from setDataSource or extractMetadata leaves duration at 0, which
                // shows as 00:00.
                try {
                    metadataRetriever.setDataSource(AppContext2.getContext(), uri);
                    String durationString = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    if (!AppUtils.isEmpty(durationString)) {
                        // The value is in milliseconds; a non-numeric or out-of-int-range string
                        // throws and is caught below.
                        duration = Integer.parseInt(durationString);
                    }
                } catch (Exception e) {
                    //Nothing to do
                } finally {
                    try {
                        // Releasing in finally frees the retriever even when reading failed.
                        metadataRetriever.release();
                    } catch (java.io.IOException e) {
                        // release declares IOException on newer platforms; nothing is left to free
                    }
                }

                // The format gains hours from 3600000 ms (one hour) up: 3725000 ms formats as
                // 01:02:05, while 125000 ms formats as 02:05.
                SimpleDateFormat formatter = new SimpleDateFormat(duration >= 3600000 ? "HH:mm:ss" : "mm:ss", Locale.getDefault());
                // The duration is an elapsed time, not a local clock time
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                String videoDurationTime = formatter.format(new Date(duration));

                photoHolder.durationText.setText(videoDurationTime);

                // The spoken description uses whole seconds, so 125000 ms gives 125.
                String description = context.getString(R.string.zm_accessibility_video_duration_239318, duration / 1000);
                photoHolder.durationText.setContentDescription(description);
            }
        }

        // Without a listener, every path counts as selectable and the cover stays hidden.
        boolean result = true;
        if (null != listener) {
            result = listener.isSelectable(path);
        }
        photoHolder.cover.setVisibility(result ? View.GONE : View.VISIBLE);

        // A fresh listener on each bind carries this row's current path and position.
        photoHolder.image.setOnClickListener(new PhotoClickListener(this, path, position));

        if (showDelete) {
            photoHolder.deleteButton.setVisibility(View.VISIBLE);
            // In delete mode the selection highlight is never updated.
            photoHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
        } else {
            photoHolder.image.setSelected(selectedPosition == position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (this.viewType == 1) {
            view = CommonUtils.inflateLayout(parent, R.layout.zm_picker_horizental_item_photov2, parent, false);
        } else {
            view = CommonUtils.inflateLayout(parent, R.layout.zm_picker_horizental_item_photo, parent, false);
        }
        PhotoViewHolder2 vh = new PhotoViewHolder2(view);
        // Sets the size that onBindViewHolder passes to override, taken from the parent's
        // resources.
        thumbnailSize = parent.getResources().getDimensionPixelSize(R.dimen.zm_picker_bottom_photo_size);

        return vh;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        PhotoViewHolder2 viewHolder = (PhotoViewHolder2) holder;
        // Clearing cancels pending loads, so a reused holder never receives the previous row's
        // image.
        requestManager.clear(viewHolder.image);
        super.onViewRecycled(viewHolder);
    }

    public static final class PhotoViewHolder2 extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView deleteButton;
        public View cover;
        public TextView durationText;
        public View mask;

        /**
         * Each child view is looked up once here instead of on every bind.
         */
        public PhotoViewHolder2(View v) {
            super(v);
            image = v.findViewById(R.id.iv_photo);
            deleteButton = v.findViewById(R.id.iv_delete);
            cover = v.findViewById(R.id.cover);
            durationText = v.findViewById(R.id.txtDuration);
            mask = v.findViewById(R.id.mask);
        }
    }
}
