/*
 * Row view for one non-image file in a PBX message: it shows name, type icon, size or transfer
 * progress, and a status badge. bind stores the uploaded flag and then calls setFileInfo.
 * setFileInfo turns a PbxFileInfo's transfer state into one of three displays: finished (size plus
 * success badge when the file exists), in progress (transferred of total plus a visible spinner),
 * or failed (error badge and text). It also writes an accessibility description. Taps and long
 * taps go to listener objects built in the constructor around this view, and onMeasure pins the
 * width to the screen width minus a margin.
 */
package app.files.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.chat.ui2.view.BaseFileItemLayout;
import app.common.util.CommonUtils;
import app.util2.ClipboardUtil;
import app.util2.UiUtils;

import com.brivivel.zoom.R;

import java.text.NumberFormat;

public class PbxMultiFileView extends BaseFileItemLayout {

    public TextView fileNameView;
    public TextView fileSizeView;
    public ImageView fileIconView;

    public ProgressBar progressBar;

    public ImageView statusIconView;


    /**
     * Set by bind. It decides whether state 0 is described as uploaded or as ready for download.
     */
    public boolean uploaded;
    public int index;

    public MultiFileViewClickListener clickListener;


    public void setMultiFileViewClick(MultiFileViewClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Inflates the row layout into this view, then looks up the child views. A missing id leaves a
     * field null, which later code checks before each use.
     */
    public PbxMultiFileView(Context context) {
        super(context);
        RelativeLayout.inflate(context, R.layout.multifileview, this);
        fileNameView = (TextView) findViewById(R.id.txtFileName);
        fileSizeView = (TextView) findViewById(R.id.txtFileSize);
        fileIconView = (ImageView) findViewById(R.id.imgFileIcon);

        progressBar = (ProgressBar) findViewById(R.id.pbFileStatus);
        statusIconView = (ImageView) findViewById(R.id.imgFileStatus);
        setOnClickListener(new FileDownloadClickListener(this));

        setOnLongClickListener(new FileLongClickListener(this));
    }

    private String getFileSize() {
        String fileSize = "";

        return fileSize;
    }

    /**
     * Formats both values with at most one fraction digit, grouped in the default locale, and
     * passes transferred first, then total, to the string resource. For example, 0.74 and 2.5
     * become "0.7" and "2.5".
     */
    public final String formatTransferredSize(double totalSize, double transferredSize, int resId) {

        NumberFormat formatter = NumberFormat.getNumberInstance();
        formatter.setMaximumFractionDigits(1);

        String dstTotalSize = formatter.format(totalSize);
        String dstTransferredSize = formatter.format(transferredSize);

        return getResources().getString(resId, dstTransferredSize, dstTotalSize);
    }


    public final String formatSize(double totalSize, int resId) {

        NumberFormat formatter = NumberFormat.getNumberInstance();
        formatter.setMaximumFractionDigits(1);

        String dstTotalSize = formatter.format(totalSize);

        return getResources().getString(resId, dstTotalSize);
    }

    /**
     * A negative size leaves the size text unchanged.
     */
    public final void updateSizeAndStatus(long fileSize, boolean bFileExists) {
        if (fileSizeView != null && fileSize >= 0) {
            String strSize;
            // Units switch only above each threshold: 1536 bytes shows as 1.5 in KB, and exactly
            // 1,048,576 bytes shows as 1,024 in KB, not 1 in MB.
            if (fileSize > 1024 * 1024)
                strSize = formatSize(fileSize / (1024.0 * 1024.0), R.string.zm_file_size_mb);
            else if (fileSize > 1024)
                strSize = formatSize(fileSize / 1024.0, R.string.zm_file_size_kb);
            else
                strSize = formatSize(fileSize, R.string.zm_file_size_bytes);
            fileSizeView.setText(strSize);
        }

        // The spinner is hidden in both branches, but only when the status icon view exists,
        // because the visibility change is nested inside that check.
        if (bFileExists) {
            if (statusIconView != null) {
                statusIconView.setImageResource(R.drawable.zm_filebadge_success3);
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
            }
        } else {
            if (statusIconView != null) {
                statusIconView.setImageDrawable(null);
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds "name size state" as the accessibility text of the size view. States with no case
     * here, such as 1 and 10, leave the previous description in place.
     */
    private void setContentDescription(int state) {
        String filename = "";
        if (fileNameView != null) {
            filename = fileNameView.getText().toString();
        }

        String fileSize = "";
        if (fileSizeView != null) {
            fileSize = fileSizeView.getText().toString();
        }

        int resId = 0;
        switch (state) {
            case 0:
                if (uploaded) {
                    resId = R.string.zm_msg_file_state_uploaded_69051;
                } else {
                    resId = R.string.zm_msg_file_state_ready_for_download_69051;
                }
                break;

            case 4:
                resId = R.string.zm_msg_file_state_uploaded_69051;
                break;

            case 13:
                resId = R.string.zm_msg_file_state_downloaded_69051;
                break;

            case 2:
                resId = R.string.zm_msg_file_state_failed_upload_97194;
                break;

            case 11:
                resId = R.string.zm_msg_file_state_failed_download_97194;
                break;

            case 12:
            case 3:
                resId = R.string.zm_msg_file_state_paused_97194;
                break;
        }
        if (resId != 0 && fileSizeView != null) {
            String desc = filename + " " + fileSize + " " + getResources().getString(resId);
            fileSizeView.setContentDescription(desc);
        }
    }

    private void setFileInfo(final PbxFileInfo fileInfo) {
        boolean bFileExists = false;
        final String path = fileInfo.localPath;

        if (path != null)
            bFileExists = CommonUtils.fileExists(path);

        final String fileName = fileInfo.fileName;
        final long fileSize = fileInfo.fileSize;
        int transferState = fileInfo.transferState;

        // A finished state with no file on disk is downgraded to 0, so the row shows as not
        // transferred instead of showing a success badge.
        if (!bFileExists && (transferState == 13 || transferState == 4)) {
            // the local file is missing
            transferState = 0;
        }

        if (fileNameView != null && fileName != null) {
            fileNameView.setText(fileName);
        }

        if (fileIconView != null) {
            int iconRes = ClipboardUtil.getFileIconRes(fileName);
            fileIconView.setImageResource(iconRes);
        }

        // States 1, 2, 10 and 11 fall through to the progress and error display below. 4 and 13
        // show the finished size. Every other state shows the size with no badge.
        switch (transferState) {
            case 1:
            case 2:
            case 10:
            case 11:
                break;
            case 4:
            case 13:
                updateSizeAndStatus(fileSize, bFileExists);
                setContentDescription(transferState);
                return;
            default:
                updateSizeAndStatus(fileSize, false);
                setContentDescription(transferState);
                return;
        }

        if (fileSizeView != null && fileSize >= 0) {
            String desc = "";

            final long transfreedSize = fileInfo.transferredSize;

            // Both numbers use the unit picked from the total size. For example, 2,097,152 bytes
            // total with 1,048,576 transferred shows 1 of 2 in MB.
            if (fileSize > 1024 * 1024) {
                desc = formatTransferredSize(fileSize / (1024.0 * 1024.0), transfreedSize / (1024.0 * 1024.0), R.string.zm_ft_transfered_size_mb);
            } else if (fileSize > 1024) {
                desc = formatTransferredSize(fileSize / (1024.0), transfreedSize / (1024.0), R.string.zm_ft_transfered_size_kb);
            } else {
                desc = formatTransferredSize(fileSize, transfreedSize, R.string.zm_ft_transfered_size_bytes);
            }

            fileSizeView.setText(desc);
        }

        // Only 1, 2, 10 and 11 reach this point. 2 and 11 get the error badge and text; 1 and 10
        // take the default branch and show the spinner.
        switch (transferState) {
            case 2:
            case 11:
                if (statusIconView != null) {
                    statusIconView.setImageResource(R.drawable.zm_filebadge_error2);
                    if (progressBar != null)
                        progressBar.setVisibility(View.GONE);
                }

                if (fileSizeView != null) {
                    final String fileSize1 = getFileSize();
                    String errorText = "";
                    if (transferState == 2) {
                        errorText = getContext().getString(R.string.zm_ft_error_fail_to_send_70707, fileSize1);
                    } else if (transferState == 11) {
                        errorText = getContext().getString(R.string.zm_ft_error_fail_to_download_70707, fileSize1);
                    } else if (uploaded) {
                        errorText = getContext().getString(R.string.zm_ft_error_fail_to_send_70707, fileSize1);
                    } else {
                        errorText = getContext().getString(R.string.zm_ft_error_fail_to_download_70707, fileSize1);
                    }
                    fileSizeView.setText(errorText);
                }
                break;

            default:
                if (statusIconView != null) {
                    statusIconView.setImageDrawable(null);
                    if (progressBar != null)
                        progressBar.setVisibility(View.VISIBLE);
                }
                break;
        }
        setContentDescription(transferState);
    }

    /**
     * uploaded is stored first because setFileInfo's description step reads it.
     */
    public final void bind(PbxFileInfo fileInfo, boolean uploaded) {
        this.uploaded = uploaded;
        setFileInfo(fileInfo);
    }

    public int getIndex() {
        return index;
    }

    /**
     * The measured width is forced to the screen width minus the end margin, whatever the parent's
     * spec. Only the height from super.onMeasure is kept.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // width: screen width minus the end margin
        int maxWidth = UiUtils.getScreenWidth(getContext()) - getResources().getDimensionPixelSize(R.dimen.zm_pbx_message_end_margin);
        int width = (int) ((float) maxWidth);
        setMeasuredDimension(width, getMeasuredHeight());
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public interface MultiFileViewClickListener {

    }

}
