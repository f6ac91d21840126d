/*
 * Shows one PBX file as a list row: a thumbnail or type icon, the file name, and an owner line
 * with send time and size. While the file downloads, the row shows a progress bar and transfer
 * text instead of the owner line. The constructor inflates the row layout and caches its child
 * views, and the file setter below fills them from a PbxFileInfo. The progress and owner parts are
 * shown or hidden only inside that setter, so the row reflects the download state as of its last
 * call.
 */
package app.files.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.sip.server.IPBXMessage;
import com.belrozo.videobox.sip.server.IPBXMessageSession;
import com.belrozo.videobox.util.ImageUtil;
import com.belrozo.videobox.util.LocalPictureDrawable;
import com.belrozo.videobox.view.ZMGifView;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.im.util.SipMessageManager;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import app.util2.ClipboardUtil;
import app.util2.FileUtils;
import app.util2.UiUtils;

public class PbxFileItemView extends LinearLayout {
    public TextView nameView;
    public TextView ownerView;
    public TextView speedView;
    public View cancelButton;
    public ProgressBar progressBar;
    public ZMGifView logoView;
    public View translatePanel;


    public PbxFileItemView(Context context) {
        super(context);

        View.inflate(getContext(), R.layout.zm_pbx_content_file_item, this);
        logoView = findViewById(R.id.imgFileLogo);
        nameView = findViewById(R.id.txtFileName);
        ownerView = findViewById(R.id.txtFileOwner);
        speedView = findViewById(R.id.txtTranslateSpeed);
        cancelButton = findViewById(R.id.btnCancel);
        translatePanel = findViewById(R.id.panelTranslate);
        progressBar = findViewById(R.id.progressBarPending);

        // The logo gets rounded corners of 8 dp, converted to pixels for the screen density.
        logoView.setRadius(UiUtils.dpToPx(getContext(), 8));

    }


    public void setMMZoomFile(PbxFileInfo item) {

        if (item == null) {
            return;
        }

        Context ctx = getContext();

        if (PbxFileInfo.isImageType(item.type)) {
            // previewPath is tried before localPath. When neither passes ImageUtil.isValidImageFile, the generic icon for
            // the file name is used.
            String picturePath = item.previewPath;
            if (ImageUtil.isValidImageFile(picturePath)) {
                LocalPictureDrawable drawable = new LocalPictureDrawable(picturePath);

                // getWidth() is 0 before the first layout, so 40 dp is used instead. The drawable
                // is capped at size squared pixels; for example, a 120 px logo allows 14400
                // pixels.
                int size = logoView.getWidth();

                if (size == 0) {
                    size = UiUtils.dpToPx(getContext(), 40);
                }
                drawable.setMaxPixels(size * size);

                logoView.setImageDrawable(drawable);
            } else {
                picturePath = item.localPath;
                if (ImageUtil.isValidImageFile(picturePath)) {

                    LocalPictureDrawable drawable = new LocalPictureDrawable(picturePath);

                    int size = logoView.getWidth();

                    if (size == 0) {
                        size = UiUtils.dpToPx(getContext(), 40);
                    }
                    drawable.setMaxPixels(size * size);

                    logoView.setImageDrawable(drawable);
                } else {
                    logoView.setImageResource(ClipboardUtil.getFileIconRes(item.fileName));
                }
            }
        } else {
            logoView.setImageResource(ClipboardUtil.getFileIconRes(item.fileName));
        }

        nameView.setText(item.fileName);

        // The time part always uses the h:mm a pattern in the display locale. A MMM d date part is
        // added only when getDaysBetween reports a non-zero day count.
        long timeStampMs = item.timeStamp;

        int days = AppUtils.getDaysBetween(timeStampMs, System.currentTimeMillis());

        SimpleDateFormat timeS = new SimpleDateFormat("h:mm a", AndroidUtils.getDisplayLocale());
        Date date = new Date(timeStampMs);

        String timeString = timeS.format(date);
        String sendString;

        if (days == 0) {
            sendString = getContext().getString(R.string.zm_lbl_content_time_today_format, timeString);
        } else {
            SimpleDateFormat dateS = new SimpleDateFormat("MMM d", AndroidUtils.getDisplayLocale());
            String dateString = dateS.format(date);
            sendString = getContext().getString(R.string.zm_lbl_content_time_other_day_format, dateString, timeString);
        }

        // The owner name comes from the message found by session id and then message id through
        // SipMessageManager. If either lookup returns null, the name stays empty.
        String ownerName = "";
        SipMessageManager sipMessageManager = SipMessageManager.getInstance();
        IPBXMessageSession messageSession = sipMessageManager.getSessionById(item.sessionId);
        if (messageSession != null) {
            IPBXMessage messageInfo = messageSession.b(item.messageId);
            if (messageInfo != null) {
                PbxMessageItem item1 = PbxMessageItem.fromMessage(messageInfo);
                ownerName = item1.getDisplayName();
            }
        }

        String fileSize = FileUtils.formatFileSize(getContext(), item.fileSize);

        CharSequence name;
        if (!AppUtils.isEmpty(ownerName)) {
            // Long owner names are cut with an ellipsis to fit 100 dp, measured with the owner
            // view's paint.
            name = TextUtils.ellipsize(ownerName, ownerView.getPaint(), UiUtils.dpToPx(getContext(), 100), TextUtils.TruncateAt.END);
        } else {
            name = "";
        }


        // The three parts are joined with bare commas, so an empty owner name leaves the line
        // starting with a comma.
        ownerView.setText(name + "," + sendString + "," + fileSize);


        final OnClickListener translateListener = v -> {
            v.getId();
        };

        cancelButton.setOnClickListener(translateListener);

        if (item.downloading) {

            int percent;
            // Percent is transferred bytes over total size. For example, 512 of 2048 bytes gives
            // 51200 / 2048.0 = 25. The float divisor makes this a float division before the cast
            // to int.
            percent = (int) ((item.transferredSize * 100L) / (1.0f * item.fileSize));

            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(percent);

            cancelButton.setVisibility(View.VISIBLE);
            translatePanel.setVisibility(View.VISIBLE);
            ownerView.setVisibility(View.GONE);

            String cancelledSizeString = FileUtils.formatFileSize(ctx, item.transferredSize);

            String totalSize = FileUtils.formatFileSize(ctx, item.fileSize);

            // The third value given to the speed string is a formatted size of 0 bytes.
            String txSize = FileUtils.formatFileSize(ctx, 0L);

            speedView.setText(ctx.getString(R.string.zm_lbl_translate_speed, cancelledSizeString, totalSize, txSize));

        } else {
            // When the file is not downloading, the progress, cancel and transfer views are hidden
            // and the owner line is shown again, so a reused row drops an earlier progress
            // display.
            progressBar.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            translatePanel.setVisibility(View.GONE);
            ownerView.setVisibility(View.VISIBLE);
        }


    }
}
