/*
 * Full-screen dialog that offers to start or join a meeting either from a paired room or from the
 * phone. When its view is created it reads the mode and join parameters from its arguments, starts
 * room detection through ZmZRMgr if no room is paired and none is running, and stays registered as
 * a listener until onDestroyView. updateViewState runs on resume and after detector state changes;
 * it shows a progress panel while ultrasound detection runs, or an actions panel with the paired
 * room name and button labels that depend on the mode. Listener callbacks are pushed as UiTasks
 * onto the event task manager, and dismissing stops any running detection and resets the pair
 * state.
 */
package app.chat.input;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMJoinById;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZmZRMgr;

import app.chat.ui.MeetingItem2;
import app.conf.intent.MeetingUtils;
import app.conf.intent.PreMeetingUtils;
import app.meeting.dialogs.SimpleAlertDialog;
import app.model.ShareCallback;
import app.model.task.UiTask;
import app.ui.quicksearch.AppToast;
import app.util2.AppUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.util.ZMLog;

/**
 * 
 * 提供加入房间的实现逻辑。
 * 这个对话框会探测要加入的房间和本地是否已配对房间，若未配对会先走配对逻辑再做进一步处理。
 * 对于配对房间，这个对话框的界面会显示房间名称和对应的加入按钮
 *
 */
public class JoinRoomDialog extends ZMDialogFragment implements View.OnClickListener, ZmZRMgr.IZRMgrListener {

	/**
	 * With MODE_NONE, updateViewState closes the dialog, and the two join buttons return without
	 * doing anything unless scheduledItem is set.
	 */
	public final static int MODE_NONE = 0;
	public final static int MODE_INSTANT_MEETING = 1;
	public final static int MODE_SCHEDULE_MEETING = 2;

	/**
	 * Read from the arguments in onCreateView. When scheduledItem is non-null, it takes precedence
	 * over mode in both join branches of onClick.
	 */
	public int mode = MODE_NONE;

	public boolean videoOn = false;
	public boolean usePMI = false;

	// 视频会议使用的变量
	public long confNumber = 0;
	/**
	 * These and confNumber are only used when scheduledItem is null and mode is
	 * MODE_SCHEDULE_MEETING, to join by meeting number.
	 */
	public String screenName = "";
	public String vanityUrl = "";
	public boolean noAudio = false;
	public boolean noVideo = false;

	// 日程会议项，非空时按日程会议处理
	public MeetingItem2 scheduledItem;

	public View processPanel;
	public View actionsPanel;
	public TextView pairedRoomView;

	public Button joinFromRoomButton;
	public Button joinMeetingButton;
	public Button cancelButton;

	/**
	 * Requires a non-null scheduledItem. Mode is instant when scheduledItem.isHostMeeting() is true,
	 * otherwise schedule. Only mode and the item go into the arguments, so confNumber, screenName
	 * and the other fields read back their defaults.
	 */
	public static void show(FragmentManager fm, MeetingItem2 scheduledItem) {
		if(!shouldShow(fm, JoinRoomDialog.class.getName(), null)) {
			return;
		}

		Bundle extra = new Bundle();
		extra.putInt("mode", scheduledItem.isHostMeeting() ? MODE_INSTANT_MEETING : MODE_SCHEDULE_MEETING);
		extra.putSerializable("scheduledMeetingItem", scheduledItem);


		JoinRoomDialog dialog = new JoinRoomDialog();
		dialog.setArguments(extra);
		dialog.setCancelable(true);

		// showNow commits the fragment transaction right away rather than posting it.
		dialog.showNow(fm, JoinRoomDialog.class.getName());
	}

	public final void updateViewState() {

		// A missing view or MODE_NONE closes the dialog, so the code below can use every view
		// without null checks.
		if (pairedRoomView == null ||
				joinFromRoomButton == null ||
				joinMeetingButton == null ||
				processPanel == null ||
				actionsPanel == null ||
				mode == MODE_NONE) {
			dismiss();
			return;
		}

		ZmZRMgr mgr = ZmZRMgr.getInstance();
		// While ultrasound detection runs, only the progress panel shows, and the method returns
		// before the paired-room branch.
		if (mgr.isDetectingByUltraSound()) {
			processPanel.setVisibility(View.VISIBLE);
			actionsPanel.setVisibility(View.GONE);
			pairedRoomView.setVisibility(View.GONE);

			return;
		}

		// If the dialog is neither detecting nor paired, visibility stays as it was. The labels
		// follow the mode: MODE_INSTANT_MEETING shows the "start" texts, and schedule mode shows
		// the "join" texts.
		if (mgr.hasPairedZRInfo()) {
			ZmZRMgr.PairedRoomInfo pairedRoom = mgr.getPairedZRInfo();
			if (pairedRoom != null) {
				if (!AppUtils.isEmpty(pairedRoom.getName())) {
					pairedRoomView.setText(pairedRoom.getName());
				}
			}

			processPanel.setVisibility(View.GONE);
			actionsPanel.setVisibility(View.VISIBLE);
			pairedRoomView.setVisibility(View.VISIBLE);

			joinFromRoomButton.setText(mode == MODE_INSTANT_MEETING ? R.string.zm_btn_room_btn_start_from_room_179549 : R.string.zm_btn_room_btn_join_from_room_179549);
			joinMeetingButton.setText(mode == MODE_INSTANT_MEETING ? R.string.zm_btn_room_btn_start_from_my_phone_179549 : R.string.zm_btn_room_btn_join_from_my_phone_179549);
		}
	}

