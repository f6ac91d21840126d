/*
 * Shows the meeting's audio outputs as a list dialog and keeps the list in step with headset
 * changes. onCreateDialog builds the options from HeadsetUtil and AudioStatusManager, binds them
 * to an AudioOutputAdapter and attaches AudioRouteClickListener. That listener performs the switch
 * and then posts refreshRunnable through the shared handler. While resumed, the dialog is
 * registered as a headset listener, and each refresh rebuilds the options in place, dismissing the
 * dialog when none remain. For the current source, the adapter shows a progress bar instead of the
 * check icon while a bluetooth SCO flag is set.
 */
package app.meeting.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.ConfMgr;

import java.util.ArrayList;
import java.util.List;

import app.common.util.CommonUtils;
import app.conf.audio.AudioStatusManager;
import app.ui.quicksearch.AlertDialogBuilder;
import ui.recycler.touch.RecyclerClickListener;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.HeadsetUtil;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * A dialog which allows switch between headset and speaker playback.
 */
public class AudioSwitchDialog extends ZMDialogFragment implements HeadsetUtil.IHeadsetConnectionListener {
    public static final int DEFAULT_INDEX = 0;

    // Cache whole ConfActivity
    public ConfActivity activity;
    // Adapter for showing list of audio outputs
    public AudioOutputAdapter adapter;
    // Currently (dis)connected headset states
    public boolean bluetoothConnected,
                   wiredConnected;

