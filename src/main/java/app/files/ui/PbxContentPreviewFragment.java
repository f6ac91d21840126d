/*
 * Shows a full-screen preview of one file attached to a PBX message session, found by the file and
 * session ids passed in the fragment arguments. Every lookup resolves those ids again through
 * SipMessageManager's data API, going from session to IPBXFile to PbxFileInfo, and stops without
 * feedback if any step yields null. onCreateView binds the views and registers the event listener.
 * onViewCreated then sets isImage and starts a download when the file is not local, and onResume
 * rebuilds either the image layout or the file layout from the file's current state. All clicks go
 * through one onClick, and the more buttons open a menu whose entries come from buildActionItems.
 */
package app.files.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.im.util.PbxDownloadManager;
import app.im.util.SipMessageManager;
import app.client.core.util.ThemeUtils;
import app.chat.ui.ReactionMenuDialog;
import app.meeting.settings.ui.ContextMenuAdapter;
import media.save.ImageSaver;
import app.util.AppUtils.AndroidUtils;
import app.model.ShareCallback;
import app.model.task.UiTask;
import app.util2.AppUtils;
import app.util2.ClipboardUtil;
import app.util2.FileUtils;
import app.util2.NetworkUtil;
import app.util2.UiUtils;
import app.ui.quicksearch.AlertDialogBuilder;
import app.ui.quicksearch.AppToast;
import app.ui.quicksearch.MenuItem2;

import com.brivivel.zoom.R;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.belrozo.videobox.pdf.PDFView;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.server.IPBXFile;
import com.belrozo.videobox.sip.server.IPBXMessage;
import com.belrozo.videobox.sip.server.IPBXMessageDataAPI;
import com.belrozo.videobox.sip.server.IPBXMessageEventSinkUI;
import com.belrozo.videobox.sip.server.IPBXMessageSession;
import com.belrozo.videobox.util.FileAvatarDrawable;
import com.belrozo.videobox.util.ImageUtil;
import com.belrozo.videobox.util.ImageUtils;
import com.belrozo.videobox.util.PtUtils;
import com.belrozo.videobox.view.ZMGifView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * Previews a file of a PBX message: an image, a PDF or another file
 */
public final class PbxContentPreviewFragment extends ZMDialogFragment implements View.OnClickListener {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Filled from the arguments "arg_file_id" and "arg_session_id" in onCreateView. Every session
     * and file lookup in this class keys on them, and both stay null when the fragment has no
     * arguments.
     */
    public String fileId;
    public String sessionId;

    /**
     * These are found in onCreateView. The image-layout views and the file-layout views live in
     * one inflated layout, and onResume makes only one of the two layouts visible.
     */
    public View titleBar;
    public TextView nameText;
    public TextView descriptionText;
    public View bottomBar;
    public ZMGifView gifView;
    public SubsamplingScaleImageView subsampleImageView;
    public ImageButton closeButton;
    public ImageButton moreButton;
    public View placeHolder;
    public TextView messageText;
    public View progressPanel;
    public ImageView thumbnailView;
    public TextView speedText;
    public ProgressBar imageProgressBar;
    public View imageLayout;
    public PDFView pdfView;
    public View fileLayout;
    public View fileProgressPanel;
    public ImageView fileTypeIcon;
    public TextView fileNameText;
    public TextView fileSpeedText;
    public ProgressBar fileProgressBar;
    public Button mainButton;
    public ImageButton backButton;
    public ImageButton moreOptionButton;
    public TextView titleText;
    
    /**
     * Set in onViewCreated from PtUtils.isRetryableError on the file type. onActivityCreated reads
     * it to style the status bar, and autoDownloadIfNeeded reads it to pick which progress views
     * to show, so both depend on onViewCreated having run first.
     */
    public boolean isImage;
    public int fileSize;

    /**
     * Guards the PDF load in onResume so the document is loaded once per view. onDestroyView
     * clears it after releasing the PDF view.
     */
    public boolean pdfLoaded = false;

    public ProgressDialog progressDialog;