	// OnClickLisnteners Impl methods.
	@Override
	public void onClick(View v) {
		if (v == null) {
			return ;
		}

		ZMActivity activity = (ZMActivity)getActivity();
		if (activity == null) {
			return ;
		}

		int id = v.getId();
		ZmZRMgr mgr = ZmZRMgr.getInstance();

		if (id == R.id.btnCancel) {// 取消操作，直接退出
			this.dismiss();
			return ;
		}

		else if (id == R.id.btnJoinMeeting) { // 点击从当前我的手机加入会议。

			// A scheduled item goes through the pre-meeting join flow and only closes the dialog;
			// instant mode does the same after starting a meeting.
			if (scheduledItem != null) {
				PreMeetingUtils.startJoinFlow(activity, scheduledItem, false);
				this.dismiss();
				return ;
			}
			else if (mode == MODE_INSTANT_MEETING) {
				MeetingUtils.startInstantMeeting(activity, videoOn, usePMI);
				this.dismiss();
				return ;
			}
			else if (mode == MODE_SCHEDULE_MEETING) {
				// Joining by number skips the early return, so it reaches the shared dismiss and
				// activity.finish() at the end.
				ZMJoinById zmJoinById = new ZMJoinById(confNumber, screenName, vanityUrl, null, noAudio, noVideo);
				zmJoinById.startConfrence(activity);
			}
			else {
				return ;
			}
		}

		else if (id == R.id.btnJoinFromRoom) {
			// If the paired room is already in a meeting, an error dialog is shown and this dialog
			// stays open.
			if (mgr.isRoomInMeeting()) {
				if (getActivity() instanceof ZMActivity) {
					SimpleAlertDialog.showErrorDialog(getActivity().getSupportFragmentManager(), 2, 0);
				}
				return ;
			}

			if (scheduledItem != null) {
				ZmZRMgr.PairedRoomInfo info = mgr.getPairedZRInfo();
				// A room join is only issued when the paired info has a sharing key; otherwise the
				// dialog just closes.
				if (info != null && !AppUtils.isEmpty(info.mSharingKey)) {
					mgr.joinFromRoom(activity, scheduledItem, false);
				}
				this.dismiss();
				return ;
			}
			else {
				if (mode == MODE_INSTANT_MEETING) {
					MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
					if (meetingHelper != null) {
						// Stores the caller's video and PMI choices on the meeting helper before
						// the special-mode start.
						meetingHelper.setAlwaysMobileVideoOn(videoOn);
						meetingHelper.setAlwaysUsePMI(usePMI);
					}

					PTApp.getInstance().startMeetingBySpecialMode(0);
					this.dismiss();
					return ;
				}
				else if (mode == MODE_SCHEDULE_MEETING) {
					ZmZRMgr.PairedRoomInfo info = mgr.getPairedZRInfo();
					// With or without a sharing key, this branch falls through to the dismiss and
					// finish at the end.
					if (info != null && !AppUtils.isEmpty(info.mSharingKey)) {
						ZmZRMgr.getInstance().joinMeetingBySpecialModeByMeetingNumber(confNumber, null, vanityUrl, null, "");
					}
				}
				else {
					return ;
				}
			}
		}
		else {
			return ;
		}

		// 按会议号加入后关闭对话框并结束当前界面
		this.dismiss();
		activity.finish();
		return ;
	}