    // Posts delayed refreshes after the audio source was switched
    public Handler handler = new Handler();
    /**
     * Posted 200 ms after a tap on an option. It rebuilds the list, then records the two SCO flags
     * that onBluetoothScoAudioStatus compares against.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshAdapter();
            // bluetoothConnected takes the SCO starting flag and wiredConnected takes the SCO
            // stopping flag. Both stay false until this runnable has run at least once.
            bluetoothConnected = HeadsetUtil.getInstance().isBluetoothScoStarting;
            wiredConnected = HeadsetUtil.getInstance().isBluetoothScoStopping;

            // With neither flag set, the dialog closes right after the refresh. Otherwise it stays
            // open until onBluetoothScoAudioStatus sees a matching SCO result.
            if (!bluetoothConnected && !wiredConnected) {
                dismiss();
                return;
            }
        }
    };

    /**
     * Build audio options.
     *
     * @return List of all available options, or {@code null} if something not initialized.
     */
    @Nullable
    public final ArrayList<AudioOption> buildAudioOptions() {
        // Returns null when myself or the audio object is missing. Returns an empty list with no
        // headset. Otherwise it returns the connected ones of bluetooth and wired, then speaker,
        // in that order.
        final ArrayList<AudioOption> audios = new ArrayList<>();

        if (ConfMgr.getInstance().getMyself() == null) {
            return null;
        }

        final AudioSessionMgr audioSessionMgr = ConfMgr.getInstance().getAudioObj();
        if (audioSessionMgr == null) {
            return null;
        }

        // Build list items
        final HeadsetUtil headsetUtil = HeadsetUtil.getInstance();

        // Current selected type
        int type = AudioStatusManager.instance.audioSourceType;

        // Speaker is offered only together with a headset, so with neither headset on the list
        // stays empty. Example: bluetooth and wired both on, with current source 2, gives
        // bluetooth, wired (selected), speaker.
        if (headsetUtil.isBluetoothHeadsetOn || headsetUtil.isWiredHeadsetOn) {
            String bluetoothName = headsetUtil.getBluetoothName();
            if (headsetUtil.isBluetoothHeadsetOn) {
                // A null device name falls back to the plain bluetooth label. Otherwise the label
                // is the name followed by the bluetooth label in parentheses.
                audios.add(new AudioOption(3,
                                           bluetoothName == null ? getString(R.string.zm_mi_bluetooth) :
                                           bluetoothName + "(" + getString(R.string.zm_mi_bluetooth) + ")",
                                           type == 3)

                );
            }
            if (headsetUtil.isWiredHeadsetOn) {
                audios.add(new AudioOption(2,
                                           getString(R.string.zm_mi_wired_headset),
                                           type == 2)
                );
            }
            audios.add(new AudioOption(0,
                                       getString(R.string.zm_lbl_speaker),
                                       type == 0)
            );
        }

        return audios;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without a ConfActivity no list is built and an empty dialog is returned.
        final ConfActivity activity = getConfActivity();
        if (activity == null) {
            return createEmptyDialog();
        }

        final Context context = new ContextThemeWrapper(getActivity(), R.style.ZMDialog_Material);
        final View dialogContent = View.inflate(context, R.layout.zm_recyclerview_dialog_switch_audio, null);
        final RecyclerView recyclerView = dialogContent.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Update list of audio outputs
        final ArrayList<AudioOption> options = buildAudioOptions();
        boolean isEmpty = CommonUtils.isEmptyCollection(options);
        // adapter stays null when the options are empty, which makes refreshAdapter do nothing for
        // this instance.
        if (!isEmpty) {
            // Now account only wired, bluetooth, speaker
            recyclerView.setAdapter(adapter = new AudioOutputAdapter(options));
            recyclerView.addOnItemTouchListener(new RecyclerClickListener(
                context,
                new AudioRouteClickListener(this))
            );
        }

        if (isEmpty) {
            return createEmptyDialog();
        }

        // The builder is filled field by field, with no buttons, and the dialog is created
        // directly from it.
        final AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.theme = R.style.ZMDialog_Material_RoundRect;
        builder.contentView = dialogContent;
        builder.dialogType = 5;
        builder.showButtons = false;
        final ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
        // The builder keeps a reference to the dialog it produced.
        builder.dialog = dialog;
        dialog.setCancelable(builder.cancelable);
        final DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        // Set after setCancelable, so a tap outside the dialog cancels it.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Pairs with onResume: the listener is removed on each pause and added on each resume, so
     * headset callbacks arrive only while the dialog is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Stop observing headset statuses
        HeadsetUtil.getInstance().headsetListeners.remove(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start observing headset's status
        HeadsetUtil.getInstance().headsetListeners.add(this);

        ConfActivity activity = getConfActivity();
        if (activity == null) {
            return;
        }

        // If the activity no longer allows switching the audio source, the dialog closes instead
        // of refreshing.
        if (!activity.canSwitchAudioSource()) {
            dismiss();
            return;
        }

        // Rebuilds the list, since headsets may have changed while the dialog was paused.
        refreshAdapter();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Drops a pending refresh so refreshRunnable cannot rebuild or dismiss after the dialog
        // stops.
        handler.removeCallbacks(refreshRunnable);
    }

    /**
     * Refresh adapter once headset connection has been changed.
     */
    @Override
    public void onHeadsetStatusChanged(boolean connected, boolean powerConnected) {
        // Both parameters are ignored; the list is rebuilt from HeadsetUtil's current state.
        refreshAdapter();
    }

    @Override
    public void onBluetoothScoAudioStatus(boolean connected) {
        refreshAdapter();

        // Closes once the SCO result matches what refreshRunnable recorded. Example: if
        // bluetoothConnected is true and SCO reports connected, the dialog closes. With both
        // fields false it never closes here.
        if ((bluetoothConnected && connected) ||
            (wiredConnected && !connected)) {
            dismiss();
            return;
        }
    }

    // Helpers

    /**
     * Fetches confActivity.
     *
     * @return Confactivity , {@code null} if could not be found.
     */
    @Nullable
    public final ConfActivity getConfActivity() {
        // Filled on the first call that finds an activity. The host activity must be a
        // ConfActivity for the cast to succeed.
        if (activity == null) {
            activity = (ConfActivity) getActivity();
        }

        return activity;
    }

    /**
     * Clears current options and displays given ones.
     */
    public final void refreshAdapter() {
        // Does nothing before onCreateDialog has set an adapter.
        if (adapter != null) {
            final ArrayList<AudioOption> options = buildAudioOptions();

            // Dismiss dialog if no options are available
            if (CommonUtils.isEmptyCollection(options)) {
                dismiss();
                return;
            }

            // Replaces the contents of the adapter's own list, so the click listener reads the
            // same positions as the rows shown.
            adapter.items.clear();
            adapter.items.addAll(options);
            adapter.notifyDataSetChanged();
        }
    }

    /*
     * Audio options adapter.
     */
    public static final class AudioOutputAdapter extends RecyclerView.Adapter {
        /**
         * Also read by AudioRouteClickListener, which looks up the tapped option by position.
         */
        public final List<AudioOption> items;

        public AudioOutputAdapter(@NonNull List<AudioOption> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new OutputViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.zm_item_dialog_audio_output, parent, false));
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final OutputViewHolder viewHolder = (OutputViewHolder) holder;
            final AudioOption audioOption = items.get(position);

            viewHolder.labelView.setText(audioOption.label);

            // Mark selected option
            if (audioOption.selected) {
                viewHolder.frameLeft.setVisibility(View.VISIBLE);

                final AudioSessionMgr audioSessionMgr = ConfMgr.getInstance().getAudioObj();

                boolean showLoading;
                // The spinner replaces the check icon only outside A2DP mode. Bluetooth waits on
                // SCO starting, and every other type waits on SCO stopping.
                if (audioOption.type == 3) {
                    showLoading = audioSessionMgr != null &&
                                  !audioSessionMgr.ismIsUseA2dpMode() && HeadsetUtil.getInstance().isBluetoothScoStarting;
                } else {
                    showLoading = audioSessionMgr != null &&
                                  !audioSessionMgr.ismIsUseA2dpMode() && HeadsetUtil.getInstance().isBluetoothScoStopping;
                }

                // Display loading or check mark icon
                viewHolder.progressBar.setVisibility(showLoading ? View.VISIBLE : View.GONE);
                viewHolder.iconView.setVisibility(showLoading ? View.GONE : View.VISIBLE);
            } else {
                // Unselected rows hide the marker frame while keeping its space, and also hide the
                // spinner.
                viewHolder.frameLeft.setVisibility(View.INVISIBLE);
                viewHolder.progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public final int getItemCount() {
            // Treats a null or empty list as zero items.
            return CommonUtils.isEmptyCollection(items) ? 0 : items.size();
        }

        /*
         * ViewHolder for showing audio output and indicator.
         */
        public static final class OutputViewHolder extends RecyclerView.ViewHolder {
            // Empty frame, acts as marker when displayed
            public final View frameLeft;
            // Option's name
            public final TextView labelView;
            // Indicates if item was selected
            public final ImageView iconView;

            // Visible while the output is being switched
            public final ProgressBar progressBar;

            /**
             * Looks up each row view once, when the holder is created, so binding only sets text
             * and visibility.
             */
            public OutputViewHolder(@NonNull View itemView) {
                super(itemView);

                frameLeft = itemView.findViewById(R.id.fr_left);
                labelView = itemView.findViewById(R.id.txtLabel);
                iconView = itemView.findViewById(R.id.imgIcon);
                progressBar = itemView.findViewById(R.id.progressBar);
            }
        }
    }

    /*
     * Helper class which containing audio output information.
     */
    public static final class AudioOption {
        // Output type: 0 speaker, 2 wired headset, 3 bluetooth
        public int type;
        // Label which gets visible to user
        public String label;
        // Indicates if this option was selected
        public boolean selected;

        /**
         * type uses the same numbering as AudioStatusManager's audio source type, which the
         * selected flag is compared against.
         */
        public AudioOption(int type, String label, boolean selected) {
            this.type = type;
            this.label = label;
            this.selected = selected;
        }
    }
}
