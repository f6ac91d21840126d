/*
 * Handles a tap on a row of the audio output list in AudioSwitchDialog and moves the meeting's
 * audio route to the tapped option. It reads the option from the dialog's adapter and sets the
 * loudspeaker preference on AudioSessionMgr. It stores the chosen type in AudioStatusManager, then
 * starts or stops bluetooth, wired headset and speaker output to match. If the tapped type differs
 * from the current source and the activity is known, it schedules the dialog's refresh runnable
 * 200 ms later so the list can follow the new route.
 */
package app.meeting.dialogs;

import android.view.View;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.ConfMgr;

import app.conf.audio.AudioStatusManager;
import app.conf.intent.MeetingUtils;
import app.util2.DeviceUtils;
import ui.recycler.touch.RecyclerClickListener;
import us.zoom.androidlib.util.HeadsetUtil;

/**
 * Keeps its dialog so each tap can reach the dialog's adapter, activity, handler and refresh
 * runnable.
 */
public final class AudioRouteClickListener implements RecyclerClickListener.RecyclerItemClickListener {
    public final AudioSwitchDialog dialog;

    public AudioRouteClickListener(AudioSwitchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(View v, int position) {
        final AudioSwitchDialog.AudioOutputAdapter adapter = dialog.adapter;
        // Ignore positions outside of the adapter
        AudioSwitchDialog.AudioOption item = (position < adapter.getItemCount() &&
                                              position >= 0) ? adapter.items.get(position) : null;
        if (item != null)  {
            // Tapping the option that is already the current source does nothing, not even a
            // refresh.
            if (AudioStatusManager.instance.audioSourceType != item.type) {
                ConfActivity confActivity = dialog.getConfActivity();
                if (confActivity != null) {
                    // A non-zero value here blocks the switch below unless a phone call is active.
                    long nodeId = MeetingUtils.getMyAudioType();
                    int type = item.type;
                    AudioSessionMgr audioSessionMgr = ConfMgr.getInstance().getAudioObj();
                    if (audioSessionMgr != null) {
                        int voiceState = org.webrtc.voiceengine.VoiceEngineCompat.getAudioDeviceState();
                        // A device state of 0 counts as A2DP mode, and a negative state counts
                        // only during a phone call. Any positive state skips the whole switch and
                        // only the refresh runs.
                        boolean isA2dpMode = voiceState == 0 ||
                                             (voiceState < 0 && AudioStatusManager.instance.phoneCallActive);
                        boolean hasTelephony = DeviceUtils.hasTelephony(confActivity);
                        HeadsetUtil headsetUtil = HeadsetUtil.getInstance();
                        boolean bluetoothOn = headsetUtil.isBluetoothHeadsetOn;
                        boolean canUseHeadset = bluetoothOn || headsetUtil.isWiredHeadsetOn;
                        // The switch also needs telephony or a connected headset. Example: state
                        // 0, no telephony, wired headset on and a value of 0 from getMyAudioType
                        // passes. The same case with no headset does nothing but schedule the
                        // refresh.
                        if (isA2dpMode && (hasTelephony || canUseHeadset) &&
                            (nodeId == 0L || AudioStatusManager.instance.phoneCallActive)) {
                            // Types: 0 speaker, 2 wired headset, 3 bluetooth
                            if (type == 3 && bluetoothOn || type == 2 || type == 1) {
                                // Bluetooth (only while it is still on), wired and type 1 set the
                                // loudspeaker preference to 0. Speaker, or bluetooth after it went
                                // off, set it to 1.
                                audioSessionMgr.setPreferedLoudSpeakerStatus(0);
                            } else {
                                audioSessionMgr.setPreferedLoudSpeakerStatus(1);
                            }

                            AudioStatusManager audioManager = AudioStatusManager.instance;

                            // Stored as the preferred type whether or not the device changes below
                            // run.
                            audioManager.preferAudioType = type;

                            // Fetched again instead of reusing the earlier object. During a phone
                            // call, no device is started or stopped and only the source is
                            // updated.
                            AudioSessionMgr currentAudioSessionMgr = ConfMgr.getInstance().getAudioObj();
                            if (currentAudioSessionMgr != null && !audioManager.phoneCallActive) {
                                // Reads back the preference set above: a value of 1 routes to the
                                // loudspeaker once bluetooth is stopped.
                                if (currentAudioSessionMgr.getPreferedLoudSpeakerStatus() == 1) {
                                    // First stop bluetooth
                                    currentAudioSessionMgr.stopBluetoothHeadset();
                                    currentAudioSessionMgr.setLoudSpeakerStatus(true);
                                    audioManager.updateAudioSource();
                                } else {
                                    // Rechecks isBluetoothHeadsetOn at this moment instead of using
                                    // the earlier bluetoothOn value.
                                    if (type == 3 && HeadsetUtil.getInstance().isBluetoothHeadsetOn) {
                                        currentAudioSessionMgr.startBluetoothHeadset();
                                        audioManager.updateAudioSource();
                                    } else {
                                        // First stop bluetooth
                                        currentAudioSessionMgr.stopBluetoothHeadset();
                                        // Then start wired headset if it was chosen
                                        if (type == 2) {
                                            currentAudioSessionMgr.startWiredHeadset();
                                        }
                                        // Preference 0 turns the speaker off. Otherwise the
                                        // speaker is turned on only when no headset is on.
                                        if (currentAudioSessionMgr.getPreferedLoudSpeakerStatus() == 0) {
                                            currentAudioSessionMgr.setLoudSpeakerStatus(false);
                                        } else {
                                            currentAudioSessionMgr.setLoudSpeakerStatus(!(HeadsetUtil.getInstance().isBluetoothHeadsetOn
                                                                                    || HeadsetUtil.getInstance().isWiredHeadsetOn));
                                        }

                                        audioManager.updateAudioSource();
                                    }
                                }
                            } else {
                                audioManager.updateAudioSource();
                            }
                        }
                    }

                    // Also runs when the audio object was missing or the route checks failed, so
                    // every tap that gets this far refreshes the list.
                    dialog.handler.postDelayed(dialog.refreshRunnable, 200);
                }
            }
        }
    }
}