	// ZMDialogFragment Impl methods.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(ZMDialogFragment.STYLE_NO_TITLE, R.style.ZMDialog_FullScreen);
	}

	/**
	 * 建立界面
	 *
	 */
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.zm_join_room_dialog, container, false);

		pairedRoomView = root.findViewById(R.id.tvPairedRoom);
		if (pairedRoomView != null) {
			// Clicks on the room name reach onClick, where its id matches no handled button and is
			// ignored.
			pairedRoomView.setOnClickListener(this);
		}

		actionsPanel = root.findViewById(R.id.panelActions);
		joinMeetingButton = root.findViewById(R.id.btnJoinMeeting);
		if (joinMeetingButton != null) {
			joinMeetingButton.setOnClickListener(this);
		}

		joinFromRoomButton = root.findViewById(R.id.btnJoinFromRoom);
		if (joinFromRoomButton != null) {
			joinFromRoomButton.setOnClickListener(this);
		}

		processPanel = root.findViewById(R.id.panelProcess);
		cancelButton = root.findViewById(R.id.btnCancel);
		if (cancelButton != null) {
			cancelButton.setOnClickListener(this);
		}


		Bundle extra = getArguments();
		// With no arguments, every field keeps its initial value, so mode stays MODE_NONE and the
		// first updateViewState closes the dialog.
		if (extra != null) {
			mode = extra.getInt("mode", MODE_NONE);

			videoOn = extra.getBoolean("videoOn", false);
			usePMI = extra.getBoolean("usePMI", false);

			confNumber = extra.getLong("confNumber", 0);
			screenName = extra.getString("screenName", "");
			vanityUrl = extra.getString("vanityUrl", "");
			noAudio = extra.getBoolean("noAudio", false);
			noVideo = extra.getBoolean("noVideo", false);

			scheduledItem = (MeetingItem2)extra.getSerializable("scheduledMeetingItem");
		}

		ZmZRMgr mgr = ZmZRMgr.getInstance();
		// Detection starts only when no room is paired and none is already being detected, so
		// recreating the view does not restart a running detection.
		if (!mgr.hasPairedZRInfo() && !mgr.isDetectingByUltraSound()) {
			mgr.detectZoomRoomForZRC("", "");
		}

		// Removed again in onDestroyView.
		mgr.addZRDetectListener(this);


		return root;
	}

	@Override
	public void onDestroyView() {

		ZmZRMgr.getInstance().removeZRDetectListener(this);
		super.onDestroyView();
	}

	// IZRMgrListener Impl methods.
	@Override
	public void onDetectZoomRoomStateChange() {
		ZMLog.f("ZMJoinRoomDialog", "onDetectZoomRoomStateChange, state=" + ZmZRMgr.getInstance().getState());

		// With no task manager, the event is dropped. Otherwise the work runs as a named UiTask
		// that receives the dialog as its client.
		EventTaskManager aEmTask = getEventTaskManager();
		if (aEmTask == null) {
			return;
		}
		aEmTask.push("ZMJoinRoomDialog_onDetectZoomRoomStateChange",
				new UiTask() {
					@Override
					public final void run(ShareCallback client) {
						ZMLog.f("ZMJoinRoomDialog", "onDetectZoomRoomStateChange Impl, state=" + ZmZRMgr.getInstance().getState());

						if (!(client instanceof JoinRoomDialog)) {
							return;
						}

						JoinRoomDialog joinRoomDialog = (JoinRoomDialog)client;

						ZmZRMgr mgr = ZmZRMgr.getInstance();
						// On an ultrasound result, the pair state is reset and the dialog closed
						// before the result is checked. Without paired info, a toast and
						// UltraSoundFailDialog are shown; otherwise the room join starts with the
						// scheduled item.
						if (mgr.getState() == ZmZRMgr.ZRDetectState.Detected_By_UltraSound) {
							mgr.resetPairState();
							JoinRoomDialog.this.dismiss();


							if (!(joinRoomDialog.getActivity() instanceof ZMActivity)) {
								return ;
							}

							ZMActivity zmActivity = (ZMActivity)joinRoomDialog.getActivity();

							if (!mgr.hasPairedZRInfo()) {//配对失败了。
								AppToast.show(zmActivity, zmActivity.getText(R.string.zm_error_message_detect_ultrasound_179549), Toast.LENGTH_LONG);
								UltraSoundFailDialog.show(zmActivity.getSupportFragmentManager(), scheduledItem);
								return;
							}

							//配对上了，可以走房间入会了。
							mgr.joinFromRoom(zmActivity, scheduledItem, false);
							return;
						}


						// 其余情况走正常的流程
						joinRoomDialog.updateViewState();
						return;
					}
				}, false);
	}

	@Override
	public void onMyDeviceListUpdate() {
	}

	@Override
	public void onPairedZRInfoCleared() {
		ZMLog.f("ZMJoinRoomDialog", "onPairedZRInfoCleared, state=" + ZmZRMgr.getInstance().getState());

		EventTaskManager aEmTask = getEventTaskManager();
		if (aEmTask == null) {
			return;
		}
		aEmTask.push("ZMJoinRoomDialog_onPairedZRInfoCleared",
				new UiTask() {
					@Override
					public final void run(ShareCallback client) {
						ZMLog.f("ZMJoinRoomDialog", "onPairedZRInfoCleared Impl, state=" + ZmZRMgr.getInstance().getState());

						if (!(client instanceof JoinRoomDialog)) {
							return;
						}

						JoinRoomDialog joinRoomDialog = (JoinRoomDialog)client;

						// Once the paired room info is cleared, the dialog closes.
						joinRoomDialog.dismiss();
					}
				}, false);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Brings the panels in line with the detector state each time the dialog returns to the
		// foreground.
		updateViewState();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);

		ZmZRMgr mgr = ZmZRMgr.getInstance();
		// Stops a detection that is still running, so it does not continue after the dialog is
		// gone.
		if (mgr.isDetectingByUltraSound()) {
			mgr.stopDetectingZoomRoom();

		}

		// 保证所有状态清理干净。
		mgr.resetPairState();
	}
}
