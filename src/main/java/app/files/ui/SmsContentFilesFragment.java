/*
 * Dialog fragment that lists the files or images of one SMS session in a PBXContentFilesListView
 * and opens a chosen file through MessageViewHolder. start packs the session id and mode into
 * arguments that onCreateView reads back; onResume then sets the list's p to match the mode and
 * sets the title. downloadFile finds the file's message through the message data API and, in file
 * mode, applies the PBX download policy before opening it. Two listeners follow the lifecycle: the
 * feature listener lives from onCreateView to onDestroyView, the engine listener from onStart to
 * onStop, and feature-option changes can close the fragment.
 */
package app.files.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.chat.input.MessageDialogFragment;
import app.conf.intent.ConfHelper;
import app.camera.control.SipAudioUtil;
import app.im.util.SipCallManager;
import app.im.util.SipMessageManager;
import app.meeting.call.PhoneSearchHelper;
import app.ui.quicksearch.AlertDialogBuilder;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import app.util2.FileUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.sip.server.IPBXFile;
import com.belrozo.videobox.sip.server.IPBXMessage;
import com.belrozo.videobox.sip.server.IPBXMessageDataAPI;
import com.belrozo.videobox.sip.server.IPBXMessageEventSinkUI;
import com.belrozo.videobox.sip.server.IPBXMessageSession;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;
import com.belrozo.videobox.view.sip.sms.PBXContentFilesListView;

