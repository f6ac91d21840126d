/*
 * Dialog for reporting a meeting participant: the user toggles issue categories, enters an email
 * when not logged in, may attach one photo, then sends. All report state lives in the issue
 * controller of the ZmInMeetingReportMgr singleton. Every handler writes to it first and then
 * redraws the tick marks, photo preview and send button from it, so the views hold no state of
 * their own. onCreateView binds the controller to the activity and onDestroyView unbinds it.
 * Attaching a photo goes through a storage permission check and a picker activity, both under
 * request code 1000, whose results come back through onRequestPermissionsResult and
 * onActivityResult.
 */
package app.chat.input;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;
import com.bumptech.glide.Glide;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.report.ZmInMeetingReportMgr;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.util.ActivityStartHelper;
import com.belrozo.videobox.util.TextLinkUtil;

import java.util.ArrayList;
import java.util.Objects;

import app.model.ShareCallback;
import app.model.task.UiTask;
import app.photopicker.PhotoPickerActivity;
import app.util.AppUtils.AndroidUtils;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;

public class ReportParticipantIssuesFragment extends ZMDialogFragment implements View.OnClickListener {

    public static final int defaultFlags = 0;

    public View closeButton;
    public View sendButton;
    public View attachPhotoButton;

    public View offensiveItem;
    public View suicideItem;
    public View privateInfoItem;
    public View spamItem;
    public View uninvitedGuestItem;
    public View copyrightItem;
    public View impersonationItem;
    public View otherItem;

    public View offensiveTick;
    public View suicideTick;
    public View privateInfoTick;
    public View spamTick;
    public View uninvitedGuestTick;
    public View copyrightTick;
    public View impersonationTick;
    public View otherTick;

    public EditText emailEdit;
    public TextView emailTitle;
    public TextView privacyDeclaration;

    public View previewContainer;
    public ImageView previewDelete;
    public ImageView previewImage;

    public NestedScrollView scrollView;



    /**
     * Only afterTextChanged acts: it writes the whole current text to the controller and re-checks
     * the send button, whose state depends on the controller's data.
     */
    public TextWatcher emailWatcher = new TextWatcher() {
        @Override
        public final void beforeTextChanged(
                final CharSequence charSequence, final int i, final int i2, final int i3) {

        }

        @Override
        public final void onTextChanged(
                final CharSequence charSequence, final int i, final int i2, final int i3) {

        }

        @Override
        public final void afterTextChanged(final Editable editable) {
            if (emailEdit == null) {
                return;
            }
            ZmInMeetingReportMgr.getInstance().getIssueCtrl().saveMsgEmaill(
                    emailEdit.getText());

            updateSendButton();
        }
    };

