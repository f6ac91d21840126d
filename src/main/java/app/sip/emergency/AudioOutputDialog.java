/*
 * Shows a dialog that lets a call switch its audio output between Bluetooth, headphones or
 * handset, and speaker, with rows built from HeadsetUtil and AudioState state. onCreateDialog
 * builds the list once and installs OutputAdapter. Later headset callbacks go through
 * refreshItems, which rewrites the adapter's list in place or dismisses the dialog once no rows
 * remain. The fragment registers itself as a headset listener in onResume and unregisters in
 * onPause, so callbacks arrive only while it is resumed. onResume also dismisses the dialog when
 * the call manager or the audio engine state rules out switching.
 */
package app.sip.emergency;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.List;

import app.common.util.CommonUtils;
import app.im.util.AudioState;
import app.im.util.SipCallManager;
import app.ui.quicksearch.AlertDialogBuilder;
import ui.recycler.touch.RecyclerClickListener;
import app.util.AppUtils.AndroidUtils;
import app.util2.DeviceUtils;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.HeadsetUtil;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class AudioOutputDialog extends ZMDialogFragment implements HeadsetUtil.IHeadsetConnectionListener {
    /**
     * Cached by getHostActivity on first use. It stays null while getActivity returns null, so the
     * cast is retried on the next call.
     */
    public AudioHostActivity host;
    /**
     * Null until onCreateDialog finds at least one row; refreshItems does nothing while it is
     * null.
     */
    public OutputAdapter adapter;
    public Handler handler = new Handler();
    /**
     * Written only by headsetChecker and read by onBluetoothScoAudioStatus to decide whether an
     * SCO status report should close the dialog.
     */
    public boolean bluetoothConnected;
    public boolean wiredConnected;

    public static final int DEFAULT_INDEX = 0;

    /**
     * Refreshes the rows, copies HeadsetUtil's two SCO flags into the fields above, and closes the
     * dialog when neither flag is set. onStop removes any pending post of it from handler.
     */
    public Runnable headsetChecker = new Runnable() {
        @Override
        public final void run() {
            refreshItems();
            bluetoothConnected = HeadsetUtil.getInstance().isBluetoothScoStarting;
            wiredConnected = HeadsetUtil.getInstance().isBluetoothScoStopping;

            if (!bluetoothConnected && !wiredConnected) {
                dismiss();
            }
        }
    };

    /**
     * Returns an empty list when headset.isBluetoothHeadsetOn is false. Otherwise it always holds three items:
     * Bluetooth first, then headphones or handset depending on headset.isWiredHeadsetOn, then speaker. Each item
     * is selected when its type equals AudioState's currentAudioType.
     */
    public final ArrayList<OutputItem> buildItems() {
        ArrayList<OutputItem> items = new ArrayList<>();
        HeadsetUtil headset = HeadsetUtil.getInstance();
        int mode = AudioState.getInstance().currentAudioType;

        if (!headset.isBluetoothHeadsetOn) {
            return items;
        }

        String bluetoothName = headset.getBluetoothName();
        if (bluetoothName == null) {
            bluetoothName = getString(R.string.zm_mi_bluetooth);
        } else {
            // Keeps the device name and follows it with the Bluetooth label in parentheses, so the
            // row names both the device and the output type.
            bluetoothName = CommonUtils.newBuilderWithTwo(bluetoothName, "(").append(getString(R.string.zm_mi_bluetooth)).append(")").toString();
        }

        // Example: with currentAudioType 2 and a wired headset on, only the headphones row is
        // selected. With no wired headset, the value 2 matches no row, so nothing is marked.
        items.add(new OutputItem(3, bluetoothName, mode == 3));
        if (headset.isWiredHeadsetOn) {
            items.add(new OutputItem(2, getString(R.string.zm_btn_headphones_61381), mode == 2));
        } else {
            items.add(new OutputItem(1, getString(R.string.zm_btn_handset_195862), mode == 1));
        }
        items.add(new OutputItem(0, getString(R.string.zm_lbl_speaker), mode == 0));
        return items;
    }

    @Override
    public void onBluetoothScoAudioStatus(boolean connected) {
        refreshItems();
        if (bluetoothConnected && connected || wiredConnected && !connected) {
            dismiss();
        }
    }

    public final AudioHostActivity getHostActivity() {
        // The cast throws ClassCastException if the hosting activity is not an AudioHostActivity.
        if (host == null) {
            host = (AudioHostActivity) getActivity();
        }
        return host;
    }

    public final void refreshItems() {
        if (adapter != null) {
            ArrayList<OutputItem> items = buildItems();
            // buildItems returns an empty list only when no Bluetooth headset is on, so losing
            // Bluetooth closes the dialog.
            if (!AndroidUtils.isEmptyCollection(items)) {
                // The list is refilled in place, so the adapter keeps the same list instance.
                // notifyDataSetChanged then rebinds every row.
                adapter.items.clear();
                adapter.items.addAll(items);
                adapter.notifyDataSetChanged();
            } else {
                dismiss();
            }
        }
    }

    @Override
    public void onHeadsetStatusChanged(boolean bluetooth, boolean headset) {
        refreshItems();
    }

    /**
     * Falls back to createEmptyDialog when no host activity is attached or there are no rows to
     * offer. In that case adapter stays null.
     */
    public Dialog onCreateDialog(Bundle bundle) {
        AudioHostActivity host = getHostActivity();
        if (host == null) {
            return createEmptyDialog();
        }

        ContextThemeWrapper contextWrapper = new ContextThemeWrapper(getActivity(), R.style.ZMDialog_Material);
        View view = View.inflate(contextWrapper, R.layout.zm_recyclerview_dialog_switch_audio, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(contextWrapper));
        ArrayList<OutputItem> items = buildItems();

        boolean created = false;
        if (!AndroidUtils.isEmptyCollection(items)) {
            created = true;
            adapter = new OutputAdapter(items);
            recyclerView.setAdapter(adapter);
            // Taps are routed to OutputItemClickListener, which receives this fragment.
            recyclerView.addOnItemTouchListener(new RecyclerClickListener(contextWrapper, new OutputItemClickListener(this)));
        }

        if (!created) {
            return createEmptyDialog();
        }

        // The content is anchored to the right edge, is not full screen, and follows the builder's
        // cancelable flag and optional dismiss listener.
        AlertDialogBuilder builder = new AlertDialogBuilder(host);
        builder.style = R.style.ZMDialog_Material_RoundRect;
        builder.contentView = view;
        builder.gravity = Gravity.RIGHT;
        builder.fullscreen = false;
        ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.style);
        builder.dialog = dialog;
        dialog.setCancelable(builder.cancelable);
        DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so no headset callback reaches a paused dialog.
        HeadsetUtil.getInstance().headsetListeners.remove(this);
    }

    public void onResume() {
        super.onResume();
        // The listener is registered before the host check, so it is still added when the method
        // returns early.
        HeadsetUtil.getInstance().headsetListeners.add(this);
        AudioHostActivity host = getHostActivity();
        if (host == null) {
            return;
        }

        // The dialog stays open only while an audio output can actually be switched
        boolean allowed = SipCallManager.getInstance().canSwitchAudioOutput();
        if (allowed) {
            int engineState = org.webrtc.voiceengine.VoiceEngineCompat.getAudioDeviceState();
            // Example: a state of 0 passes. A state of -1 passes only when engineFallbackEnabled
            // is set. A state of 1 fails and leads to dismissal.
            boolean telephonyEngineNotUsed = engineState == 0 || (engineState < 0 && AudioState.getInstance().engineFallbackEnabled);
            boolean hasTelephony = DeviceUtils.hasTelephony(host);
            boolean hasHeadset = HeadsetUtil.getInstance().isBluetoothHeadsetOn || HeadsetUtil.getInstance().isWiredHeadsetOn;
            // Even with the engine check passed, switching also needs telephony hardware or a
            // connected Bluetooth or wired headset.
            allowed = telephonyEngineNotUsed && (hasTelephony || hasHeadset);
            if (allowed) {
                AudioState.getInstance();
            }
        }
        if (!allowed) {
            dismiss();
            return;
        }
        // Rebuilds the rows on every resume, since headset state may have changed while the dialog
        // was paused.
        refreshItems();
    }

    public void onStop() {
        super.onStop();
        // Removes any pending headsetChecker post so it cannot run after the dialog has stopped.
        handler.removeCallbacks(headsetChecker);
    }

    public static final class OutputItem {
        // 3 = Bluetooth, 2 = headphones, 1 = handset, 0 = speaker
        public int type;
        public String text;
        public boolean selected;

        public OutputItem(int type, String text, boolean selected) {
            this.type = type;
            this.text = text;
            this.selected = selected;
        }
    }

    public static final class OutputAdapter extends RecyclerView.Adapter {
        /**
         * The same list that refreshItems clears and refills, so the adapter always shows the
         * latest buildItems result.
         */
        public final List<OutputItem> items;

        public OutputAdapter(List<OutputItem> items) {
            this.items = items;
        }

        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = CommonUtils.inflateLayout(viewGroup, R.layout.zm_item_dialog_audio_output, viewGroup, false);
            return new OutputViewHolder(view);
        }

        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            OutputViewHolder holder = (OutputViewHolder) viewHolder;
            OutputItem item = items.get(position);
            holder.label.setText(item.text);
            // The selected row shows its left container. It shows a spinner instead of the icon
            // while AudioState exists, its route is not settled, and HeadsetUtil's SCO flag is
            // set. The starting flag applies to the Bluetooth row and the stopping flag to all
            // other rows.
            if (item.selected) {
                holder.leftContainer.setVisibility(View.VISIBLE);
                boolean allowBluetoothClick = true;
                switch (item.type) {
                    case 3:
                        AudioState state = AudioState.getInstance();
                        if (state == null || state.routeSettled || !HeadsetUtil.getInstance().isBluetoothScoStarting) {
                            allowBluetoothClick = false;
                        }
                        if (!allowBluetoothClick) {
                            holder.progress.setVisibility(View.GONE);
                            holder.icon.setVisibility(View.VISIBLE);
                            return;
                        }
                        break;
                    default:
                        AudioState state2 = AudioState.getInstance();
                        if (state2 == null || state2.routeSettled || !HeadsetUtil.getInstance().isBluetoothScoStopping) {
                            allowBluetoothClick = false;
                        }
                        if (!allowBluetoothClick) {
                            holder.progress.setVisibility(View.GONE);
                            holder.icon.setVisibility(View.VISIBLE);
                            return;
                        }
                        break;
                }
                holder.progress.setVisibility(View.VISIBLE);
                holder.icon.setVisibility(View.GONE);
                return;
            }
            // Unselected rows hide the container with INVISIBLE rather than GONE, keeping their
            // layout space, and also hide the spinner.
            holder.leftContainer.setVisibility(View.INVISIBLE);
            holder.progress.setVisibility(View.GONE);
        }

        public final int getItemCount() {
            // Reports zero whenever isEmptyCollection judges the list empty; otherwise it reports
            // the list size.
            return AndroidUtils.isEmptyCollection(items) ? 0 : items.size();
        }

        public static final class OutputViewHolder extends RecyclerView.ViewHolder {
            public final View leftContainer;
            public final TextView label;
            public final ImageView icon;
            public final ProgressBar progress;

            public OutputViewHolder(View view) {
                super(view);
                // Row views come from zm_item_dialog_audio_output and are looked up once here, so
                // binding does no further findViewById calls.
                leftContainer = view.findViewById(R.id.fr_left);
                label = view.findViewById(R.id.txtLabel);
                icon = view.findViewById(R.id.imgIcon);
                progress = view.findViewById(R.id.progressBar);
            }
        }
    }
}