import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class SmsContentFilesFragment extends ZMDialogFragment implements View.OnClickListener, ContentFilesTag {
    public TextView errorView;
    public PBXContentFilesListView filesView;
    /**
     * 0 lists files and 1 lists images (see onResume); other values leave the list and title
     * untouched, yet downloadFile treats any nonzero value as a direct open.
     */
    public int fileMode;
    public String sessionId;
    public TextView titleView;

    /**
     * Matches the fallback passed to getInt for the mode argument in onCreateView.
     */
    public static final int defaultMode = 0;
    /**
     * Anonymous subclass with no overrides; it is registered with SipMessageManager only between
     * onStart and onStop.
     */
    public IPBXMessageEventSinkUI.a engineListener = new IPBXMessageEventSinkUI.b_2() {
    };
    /**
     * Finishes this fragment when any of the tested feature-option conditions holds; it is
     * registered in onCreateView and removed in onDestroyView.
     */
    public SIPCallEventListenerUI.b_2 featureListener = new SIPCallEventListenerUI.b_2() {
        @Override
        public void OnPBXFeatureOptionsChanged(List<PTAppProtos.CmmPBXFeatureOptionBit> list) {
            super.OnPBXFeatureOptionsChanged(list);
            // A null or empty change list is ignored, so none of the checks below run.
            if (list == null || list.size() == 0) {
                return;
            }
            // Conditions are tried in order and the first match finishes the fragment: the large
            // bit in the list, then the 1024 value in the list while isPbxFeatureBit10Enabled is
            // false, then isPbxFeatureBit46Enabled regardless of the list.
            if (ConfHelper.hasFeatureOptionBit(list, 35184372088832L)) {
                SmsContentFilesFragment.this.finishFragment(true);
            } else if (ConfHelper.hasFeatureOptionBit(list, 1024L) && !SipAudioUtil.isPbxFeatureBit10Enabled()) {
                SmsContentFilesFragment.this.finishFragment(true);
            } else if (SipAudioUtil.isPbxFeatureBit46Enabled()) {
                SmsContentFilesFragment.this.finishFragment(true);
            }
        }

        @Override
        public void OnRequestDoneForUpdatePBXFeatureOptions(boolean success, List<PTAppProtos.CmmPBXFeatureOptionBit> list) {
            super.OnRequestDoneForUpdatePBXFeatureOptions(success, list);
            // Only a successful update is checked, and the 1024 test is absent here, so just the
            // large bit or isPbxFeatureBit46Enabled finishes the fragment.
            if (success) {
                if (ConfHelper.hasFeatureOptionBit(list, 35184372088832L)) {
                    SmsContentFilesFragment.this.finishFragment(true);
                } else if (!SipAudioUtil.isPbxFeatureBit46Enabled()) {
                } else {
                    SmsContentFilesFragment.this.finishFragment(true);
                }
            }
        }
    };

    /**
     * Returns silently when fileId or allIds is empty, or when no message can be found for the file. A
     * nonzero fileMode opens the viewer directly. In file mode the download policy decides: 0
     * shows the unsupported dialog, 2 asks for confirmation, and any other value opens directly.
     */
    public final void downloadFile(String fileId, List<String> allIds) {
        if (AppUtils.isEmpty(fileId) || AndroidUtils.isEmptyCollection(allIds)) {
            return;
        }
        if (this.fileMode != 0) {
            MessageViewHolder.start(this, this.sessionId, fileId, allIds);
            return;
        }
        boolean isEmpty = AppUtils.isEmpty(fileId);
        PbxMessageItem pbxMessageItem = null;
        // Walks from data API to session, file and message; a null at any step, an empty session
        // id, or a zero file handle (which yields an empty message id) leaves pbxMessageItem null
        // and the method returns.
        if (!isEmpty && !AppUtils.isEmpty(this.sessionId)) {
            ((SipMessageManager) null).getInstance();
            IPBXMessageDataAPI messageDataApi = ((SipMessageManager) null).getMessageDataApi();
            if (messageDataApi != null) {
                IPBXMessageSession session = messageDataApi.c(this.sessionId);
                if (session != null) {
                    IPBXFile file = session.f(fileId);
                    if (file != null) {
                        long fileHandle = file.a;
                        String messageIDImpl = fileHandle == 0 ? "" : file.getMessageIDImpl(fileHandle);
                        if (!AppUtils.isEmpty(messageIDImpl)) {
                            IPBXMessage message = session.b(messageIDImpl);
                            if (message != null) {
                                pbxMessageItem = PbxMessageItem.fromMessage(message);
                            }
                        }
                    }
                }
            }
        }
        if (pbxMessageItem == null) {
            return;
        }
        // Only the first of the message's other files is considered; a null entry ends the call.
        PbxFileInfo pbxFileInfo = (PbxFileInfo) pbxMessageItem.getOtherFiles().get(0);
        if (pbxFileInfo == null) {
            return;
        }
        // Outgoing, downloaded or downloading files, and images, skip the
        // policy check.
        if (PbxFileInfo.isImageType(pbxFileInfo.type) || pbxMessageItem.isOutgoing() || pbxFileInfo.downloaded || pbxFileInfo.downloading) {
            MessageViewHolder.start(this, this.sessionId, fileId, allIds);
            return;
        }
        PTAppProtos.PBXMessageContact pBXMessageContact = pbxMessageItem.contact;
        if (pBXMessageContact != null) {
            String phoneNumber = pBXMessageContact.getPhoneNumber();
            if (!AppUtils.isEmpty(phoneNumber)) {
                PhoneSearchHelper phoneSearchHelper = PhoneSearchHelper.INSTANCE;
                phoneSearchHelper.getZoomBuddyByNumber(phoneNumber);
            }
        }
        // The policy is queried by file extension; for example a result of 2 shows the
        // confirmation below, whose Download button calls MessageViewHolder.start with the same
        // session, file id and id list.
        int isFileTypeAllowDownloadInPBX = PTApp.getInstance().isFileTypeAllowDownloadInPBX(pbxFileInfo.fileExt, "");
        if (isFileTypeAllowDownloadInPBX == 0) {
            MessageDialogFragment.newInstance(R.string.zm_msg_file_format_not_support_downloading_msg_151901, R.string.zm_msg_file_format_not_support_downloading_title_151901).show(getFragmentManager(), MessageDialogFragment.class.getName());
        } else if (isFileTypeAllowDownloadInPBX != 2) {
            MessageViewHolder.start(this, this.sessionId, fileId, allIds);
        } else {
            // The dialog needs a live activity; a null or finishing activity drops the request
            // without feedback.
            Activity activity = (ZMActivity) getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // The name is shortened by FileUtils.truncate with a limit of 36 before it goes into
            // the prompt beside the message item's display name.
            String shortName = FileUtils.truncate(pbxFileInfo.fileName, 36);
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity);
            alertDialogBuilder.setMessage(getString(R.string.zm_alert_download_file_message_174389, pbxMessageItem.getDisplayName(), shortName));
            alertDialogBuilder.title = alertDialogBuilder.context.getString(R.string.zm_alert_download_file_title_174389);
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    MessageViewHolder.start(SmsContentFilesFragment.this, SmsContentFilesFragment.this.sessionId, fileId, allIds);
                }
            };
            alertDialogBuilder.positiveListener = onClickListener;
            alertDialogBuilder.positiveText = alertDialogBuilder.context.getString(R.string.zm_btn_download);
            DialogInterface.OnClickListener onClickListener2 = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            };
            alertDialogBuilder.negativeText = alertDialogBuilder.context.getString(R.string.zm_btn_cancel);
            alertDialogBuilder.negativeListener = onClickListener2;
            // The builder's fields are turned into a ZMAlertDialog by hand: the dialog is stored
            // back on the builder, given the builder's cancelable flag, and gets a dismiss
            // listener only if one was set.
            ZMAlertDialog zMAlertDialog = new ZMAlertDialog(alertDialogBuilder, alertDialogBuilder.theme);
            alertDialogBuilder.dialog = zMAlertDialog;
            zMAlertDialog.setCancelable(alertDialogBuilder.cancelable);
            DialogInterface.OnDismissListener onDismissListener = alertDialogBuilder.dismissListener;
            if (onDismissListener != null) {
                zMAlertDialog.setOnDismissListener(onDismissListener);
            }
            zMAlertDialog.show();
        }
    }

    public static void start(Fragment fragment, String sessionId, int fileMode) {
        // An empty session id launches nothing; the bundle keys must stay in step with those read
        // in onCreateView.
        if (AppUtils.isEmpty(sessionId)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("arg_session_id", sessionId);
        bundle.putInt("arg_file_mode", fileMode);
        SimpleActivity.y(fragment, SmsContentFilesFragment.class.getName(), bundle, 0, true, 1);
    }

    @Override
    public void dismiss() {
        // Dismissal goes through finishFragment(true), the same call the feature-option callbacks
        // use to close the screen.
        finishFragment(true);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btnBack) {
            dismiss();
        } else if (id != R.id.txtLoadingError || this.filesView.isInEditMode()) {
        } else {
            // A tap on the error label is ignored while the list reports edit mode; otherwise p
            // picks the call: 1, as set for image mode in onResume, leads to g(false), any other
            // value to h(false).
            if (this.filesView.p == 1) {
                this.filesView.g(false);
            } else {
                this.filesView.h(false);
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.zm_pbx_session_content, viewGroup, false);
        inflate.findViewById(R.id.btnBack).setOnClickListener(this);
        this.filesView = (PBXContentFilesListView) inflate.findViewById(R.id.listViewFiles);
        this.titleView = (TextView) inflate.findViewById(R.id.txtTitle);
        View findViewById = inflate.findViewById(R.id.panelEmptyView);
        this.filesView.setupEmptyView(findViewById);
        TextView textView = (TextView) inflate.findViewById(R.id.txtLoadingError);
        this.errorView = textView;
        // The label text is HTML markup from resources, so it is rendered through Html.fromHtml
        // rather than set as plain text.
        textView.setText(Html.fromHtml(getString(R.string.zm_lbl_content_load_error)));
        this.errorView.setOnClickListener(this);
        // Without arguments the session id stays null and the mode keeps its field value, 0 for a
        // new instance; onResume then returns before touching the list.
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.sessionId = arguments.getString("arg_session_id");
            this.fileMode = arguments.getInt("arg_file_mode", 0);
        }
        // The list gets the session id here, before onResume runs, and this fragment as its
        // content-file click listener.
        this.filesView.setSessionId(this.sessionId);
        this.filesView.setOnPbxContentFileClickListener(this);
        SipCallManager.getInstance();
        // Paired with removeListener in onDestroyView, so the feature listener is active only
        // while the view exists.
        SipCallManager.addListener(this.featureListener);
        return inflate;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        SipCallManager.getInstance();
        SipCallManager.removeListener(this.featureListener);
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        // With no session id nothing is loaded and the title keeps its layout text.
        if (AppUtils.isEmpty(this.sessionId)) {
            return;
        }
        int i = this.fileMode;
        if (i == 0) {
            // The list is reset and reloaded only when p differs from the mode; for example with p
            // at 0 and mode 1, p becomes 1 and i() and refresh() run, while a later resume with p
            // already 1 only sets the title.
            if (this.filesView.p != 0) {
                this.filesView.p = 0;
                this.filesView.i();
                this.filesView.refresh();
            }
            this.titleView.setText(R.string.zm_mm_lbl_group_files);
        } else if (i != 1) {
        } else {
            if (1 != this.filesView.p) {
                this.filesView.p = 1;
                this.filesView.i();
                this.filesView.refresh();
            }
            this.titleView.setText(R.string.zm_mm_lbl_group_images);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onStart() {
        super.onStart();
        SipMessageManager.getInstance();
        // Registered here and removed in onStop before super.onStop, which keeps the engine
        // listener limited to the started span.
        SipMessageManager.addListener(this.engineListener);
    }

    @Override // androidx.fragment.app.Fragment
    public void onStop() {
        SipMessageManager.getInstance();
        SipMessageManager.removeListener(this.engineListener);
        super.onStop();
    }
}