    /**
     * Hides the soft keyboard for the email field before closing; when the fragment has no
     * activity the keyboard step is skipped but the fragment still finishes.
     */
    @Override
    public void dismiss() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            AndroidUtils.hideSoftInput(activity, emailEdit, 0);
        }
        finishFragment(true);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // The controller gets the activity before any view exists; onDestroyView resets it to
        // null, so the two calls must stay paired.
        ZmInMeetingReportMgr.getInstance().getIssueCtrl().setContext(getActivity());
        final View contentView = inflater.inflate(R.layout.zm_meeting_report_issues, container, false);
        // If inflation yields no view, nothing is bound and null is returned.
        if (contentView == null) {
            return null;
        }
        closeButton = contentView.findViewById(R.id.btnClose);
        sendButton = contentView.findViewById(R.id.btnSend);
        attachPhotoButton = contentView.findViewById(R.id.btnAttachPhoto);
        offensiveItem = contentView.findViewById(R.id.ZMReportIssueOffensive);
        suicideItem = contentView.findViewById(R.id.ZMReportIssueSuicide);
        privateInfoItem = contentView.findViewById(R.id.ZMReportIssuePrivateInfo);
        spamItem = contentView.findViewById(R.id.ZMReportIssueSpam);
        uninvitedGuestItem = contentView.findViewById(R.id.ZMReportIssueUninvitedGuest);
        copyrightItem = contentView.findViewById(R.id.ZMReportIssueCopyright);
        impersonationItem = contentView.findViewById(R.id.ZMReportIssueImpersonation);
        otherItem = contentView.findViewById(R.id.ZMReportIssueOther);
        offensiveTick = contentView.findViewById(R.id.offensiveTick);
        suicideTick = contentView.findViewById(R.id.suicideTick);
        privateInfoTick = contentView.findViewById(R.id.privateInfoTick);
        spamTick = contentView.findViewById(R.id.spamTick);
        uninvitedGuestTick = contentView.findViewById(R.id.uninvitedGuestTick);
        copyrightTick = contentView.findViewById(R.id.copyrightTick);
        impersonationTick = contentView.findViewById(R.id.impersonationTick);
        otherTick = contentView.findViewById(R.id.otherTick);
        emailEdit = contentView.findViewById(R.id.ZMReportEmail);
        emailTitle = contentView.findViewById(R.id.txtEmailTitle);
        privacyDeclaration = contentView.findViewById(R.id.ZMReportPrivacyDeclaration);
        previewContainer = contentView.findViewById(R.id.previewContainer);
        previewDelete = contentView.findViewById(R.id.previewDelete);
        previewImage = contentView.findViewById(R.id.previewImage);
        scrollView = (NestedScrollView) contentView.findViewById(com.karumi.dexter.R.id.scrollView);
        // Each listener is registered only when its view exists, and all of them route to onClick,
        // which tells the views apart by identity.
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        if (sendButton != null) {
            sendButton.setOnClickListener(this);
        }
        if (attachPhotoButton != null) {
            attachPhotoButton.setOnClickListener(this);
        }
        if (offensiveItem != null) {
            offensiveItem.setOnClickListener(this);
        }
        if (suicideItem != null) {
            suicideItem.setOnClickListener(this);
        }
        if (privateInfoItem != null) {
            privateInfoItem.setOnClickListener(this);
        }
        if (spamItem != null) {
            spamItem.setOnClickListener(this);
        }
        if (uninvitedGuestItem != null) {
            uninvitedGuestItem.setOnClickListener(this);
        }
        if (copyrightItem != null) {
            copyrightItem.setOnClickListener(this);
        }
        if (impersonationItem != null) {
            impersonationItem.setOnClickListener(this);
        }
        if (otherItem != null) {
            otherItem.setOnClickListener(this);
        }
        if (previewDelete != null) {
            previewDelete.setOnClickListener(this);
        }
        // Without a conference context the user is treated as not logged in, so the email title
        // and field stay visible.
        boolean isLoggedIn = false;
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null) {
            isLoggedIn = confContext.isLoginUser();
        }
        if (emailTitle != null) {
            emailTitle.setVisibility(isLoggedIn ? View.GONE : View.VISIBLE);
        }
        if (emailEdit != null) {
            emailEdit.setVisibility(isLoggedIn ? View.GONE : View.VISIBLE);
            if (emailEdit != null) {
                emailEdit.setAccessibilityDelegate(new AccessibilityHintDelegate(this));
                // The watcher is attached before the saved email is restored below, so that
                // setText also fires it, saving the same text back and updating the send button.
                emailEdit.addTextChangedListener(emailWatcher);
            }
        }
        FragmentActivity hostActivity = getActivity();
        // The privacy link is set only when the host is a ZMActivity, since setLinkText takes one;
        // URL type 20 is requested under a Chinese locale and 21 otherwise, and a null URL becomes
        // an empty string.
        if (hostActivity instanceof ZMActivity) {
            String privacyUrl = "";
            boolean isChineseLocale = AndroidUtils.isChineseLocale();
            privacyUrl = PTAppDelegation.getInstance().getURLByType(isChineseLocale ? 20 : 21);
            if (privacyUrl == null) {
                privacyUrl = "";
            }
            String linkUrl = privacyUrl;
            TextLinkUtil.setLinkText((ZMActivity) hostActivity, privacyDeclaration, R.string.zm_lbl_report_participant_issue_privacy_declaration_150328, getString(R.string.zm_title_privacy_policy), linkUrl);
        }
        // Redraws preview, ticks and email from the controller's current state, then the send
        // button last so it reflects all three.
        refreshChosenImages();
        updateIssueTicks();
        if (emailEdit != null) {
            emailEdit.setText(ZmInMeetingReportMgr.getInstance().getIssueCtrl().getMsgEmail());
        }
        updateSendButton();

        if (scrollView != null) {
            // The scroll is posted to the view's queue rather than run here, so it happens after
            // onCreateView has returned the view.
            scrollView.post(new ScrollToEdgeTask(this, 33));
        }

        return contentView;
    }

    public final void refreshChosenImages() {
        if (previewContainer == null || previewImage == null) {
            return;
        }
        ArrayList<String> imagePaths = ZmInMeetingReportMgr.getInstance().getIssueCtrl().getChosenImagesList();
        if (!imagePaths.isEmpty()) {
            String previewImageUrl = imagePaths.get(0);
            if (previewImageUrl != null) {
                ZMLog.f("ReportParticipantIssuesFragment", "initChosenImages, imagePaths.size = " + imagePaths.size() + ", imagePaths[0] = " + previewImageUrl);
                previewContainer.setVisibility(View.VISIBLE);
                if (previewImageUrl.startsWith("content:")) {
                    Glide.with(this).load(Uri.parse(previewImageUrl)).into(previewImage);
                } else {
                    Glide.with(this).load(previewImageUrl).into(previewImage);
                }
                return;
            }
        }
        previewContainer.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1000 is the one attachPhoto starts the picker with; a cancel, another code or
        // missing data only logs, yet the send button and scroll are refreshed on every path.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK && data != null) {
            // getStringArrayListExtra returns null when the extra is absent, and that null is
            // passed to saveImages unchanged.
            ArrayList<String> photoList = data.getStringArrayListExtra("SELECTED_PHOTOS");
            ZmInMeetingReportMgr.getInstance().getIssueCtrl().saveImages(photoList);
            refreshChosenImages();
        } else {
            ZMLog.f("ReportParticipantIssuesFragment", "onActivityResult, requestCode = REQUEST_CODE_CHOOSE_PICTURE, photos empty");
        }
        updateSendButton();
        if (scrollView != null) {
            scrollView.post(new ScrollToEdgeTask(this, 130));
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the activity handed to the controller in onCreateView, before the view
        // hierarchy is torn down.
        ZmInMeetingReportMgr.getInstance().getIssueCtrl().setContext(null);
        super.onDestroyView();
    }

    /**
     * Matches the clicked view by identity against the stored fields; any view that is none of the
     * four buttons is handled as a report item. After every click, whatever its branch, the email
     * field loses focus and the keyboard is hidden.
     */
    @Override
    public void onClick(final View view) {
        if (view == closeButton) {
            dismiss();
        } else if (view == sendButton) {
            // The controller's done runs first, then the dialog closes through postDismiss rather
            // than dismiss, so the keyboard hiding in dismiss is not used here; the end of onClick
            // hides it instead.
            ZmInMeetingReportMgr.getInstance().getIssueCtrl().done();
            postDismiss();
        } else if (view == attachPhotoButton) {
            attachPhoto();
        } else if (view == previewDelete) {
            // After the controller deletes the image, the preview is set to a transparent drawable
            // and hidden, and the send button is rechecked.
            ZmInMeetingReportMgr.getInstance().getIssueCtrl().onClickDeleteImage();
            if (previewImage != null) {
                previewImage.setImageResource(R.drawable.zm_transparent);
            }
            if (previewContainer != null) {
                previewContainer.setVisibility(View.GONE);
            }
            updateSendButton();
        } else {
            onClickReportItem(view);
        }

        final FragmentActivity activity = getActivity();
        if (emailEdit != null && activity != null) {
            emailEdit.clearFocus();
            AndroidUtils.hideSoftInput(activity, emailEdit, 0);
        }

    }

    /**
     * Two gates come first: if checkFragmentPermission returns false for storage with code 1000
     * the method stops, and onRequestPermissionsResult calls it again once that permission is
     * granted; it also stops when the fragment has no activity or the second permission check
     * fails.
     */
    public final void attachPhoto() {
        ZMLog.f("ReportParticipantIssuesFragment", "onClickBtnAttachPhoto");

        if (!app.util2.AppUtils.checkFragmentPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1000
        )) {
            return;
        }

        Bundle givenState = new Bundle();
        Intent intent = new Intent();
        // The picker is asked for at most one photo, without camera, with GIFs and preview
        // enabled; refreshChosenImages likewise shows a single image.
        givenState.putInt("MAX_COUNT", 1);
        givenState.putBoolean("SHOW_CAMERA", false);
        givenState.putBoolean("SHOW_GIF", true);
        givenState.putBoolean("PREVIEW_ENABLED", true);

        FragmentActivity activity = getActivity();
        if (activity == null || !com.belrozo.videobox.util.PermissionChecker.check(activity)) {
            return;
        }

        intent.setClass(activity, PhotoPickerActivity.class);
        intent.putExtras(givenState);
        // Request code 1000 must match the check in onActivityResult, or the chosen photos are
        // never saved.
        ActivityStartHelper.startActivitySafe(
                this, intent, 1000);
    }

    /**
     * Maps the clicked item to its single-bit issue flag and toggles it: a flag already set in the
     * controller's chosen issues turns the click into a deselect, which passes 0 to saveIssues
     * instead. For example, with chosen issues 576 (64 | 512), tapping spam gives 576 & 512 = 512,
     * so 0 is saved and isSelectAction is false; with chosen issues 512, tapping offensive gives
     * 512 & 64 = 0, so 64 is saved. A view matching no item keeps issue 0 and an empty tip.
     */
    private void onClickReportItem(final View view) {
        ZMLog.f("ReportParticipantIssuesFragment", "onClickReportItem");
        int issue = 0;
        String tip = "";
        boolean isSelectAction = true;
        if (view == offensiveItem) {
            issue = 64;
            isSelectAction = true;
            tip = getString(R.string.zm_lbl_report_participant_issue_offensive_200528);
        } else if (view == suicideItem) {
            issue = 128;
            isSelectAction = true;
            tip = getString(R.string.zm_lbl_report_participant_issue_suicide_200528);
        } else if (view == privateInfoItem) {
            issue = 256;
            isSelectAction = true;
            tip = getString(R.string.zm_lbl_report_participant_issue_private_info_200528);
        } else if (view == spamItem) {
            issue = 512;
            isSelectAction = true;
            tip = getString(R.string.zm_lbl_report_participant_issue_spam_200528);
        } else if (view == uninvitedGuestItem) {
            issue = 4;
            isSelectAction = true;
            tip = getString(R.string.zm_lbl_report_participant_issue_uninvited_200528);
        } else if (view == copyrightItem) {
            issue = 1024;
            isSelectAction = true;
            tip = getString(R.string.zm_lbl_report_participant_issue_copyright_200528);
        } else if (view == impersonationItem) {
            issue = 2048;
            isSelectAction = true;
            tip = getString(R.string.zm_lbl_report_participant_issue_impersonation_200528);
        } else if (view == otherItem) {
            issue = 1;
            isSelectAction = true;
            tip = getString(R.string.zm_lbl_report_participant_issue_other_200528);
        }
        final int chosenIssues = ZmInMeetingReportMgr.getInstance().getIssueCtrl().getChosenIssues();
        if ((chosenIssues & issue) != 0) {
            isSelectAction = false;
            issue = 0;
        }
        ZmInMeetingReportMgr.getInstance().getIssueCtrl().saveIssues(issue);
        updateIssueTicks();
        updateSendButton();
        // The accessibility announcement gets the item's label and whether the tap selected or
        // deselected it; the null check skips it for a missing view.
        if (view != null) {
            ZmInMeetingReportMgr.getInstance().announceOnClickOption(view, tip, isSelectAction);
        }
    }

    /**
     * Shows each tick exactly when its bit is set in the controller's chosen issues, using the
     * same bit values as onClickReportItem, so the two must change together. For example, 65 (64 |
     * 1) shows the offensive and other ticks and hides the rest.
     */
    public final void updateIssueTicks() {
        final int chosenIssues = ZmInMeetingReportMgr.getInstance().getIssueCtrl().getChosenIssues();
        if (offensiveTick != null) {
            offensiveTick.setVisibility(((chosenIssues & 64) != 0) ? View.VISIBLE : View.GONE);
        }
        if (suicideTick != null) {
            suicideTick.setVisibility(((chosenIssues & 128) != 0) ? View.VISIBLE : View.GONE);
        }
        if (privateInfoTick != null) {
            privateInfoTick.setVisibility(((chosenIssues & 256) != 0) ? View.VISIBLE : View.GONE);
        }
        if (spamTick != null) {
            spamTick.setVisibility(((chosenIssues & 512) != 0) ? View.VISIBLE : View.GONE);
        }
        if (uninvitedGuestTick != null) {
            uninvitedGuestTick.setVisibility(((chosenIssues & 4) != 0) ? View.VISIBLE : View.GONE);
        }
        if (copyrightTick != null) {
            copyrightTick.setVisibility(((chosenIssues & 1024) != 0) ? View.VISIBLE : View.GONE);
        }
        if (impersonationTick != null) {
            impersonationTick.setVisibility(((chosenIssues & 2048) != 0) ? View.VISIBLE : View.GONE);
        }
        if (otherTick != null) {
            otherTick.setVisibility(((chosenIssues & 1) != 0) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The send button is enabled exactly when the manager reports complete data; it is rechecked
     * after every change to email, issues or images.
     */
    public final void updateSendButton() {
        if (sendButton == null) {
            return;
        }
        boolean isDataComplete = ZmInMeetingReportMgr.getInstance().isDataComplete();
        if (isDataComplete) {
            sendButton.setEnabled(true);
        } else {
            sendButton.setEnabled(false);
        }
    }

    /**
     * Handling is deferred into a UI task pushed on the event task manager under a fixed tag; when
     * it runs, the fragment it receives as callback re-enters attachPhoto for each granted storage
     * permission under code 1000, reading permissions and grantResults as index pairs.
     */
    @Override
    public void onRequestPermissionsResult(
            final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getNonNullEventTaskManagerOrThrowException().push("ReportParticipantPermissionResult", new UiTask("ReportParticipantPermissionResult") {
            @Override
            public final void run(@NonNull final ShareCallback callback) {
                ReportParticipantIssuesFragment fragment = (ReportParticipantIssuesFragment) callback;
                // requireNonNull throws a NullPointerException if the callback is null.
                Objects.requireNonNull(fragment);
                if (permissions != null && grantResults != null) {
                    for (int i = 0; i < permissions.length; i++) {
                        String permission = permissions[i];
                        int grantResult = grantResults[i];
                        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                                && grantResult == PackageManager.PERMISSION_GRANTED
                                && requestCode == 1000) {
                            fragment.attachPhoto();
                        }
                    }
                }
            }
        }, true);
    }
}
