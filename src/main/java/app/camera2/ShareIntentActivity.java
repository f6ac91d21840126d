/*
 * Receives files shared or opened from other apps. onResume takes a Uri from a VIEW intent's data
 * or a SEND intent's stream extra, checks chat, file-transfer and encryption policy, and then does
 * one of three things: offers to share the file into a meeting, opens the chat group picker, or
 * hands the intent to CallActivity while the mainboard is not yet initialized. On API 29 and up,
 * content Uris are copied into the cache on an IO thread by sendContentUri; other Uris are
 * resolved to file paths and screened by isAllowedPath. Pending copies are held in pendingLoads
 * and disposed in onDestroy, and the waiting dialog is dismissed there too.
 */
package app.camera2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.WindowManager;

import app.chat.input.LogoutDialogFragment;
import app.chat.input.MakeGroupFragment;
import app.chat.input.MessageDialogFragment;
import app.conf.intent.MeetingUtils;
import app.util.AppUtils.AndroidUtils;
import app.model.ShareInfo;
import shared.lib.core.report.ExceptionReporter;
import shared.lib.core.report.ReporterProvider;
import app.util2.AppUtils;
import app.util2.ClipboardUtil;
import app.util2.FileUtils;
import app.ui.quicksearch.AlertDialogBuilder;

