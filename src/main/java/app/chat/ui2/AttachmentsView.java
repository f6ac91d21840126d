/*
 * Renders a list of template attachments as rows inside attachmentsGroup, plus a count line in
 * sizeView. setData rebuilds everything on each call. A supported item gets a file row showing its
 * name, type icon, description and size; when the item has a picture, an image variant of the row
 * loads it through Glide. An unsupported item gets a row holding its fallback text. Rows after the
 * first get a top margin.
 */
package app.chat.ui2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivel.zoom.R;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belrozo.videobox.TemplateAttachmentDescription;
import com.belrozo.videobox.TemplateAttachmentLines;
import com.belrozo.videobox.TemplateAttachmentName;
import com.belrozo.videobox.TemplateAttachment;
import com.belrozo.videobox.TemplateStyle;
import com.belrozo.videobox.util.GlideLoader;

import java.util.List;
import java.util.Locale;

import app.util.AppUtils;
import app.util2.ClipboardUtil;
import app.util2.FileUtils;
import app.util2.UiUtils;

public class AttachmentsView extends LinearLayout {
    public LinearLayout attachmentsGroup;

    public TextView sizeView;

    /**
     * Inflates the attachments layout into this view and keeps the group and count views; setData
     * writes to sizeView with no null check, so that view must be found.
     */
    public AttachmentsView(Context context) {
        super(context);
        inflate(context, R.layout.zm_mm_message_template_attachments, this);
        this.attachmentsGroup = findViewById(R.id.attachments_group);
        this.sizeView = findViewById(R.id.attachments_size);
    }