    /**
     * Case-insensitive extension test in the display locale. For example, "Report.PDF" lowercases
     * to "report.pdf" and matches, while a null or empty name returns false before any
     * lowercasing.
     */
    public static boolean isPdfFile(String fileName) {
        if (AppUtils.isEmpty(fileName)) {
            return false;
        }
        return fileName.toLowerCase(AndroidUtils.getDisplayLocale()).endsWith(".pdf");
    }

    /**
     * Build action items for a given file
     *
     * @param fileInfo file information
     * @return list of action items
     */
    public final List<ActionItem> buildActionItems(PbxFileInfo fileInfo) {
        // The two checks are independent and add entries in order, save first, then open-with. An
        // empty result makes onClick skip the menu and makes onResume hide the more buttons.
        final List<ActionItem> actions = new ArrayList<>();
        final String filePath = fileInfo.localPath;
        
        // Images can be saved or opened with another app
        if (PtUtils.isRetryableError(fileInfo.type) && 
                !AppUtils.isEmpty(filePath) && 
                ImageUtil.isValidImageFile(filePath) && 
                ImageUtil.isImageSupported(filePath)) {
            // SAVE_IMAGE gets the save-image icon through ActionItem. Both entries need a
            // non-empty local path that ImageUtil accepts as both valid and supported.
            actions.add(new ActionItem(getString(R.string.zm_mm_btn_save_image), ActionItem.SAVE_IMAGE));
            actions.add(new ActionItem(getString(R.string.zm_btn_open_with_app_14906), ActionItem.OPEN_WITH_APP));
        }
        
        // Downloaded PDF files can be opened with another app
        if (isPdfFile(fileInfo.fileName) && fileInfo.downloaded && 
                ClipboardUtil.canOpenWithApp(getActivity(), new File(filePath))) {
            // This entry also needs ClipboardUtil.canOpenWithApp to accept the local file for the
            // current activity. When it rejects the file, no entry is added.
            actions.add(new ActionItem(getString(R.string.zm_btn_open_with_app_14906), ActionItem.OPEN_WITH_APP));
        }
        
        return actions;
    }

    /**
     * Holds the menu opened from the more buttons. It is replaced each time a menu is shown.
     */
    public ReactionMenuDialog actionMenuDialog;

    public Handler handler = new Handler();

