/*
 * Runs the app-update dialog. When UpdateStateManager reports state 1, it shows a "new version
 * ready" dialog with the release note and Update/Cancel buttons. In any other state it shows
 * either a progress dialog or a download-failed dialog, each with cancel and background or
 * redownload buttons. A shared static instance is reused by newInstance and replaced by
 * showIfNeeded. A retained fragment keeps the UpdateAction across recreation. The fragment adds
 * itself to the manager's listeners in onCreateDialog and removes itself in onDestroy, holding the
 * manager's lock each time. State callbacks are posted to the fragment's handler. Destroying the
 * dialog finishes a HostActivity unless showIfNeeded has turned finishActivityOnDestroy off first.
 */
package app.chat.input;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivivel.zoom.R;
import com.belrozo.videobox.util.AppStoreUpdate;

import app.camera2.AppContext2;
import app.camera2.HostActivity;
import app.camera2.VersionUpdate.UpdateStateManager;
import app.model.ShareCallback;
import app.model.task.UiTask;
import app.ui.BaseRetainFragment;
import app.ui.quicksearch.AlertDialogBuilder;
import app.ui.quicksearch.AppToast;
import app.util2.AppUtils;
import app.util2.NetworkUtil;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class ConfirmDialogFragment extends ZMDialogFragment implements UpdateStateManager.UpdateStateListener {
    /**
     * Shared instance that newInstance hands out; onDestroy and showIfNeeded set it back to null
     * so that a fresh one is built.
     */
    public static ConfirmDialogFragment instance = null;
    /**
     * Set by every constructor call and cleared in onDestroy.
     */
    public static ConfirmDialogFragment activeInstance = null;
    /**
     * show resets this to true; showIfNeeded sets it to false before dismissing the old instance,
     * so that replacing the dialog does not finish the HostActivity.
     */
    public static boolean finishActivityOnDestroy = true;
    public View contentView = null;
    public ProgressBar progressBar;
    /**
     * Created with the fragment; onDestroy removes all of its pending callbacks.
     */
    public Handler handler = new Handler();
    public UpdateAction updateAction;
    public RetainedUpdateFragment retainedFragment;

    /**
     * When an instance already exists, it returns that same object with new arguments and a new
     * action, so two calls share one fragment.
     */
    public static ConfirmDialogFragment newInstance(String title, String message, UpdateAction updateAction) {
        if (instance == null) {
            instance = new ConfirmDialogFragment();
        }
        instance.updateAction = updateAction;
        final Bundle args = new Bundle();
        args.putString("version", title);
        args.putString("note", message);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Only acts in states 2 and 3. executePendingTransactions makes the old dialog's removal
     * complete before the new one is shown, and clearing instance makes newInstance construct a
     * new fragment.
     */
    public static void showIfNeeded(ZMActivity activity) {
        // 2: downloading, 3: download failed
        if (UpdateStateManager.getInstance(activity).state != 2
                && UpdateStateManager.getInstance(activity).state != 3) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        if (instance != null) {
            finishActivityOnDestroy = false;
            instance.dismiss();
            fragmentManager.executePendingTransactions();
            instance = null;
        }
        // Passes a null action; onCreate then takes the action from the retained fragment if one
        // is found.
        final ConfirmDialogFragment fragment = newInstance("", "", null);
        fragment.show(fragmentManager, ConfirmDialogFragment.class.getName());
    }

    public ConfirmDialogFragment() {
        setCancelable(true);
        activeInstance = this;
    }


    /**
     * Writing into the arguments lets a recreated dialog show the new note. The live text view is
     * changed only when contentView is set, which happens only in the state-1 dialog.
     */
    public final void updateNote(String title, String message) {
        Bundle args = getArguments();
        if (args != null) {
            args.putString("version", title);
            args.putString("note", message);
        }

        View contentView = this.contentView;
        if (contentView != null) {
            TextView txtNote = contentView.findViewById(R.id.txtNote);
            if (txtNote != null) {
                txtNote.setText(message);
            }

            // Hides the whole note view when the message is empty, as onCreateDialog does.
            contentView.setVisibility(AppUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looks up the retained fragment by its class-name tag. An action on this fragment
        // replaces the retained one; if this fragment has none, it takes the retained one, so the
        // action outlives recreation.
        RetainedUpdateFragment retainedFragment = this.retainedFragment;
        if (retainedFragment == null) {
            retainedFragment = (RetainedUpdateFragment) ((ZMActivity) getContext()).getSupportFragmentManager().findFragmentByTag(RetainedUpdateFragment.class.getName());
        }

        this.retainedFragment = retainedFragment;
        if (retainedFragment == null) {
            // commit runs asynchronously, so a lookup by tag can miss the fragment until the
            // transaction has run.
            retainedFragment = this.retainedFragment = new RetainedUpdateFragment();
            retainedFragment.updateAction = updateAction;
            FragmentManager fm = ((ZMActivity) getContext()).getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(retainedFragment, RetainedUpdateFragment.class.getName());
            transaction.commit();
        } else if (updateAction != null) {
            retainedFragment.updateAction = updateAction;
        } else if (retainedFragment.updateAction != null) {
            updateAction = retainedFragment.updateAction;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        if (context == null) {
            // Without an activity the dialog cannot be built, so an empty dialog is returned.
            return createEmptyDialog();
        }

        if (UpdateStateManager.getInstance(context).state == 1) {
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            View updateView = layoutInflater.inflate(R.layout.zm_new_version, null, false);
            TextView txtNode = updateView.findViewById(R.id.txtNote);
            Bundle bundle = getArguments();

            // A missing bundle or a missing note both become an empty string.
            String txtMessage = "";
            if (bundle != null) {
                txtMessage = bundle.getString("note");
            }

            if (txtMessage == null) {
                txtMessage = "";
            }
            txtNode.setText(txtMessage);
            AlertDialogBuilder params = new AlertDialogBuilder(context);
            params.title = context.getString(R.string.zm_title_new_version_ready);
            params.customView = updateView;
            params.customViewMode = 5;
            params.customViewFramed = false;
            params.negativeText = params.context.getString(R.string.zm_btn_cancel);
            // Cancel does nothing beyond the dialog's own handling of a button press.
            params.negativeListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            };
            params.positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ZMActivity activity = (ZMActivity) getActivity();
                    if (activity == null) {
                        return;
                    }

                    if (!NetworkUtil.isNetworkConnected(activity)) {
                        FragmentActivity current = getActivity();
                        if (current != null) {
                            AppToast.show(current, R.string.zm_msg_disconnected_try_again, Toast.LENGTH_LONG);
                        }
                        return;
                    }

                    // Below API 23 the permission is treated as allowed; above it, a check result
                    // of 0 counts as allowed.
                    boolean isPermissionAllowed = Build.VERSION.SDK_INT < 23
                            || ConfirmDialogFragment.this.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0;
                    // With the permission, AppStoreUpdate.openStorePage is called and updateAction is skipped. Without it
                    // the tap is handed to updateAction and does nothing when that is null.
                    if (isPermissionAllowed) {
                        AppStoreUpdate.openStorePage(activity);
                        return;
                    }

                    if (updateAction != null) {
                        updateAction.onUpdateRequested();
                    }
                }
            };
            params.positiveText = params.context.getString(R.string.zm_btn_update);

            if (AppUtils.isEmpty(txtMessage)) {
                updateView.setVisibility(View.GONE);
            }

            // Saved so that updateNote can change this note after the dialog is shown.
            contentView = updateView;

            // The dialog is built straight from params rather than through create(), and a dismiss
            // listener is attached only if one was set.
            ZMAlertDialog dialog = new ZMAlertDialog(params, params.dialogStyle);
            params.dialog = dialog;
            dialog.setCancelable(params.cancelable);
            DialogInterface.OnDismissListener dismissListener = params.dismissListener;
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        // Dialog for every state other than 1: a progress bar while downloading, or a redownload
        // prompt after a failure.
        View downloadView = LayoutInflater.from(context).inflate(R.layout.zm_version_download, null, false);
        progressBar = (ProgressBar) downloadView.findViewById(R.id.down_pre);
        long downloadTotalSize = UpdateStateManager.getInstance(context).downloadedSize;
        long fileTotalSize = UpdateStateManager.getInstance(context).totalSize;
        int currentState = UpdateStateManager.getInstance(context).state;

        if (currentState == 2 && fileTotalSize > 0) {
            // Percent done: 30 of 120 bytes gives 100*30/120 = 25. The multiplication is done in
            // long before dividing; the result is then cast to int.
            progressBar.setProgress(((int) (100 * downloadTotalSize / fileTotalSize)));
        } else {
            progressBar.setProgress(0);
        }
        AlertDialogBuilder builder = null;
        int txtMessage = 0;
        if (UpdateStateManager.getInstance(getActivity()).state == 3) {
            builder = new AlertDialogBuilder(context);
            builder.setTitle(R.string.zm_download_failed_82691);
            builder.setNegativeButton(R.string.zm_btn_cancel, cancelListener);
            txtMessage = R.string.zm_download_failed_82691;
        } else {
            progressBar.setMax(100);
            builder = new AlertDialogBuilder(context);
            builder.setTitle(R.string.zm_downloading);
            builder.customView = downloadView;
            builder.customViewMode = 5;
            builder.customViewFramed = false;
            builder.setNegativeButton(R.string.zm_btn_cancel, cancelListener);
            txtMessage = R.string.zm_downloading;
        }

        // txtMessage holds the title's string id only to choose the positive button.
        if (txtMessage == R.string.zm_downloading) {
            builder.setPositiveButton(R.string.zm_btn_download_in_background, backgroundListener);
        } else if (txtMessage == R.string.zm_download_failed_82691) {
            builder.setPositiveButton(R.string.zm_btn_redownload, retryListener);
        }

        UpdateStateManager manager = UpdateStateManager.getInstance(context);
        // Adds this fragment to the listeners under the manager's lock, matching the removal in
        // onDestroy.
        synchronized (manager) {
            manager.listeners.add(this);
        }

        ZMAlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public DialogInterface.OnClickListener retryListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            ZMActivity activity = (ZMActivity) getActivity();
            if (activity == null) {
                return;
            }

            // The current download is cancelled before the network check, so when offline the old
            // download is stopped and no new one starts.
            UpdateStateManager.getInstance(activity).cancelDownload(activity);
            // Offline, a toast is shown and the dialog stays open; online, AppStoreUpdate.downloadAgain is called and the
            // dialog is dismissed.
            if (!NetworkUtil.isNetworkConnected(activity)) {
                FragmentActivity current = getActivity();
                if (current != null) {
                    AppToast.show(current, R.string.zm_msg_disconnected_try_again, Toast.LENGTH_LONG);
                }
            } else {
                AppStoreUpdate.downloadAgain(activity);
                dialog.dismiss();
            }
        }
    };

    public DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }

            // Only cancels the download; closing the dialog is left to the dialog itself.
            UpdateStateManager.getInstance(activity).cancelDownload(activity);
        }
    };

    public DialogInterface.OnClickListener backgroundListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops any queued state callbacks so none of them reach this destroyed fragment.
        handler.removeCallbacksAndMessages(null);
        activeInstance = null;
        instance = null;

        Activity activity = getActivity();
        // Falls back to AppContext2 so that the listener can still be removed after the activity
        // has gone.
        Context context = activity != null ? activity : AppContext2.getInstance();

        UpdateStateManager manager = UpdateStateManager.getInstance(context);
        synchronized (manager) {
            manager.listeners.remove(this);
        }

        if (activity instanceof HostActivity) {
            if (finishActivityOnDestroy) {
                activity.finish();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Each new show makes a later destroy finish a HostActivity again, until showIfNeeded
        // turns this off.
        finishActivityOnDestroy = true;
        super.show(manager, tag);
    }

    @Override
    public final void onDownloadStateChanged(final int state) {
        // Each state change is queued on the handler and handled there in the order it arrived.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == 1) {
                    getNonNullEventTaskManagerOrThrowException().push(null, new ConfirmDialogCallback(ConfirmDialogFragment.this), false);
                } else if (state == 4) {
                    // progressBar is assigned only in the download dialog, so a null here means
                    // the state-1 dialog is showing; the same callback task as for state 1 is
                    // queued instead.
                    if (progressBar == null) {
                        getNonNullEventTaskManagerOrThrowException().push(null, new ConfirmDialogCallback(ConfirmDialogFragment.this), false);
                        return;
                    }

                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }

                    long downloadTotalSize = UpdateStateManager.getInstance(activity).downloadedSize;
                    long fileTotalSize = UpdateStateManager.getInstance(activity).totalSize;

                    // Progress changes only when both sizes are positive, which also rules out
                    // dividing by zero.
                    if (downloadTotalSize > 0 && fileTotalSize > 0) {
                        progressBar.setProgress((int) (100 * downloadTotalSize / fileTotalSize));
                    }
                } else if (state == 5) {
                    // Dismisses the dialog through a UI task that casts its argument back to this
                    // fragment type.
                    getNonNullEventTaskManagerOrThrowException().push(null, new UiTask() {
                        @Override
                        public void run(ShareCallback ui) {
                            ((ConfirmDialogFragment) ui).dismiss();
                        }
                    }, false);
                }
            }
        });
    }

    /**
     * setRetainInstance(true) keeps this fragment through configuration changes, so it can carry
     * updateAction to the recreated dialog.
     */
    public static class RetainedUpdateFragment extends BaseRetainFragment {
        public RetainedUpdateFragment() {
            setRetainInstance(true);
        }

        public UpdateAction updateAction;
    }

    /**
     * Called when Update is tapped without the storage permission; when no action is set, that tap
     * does nothing.
     */
    public interface UpdateAction {
        void onUpdateRequested();
    }
}