    /**
     * A null or empty list only hides the whole view and returns, leaving earlier rows and the
     * count text as they were. Any other list makes the view visible and builds one row per item,
     * in list order.
     */
    public void setData(List<TemplateAttachment> list) {
        View view;
        if (list == null || list.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        if (this.attachmentsGroup != null) {
            // Clearing first means repeated calls replace the rows instead of appending to them.
            this.attachmentsGroup.removeAllViews();
        }
        for (TemplateAttachment linkItem : list) {
            // Items where isSupported() is true get a file row. The rest get the unsupported-template row
            // showing fallback.
            if (linkItem.isSupported()) {
                // With no group there is nowhere to add a supported row, so it is skipped, though
                // it still counts in the total shown at the end.
                if (this.attachmentsGroup == null) {
                    continue;
                } else {
                        // An empty picture uses the plain layout. Otherwise the image layout loads picture
                        // as a bitmap.
                        if (TextUtils.isEmpty(linkItem.picture)) {
                            view = LayoutInflater.from(getContext()).inflate(R.layout.zm_mm_message_template_attachments_item, this, false);
                        } else {
                            view = LayoutInflater.from(getContext()).inflate(R.layout.zm_mm_message_template_attachments_img_item, this, false);
                            ImageView imageView = (ImageView) view.findViewById(R.id.attachments_img);
                            View imageContent = view.findViewById(R.id.attachments_img_content);
                            // The image request only starts while the context is alive; otherwise
                            // the row keeps its inflated layout with no bitmap.
                            if (AppUtils.AndroidUtils.isContextAlive(getContext())) {
                                RequestOptions requestOptions = new RequestOptions();
                                ((RequestOptions) requestOptions.fitCenter().dontAnimate()).diskCacheStrategy(DiskCacheStrategy.DATA);
                                ((RequestBuilder) GlideLoader.with(getContext()).setDefaultRequestOptions(requestOptions).asBitmap()
                                        .override(Integer.MIN_VALUE))
                                        .listener(new AttachmentImageListener(this, imageView, imageContent))
                                        .load(linkItem.picture)
                                        .into(imageView);
                            }
                         }
                        TextView fileNameView = (TextView) view.findViewById(R.id.attachments_file_name);
                        TextView fileSubView = (TextView) view.findViewById(R.id.attachments_file_sub);
                        ImageView iconView = (ImageView) view.findViewById(R.id.img);
                        TextView descriptionView = (TextView) view.findViewById(R.id.attachments_file_description);

                        // The whole row gets the click listener, bound to this item.
                        view.setOnClickListener(new ShareLinkClickListener(this, linkItem));
                        String fileType = linkItem.type;
                        long size = linkItem.size;
                        TemplateAttachmentLines linkInfo = linkItem.lines;
                        if (linkInfo != null) {
                            TemplateAttachmentName linkUrl = linkInfo.name;
                            if (linkUrl != null) {
                                TemplateStyle unfurlStyle = linkUrl.style;
                                if (unfurlStyle != null) {
                                    unfurlStyle.applyTo(fileNameView);
                                }
                                // The shown name starts from the name text, or empty when that
                                // text is null, and gets the type appended only when type is set.
                                StringBuilder sb = new StringBuilder(linkUrl.text == null ? "" : linkUrl.text);
                                // With type empty and name "a.tar.gz", the split gives "gz" as
                                // fileType and the name shows unchanged; a name with no dot leaves
                                // fileType as it was. With type "PDF" and name "report", fileType
                                // becomes ".pdf" and the name shows "report.pdf".
                                if (TextUtils.isEmpty(fileType)) {
                                    if (!TextUtils.isEmpty(linkUrl.text)) {
                                        String[] split = linkUrl.text.split("\\.");
                                        if (split.length > 1) {
                                            fileType = split[split.length - 1];
                                        }
                                    }
                                } else {
                                    fileType = fileType.toLowerCase(Locale.US);
                                    // charAt(0) cannot fail here, since the isEmpty check above
                                    // ruled out an empty type.
                                    if (fileType.charAt(0) != '.') {
                                        fileType = ".".concat(fileType);
                                    }
                                    sb.append(fileType);
                                }
                                fileNameView.setText(sb.toString());
                            }
                            TemplateAttachmentDescription linkName = linkInfo.description;
                            // A null description or empty text hides the view; otherwise the style
                            // is applied before the text is set.
                            if (linkName == null || TextUtils.isEmpty(linkName.text)) {
                                descriptionView.setVisibility(GONE);
                            } else {
                                descriptionView.setVisibility(View.VISIBLE);
                                TemplateStyle descriptionStyle = linkName.style;
                                if (descriptionStyle != null) {
                                    descriptionStyle.applyTo(descriptionView);
                                }
                                descriptionView.setText(linkName.text);
                            }
                        }

                        // The icon lookup gets whatever type resulted above: with a leading dot
                        // from type, without one from the name, or empty.
                        iconView.setImageResource(ClipboardUtil.getFileIconResId(fileType));
                        // A size of zero still shows; only negative sizes hide the line.
                        if (size >= 0) {
                            fileSubView.setVisibility(View.VISIBLE);
                            fileSubView.setText(FileUtils.formatFileSize(getContext(), size));
                        } else {
                            fileSubView.setVisibility(View.GONE);
                        }
                    // Every row after the first gets an 8 dp top margin, so spacing sits only
                    // between rows. The cast holds because inflating with this LinearLayout as
                    // parent gives LinearLayout.LayoutParams.
                    if (this.attachmentsGroup.getChildCount() > 0) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.topMargin = UiUtils.dpToPx(getContext(), 8.0f);
                        view.setLayoutParams(layoutParams);
                    }
                    this.attachmentsGroup.addView(view);
                }
            } else if (!linkItem.isSupported()) {
                // Unsupported rows show only the fallback text, with no click listener and no top
                // margin.
                view = LayoutInflater.from(getContext()).inflate(R.layout.zm_mm_message_template_unsupport, this, false);
                TextView unsupportedView = view.findViewById(R.id.unsupport);
                if (unsupportedView != null) {
                    unsupportedView.setText(linkItem.fallback);
                }
                this.attachmentsGroup.addView(view);
            }
        }
        // The count uses list.size(), so unsupported and skipped items are counted too; for 3
        // items the plural resource is picked with quantity 3 and 3 is passed as its argument.
        this.sizeView.setText(getResources().getQuantityString(R.plurals.zm_mm_template_attachments_68416, list.size(), Integer.valueOf(list.size())));
    }
}
