/*
 * Glide request listener for an attachment thumbnail. When the image loads, it makes the image
 * view visible and gives its container the attachment image background.
 */
package app.chat.ui2;

import android.view.View;
import android.widget.ImageView;

import com.brivivel.zoom.R;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class AttachmentImageListener implements RequestListener {
  public final ImageView image;
  public final View background;

  public AttachmentImageListener(AttachmentsView attachmentsView, ImageView image, View background) {
    this.image = image;
    this.background = background;
  }

  @Override
  public final boolean onResourceReady(
      Object resource,
      Object model,
      Target target,
      DataSource dataSource,
      boolean isFirstResource) {
    image.setVisibility(View.VISIBLE);
    background.setBackgroundResource(R.drawable.zm_msg_template_attachments_img_bg);
    // Returning false lets Glide go on and deliver the resource to the target, so the image is
    // still drawn as normal.
    return false;
  }

  @Override
  public final boolean onLoadFailed(
      GlideException e,
      Object model,
      Target target,
      boolean isFirstResource) {
    // On failure nothing changes, so the image view keeps whatever visibility it had before the
    // request.
    return false;
  }
}