    /**
     * Registered with SipMessageManager in onCreateView and removed in onDestroyView. The same
     * instance must reach both calls for the removal to match.
     */
    public IPBXMessageEventSinkUI.a eventListener = new IPBXMessageEventSinkUI.b_2() {
    };


    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // isImage is already known here because onViewCreated runs before onActivityCreated. Only
        // the file layout gets the white status bar color, with the style flag following the
        // dark-mode setting.
        if (!isImage) {
            // Use white background in this case
            AndroidUtils.setStatusBarStyle(getActivity(), !ThemeUtils.isDarkMode(), R.color.zm_white);
        }
    }

    @Override
    public final void onClick(View view) {
        // One listener serves every clickable view in both layouts, so the branch is chosen by
        // view identity. titleBar and placeHolder also forward here but match no branch, so
        // tapping them does nothing.
        if (view == closeButton || view == backButton) {
            finishFragment(true);
        } else if (view == subsampleImageView) {
            toggleBars();
        } else if (view == imageLayout) {
            toggleBars();
        } else if (view == mainButton) {
            if (mainButton != null) {
                // The button's action is decided by its current label, which onResume sets to
                // either the download string or the open-with string. A label matching neither
                // string does nothing.
                String title = mainButton.getText().toString();
                if (AppUtils.stringEquals(getString(R.string.zm_btn_download), title)) {
                    boolean networkAvailable = NetworkUtil.isNetworkAvailable(getContext());
                    // Without a network, the user sees only a toast and no download starts.
                    if (!networkAvailable) {
                        AppToast.show(getContext(),
                                R.string.zm_mm_msg_network_unavailable, Toast.LENGTH_LONG);
                    } else {
                        autoDownloadIfNeeded();
                    }
                } else if (AppUtils.stringEquals(getString(R.string.zm_btn_open_with_app_14906), title)) {
                    showUnsupportedPreviewDialog();
                }
            }
        } else if (view == moreButton || view == moreOptionButton) {
            // The menu needs an activity and both ids; without them the tap is ignored.
            if (getActivity() == null || AppUtils.isEmpty(sessionId) || 
                    AppUtils.isEmpty(fileId)) {
                return;
            }

            SipMessageManager.getInstance();
            // The ids are resolved to a fresh PbxFileInfo instead of a cached one, so the menu
            // reflects the file's current download state. Any missing link ends the tap silently.
            IPBXMessageDataAPI messageAPI = SipMessageManager.getMessageDataApi();
            if (messageAPI == null) {
                return;
            }

            IPBXMessageSession msgSession = messageAPI.getSessionById(sessionId);
            if (msgSession == null) {
                return;
            }

            IPBXFile msgFile = msgSession.getFileById(fileId);
            if (msgFile == null) {
                return;
            }

            PbxFileInfo file = PbxFileInfo.fromPbxFile(msgFile);
            if (file == null) {
                return;
            }

            ContextMenuAdapter menuAdapter = new ContextMenuAdapter<>(getActivity());
            List<ActionItem> actions = buildActionItems(file);
            // No menu opens when no action applies, which matches onResume hiding the more buttons
            // in that case.
            if (AndroidUtils.isEmptyList(actions)) {
                return;
            }

            menuAdapter.addAll(actions);
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                FragmentActivity activity = getActivity();
                // The listener gets this fragment and the adapter so it can act on the chosen
                // item.
                FileContextMenuListener listener = new FileContextMenuListener(this, menuAdapter);
                ReactionMenuDialog menuDialog = new ReactionMenuDialog();
                menuDialog.showDivider = true;
                menuDialog.adapter = menuAdapter;
                menuDialog.listener = listener;
                menuDialog.context = activity;
                menuDialog.extraInfoView = null;
                // The dialog is stored before it is shown. Without a fragment manager, nothing is
                // shown at all.
                actionMenuDialog = menuDialog;
                menuDialog.showDialog(fragmentManager);
            }
        }
    }

    /**
     * Slides both bars by their own height over 200 ms. With a 120 px title bar, showing moves its
     * offset from -120 to 0 and hiding moves it from 0 to -120, while the bottom bar moves the
     * other way by its own height. Only titleBar's visibility decides the direction, so the two
     * bars are expected to share visibility.
     */
    public final void toggleBars() {
        TranslateAnimation titleAnimation, bottomAnimation;
        if (titleBar.getVisibility() != View.VISIBLE) {
            // The bars become visible before the slide-in starts so there is something to animate.
            // Their heights remain available because hiding uses INVISIBLE.
            titleBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            titleAnimation = new TranslateAnimation(0, 0, -titleBar.getHeight(), 0);
            bottomAnimation = new TranslateAnimation(0, 0, bottomBar.getHeight(), 0);
        } else {
            titleAnimation = new TranslateAnimation(0, 0, 0, -titleBar.getHeight());
            bottomAnimation = new TranslateAnimation(0, 0, 0, bottomBar.getHeight());

            // Both animations share one listener, so each end callback hides both bars, and the
            // second call repeats the first.
            Animation.AnimationListener animationListener = new Animation.AnimationListener() {
                @Override
                public final void onAnimationStart(Animation animation) {
                }

                @Override
                public final void onAnimationRepeat(Animation animation) {
                }

                @Override
                public final void onAnimationEnd(Animation animation) {
                    // INVISIBLE rather than GONE keeps each bar's height, which the next slide-in
                    // uses as its start offset.
                    titleBar.setVisibility(View.INVISIBLE);
                    bottomBar.setVisibility(View.INVISIBLE);
                }
            };
            titleAnimation.setAnimationListener(animationListener);
            bottomAnimation.setAnimationListener(animationListener);
        }

        titleAnimation.setInterpolator(new DecelerateInterpolator());
        titleAnimation.setDuration(200);
        titleBar.startAnimation(titleAnimation);

        bottomAnimation.setInterpolator(new DecelerateInterpolator());
        bottomAnimation.setDuration(200);
        bottomBar.startAnimation(bottomAnimation);
    }

    /**
     * Reached when the main button carries the open-with label. The file opens in another app when
     * ClipboardUtil reports that one can view it; otherwise a one-button notice appears.
     */
    public final void showUnsupportedPreviewDialog() {
        if (getActivity() == null) {
            return;
        }

        SipMessageManager.getInstance();
        IPBXMessageDataAPI messageAPI = SipMessageManager.getMessageDataApi();
        if (messageAPI == null) {
            return;
        }

        IPBXMessageSession msgSession = messageAPI.getSessionById(sessionId);
        if (msgSession == null) {
            return;
        }

        IPBXFile msgFile = msgSession.getFileById(fileId);
        if (msgFile == null) {
            return;
        }

        PbxFileInfo fileInfo = PbxFileInfo.fromPbxFile(msgFile);
        if (fileInfo == null) {
            return;
        }

        // check if it can be viewed by 3rd app
        final ClipboardUtil.FileTypeInfo typeInfo = ClipboardUtil.getFileTypeInfo(fileInfo.fileName);
        boolean canView = false;
        if (typeInfo != null) {
            // Type id 7 uses the flagged check with true, and every other recognized type uses the
            // plain check. A null type info leaves canView false, so the notice is shown.
            if (typeInfo.typeId == 7) {
                canView = ClipboardUtil.canOpenFileWithFlag(getActivity(), new File(fileInfo.localPath), true);
            } else {
                canView = ClipboardUtil.canOpenFile(getActivity(), new File(fileInfo.localPath));
            }
        }

        // An app that can view the file opens it; the dialog appears only when no app can.
        if (canView) {
            ClipboardUtil.openFile(getActivity(), new File(fileInfo.localPath));
            return;
        }

        // show the dialog
        FragmentActivity activity = getActivity();
        // The dialog is created lazily. A builder without a dialog gets a ZMAlertDialog with the
        // builder's theme, its cancelable flag and any dismiss listener, and the stored dialog is
        // then shown.
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.contentStyle = 1;
        builder.setMessage(builder.context.getString(R.string.zm_lbl_system_not_support_preview));
        builder.positiveListener = null;
        builder.positiveText = builder.context.getString(R.string.zm_btn_ok);
        if (builder.dialog == null) {
            ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
            builder.dialog = dialog;
            dialog.setCancelable(builder.cancelable);
            DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
        }
        builder.dialog.show();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are read here, before any lookup, so onViewCreated and onResume can use
        // the ids. Without arguments both ids stay null and every lookup returns early.
        View view = inflater.inflate(R.layout.zm_pbx_content_preview, container, false);

        Bundle arguments = getArguments();
        if (arguments != null) {
            fileId = arguments.getString("arg_file_id");
            sessionId = arguments.getString("arg_session_id");
        }

        // Find views for both layouts
        imageLayout = view.findViewById(R.id.imageLayout);
        titleBar = view.findViewById(R.id.imgLayoutTitleBar);
        nameText = view.findViewById(R.id.txtImgName);
        descriptionText = view.findViewById(R.id.txtImgDes);
        bottomBar = view.findViewById(R.id.imgLayoutBottomBar);
        gifView = view.findViewById(R.id.imgGifView);
        subsampleImageView = view.findViewById(R.id.imageview);
        closeButton = view.findViewById(R.id.btnCloseForImage);
        moreButton = view.findViewById(R.id.btnMoreForImage);
        placeHolder = view.findViewById(R.id.viewPlaceHolder);
        messageText = view.findViewById(R.id.txtMessage);
        progressPanel = view.findViewById(R.id.imageProgressPanel);
        thumbnailView = view.findViewById(R.id.imgThumbnail);
        speedText = view.findViewById(R.id.imgTranslateSpeed);
        imageProgressBar = view.findViewById(R.id.imgProgressBar);
        
        pdfView = view.findViewById(R.id.pdfView);

        fileLayout = view.findViewById(R.id.fileLayout);
        fileProgressPanel = view.findViewById(R.id.panelFileProgress);
        fileTypeIcon = view.findViewById(R.id.fileTypeIcon);
        fileNameText = view.findViewById(R.id.fileName);
        fileSpeedText = view.findViewById(R.id.txtFileTranslateSpeed);
        fileProgressBar = view.findViewById(R.id.fileProgressBar);
        backButton = view.findViewById(R.id.btnBack);
        moreOptionButton = view.findViewById(R.id.btnMoreOption);
        mainButton = view.findViewById(R.id.btnMain);
        titleText = view.findViewById(R.id.txtTitle);

        // A single tap on the PDF toggles the bars, the same as a tap on the image views.
        // Scrolling is ignored.
        pdfView.setListener(new PDFView.Listener() {
            @Override
            public final void onScroll() {
            }

            @Override
            public final void onSingleTap() {
                toggleBars();
            }

        });

        // Every button and tappable area shares this fragment as its click listener, and onClick
        // does the routing.
        subsampleImageView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        titleBar.setOnClickListener(this);
        placeHolder.setOnClickListener(this);
        mainButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        moreOptionButton.setOnClickListener(this);

        imageLayout.setOnClickListener(this);

        SipMessageManager.getInstance();
        // Registered here and removed in onDestroyView, so the listener lives exactly as long as
        // the view.
        SipMessageManager.addListener(eventListener);
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        
        // Releasing the PDF view and clearing pdfLoaded makes a recreated view load the document
        // again on its next onResume.
        pdfView.release();
        pdfLoaded = false;

        SipMessageManager.getInstance();
        SipMessageManager.removeListener(eventListener);
    }

    /**
     * A menu entry whose action id is also passed as the first MenuItem2 argument. Only SAVE_IMAGE
     * passes MenuItem2.ICON_SAVE_IMAGE as the last argument; every other id passes -1.
     */
    public static final class ActionItem extends MenuItem2 {
        // Action IDs for file context menu
        public static final int SAVE_IMAGE = 1;
        public static final int OPEN_WITH_APP = 2;

        public ActionItem(String name, int actionId) {
            super(actionId, name, true, actionId == SAVE_IMAGE ? MenuItem2.ICON_SAVE_IMAGE : -1);
        }
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                                 final int[] grantResults) {
        // Without an event task manager the permission result is dropped. Otherwise the work is
        // queued as a UiTask and runs against its ShareCallback target, which is cast back to this
        // fragment, instead of using a captured reference.
        EventTaskManager taskManager = getEventTaskManager();
        if (taskManager == null) {
            return;
        }
        taskManager.push(null, new UiTask("MMContentFileViewerFragmentPermissionResult") {
            @Override
            public final void run(ShareCallback target) {
                PbxContentPreviewFragment fragment = (PbxContentPreviewFragment) target;
                // 3101: permission requested for saving the image
                if (requestCode == 3101) {
                    // Saving reads both ids from the target fragment, so the saved image is the
                    // one that fragment previews.
                    SaveToAlbumCallback callback = new SaveToAlbumCallback(fragment);
                    ImageSaver.saveToGallery(fragment.getContext(), fragment.sessionId, fragment.fileId, false, callback);
                }
            }
        }, true);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Adjust PDF view padding to make room for seekbar
        pdfView.setSeekBarBottomPadding(UiUtils.dpToPx(getActivity(), 40.0F));

        // Each resume rebuilds the screen from the file's current state, so coming back after a
        // download shows the new state. PtUtils.isRetryableError on the file type chooses between
        // the image layout and the file layout.
        if (AppUtils.isEmpty(sessionId) || AppUtils.isEmpty(fileId)) {
            return;
        }

        SipMessageManager.getInstance();
        IPBXMessageDataAPI messageAPI = SipMessageManager.getMessageDataApi();
        if (messageAPI == null) {
            return;
        }

        IPBXMessageSession msgSession = messageAPI.getSessionById(sessionId);
        if (msgSession == null) {
            return;
        }

        IPBXFile msgFile = msgSession.getFileById(fileId);
        if (msgFile == null) {
            return;
        }

        PbxFileInfo file = PbxFileInfo.fromPbxFile(msgFile);
        if (file == null) {
            return;
        }

        if (PtUtils.isRetryableError(file.type)) {
            imageLayout.setVisibility(View.VISIBLE);
            fileLayout.setVisibility(View.GONE);

            // Show download progress if the file is being downloaded
            if (file.downloading) {
                speedText.setVisibility(View.VISIBLE);
                imageProgressBar.setVisibility(View.VISIBLE);
            } else if (file.downloaded) {
                speedText.setVisibility(View.GONE);
                imageProgressBar.setVisibility(View.GONE);
            }

            // Show more button if there are actions available
            List<ActionItem> actions = buildActionItems(file);
            if (AndroidUtils.isEmptyCollection(actions)) {
                moreButton.setVisibility(View.GONE);
            } else {
                moreButton.setVisibility(View.VISIBLE);
            }

            // The data API and session are looked up again. If either is gone, the name, size and
            // preview are left as they were.
            SipMessageManager.getInstance();
            IPBXMessageDataAPI detailApi = SipMessageManager.getMessageDataApi();
            if (detailApi == null) {
                return;
            }

            IPBXMessageSession detailSession = detailApi.getSessionById(sessionId);
            if (detailSession == null) {
                return;
            }

            // Get the message object instead of the file
            IPBXMessage msg = detailSession.getMessageById(file.messageId);
            if (msg != null) {
                long messageTime = file.timeStamp;
                String relativeDate;
                long currentTime = System.currentTimeMillis();
                int daysDiff = AppUtils.getDaysBetween(messageTime, currentTime);
                // The time is formatted in the display locale, so a message stamped at 9:05 in the
                // morning gives timeStr "9:05 AM". Both the today and other-day formats use that
                // value.
                SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a", AndroidUtils.getDisplayLocale());
                Date messageDate = new Date(messageTime);
                String timeStr = timeFormat.format(messageDate);
                // Only a difference of 0 from getDaysBetween, the same day, uses the today format.
                // Every other value uses the month-and-day format together with the h:mm a time.
                if (daysDiff == 0) {
                    relativeDate = getString(R.string.zm_lbl_content_time_today_format, timeStr);
                } else {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d", AndroidUtils.getDisplayLocale());
                    String dateStr = dateFormat.format(messageDate);
                    relativeDate = getString(R.string.zm_lbl_content_time_other_day_format, dateStr, timeStr);
                }

                PbxMessageItem sms = PbxMessageItem.fromMessage(msg);
                // The caption joins the sender's display name and the relative time with a comma
                // and no space. It is set only when the message is found, while the size line
                // below is set either way.
                nameText.setText(sms.getDisplayName() + "," + relativeDate);
            }
            descriptionText.setText(FileUtils.formatFileSize(getActivity(), file.fileSize));

            // set thumbnail
            if (AppUtils.isEmpty(file.previewPath) || !new File(file.previewPath).exists()) {
                // Without a preview file on disk, the thumbnail shows the icon chosen from the
                // file name.
                thumbnailView.setImageResource(ClipboardUtil.getFileIconRes(file.fileName));
            } else {
                thumbnailView.setImageDrawable(new FileAvatarDrawable(file.previewPath));
            }

            fileSize = file.fileSize;

            // preview content
            final int fileType = file.type;
            if (PtUtils.isRetryableError(fileType)) {
                // types 1 and 4 are shown as a bitmap, the others as a GIF
                boolean isBitmapImage = fileType == 4 || fileType == 1;
                if (isBitmapImage) {
                    gifView.setVisibility(View.GONE);
                    // With a local copy on disk, the zoomable view is shown. Otherwise the
                    // progress panel replaces it and the main button is hidden.
                    if (!AppUtils.isEmpty(file.localPath) && new File(file.localPath).exists()) {
                        subsampleImageView.setVisibility(View.VISIBLE);
                        progressPanel.setVisibility(View.GONE);
                    } else {
                        subsampleImageView.setVisibility(View.GONE);
                        progressPanel.setVisibility(View.VISIBLE);
                        mainButton.setVisibility(View.GONE);
                    }

                    // Decoding needs only a non-empty path, not the existence check above. A null
                    // bitmap leaves the image view without content and the orientation unchanged.
                    if (!AppUtils.isEmpty(file.localPath)) {
                        final Bitmap decodedBitmap = ImageUtils.decodeScaledFile(file.localPath, 1000 * 1000, false, false);
                        if (decodedBitmap != null) {
                            subsampleImageView.setImage(ImageSource.bitmap(decodedBitmap));
                            Activity activity = getActivity();
                            if (activity != null) {
                                // Once an image is set, the activity's orientation follows the
                                // device sensor.
                                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                            }
                        }
                    }
                } else {
                    subsampleImageView.setVisibility(View.GONE);
                    if (!AppUtils.isEmpty(file.localPath) && new File(file.localPath).exists()) {
                        gifView.setVisibility(View.VISIBLE);
                        progressPanel.setVisibility(View.GONE);
                    } else {
                        gifView.setVisibility(View.GONE);
                        progressPanel.setVisibility(View.VISIBLE);
                    }

                    // The GIF view gets the local path even when the file is absent and the
                    // progress panel is showing.
                    gifView.setGifResourse(file.localPath);
                }
            }

            // transfer state 11 always counts as failed; without network every state but 13 does
            boolean noNetwork = file.transferState == 11 ||
                    (!NetworkUtil.isNetworkAvailable(getActivity()) && file.transferState != 13);
            // On failure, the placeholder shows a download-failed message chosen by the same type
            // check. The progress views become INVISIBLE, which overrides any downloading state
            // set above.
            if (noNetwork) {
                placeHolder.setVisibility(View.VISIBLE);

                int msgStrRes = R.string.zm_mm_msg_download_other_failed;
                if (PtUtils.isRetryableError(fileType)) {
                    msgStrRes = R.string.zm_mm_msg_download_image_failed;
                }
                messageText.setText(msgStrRes);
                speedText.setVisibility(View.INVISIBLE);
                imageProgressBar.setVisibility(View.INVISIBLE);
            } else {
                placeHolder.setVisibility(View.GONE);
            }
        } else {
            // Only a downloaded file hides the progress views; otherwise they keep their current
            // visibility.
            imageLayout.setVisibility(View.GONE);
            fileLayout.setVisibility(View.VISIBLE);
            if (file.downloaded) {
                fileSpeedText.setVisibility(View.INVISIBLE);
                fileProgressBar.setVisibility(View.INVISIBLE);
            }

            // Show more option button if there are options available
            List<ActionItem> actions = buildActionItems(file);
            if (AndroidUtils.isEmptyCollection(actions)) {
                moreOptionButton.setVisibility(View.GONE);
            } else {
                moreOptionButton.setVisibility(View.VISIBLE);
            }

            // The data API and session are checked again before the content is set up. If either
            // is missing, the layout stays as set so far.
            SipMessageManager.getInstance();
            IPBXMessageDataAPI detailApi = SipMessageManager.getMessageDataApi();
            if (detailApi == null) {
                return;
            }

            IPBXMessageSession detailSession = detailApi.getSessionById(sessionId);
            if (detailSession == null) {
                return;
            }

            fileSize = file.fileSize;

            if (!PtUtils.isRetryableError(file.type)) {
                // A downloaded PDF with a local path is rendered in place, with the title showing
                // the file name and the main button hidden. Any other file shows the open-with
                // button once it is downloaded.
                if (file.downloaded && isPdfFile(file.fileName) && !AppUtils.isEmpty(file.localPath)) {
                    String localPath = file.localPath;
                    
                    // Try to load PDF if not already loaded
                    if (!AppUtils.isEmpty(localPath) && !pdfLoaded) {
                        try {
                            // The result of loadPdf becomes pdfLoaded. A false return or an
                            // exception leaves it false, so the next onResume tries again.
                            pdfLoaded = pdfView.loadPdf(localPath, null);
                        } catch (Exception ex) {
                            ZMLog.info("PBXContentPreviewFragment", "loadPDF failed!", ex);
                        }
                    }

                    pdfView.setVisibility(View.VISIBLE);
                    mainButton.setVisibility(View.INVISIBLE);

                    titleText.setText(file.fileName);
                    titleText.setVisibility(View.VISIBLE);

                    fileProgressPanel.setVisibility(View.GONE);
                } else {
                    pdfView.setVisibility(View.GONE);

                    if (file.downloaded) {
                        mainButton.setText(R.string.zm_btn_open_with_app_14906);
                        mainButton.setVisibility(View.VISIBLE);
                    } else {
                        mainButton.setVisibility(View.INVISIBLE);
                    }
                }
            }

            // This check runs last so that the download label overrides the open-with label set
            // above whenever the transfer failed or the network is gone.
            boolean noNetwork = file.transferState == 11 ||
                    (!NetworkUtil.isNetworkAvailable(getActivity()) && file.transferState != 13);
            if (noNetwork) {
                mainButton.setText(R.string.zm_btn_download);
                mainButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void dismiss() {
        // Dismissal goes through finishFragment, the same path the close and back buttons use.
        finishFragment(true);
    }
    
    /**
     * Auto download the file if needed
     */
    public final void autoDownloadIfNeeded() {
        // Called from onViewCreated and from the download button, and it does nothing unless both
        // ids are set.
        if (AppUtils.isEmpty(sessionId) || AppUtils.isEmpty(fileId)) {
            return;
        }

        SipMessageManager.getInstance();
        IPBXMessageDataAPI messageAPI = SipMessageManager.getMessageDataApi();
        if (messageAPI == null) {
            return;
        }

        IPBXMessageSession msgSession = messageAPI.getSessionById(sessionId);
        if (msgSession == null) {
            return;
        }

        IPBXFile msgFile = msgSession.getFileById(fileId);
        if (msgFile == null) {
            return;
        }

        PbxFileInfo file = PbxFileInfo.fromPbxFile(msgFile);
        if (file == null) {
            return;
        }

        // The failure placeholder is hidden before the state checks, so a download tap clears it
        // even when no new download starts.
        placeHolder.setVisibility(View.GONE);

        // If already downloading, don't start again
        if (file.downloading) {
            return;
        }

        // If file already exists and is downloaded, don't download again
        if (file.downloaded && new File(file.localPath).exists()) {
            // This return applies only while the local copy still exists. A downloaded file whose
            // copy is gone is fetched again.
            return;
        }

        // Check if SIP message manager is ready
        SipMessageManager.getInstance();
        if (SipMessageManager.getMessageApi() == null) {
            return;
        }

        PhoneProtos.PBXExtension sessionFrom = msgSession.getExtension();
        // The session's extension id is passed to the download. A session without an extension
        // passes null.
        String fromExtension = sessionFrom == null ? null : sessionFrom.getId();

        // Start download
        PbxDownloadManager.getInstance().download(file, false, true, fromExtension);

        // Show download progress
        if (isImage) {
            // The progress views are shown right away, without waiting for a first progress
            // update, and isImage picks which layout's views are used.
            speedText.setVisibility(View.VISIBLE);
            imageProgressBar.setVisibility(View.VISIBLE);
        } else {
            fileSpeedText.setVisibility(View.VISIBLE);
            fileProgressBar.setVisibility(View.VISIBLE);
        }

        ZMLog.info("PBXContentPreviewFragment", "autoDownloadIfNeeded, [fileID : %s][sessionID : %s]",
                fileId, sessionId);
    }
    
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Sets isImage before the autoDownloadIfNeeded call below, which reads it to pick progress
        // views. For a non-image file it also fills the file layout with a zero-progress speed
        // label, the file name and a type icon.
        if (!AppUtils.isEmpty(sessionId) && !AppUtils.isEmpty(fileId)) {
            SipMessageManager.getInstance();
            IPBXMessageDataAPI msgDataAPI = SipMessageManager.getMessageDataApi();
            if (msgDataAPI != null) {
                IPBXMessageSession msgSession = msgDataAPI.getSessionById(sessionId);
                if (msgSession != null) {
                    IPBXFile msgFile = msgSession.getFileById(fileId);
                    if (msgFile != null) {
                        PbxFileInfo file = PbxFileInfo.fromPbxFile(msgFile);
                        if (file != null) {
                            isImage = PtUtils.isRetryableError(file.type);
                            if (!isImage) {
                                // The label starts at zero bytes transferred out of file.fileSize,
                                // with "0" passed as the speed argument.
                                String speed = getResources()
                                        .getString(R.string.zm_lbl_translate_speed,
                                                FileUtils.formatFileSize(getContext(), 0L),
                                                FileUtils.formatFileSize(getContext(), file.fileSize), "0");
                                fileSpeedText.setText(speed);
                                fileNameText.setText(file.fileName);
                                fileProgressBar.setProgress(0);
                                String ext = ClipboardUtil.getFileExtension(file.fileName);
                                fileTypeIcon.setImageResource(ClipboardUtil.getFileIconResId(ext));
                            }
                        }
                    }
                }
            }
        }
        // Auto download if needed
        autoDownloadIfNeeded();
    }
}