import com.brivivel.zoom.R;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.ActivityStartHelper;
import com.belrozo.videobox.util.DialogUtils2;
import com.belrozo.videobox.util.ImageUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class ShareIntentActivity extends ZMActivity {
    /**
     * Holds every copy subscription started by sendContentUri so onDestroy can dispose them all
     * before their callbacks call finish on a destroyed activity.
     */
    public CompositeDisposable pendingLoads = new CompositeDisposable();

    /**
     * Returns true only for a non-empty path that contains no "//", ".." or "./" and whose
     * canonical form is not inside an app's private data directories or under /mnt/expand.
     * Example: "/sdcard/a.jpg" passes; "/data/data/x/f" and "/sdcard/../f" fail.
     */
    public static boolean isAllowedPath(String path) {
        if (AppUtils.isEmpty(path)) {
            return false;
        }
        // This raw-text check runs before canonicalizing, so a path written with these sequences
        // is refused even if it would resolve to an allowed place.
        if (path.contains("//") || path.contains("..") || path.contains("./")) {
            return false;
        }
        String canonicalPath;
        try {
            // getCanonicalPath resolves symlinks, so a link that leads into private storage is
            // caught by the checks below.
            canonicalPath = new File(path).getCanonicalPath();
        } catch (IOException ignored) {
            return false;
        }
        // Lowercasing makes the checks ignore case; for example, "/DATA/Data/" is still refused.
        String lowerPath = canonicalPath.toLowerCase();
        return !lowerPath.contains("/data/data/")
                && !lowerPath.contains("/data/user/")
                && !lowerPath.contains("/data/user_de/")
                && !lowerPath.startsWith("/mnt/expand/");
    }

    /**
     * Shares a Uri into a meeting. On API 29 and up, content Uris take the copy path. Otherwise
     * the Uri is resolved to a file path, and a refused path calls CallActivity.startCall with
     * null arguments and finishes.
     */
    public final void openFileUri(Uri uri) {
        String shareImagePath;
        if (AndroidUtils.isApiAtLeast29() && "content".equals(uri.getScheme())) {
            sendContentUri(uri, true);
            return;
        }
        String imagePath = ImageUtil.getImagePath(AppContext2.getInstance(), uri);
        if (isAllowedPath(imagePath)) {
            shareImagePath = imagePath;
        } else {
            CallActivity.startCall(this, null, null);
            finish();
            return;
        }
        if (shareImagePath != null && shareImagePath.startsWith("/")) {
            File file = new File(shareImagePath);
            if (!AppUtils.isEmpty(file.getName()) && file.exists() && file.isFile()) {
                MeetingUtils.shareLocalFile(this, Uri.parse("file://".concat(String.valueOf(shareImagePath))));
            } else {
                return;
            }
        }
        finish();
    }

    /**
     * Copies the shared content to a file of the app's cache (off the main thread), then shares that
     * file into the meeting (intoMeeting) or hands it to the chat picker, as the file:// paths do.
     */
    public final void sendContentUri(final Uri uri, final boolean intoMeeting) {
        // The "waiting_dialog" tag lets the success, error and onDestroy paths all find and
        // dismiss this dialog.
        AndroidUtils.showFragmentDialog(getSupportFragmentManager(), R.string.zm_msg_waiting, "waiting_dialog", true);
        Disposable subscribe = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> observableEmitter) throws Exception {
                ShareInfo info = FileUtils.getShareInfo(AppContext2.getInstance(), uri);
                // Only the last segment of the title is kept, so "a/b/c.pdf" becomes "c.pdf" in
                // the cache directory; a missing or empty title falls back to "shared".
                String name = info == null || AppUtils.isEmpty(info.title) ? "shared" : new File(info.title).getName();
                String path = new File(FileUtils.getCacheDirectory(AppContext2.getInstance()), name).getPath();
                // An unreadable share ends with an empty path: nothing is sent.
                observableEmitter.onNext(AndroidUtils.copyUriToFile(AppContext2.getInstance(), uri, path) ? path : "");
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String path) throws Exception {
                AndroidUtils.dismissDialogFragment(getSupportFragmentManager(), "waiting_dialog");
                if (!AppUtils.isEmpty(path)) {
                    Uri fileUri = Uri.parse("file://".concat(path));
                    if (intoMeeting) {
                        MeetingUtils.shareLocalFile(ShareIntentActivity.this, fileUri);
                    } else {
                        // For chat, the original intent is reused with its stream extra replaced
                        // by the cached file's Uri, so MakeGroupFragment reads the copy rather
                        // than the content Uri.
                        Intent intent = getIntent();
                        intent.putExtra("android.intent.extra.STREAM", fileUri);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("actionSendIntent", intent);
                        SimpleActivity.startFragment(ShareIntentActivity.this, MakeGroupFragment.class.getName(), bundle, 0, false, 1);
                    }
                }
                // Finish runs whether or not a path came back, so a failed copy closes the screen
                // with no message.
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Any error in the copy dismisses the dialog and closes the activity without
                // telling the user.
                AndroidUtils.dismissDialogFragment(getSupportFragmentManager(), "waiting_dialog");
                finish();
            }
        });
        this.pendingLoads.add(subscribe);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        // Disposing cancels any copy still in flight, so its consumers never run after the
        // activity is destroyed.
        super.onDestroy();
        CompositeDisposable compositeDisposable = this.pendingLoads;
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        AndroidUtils.dismissDialogFragment(getSupportFragmentManager(), "waiting_dialog");
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // Without an intent there is nothing to share.
        if (intent == null) {
            finish();
            return;
        }
        // If no AppContext2 instance exists yet, it is initialized from the application context
        // before the mainboard is read; a mainboard that is still null ends the screen.
        if (AppContext2.getInstance() == null) {
            AppContext2.initialize(getApplicationContext(), false, 0);
        }
        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard == null) {
            finish();
            return;
        }
        Uri uri;
        // A VIEW intent is rewritten to SEND so the later handlers treat it as a share, and its
        // data Uri is used. The stream extra is the fallback for SEND intents and for VIEW intents
        // with no data.
        if ("android.intent.action.VIEW".equals(intent.getAction())) {
            intent.setAction("android.intent.action.SEND");
            uri = intent.getData();
        } else {
            uri = null;
        }
        if (uri == null) {
            Parcelable parcelableExtra = intent.getParcelableExtra("android.intent.extra.STREAM");
            if (parcelableExtra instanceof Uri) {
                uri = (Uri) parcelableExtra;
            }
        }
        boolean fileTransferDisabled = PTApp.getInstance().isFileTransferDisabled();
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        // Chat counts as disabled only when both the IM and the account chat options equal 2; a
        // null messenger leaves chat enabled.
        boolean chatDisabled = zoomMessenger != null && zoomMessenger.imChatGetOption() == 2
                && zoomMessenger.accountChatGetOption() == 2;
        if (uri != null) {
            // With chat or file transfer off, the file can only go into a meeting. It is shared at
            // once when a call is active and the conference process is running; otherwise it is
            // shared only after the user agrees to start a new meeting.
            if (chatDisabled || fileTransferDisabled) {
                if (PTApp.getInstance().hasActiveCall() && AppContext2.getInstance().isConfProcessRunning()) {
                    openFileUri(uri);
                    return;
                }
                final Uri sharedUri = uri;
                DialogInterface.OnClickListener startListener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        ShareIntentActivity.this.openFileUri(sharedUri);
                    }
                };
                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        ShareIntentActivity.this.finish();
                    }
                };
                // The confirmation dialog is built and shown here. A BadTokenException from show
                // is logged and reported instead of propagating. Either way the method returns,
                // and the dialog's buttons decide what happens next.
                if (DialogUtils2.isActivityValid(this)) {
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
                    alertDialogBuilder.message = alertDialogBuilder.context.getString(R.string.zm_lbl_new_meeting_to_share_no_zoom_message_118692);
                    alertDialogBuilder.positiveListener = startListener;
                    alertDialogBuilder.positiveText = alertDialogBuilder.context.getString(R.string.zm_btn_start_meeting);
                    alertDialogBuilder.negativeText = alertDialogBuilder.context.getString(R.string.zm_btn_cancel);
                    alertDialogBuilder.negativeListener = cancelListener;
                    alertDialogBuilder.cancelable = true;
                    ZMAlertDialog dialog = new ZMAlertDialog(alertDialogBuilder, alertDialogBuilder.theme);
                    alertDialogBuilder.dialog = dialog;
                    dialog.setCancelable(alertDialogBuilder.cancelable);
                    DialogInterface.OnDismissListener onDismissListener = alertDialogBuilder.dismissListener;
                    if (onDismissListener != null) {
                        dialog.setOnDismissListener(onDismissListener);
                    }
                    try {
                        dialog.show();
                    } catch (WindowManager.BadTokenException e) {
                        ZMLog.error("DialogUtils", e, "showAlertDialog");
                        ExceptionReporter exceptionReporter = ReporterProvider.ReporterFactory.create(ExceptionReporter.class);
                        if (exceptionReporter != null) {
                            exceptionReporter.report(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
                        }
                    }
                }
                return;
            }
            if (zoomMessenger != null) {
                // A nonzero encryption status blocks sending. Status 2 shows LogoutDialogFragment
                // with the SSO sign-in message; any other nonzero value shows a plain cannot-send
                // message.
                int canSendMessageCipher = zoomMessenger.e2eGetCanSendMessageCipher();
                if (canSendMessageCipher != 0) {
                    if (canSendMessageCipher == 2) {
                        LogoutDialogFragment.newInstance(R.string.zm_msg_e2e_cannot_send_message_need_sso_sign_in_176236, true).show(getSupportFragmentManager(), LogoutDialogFragment.class.getName());
                        return;
                    }
                    MessageDialogFragment.newInstanceWithMessageIdAndFlag(R.string.zm_msg_e2e_cannot_send_message_129509, true).show(getSupportFragmentManager(), MessageDialogFragment.class.getName());
                    return;
                }
            }
            String fileType = "";
            if (AndroidUtils.isApiAtLeast29() && "content".equals(uri.getScheme())) {
                ShareInfo shareInfo = FileUtils.getShareInfo(AppContext2.getInstance(), uri);
                if (shareInfo != null) {
                    // The value in shareInfo.timestamp is compared with the messenger's maximum
                    // raw size in bytes. The limit is shown in whole megabytes, so 536870912 bytes
                    // is shown as 512.
                    long fileSize = shareInfo.timestamp;
                    ZoomMessenger zoomMessenger2 = PTApp.getInstance().getZoomMessenger();
                    boolean fileTooLarge = false;
                    if (zoomMessenger2 != null) {
                        long maxRawFileSizeInByte = zoomMessenger2.getMaxRawFileSizeInByte();
                        if (fileSize > maxRawFileSizeInByte) {
                            // The alert appears only while the activity is active, but the share
                            // stops either way once the value is over the limit.
                            if (isActive()) {
                                AlertDialogBuilder alertDialogBuilder2 = new AlertDialogBuilder(this);
                                alertDialogBuilder2.setMessage(getString(R.string.zm_msg_file_too_large_168763, Long.valueOf(maxRawFileSizeInByte / 1048576L)));
                                alertDialogBuilder2.cancelable = false;
                                alertDialogBuilder2.positiveListener = new DismissFinishListener(this);
                                alertDialogBuilder2.positiveText = alertDialogBuilder2.context.getString(R.string.zm_btn_ok);
                                if (alertDialogBuilder2.dialog == null) {
                                    ZMAlertDialog dialog = new ZMAlertDialog(alertDialogBuilder2, alertDialogBuilder2.theme);
                                    alertDialogBuilder2.dialog = dialog;
                                    dialog.setCancelable(alertDialogBuilder2.cancelable);
                                    DialogInterface.OnDismissListener onDismissListener2 = alertDialogBuilder2.dismissListener;
                                    if (onDismissListener2 != null) {
                                        dialog.setOnDismissListener(onDismissListener2);
                                    }
                                }
                                alertDialogBuilder2.dialog.show();
                            }
                            fileTooLarge = true;
                        }
                    }
                    if (fileTooLarge) {
                        return;
                    }
                    // fileType comes from shareInfo.summary. The content Uri's MIME type is the
                    // fallback when that is empty or when there is no share info.
                    fileType = shareInfo.summary;
                }
                if (AppUtils.isEmpty(fileType)) {
                    fileType = ClipboardUtil.getExtensionFromMimeType(AppContext2.getInstance().getContentResolver().getType(uri));
                }
                // The type check applies only once the mainboard is initialized; before that the
                // copy goes ahead without it.
                if (mainboard.isInitialized() && !PTApp.getInstance().isFileTypeAllowSendInChat(fileType)) {
                    showUnsupportedFormatDialog();
                    return;
                }
                sendContentUri(uri, false);
                return;
            }
            // On older APIs, and for non-content schemes, the Uri is resolved to a path. A refused
            // path calls CallActivity.startCall with null arguments and the activity finishes.
            String imagePath = ImageUtil.getImagePath(AppContext2.getInstance(), uri);
            if (!isAllowedPath(imagePath)) {
                CallActivity.startCall(this, null, null);
                finish();
                return;
            }
            // Only absolute paths are checked and rewritten; a null or relative path leaves the
            // Uri as given. A missing or non-regular file returns without finishing.
            if (imagePath != null && imagePath.startsWith("/")) {
                File file = new File(imagePath);
                String name = file.getName();
                if (AppUtils.isEmpty(name) || !file.exists() || !file.isFile()) {
                    return;
                }
                // The extension from the file name takes priority. fileType is still "" on this
                // path, so a name with no extension is checked as an empty type.
                String fileTypeFromName = ClipboardUtil.getFileExtension(name) != null ? ClipboardUtil.getFileExtension(name) : fileType;
                if (mainboard.isInitialized() && !PTApp.getInstance().isFileTypeAllowSendInChat(fileTypeFromName)) {
                    showUnsupportedFormatDialog();
                    return;
                }
                uri = Uri.parse("file://".concat(String.valueOf(imagePath)));
            }
            // The stream extra is overwritten with the resolved Uri so the chat picker or
            // CallActivity reads the same file.
            intent.putExtra("android.intent.extra.STREAM", uri);
        }
        // Without an initialized mainboard, the share intent is wrapped as
        // CallActivity.EXTRA_INTENT in a CLEAR_TOP call intent, together with a boolean extra, and
        // started through startActivitySafe.
        if (!mainboard.isInitialized()) {
            finish();
            Intent callIntent = new Intent(this, CallActivity.class);
            callIntent.setAction(CallActivity.ACTION_CALL);
            callIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            callIntent.putExtra(CallActivity.EXTRA_INTENT, intent);
            callIntent.putExtra("launchedFromZoom", true);
            ActivityStartHelper.startActivitySafe(this, callIntent);
            return;
        }
        // This point is reached only with no Uri, or with chat and file transfer allowed. With no
        // Uri and file transfer off, the activity simply finishes.
        if (!fileTransferDisabled) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("actionSendIntent", intent);
            SimpleActivity.startFragment(this, MakeGroupFragment.class.getName(), bundle, 0, false, 1);
        }
        finish();
    }

    /**
     * Shows a non-cancelable type-1 alert saying the format cannot be sent, but only while the
     * activity is active. Its OK button cancels the dialog and closes the activity without
     * animation, as DismissFinishListener does.
     */
    public final void showUnsupportedFormatDialog() {
        if (isActive()) {
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
            alertDialogBuilder.title = alertDialogBuilder.context.getString(R.string.zm_msg_file_format_not_support_sending_title_151901);
            alertDialogBuilder.type = 1;
            alertDialogBuilder.setMessage(alertDialogBuilder.context.getString(R.string.zm_msg_file_format_not_support_sending_msg_151901));
            alertDialogBuilder.cancelable = false;
            alertDialogBuilder.positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                    if (!ShareIntentActivity.this.isFinishing()) {
                        ShareIntentActivity.this.finish();
                        ShareIntentActivity.this.overridePendingTransition(0, 0);
                    }
                }
            };
            alertDialogBuilder.positiveText = alertDialogBuilder.context.getString(R.string.zm_btn_ok);
            // A dialog is created only if the builder has none yet; either way the builder's
            // dialog is then shown.
            if (alertDialogBuilder.dialog == null) {
                ZMAlertDialog dialog = new ZMAlertDialog(alertDialogBuilder, alertDialogBuilder.theme);
                alertDialogBuilder.dialog = dialog;
                dialog.setCancelable(alertDialogBuilder.cancelable);
                DialogInterface.OnDismissListener onDismissListener = alertDialogBuilder.dismissListener;
                if (onDismissListener != null) {
                    dialog.setOnDismissListener(onDismissListener);
                }
            }
            alertDialogBuilder.dialog.show();
        }
    }
}
