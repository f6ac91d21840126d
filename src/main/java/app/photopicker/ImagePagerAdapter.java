/*
 * Shows one full-screen page per path in a ViewPager. Each page shows either a GIF, a Glide-loaded
 * image with a play button for videos, or an error image. How the path is written (web URL,
 * content or file URI, or plain file path) decides how its URI and media type are found. Tapping a
 * page's image toggles the fragment's bars together.
 */
package app.photopicker;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.brivivel.zoom.R;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.ImageUtil;
import com.belrozo.videobox.view.ZMGifView;

import java.io.File;
import java.util.List;

import app.mediaplayer.MediaPlayerActivity;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import app.util2.ClipboardUtil;
import app.util2.FileUtils;

public final class ImagePagerAdapter extends PagerAdapter {

    public List<String> paths;
    public RequestManager requestManager;

    public ToolbarToggleListener listener;

    public ImagePagerAdapter(RequestManager requestManager, List<String> paths, ToolbarToggleListener listener) {
        this.paths = paths;
        this.requestManager = requestManager;
        this.listener = listener;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager discard and recreate every page on notifyDataSetChanged,
        // so removed or changed paths never leave stale pages.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        ImageView imageView = view.findViewById(R.id.viewImage);
        // Clearing cancels any pending load into the discarded view and lets Glide free its
        // bitmap.
        requestManager.clear(imageView);
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();

        View view = LayoutInflater.from(context).inflate(R.layout.zm_picker_picker_item_pager, container, false);
        ImageView imageView = view.findViewById(R.id.viewImage);
        ZMGifView gifView = view.findViewById(R.id.viewGif);
        ImageView btnPlay = view.findViewById(R.id.btnPlay);
        // Stays hidden unless the video branch below shows it.
        btnPlay.setVisibility(View.GONE);

        final String path = paths.get(position);

        boolean isGif = false;
        boolean isVideo = false;
        Uri fileUri;
        // Web URLs get no MIME lookup here, so isGif and isVideo stay false.
        if (path.startsWith("http")) {
            fileUri = Uri.parse(path);
        } else if (path.startsWith("content:") || path.startsWith("file:")) {
            fileUri = Uri.parse(path);

            // An empty MIME type leaves both flags false.
            String mimeType = FileUtils.getMimeType(context, fileUri);
            if (!AppUtils.isEmpty(mimeType)) {
                isGif = mimeType.equals("image/gif");
                isVideo = mimeType.startsWith("video/");
            }
        } else {
            // Any other string is taken as a local file path, and whether it is a video is judged
            // from the path itself.
            fileUri = Uri.fromFile(new File(path));
            isVideo = ClipboardUtil.isVideoFile(path);
        }

        boolean isContextAlive = AndroidUtils.isContextAlive(context);
        // This path-based GIF check overrides isGif. Such a GIF is shown only if the checker
        // exists and accepts the path; otherwise the error image appears.
        boolean isRiskGif = "image/gif".equals(ImageUtil.getImageMimeType(path));

        // With a dead context nothing is loaded, but both click handlers are still attached.
        if (isContextAlive) {

            if (isRiskGif) {
                if (PTApp.getInstance().getZoomFileInfoChecker() != null
                        && PTApp.getInstance().getZoomFileInfoChecker().isLegalGif(path)) {
                    gifView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                    gifView.setGifResourse(path);
                } else {
                    gifView.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.zm_image_download_error);

                }
            } else if (isGif) {
                gifView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                gifView.setGifResourse(path);
            } else {
                gifView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);

                if (isVideo) {
                    btnPlay.setVisibility(View.VISIBLE);
                }
                RequestOptions options = new RequestOptions();
                // Images are capped at 800x800 pixels and left untransformed; the 0.1 thumbnail
                // gives a fast low-resolution preview first.
                options.dontAnimate().dontTransform().override(800, 800).placeholder(R.drawable.zm_image_placeholder).
                        error(R.drawable.zm_image_download_error);

                requestManager.setDefaultRequestOptions(options).load(fileUri).thumbnail(0.1f).into(imageView);
            }
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Shows or hides the pager's bars together
                    ImagePagerFragment.ToolbarToggleHandler handler = (ImagePagerFragment.ToolbarToggleHandler) listener;
                    int visibility;
                    // The toolbar alone decides the new state, so all three bars end up matching
                    // it.
                    if (handler.fragment.toolbar.getVisibility() == View.VISIBLE) {
                        visibility = View.GONE;
                    } else {
                        visibility = View.VISIBLE;
                    }
                    handler.fragment.toolbar.setVisibility(visibility);
                    handler.fragment.bottomBar.setVisibility(visibility);
                    handler.fragment.checkView.setVisibility(visibility);
                    handler.fragment.onBarsVisibilityChanged();
                }
            }
        });

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaPlayerActivity.start(v.getContext(), path);
            }
        });

        // The pager needs the page added here, and returning the same view as the key matches
        // isViewFromObject.
        container.addView(view);
        return view;
    }
}
