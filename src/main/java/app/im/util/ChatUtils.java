/*
 * Static helpers that answer chat, file and SIP-call questions by querying the PTApp singleton's
 * messenger, file content manager, search manager and SIP call API, and most return a fixed
 * default when that service is missing. The file checks share one pattern: resolve each file of a
 * message through getMessageFile, test it, stop at the first file that fails, and show a dialog
 * giving the reason, so the caller gets a boolean and the user sees why. The SIP wrappers that
 * call an Impl method read the API's field a first and make the call only when it is non-zero. The
 * hidden-session set is loaded lazily from preferences by getHiddenSessionIds and written back by
 * setSessionHidden; both work on the shared static hiddenSessionIds field.
 */
package app.im.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import app.common.util.CommonUtils;

import app.camera2.AppContext2;
import app.chat.ui2.ContentFile;
import app.chat.ui2.MessageItem;
import app.core.client.common.listener.OkButtonListener;
import app.meeting.dialogs.FileDownloadDialog;
import app.chat.input.MessageDialogFragment;

import com.brivivel.zoom.R;
import com.belrozo.cmmlib.AppUtil;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomLogEventTracking;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.SearchMgr;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.ISIPCallAPI;
import com.belrozo.videobox.sip.server.ISIPCallConfigration;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.util.ActivityStartHelper;
import com.belrozo.videobox.util.DialogUtils2;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.util.AppUtils.AndroidUtils;
import app.model.ShareInfo;
import app.util2.AppUtils;
import app.util2.ClipboardUtil;
import app.util2.FileUtils;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

/**
 * All members are static, so the hidden-session cache below is one set for the whole process.
 */
public final class ChatUtils {
	
	public static Context appContext;

	/**
	 * Stays null until getHiddenSessionIds first runs, so read it through that method rather than
	 * directly; setSessionHidden changes this same set and then saves all of it.
	 */
	public static Set<String> hiddenSessionIds;

	/**
	 * update location perssion 
	 */
	public static boolean updateSipLocationPermission(boolean enableLocation)
	{
		// Returns false when there is no SIP API or its field a is zero; otherwise it returns the
		// Impl call's own result.
		boolean isSucc = false;

		ISIPCallAPI callAPI = PTApp.getInstance().getSipCallAPI();
		if (null == callAPI) {
			ZMLog.f("CmmSIPAPI", "[updateLocationPermission] no api");
			return isSucc;
		}

		long nativeHandle = callAPI.a;
		if (nativeHandle != 0) {
			isSucc = callAPI.updateLocationPermissionImpl(nativeHandle, enableLocation);
		}
		return isSucc;
	}

	/**
	 * Splits seconds into minutes and zero-padded seconds, with no hour part: 125 gives 2 and 5,
	 * so "2:05"; 600 gives "10:00"; 3725 gives "62:05". Negative input returns "0:00".
	 */
	public static String formatCallDuration(long duration) {
		String time = "0:00";
		if (duration < 0) {
			return  time;
		}
		long minute = (duration / 60);
		long second = (duration % 60);
		if (second < 10) {
			time = minute + ":0" + second;
		} else {
			 time = minute + ":" + second;
		}
		return time;
	}

	/**
	 * The activity must be a ZMActivity, because it is cast before the dialog is built; the OK
	 * listener does nothing on click.
	 */
	public static void showUnsupportedDownloadDialog(Activity activity) {
		DialogUtils2.showDialog(
				(ZMActivity) activity,
				activity.getString(
						R.string.zm_msg_file_format_not_support_downloading_title_151901),
				activity.getString(
						R.string.zm_msg_file_format_not_support_downloading_msg_151901),
				R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
	}

	/**
	 * Needs a non-null message, since message.fileIds is read before any other check. Every file
	 * is resolved, and files with no name are skipped. The first file whose type is 0, 1, 2, 3 or
	 * 18 and whose extension is refused by isFileTypeAllowSendInChat stops the loop, and the
	 * method returns false. An empty file list returns true and shows no dialog.
	 */
	public static boolean checkMessageFilesSendable(Activity activity, MessageItem message) {
		boolean blResult = false;
		if (activity == null || message.fileIds == null) {
			return blResult;
		}
		MMFileContentMgr fileContentMgr = PTApp.getInstance()
				.getZoomFileContentMgr();
		if (fileContentMgr == null) {
			return blResult;
		}
		blResult = true;
		String fileName = "";
		for (ZoomMessage.FileID fileID : message.fileIds) {
			ContentFile contentFile = getMessageFile(fileContentMgr, message.sessionId, message.messageId, fileID.fileIndex, fileID.fileWebID);
			if (contentFile != null) {
				fileName = contentFile.getFileName();
				if (fileName == null) {
					continue;
				}
				String fileExt = "";
				if (ClipboardUtil.getFileExtension(fileName) != null) {
					fileExt = ClipboardUtil.getFileExtension(fileName);
				}
				if ((contentFile.getFileType() == 0
						|| contentFile.getFileType() == 1
						|| contentFile.getFileType() == 3
						|| contentFile.getFileType() == 2
						|| contentFile.getFileType() == 18)
						&& !PTApp.getInstance().isFileTypeAllowSendInChat(
						fileExt)) {
					blResult = false;
					break;
				}
			}
		}
		// Because the loop breaks on the failing file, fileName still holds that file's name here.
		// Message type 59 gets the dialog that names the file; every other type gets the general
		// dialog.
		if (!blResult) {
			if (message.messageType == 59) {
				showFormatNotSupportedSendDialog(activity, fileName);
			} else {
				showSendNotSupportedDialog(activity);
			}
		}
		return blResult;
	}

	/**
	 * Only send-file types 100, 1, 4 and 5 are checked against the allowed extensions; any other
	 * type passes. A missing manager, an unknown web ID or a null name returns false with no
	 * dialog, so the dialog appears only when the extension is refused.
	 */
	public static boolean checkFileSendableInChat(Activity activity, String fileWebId) {
		boolean blResult = false;
		if (activity == null || AppUtils.isEmpty(fileWebId)) {
			return blResult;
		}
		MMFileContentMgr fileContentMgr = PTApp.getInstance()
				.getZoomFileContentMgr();
		if (fileContentMgr == null) {
			return blResult;
		}
		ContentFile contentFile = getFileByWebId(fileContentMgr, fileWebId);
		if (contentFile == null) {
			return blResult;
		}
		String fileName = contentFile.getFileName();
		if (fileName == null) {
			return blResult;
		}
		if (contentFile.getSendFileType() == 100
				|| contentFile.getSendFileType() == 1
				|| contentFile.getSendFileType() == 1
				|| contentFile.getSendFileType() == 4
				|| contentFile.getSendFileType() == 5) {
			String fileExt = "";
			if (ClipboardUtil.getFileExtension(fileName) != null) {
				fileExt = ClipboardUtil.getFileExtension(fileName);
			}
			if (PTApp.getInstance().isFileTypeAllowSendInChat(
					fileExt)) {
				blResult = true;
			}
		} else {
			blResult = true;
		}


		if (!blResult) {
			showSendNotSupportedDialog(activity);
		}
		return blResult;

	}

	/**
	 * A file whose local path is empty counts as present. Only a non-empty path that does not
	 * exist fails the check, and that file's name goes into the dialog. An empty file list returns
	 * true.
	 */
	public static boolean checkMessageFilesExist(FragmentActivity activity, MessageItem message) {
		boolean blResult = false;
		if (activity == null || message.fileIds == null) {
			return blResult;
		}
		MMFileContentMgr fileContentMgr = PTApp.getInstance()
				.getZoomFileContentMgr();
		if (fileContentMgr == null) {
			return blResult;
		}
		blResult = true;
		String fileName = null;
		for (ZoomMessage.FileID fileID : message.fileIds) {
			ContentFile contentFile = getMessageFile(fileContentMgr, message.sessionId, message.messageId, fileID.fileIndex, fileID.fileWebID);
			if (contentFile != null) {
				String localPath = contentFile.getLocalPath();
				if (!AppUtils.isEmpty(localPath)) {
					if (!CommonUtils.fileExists((localPath))) {
						blResult = false;
						fileName = contentFile.getFileName();
						break;
					}
				}
			}
		}
		if (!blResult) {
			DialogUtils2.showDialog(
					(ZMActivity) activity,
					activity.getString(R.string.zm_msg_cannot_send_file_137127),
					activity.getString(
							R.string.zm_msg_file_format_not_exist_msg_137127, fileName),
					R.string.zm_btn_ok, new OkButtonListener());
		}
		return blResult;
	}

	/**
	 * The checks run in order: empty ID, missing messenger or unknown session gives false. If my
	 * own option is 2, every known session counts as end-to-end without looking at the group or
	 * the contact.
	 */
	public static boolean isE2EChatSession(String sessionId) {
		if (AppUtils.isEmpty(sessionId)) {
			return false;
		}
		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return false;
		}

		ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
		if (session == null) {
			return false;
		}
		// check my e2e setting
		int e2eMyOpt = zoomMessenger.e2eGetMyOption();
		if (e2eMyOpt == 2) {
			return true;
		}

		boolean isE2eChat = false;
		// check group or contact
		if (session.isGroup()) {
			ZoomGroup group = zoomMessenger.getGroupById(sessionId);
			if (group != null) {
				isE2eChat = group.isForceE2EGroup();
			}
		} else {
			ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(sessionId);
			if (buddy != null) {
				int abilitState = buddy.getE2EAbility(e2eMyOpt);
				if (abilitState == 2) {
					isE2eChat = true;
				}
			}
		}

		return isE2eChat;
	}

	/**
	 * The isDownloaded flag alone is enough. Without it, the file counts only if it is marked
	 * locally available and its non-empty local path exists on disk, so a stale path gives false.
	 */
	public static boolean isFileDownloaded(String sessionId, String messageId,
			long fileIndex, String fileWebID) {
		ContentFile fileInfo = getMessageFileInfo(sessionId, messageId, fileIndex, fileWebID);
		if (fileInfo == null) {
			return false;
		}
		boolean isLocalFileExist = false;
		if (fileInfo.isDownloaded()) {
			isLocalFileExist = true;
		} else if (fileInfo.isLocalFileAvailable()) {
			if (!AppUtils.isEmpty(fileInfo.getLocalPath())
					&& new File(fileInfo.getLocalPath()).exists()) {
				isLocalFileExist = true;
			}
		}
		return isLocalFileExist;
	}

	/**
	 * Only option value 1 counts as enabled; a missing messenger gives false.
	 */
	public static boolean isMyNotesEnabled() {
		boolean blRet = false;

		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return blRet;
		}

		int myNotesOptions = zoomMessenger.myNotesGetOption();
		blRet = myNotesOptions == 1;

		return blRet;
	}




	/**
	 * set unhold prompt as readed
	 */
	public static void markUnHoldPromptRead() {
		// Passes true to the Impl call, and does nothing when there is no configuration or its
		// field a is zero.
		ISIPCallConfigration _callConfAPI = getSipConfiguration();
		if (null == _callConfAPI)
			return;
		long nativeHandle = _callConfAPI.a;
		if (nativeHandle != 0) {
			_callConfAPI.setToggleAudioForUnHoldPromptAsReadedImpl(nativeHandle, true);
		}
	}

	/**
	 * Reports false, meaning adding contacts is allowed, when the messenger is missing.
	 */
	public static boolean isAddContactDisabled() {
		boolean isDisable = false;

		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return isDisable;
		}

		isDisable = zoomMessenger.isAddContactDisable();
		return isDisable;
	}

	/**
	 * The flag starts at 1, so file types other than 0, 11, 12 and 18 pass with no dialog. For
	 * those four types the result comes from isFileTypeAllowDownloadInChat with the extension and
	 * the file's download flag.
	 */
	public static boolean checkFileDownloadable(Activity activity, String fileWebId) {
		boolean blResult = false;
		if (activity == null || AppUtils.isEmpty(fileWebId)) {
			return blResult;
		}
		MMFileContentMgr fileContentMgr = PTApp.getInstance()
				.getZoomFileContentMgr();
		if (fileContentMgr == null) {
			return blResult;
		}
		ContentFile contentFile = getFileByWebId(fileContentMgr, fileWebId);
		if (contentFile == null) {
			return blResult;
		}

		int flag = 1;
		if (contentFile.getFileType() == 0
				|| contentFile.getFileType() == 12
				|| contentFile.getFileType() == 11
				|| contentFile.getFileType() == 18) {
			String fileName = contentFile.getFileName();
			if (fileName == null) {
				return blResult;
			}
			String fileExt = "";
			if (ClipboardUtil.getFileExtension(fileName) != null) {
				fileExt = ClipboardUtil.getFileExtension(fileName);
			}

			flag = PTApp.getInstance().isFileTypeAllowDownloadInChat(
					fileExt, contentFile.getDownloadFlag());
			if (flag == 1) {
				blResult = true;
			}

		} else {
			blResult = true;
		}

		// Flag 0 shows the unsupported dialog. Flag 2 opens FileDownloadDialog with empty session
		// and message IDs and index 0, so that dialog finds the file by its web ID alone. Both
		// cases return false.
		if (flag == 0) {
			showUnsupportedDownloadDialog(activity);
		} else if (flag == 2) {
			FileDownloadDialog.show(activity, "", "", 0L, fileWebId,
					contentFile.getFileName(), contentFile.getFileSendName(),
					false);
		}
		return blResult;
	}

	/**
	 * Whether the contact is an audit robot.
	 */
	public static boolean isAuditRobot(String contactJid) {
		// Empty JID, missing messenger or unknown contact all give false.
		if (AppUtils.isEmpty(contactJid)) {
			return false;
		}

		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return false;
		}

		ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(contactJid);
		if (buddy == null) {
			return false;
		}

		if (buddy.isAuditRobot()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Like showUnsupportedDownloadDialog, this needs a ZMActivity and puts fileName into the
	 * message text.
	 */
	public static void showFormatNotSupportedSendDialog(Activity activity,
			String fileName) {
		DialogUtils2.showDialog(
				(ZMActivity) activity,
				activity.getString(R.string.zm_msg_cannot_send_file_137127),
				activity.getString(
						R.string.zm_msg_file_format_not_support_sending_msg_137127, fileName),
				R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
	}

	/**
	 * Whether I may post to the group: true unless it is a known group in which I am not an announcer
	 */
	public static boolean canSendToAnnouncementGroup(String groupID) {
		// Defaults to true, so an empty ID, a missing messenger or a group the messenger does not
		// know never blocks posting; only a known group where amIAnnouncer is false does.
		if (AppUtils.isEmpty(groupID)) {
			return true;
		}
		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return true;
		}

		ZoomGroup group = zoomMessenger.getGroupById(groupID);
		if (group != null) {
			return group.amIAnnouncer();
		}
		return true;
	}

	/**
	 * True only when there are no contacts, no groups and no cached address-book contacts. A
	 * missing messenger gives false, so a not-ready messenger is not shown as an empty book.
	 */
	public static boolean isAddressBookEmpty() {
		boolean blResult = false;
		ABContactsCache instance = ABContactsCache.getInstance();
		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return blResult;
		}

		if (zoomMessenger.getBuddyCount() == 0 && zoomMessenger.getGroupCount() == 0
				&& AndroidUtils.isEmptyCollection(instance.getAllCacheContacts())) {
			blResult = true;
		}

		return blResult;
	}

	/**
	 * clear SLA Hold first time state
	 */
	public static void clearSlaHoldFirstTime() {
		// Passes false to the Impl call, and does nothing when there is no configuration or its
		// field a is zero.
		ISIPCallConfigration _callConfAPI = getSipConfiguration();
		if (null == _callConfAPI)
			return;

		long nativeHandle = _callConfAPI.a;
		if (nativeHandle != 0) {
			_callConfAPI.setFirstTimeForSLAHoldImpl(nativeHandle, false);
		}
	}


	/**
	 * Returns 0 when the SIP API is missing or its field a is zero.
	 */
	public static int getMeetingState() {

		int meetingState = 0;

		ISIPCallAPI callAPI = PTApp.getInstance().getSipCallAPI();
		if (null == callAPI) {
			return meetingState;
		}

		long nativeHandle = callAPI.a;
		if (nativeHandle != 0) {
			meetingState = callAPI.getMeetingStateImpl(nativeHandle);
		}
		return meetingState;
	}

	/**
	 * Defaults to true when the messenger is missing; otherwise it is the opposite of
	 * isDisableReply.
	 */
	public static boolean isReplyEnabled() {
		boolean isEnabled = true;
		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger != null) {
			boolean isRestrict = zoomMessenger.isDisableReply();
			isEnabled = !isRestrict;
		}
		return isEnabled;
	}

	/**
	 * Defaults to false when the messenger is missing; eventId is passed on to the messenger as
	 * given.
	 */
	public static boolean isFileResumeEnabled(String eventId) {
		boolean isEnabled = false;
		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger != null) {
			isEnabled = zoomMessenger.isFileTransferResumeEnabled(eventId);
		}

		return isEnabled;
	}

	/**
	 * Check if meeting E2EE is enabled in the meeting
	 */
	public static boolean isMeetingE2EEEnabled() {
		// Returns false when there is no API or its field a is zero.
		boolean isE2EEEnabled = false;

		ISIPCallAPI callAPI = PTApp.getInstance().getSipCallAPI();
		if (null == callAPI) {
			return isE2EEEnabled;
		}

		long nativeHandle = callAPI.a;
		if (nativeHandle != 0) {
			isE2EEEnabled = callAPI.isMeetingE2EEEnabledImpl(nativeHandle);
		}
		return isE2EEEnabled;
	}

	/**
	 * Only one-to-one sessions can be restricted. Groups, an empty ID, a missing messenger, an
	 * unknown session or a contact not found in the buddy sync list all give false.
	 */
	public static boolean isSessionContactRestricted(String sessionId) {
		boolean isForbid = false;
		if (AppUtils.isEmpty(sessionId)) {
			return isForbid;
		}

		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return isForbid;
		}
		ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
		if (session == null) {
			return isForbid;
		}

		if (!session.isGroup()) {
			IMAddrBookItem item = ZMBuddySyncInstance.getInsatance()
					.getBuddyByJid(sessionId);
			if (item != null) {
				// A contact is restricted when k() returns 1 or 2.
				if (item.k() == 1
						|| item.k() == 2) {
					isForbid = true;
				}
			}
		}
		return isForbid;
	}

	/**
	 * A missing API or a zero field a leaves the options at 0, so the bit test below fails.
	 */
	public static boolean hasPbxFeature() {
		boolean bResult = false;

		ISIPCallAPI callAPI = PTApp.getInstance().getSipCallAPI();
		if (null == callAPI) {
			return bResult;
		}

		long nativeHandle = callAPI.a;
		long pbxFeatureOptions = nativeHandle != 0 ? callAPI.getPBXFeatureOptionsImpl(nativeHandle) : 0L;
		// Tests one bit: options 0x4001 & 0x4000 equals 0x4000, giving true; options 0x0001 gives
		// 0, so false.
		if ((0x4000L & pbxFeatureOptions) == 0x4000L) {
			bResult = true;
		}

		return bResult;
	}

	/**
	 * Empty ID, missing messenger or unknown group gives false.
	 */
	public static boolean isBroadcastGroup(String groupID) {
		if (AppUtils.isEmpty(groupID)) {
			return false;
		}
		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return false;
		}

		ZoomGroup group = zoomMessenger.getGroupById(groupID);
		if (group != null) {
			return group.isBroadcast();
		}
		return false;
	}

	/**
	 * Defaults to true when the messenger is missing; otherwise it is the opposite of
	 * isDisableReaction.
	 */
	public static boolean isReactionEnabled() {
		boolean isEnabled = true;
		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger != null) {
			boolean isRestrict = zoomMessenger.isDisableReaction();
			isEnabled = !isRestrict;
		}
		return isEnabled;
	}

	/**
	 * An empty session ID cannot be posted to.
	 */
	public static boolean canPostToSession(String sessionId) {
		boolean result = false;
		if (AppUtils.isEmpty(sessionId)) {
			return result;
		}

		if (isBroadcastGroup(sessionId) && isCanPostToBroadcastGroup(sessionId)) {
			result = true;
		}

		if (isBroadcastGroup(sessionId)) {
			return result;
		}

		if (!canSendToAnnouncementGroup(sessionId)) {
			return false;
		}

		return true;
	}

	/**
	 * Needs the messenger, my own contact, a session that is a group, and its group object; if any
	 * is missing the answer is false.
	 */
	private static boolean isCanPostToBroadcastGroup(String sessionId) {

		boolean groupPrivilegesCanPost = false;
		if (!AppUtils.isEmpty(sessionId)) {
			ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
			if (zoomMessenger != null) {
				ZoomBuddy zoomBuddy = zoomMessenger.getMyself();
				if (zoomBuddy != null) {
					ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
					if (session != null && session.isGroup()) {
						ZoomGroup group = session.getSessionGroup();
						if (group != null) {
							String groupOwner = group.getGroupOwner();
							List<String> groupAdmins = group.getGroupAdmins();
							groupPrivilegesCanPost = (
									(AppUtils.stringEquals(groupOwner, zoomBuddy.getJid()) 
											|| (!AndroidUtils.isEmptyList(groupAdmins)) 
											&& groupAdmins.contains(zoomBuddy.getJid())));
						}

					}
				}
			}
		}

		if (groupPrivilegesCanPost) {
			return true;
		}
		return false;
	}

	/**
	 * Returns null for an empty monitor ID, a missing API or a zero field a.
	 */
	public static CmmSIPCallItem getSipCallItemByMonitorId(String monitorID) {
		if (TextUtils.isEmpty(monitorID)) {
			return null;
		}

		ISIPCallAPI callAPI = PTApp.getInstance().getSipCallAPI();
		if (null == callAPI) {
			return null;
		}

		long callItemHandle = 0;
		long nativeHandle;
		if (!TextUtils.isEmpty(monitorID) && (nativeHandle = callAPI.a) != 0) {
			callItemHandle = callAPI.getCallItemByMonitorIDImpl(nativeHandle, monitorID);
		}
		// A zero result from the Impl call means no call item was found, so null is returned
		// instead of wrapping 0.
		if (callItemHandle == 0) {
			return null;
		}

		return new CmmSIPCallItem(callItemHandle);
	}

	/**
	 * Falls back to sort type 2 when the search manager is missing.
	 */
	public static int getMessageSearchSortType() {
		int sortType = 2;
		SearchMgr searchMgr = PTApp.getInstance().getSearchMgr();
		if (searchMgr == null) {
			return sortType;
		}

		sortType = searchMgr.getSearchMessageSortType();
		return sortType;
	}

	/**
	 * Returns null without a SIP API; otherwise the result of b() is returned as is, and callers
	 * check it for null.
	 */
	public static ISIPCallConfigration getSipConfiguration() {
		ISIPCallConfigration _configration = null;

		ISIPCallAPI callAPI = PTApp.getInstance().getSipCallAPI();
		if (null == callAPI) {
			return _configration;
		}

		_configration = callAPI.b();
		return _configration;
	}
	

	/**
	 * An empty name, a missing messenger or a name starting with "ExtendEmail" cannot be chatted
	 * with.
	 */
	public static boolean canChatWithContact(String username) {
		if (AppUtils.isEmpty(username)) {
			return false;
		}

		if (!TextUtils.isEmpty(username)
				&& username.startsWith("ExtendEmail")) {
			return false;
		}

		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return false;
		}

		ZoomBuddy zoomBuddy = zoomMessenger.getBuddyWithJID(username);
		// A contact the messenger does not know is allowed. Only a known contact can refuse,
		// through isContactCanChat.
		if (zoomBuddy == null) {
			return true;
		}

		return zoomBuddy.isContactCanChat();
	}

	/**
	 * fileContentMgr must be non-null, because it is used without a check; an empty web ID returns
	 * null before the manager is touched.
	 */
	public static ContentFile getFileByWebId(MMFileContentMgr fileContentMgr, String fileWebId) {
		if (AppUtils.isEmpty(fileWebId)) {
			return null;
		}
		ZoomFile zoomFile = fileContentMgr.getFileWithWebFileID(fileWebId);
		if (zoomFile != null) {
			return ContentFile.createFromZoomFile(zoomFile, fileContentMgr);
		}
		return null;
	}

	/**
	 * Falls back to sort type 2 when the search manager is missing.
	 */
	public static int getAllFilesSearchSortType() {
		int sortType = 2;
		SearchMgr searchMgr = PTApp.getInstance().getSearchMgr();
		if (searchMgr == null) {
			return sortType;
		}
		sortType = searchMgr.getAllFilesSortType();
		return sortType;
	}


	/**
	 * Session and message IDs, when both are present, decide the lookup; the web ID is used only
	 * when one of them is empty.
	 */
	public static ContentFile getMessageFile(MMFileContentMgr fileContentMgr, String sessionId, String msgId, long fileIndex, String fileWebId) {
		if (fileContentMgr == null) {
			return null;
		}
		ZoomFile zoomFile = null;

		if (!AppUtils.isEmpty(msgId) && !AppUtils.isEmpty(sessionId)) {
			zoomFile = fileContentMgr
						.getFileWithMsgIDAndFileIndex(sessionId, msgId, fileIndex);
			// A file not found by message and index is built from the message itself rather than
			// looked up again by web ID, so the result is non-null in this branch.
			if (zoomFile == null) {
				return ContentFile.createFromMessage(sessionId, msgId, fileIndex);
			}
		} else {
			zoomFile = fileContentMgr.getFileWithWebFileID(fileWebId);
		}
		if (zoomFile != null) {
			return ContentFile.createFromZoomFile(zoomFile, fileContentMgr);
		}
		return null;
	}

	/**
	 * True only for a known contact that reports isZoomRoom; an empty name or missing messenger
	 * gives false.
	 */
	public static boolean isZoomRoom(String username) {
		if (AppUtils.isEmpty(username)) {
			return false;
		}
		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger != null) {
			ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(username);
			if (buddy != null && buddy.isZoomRoom()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The messenger check only gates the lookup; the file manager may still be null, and
	 * getMessageFile then returns null.
	 */
	public static ContentFile getMessageFileInfo(String sessionId, String msgId, long fileIndex, String fileWebId) {
		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return null;
		}
		MMFileContentMgr fileContentMgr = PTApp.getInstance()
				.getZoomFileContentMgr();
		return getMessageFile(fileContentMgr, sessionId, msgId, fileIndex, fileWebId);
	}

	/**
	 * Defaults to 3 characters when the messenger is missing, and logs the value the messenger
	 * returns.
	 */
	public static int getWebSearchMinLength() {
		int filterMinLengthForWebSearch = 3;

		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return filterMinLengthForWebSearch;
		}

		filterMinLengthForWebSearch = zoomMessenger.getSearchKeyMinLength();
		ZMLog.f("ZmIMUtils", "filterMinLengthForWebSearch: "+ filterMinLengthForWebSearch);

		return filterMinLengthForWebSearch;

	}

	/**
	 * With validate false, the File is returned as built and is not created. With validate true,
	 * the parent folders and an empty file are created when missing; no parent, or an IOException,
	 * returns null.
	 */
	public static File getPushCallLogFile(boolean validate) {
		String fileName = AppUtil.getDataPath(validate, false) + File.separator
				+ "pushcalllog.txt";
		File pushcallLogFile = new File(fileName);
		if (validate && !pushcallLogFile.exists()) {
			try {
				File dir = pushcallLogFile.getParentFile();
				if (dir == null) {
					return null;
				}
				if (!dir.exists()) {
					dir.mkdirs();
				}
				pushcallLogFile.createNewFile();
			} catch (IOException e) {
				return null;
			}
		}

		return pushcallLogFile;
	}

	/**
	 * phone numbers only
	 * 
	 */
	public static boolean isNumericPhoneNumber(String contactStr) {
		boolean result = false;

		if (AppUtils.isEmpty(contactStr)) {
			return result;
		}

		// The whole string must be 9 to 11 digits: "123456789" matches, while "12345678" and
		// "+123456789" do not.
		if (contactStr.matches("^[0-9]{9,11}$")) {
			result = true;
		}
		return result;
	}

	/**
	 * Appends ".atall" to the mention, so "abc" becomes "abc.atall"; an empty mention gives "".
	 */
	public static String getAtAllMention(String mention) {
		if (TextUtils.isEmpty(mention)) {
			return "";
		}
		return CommonUtils.concatStrings(mention, ".atall");
	}

	/**
	 * true, if the string may be a phone number, including numbers with a
	 * dial-in suffix separated by commas and terminated by '#'.
	 */
	public static boolean isPhoneNumber(String phoneNumber) {
		// The first alternative is the same pattern as isDtmfPhoneNumber, e.g.
		// "+123456789,,1234567890#". Others accept forms such as "+1 (555) 123 4567", "(0755)
		// 1234-5678", "555-1234", and a leading-zero number with 7 or 8 digits after the area
		// code.
		return !AppUtils.isEmpty(phoneNumber)
				&& phoneNumber
						.matches("\\+*\\d{6,13}(,+)\\d{9,11}#((,+)\\d+?#(,+)\\d{6,11}#)?|\\+\\d{1,3}\\s*\\(?\\d{3}\\)?\\s*\\d{3}(?:\\s*|-)\\d{4}|\\(?\\d{3,4}\\)?\\s*\\d{3,4}(?:\\s*|-)\\d{4}|\\d{3,4}(?:\\s*|-)\\d{4}|(?<!\\d)(?:^0\\d{2,3}(?:\\s*|-)\\d{7,8})(?!\\d)");
	}

	/**
	 * Keeps the input order, one ByteString per message; the list must be non-null, and an empty
	 * list gives an empty result.
	 */
	public static <T extends GeneratedMessageLite<T, ?>> ArrayList<ByteString> toByteStringList(List<T> list) {
		ArrayList<ByteString> modelList = new ArrayList<>();
		for (T data : list) {
			ByteString byteString = data.toByteString();
			modelList.add(byteString);
		}
		return modelList;
	}

	/**
	 * Only option value 1 counts as enabled; a missing messenger gives false.
	 */
	public static boolean isPlayableVideoOptionEnabled() {
		boolean isPlayable = false;

		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return isPlayable;
		}

		int playableVideoOption = zoomMessenger.getPlayableVideoOption();
		isPlayable = playableVideoOption == 1;

		return isPlayable;
	}

	/**
	 * Loads once: the first call creates the set and copies in any IDs saved under
	 * "IM_HIDE_SESSION". Later calls return the same set without reading preferences again, so
	 * changes made through setSessionHidden are seen at once.
	 */
	public static Set<String> getHiddenSessionIds() {
		if (hiddenSessionIds == null) {
			hiddenSessionIds = new HashSet<>();
			String fname = PreferenceUtil.getPreferenceName("person_info");
			if (fname != null) {
				Set<String> sessionIds = PreferenceUtil.readSetValues(fname, "IM_HIDE_SESSION", null);
				if (sessionIds != null && !sessionIds.isEmpty()) {
					hiddenSessionIds.addAll(sessionIds);
				}
			}
		}
		return hiddenSessionIds;
	}

	/**
	 * Digits, one or more commas, 9 to 11 digits and "#", with an optional second comma group
	 * ending in "#": "123456,,123456789#" matches.
	 */
	public static boolean isDtmfPhoneNumber(String phoneNumber) {
		return !AppUtils.isEmpty(phoneNumber)
				&& phoneNumber
				.matches("\\+*\\d{6,13}(,+)\\d{9,11}#((,+)\\d+?#(,+)\\d{6,11}#)?");
	}

	/**
	 * Needs a ZMActivity, because of the cast; the OK listener does nothing on click.
	 */
	public static void showSendNotSupportedDialog(Activity activity) {
		DialogUtils2.showDialog((ZMActivity) activity,
				activity.getString(R.string.zm_msg_file_format_not_support_sending_title_151901),
				activity.getString(R.string.zm_msg_file_format_not_support_sending_msg_151901),
				R.string.zm_btn_ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
	}




	/**
	 * Returns null for an empty ID, a missing messenger or no giphy info.
	 */
	public static File getGiphyLocalFile(String id) {
		if (TextUtils.isEmpty(id)) {
			return null;
		}

		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) return null;

		IMProtos.GiphyMsgInfo info = zoomMessenger.getGiphyInfo(id);
		if (info == null) return null;

		// The big picture path is tried first and the local path second; each must be non-empty
		// and exist on disk, otherwise null.
		if (!TextUtils.isEmpty(info.getBigPicPath())
				&& new File(info.getBigPicPath()).exists()) {
			return new File(info.getBigPicPath());
		} else if (!TextUtils.isEmpty(info.getLocalPath())
				&& new File(info.getLocalPath()).exists()) {
			return new File(info.getLocalPath());
		}

		return null;
	}

	/**
	 * Does nothing for a null context or empty URL; any exception from starting the activity is
	 * caught and dropped, so callers get no signal that nothing opened.
	 */
	public static void openUrlInBrowser(Context context, String url) {
		if (context == null || AppUtils.isEmpty(url)) {
			return;
		}
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(uri);
		try {
			ActivityStartHelper.startActivitySafe(context, intent);
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * Only tells whether the manager has a file for this web ID; no ContentFile is built.
	 */
	public static boolean hasFileWithWebId(String fileWebId) {
		if (TextUtils.isEmpty(fileWebId)) {
			return false;
		}
		MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
		if (fileContentMgr == null) {
			return false;
		}
		return fileContentMgr.getFileWithWebFileID(fileWebId) != null;
	}

	/**
	 * The announcement is sent only when an accessibility service is active; otherwise the call
	 * has no effect.
	 */
	public static void setViewContentIfAccessible(View view, String content) {
		Context context = view.getContext();
		if (AndroidUtils.isAccessibilityServiceActive(context)) {
			AndroidUtils.sendAccessibilityAnnouncement(view, content, true);
		}
	}

	/**
	 * Determine if the group has an admin or owner in my organization
	 */
	public static boolean hasGroupManagerInMyOrg(String groupId) {
		// Uses my own JID from the messenger; without a messenger or my own contact the answer is
		// false.
		ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
		if (messenger == null) {
			return false;
		}

		ZoomBuddy myself = messenger.getMyself();
		if (myself != null) {
			return hasGroupManagerInSameOrg(myself.getJid(), groupId);
		}

		return false;
	}



	//检查是否所有文件都可以下载
	public static boolean checkFilesDownloadable(final Activity activity, final MessageItem message, boolean isForward) {
		// The flag starts at 1 and keeps the value of the last file checked. The loop breaks on
		// the first non-1 result, so a 1 at the end means every checked file passed; a message
		// with no files of types 0, 11, 12 or 18 also passes.
		int flag = 1;
		if (message.fileIds == null) {
			return false;
		}
		MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
		if (fileContentMgr == null) {
			return false;
		}
		ZoomMessage.FileID remindFile = null;
		String fileName;
		ContentFile contentFile = null;
		for (ZoomMessage.FileID fileID : message.fileIds) {
			contentFile = getMessageFile(fileContentMgr, message.sessionId, message.messageId, fileID.fileIndex, fileID.fileWebID);
			if (contentFile != null) {
				int fileType = contentFile.getFileType();
				if (fileType == 0 ||
						fileType == 12 ||
						fileType == 11 ||
						fileType == 18
				) {
					fileName = contentFile.getFileName();
					if (fileName == null) {
						continue;
					}
					String fileExt = ClipboardUtil.getFileExtension(fileName) != null
							? ClipboardUtil.getFileExtension(fileName) : "";

					flag = PTApp.getInstance().isFileTypeAllowDownloadInChat(fileExt, contentFile.getDownloadFlag());
					if (flag != 1) {
						remindFile = fileID;
						break;
					}
				}
			}
		}
		// At a break, remindFile and contentFile are both the refused file, so flag 2 opens the
		// download dialog for that exact file, with the message's IDs and isForward. Flags 0 and 2
		// return false.
		if (flag == 0) {
			showUnsupportedDownloadDialog(activity);
		} else if (flag == 2) {
			FileDownloadDialog.show(activity, message.sessionId, message.messageId,
					remindFile.fileIndex, remindFile.fileWebID, contentFile.getFileName(), contentFile.getFileSendName(), isForward);
		} else {
			return true;
		}
		return false;

	}

	/**
	 * Determine if any admin or the owner of the group is in the same organization as the user
	 */
	public static boolean hasGroupManagerInSameOrg(String myJID, String groupID) {
		// Returns false for a missing messenger, empty IDs or an unknown group.
		boolean hasManagerInSameOrg = false;


		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return false;
		}

		if (AppUtils.isEmpty(groupID) || AppUtils.isEmpty(myJID)) {
			return false;
		}

		ZoomGroup group = zoomMessenger.getGroupById(groupID);
		if (group == null) {
			return false;
		}

		List<String> groupAdmins = group.getGroupAdmins();
		String groupOwner = group.getGroupOwner();

		// Admins are checked first and the owner last; the first manager that isRealNotSameOrg
		// says is in my organisation returns true at once.
		if (!AndroidUtils.isEmptyList(groupAdmins)) {
			for (String admin : groupAdmins) {
				if (!zoomMessenger.isRealNotSameOrg(admin, myJID)) {
					hasManagerInSameOrg = true;
					return hasManagerInSameOrg;
				}
			}
		}
		if (!AppUtils.isEmpty(groupOwner)) {
			if (!zoomMessenger.isRealNotSameOrg(groupOwner, myJID)) {
				hasManagerInSameOrg = true;
				return hasManagerInSameOrg;
			}
		}
		return hasManagerInSameOrg;
	}

	/**
	 * Does nothing without an activity or messenger; the dialog is shown through the activity's
	 * fragment manager.
	 */
	public static void showFileTooLargeDialog(FragmentActivity activity) {
		if(activity == null) {
			return;
		}
		ZoomMessenger mZoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (mZoomMessenger == null) {
			return;
		}
		// The byte limit is shown in whole megabytes by integer division: 524288000 / 1048576 =
		// 500, and 1500000 rounds down to 1.
		MessageDialogFragment.newInstanceWithMessage(
				activity.getString(R.string.zm_msg_file_too_large_168763, mZoomMessenger.getMaxRawFileSizeInByte()/(1024*1024))).show(
						activity.getSupportFragmentManager(),
						MessageDialogFragment.class.getName());
	}

	public static String getEmojiPackUrl(String emojiPackName){
		if(AppUtils.isEmpty(emojiPackName))
			return null;
		// The pack name fills both the folder and the file name: with name "v5", the URL is the
		// domain followed by "/emoji/v5/emojione_android_v5.zip". An empty name returns null.
		String emojiUrlFormat = "%s/emoji/%s/emojione_android_%s.zip";
		return String.format(emojiUrlFormat, PTApp.getInstance().getZoomDomain(),
				emojiPackName, emojiPackName);
	}

	/**
	 * Maps message types to the tracked label: 0, 1, 34 and 35 give "text", 4 and 5 "image", 10
	 * and 11 "file", 27 and 28 "gif", 32 and 33 "giphy". Any other type is tracked with an empty
	 * label.
	 */
	public static void trackDeleteMessage(MessageItem message, boolean eventFlag) {
		if (message == null) {
			return;
		}
		String msgType = "";
		String fileExt = "";
		switch (message.messageType) {
			case 0:
			case 1:
			case 34:
			case 35:
				msgType = "text";
				break;
			case 4:
			case 5:
				msgType = "image";
				break;
			case 10:
			case 11: {
				String ext = ClipboardUtil.getFileExtension(message.fileName);
				if (!AppUtils.isEmpty(ext)) {
					// The file extension is tracked with its dots removed, so ".pdf" becomes
					// "pdf".
					fileExt = ext.replaceAll("[.]", "");
				}
				msgType = "file";
				break;
			}
			case 27:
			case 28:
				msgType = "gif";
				break;
			case 32:
			case 33:
				msgType = "giphy";
				break;
			default:
				break;
		}
		ZoomLogEventTracking.eventTrackDeleteMessage(eventFlag, msgType, fileExt);
	}

	/**
	 * Blank IDs are ignored. Adding an ID already present, or removing one that is absent, changes
	 * nothing and writes nothing.
	 */
	public static void setSessionHidden(String sessionId, boolean hide) {
		if (AppUtils.isBlankString(sessionId)) {
			return;
		}
		Set<String> sessionIds = getHiddenSessionIds();
		boolean changed = false;
		if (hide) {
			if (!sessionIds.contains(sessionId)) {
				sessionIds.add(sessionId);
				changed = true;
			}
		} else if (sessionIds.contains(sessionId)) {
			sessionIds.remove(sessionId);
			changed = true;
		}
		// The full set is written back under "IM_HIDE_SESSION", the same key getHiddenSessionIds
		// reads; when no preference name is found, the change stays in memory only.
		if (changed) {
			String fname = PreferenceUtil.getPreferenceName("person_info");
			if (fname != null) {
				PreferenceUtil.saveSetValues(fname, "IM_HIDE_SESSION", sessionIds);
			}
		}
	}

	/**
	 * Empty IDs or a missing messenger give false.
	 */
	public static boolean isFileTransferFailed(String sessionId, String msgId, long fileIndex) {
		if (AppUtils.isEmpty(sessionId) || AppUtils.isEmpty(msgId)) {
			return false;
		}

		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return false;
		}
		ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
		int fileState = 0;
		if (session != null) {
			ZoomMessage msg = session.getMessageById(msgId);
			if (msg != null) {
				ZoomMessage.FileTransferInfo fileTransferInfo = msg
						.getFileTransferInfo(fileIndex);
				if (fileTransferInfo != null) {
					fileState = fileTransferInfo.state;
				}
			}
		}
		// A missing session, message or transfer info leaves the state at 0, so the answer is
		// false; only states 11 and 2 return true.
		return fileState == 11 || fileState == 2;
	}

	/**
	 * Defaults to true (disabled) when the messenger is missing, unlike most checks here;
	 * otherwise it is disabled only for option 2.
	 */
	public static boolean isImChatDisabled() {
		boolean isDisabled = true;

		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return isDisabled;
		}

		int imChatOption = zoomMessenger.imChatGetOption();
		isDisabled = (imChatOption == 2);

		return isDisabled;
	}

	/**
	 * A size equal to the limit passes; only a larger one fails. A missing messenger fails every
	 * size.
	 */
	public static boolean isFileSizeWithinLimit(long fileSize) {
		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return false;
		}
		if (fileSize > zoomMessenger.getMaxRawFileSizeInByte()) {
			return false;
		}
		return true;
	}

	/**
	 * Same check as checkFileSendableInChat, but for every file of a message: files with no name,
	 * or with a send type other than 100, 1, 4 or 5, are skipped, and the first refused extension
	 * stops the loop and shows the general dialog.
	 */
	public static boolean checkFilesSendableInChat(Activity activity, MessageItem message) {
		boolean blResult = false;
		if (activity == null || message == null || message.fileIds == null) {
			return blResult;
		}
		MMFileContentMgr contentMgr = PTApp.getInstance()
				.getZoomFileContentMgr();
		if (contentMgr == null) {
			return blResult;
		}
		blResult = true;
		String fileName = "";
		for (ZoomMessage.FileID fileID : message.fileIds) {
			ContentFile contentFile = getMessageFile(contentMgr, message.sessionId, message.messageId, fileID.fileIndex, fileID.fileWebID);
			if (contentFile != null) {
				fileName = contentFile.getFileName();
				if (fileName == null) {
					continue;
				}
				if (contentFile.getSendFileType() != 100
						&& contentFile.getSendFileType() != 1
						&& contentFile.getSendFileType() != 1
						&& contentFile.getSendFileType() != 4
						&& contentFile.getSendFileType() != 5) {
					continue;
				}
				String fileExt = "";
				if (ClipboardUtil.getFileExtension(fileName) != null) {
					fileExt = ClipboardUtil.getFileExtension(fileName);
				}
				if (!PTApp.getInstance().isFileTypeAllowSendInChat(
								fileExt)) {
					blResult = false;
					break;
				}
			}
		}

		if (!blResult) {
			showSendNotSupportedDialog(activity);
		}
		return blResult;
	}

	/**
	 * @param uri a file path or a content:// URI
	 */
	public static boolean checkFileUriSendable(Activity activity, String uri) {
		// A null activity or empty URI returns false with no dialog.
		if (activity == null) {
			return false;
		}

		if (TextUtils.isEmpty(uri)) {
			return false;
		}

		// On API 29 and later the string is treated as a URI: the extension comes from the share
		// info's summary, else from the file name the URI resolves to, else from its MIME type.
		if (AndroidUtils.isApiAtLeast29()) {
			ShareInfo shareInfo = FileUtils.getShareInfo(AppContext2.getInstance(), Uri.parse(uri));
			String fileExtension = "";
			if (shareInfo != null) {
				fileExtension = shareInfo.summary;
			}
			if (AppUtils.isEmpty(fileExtension)) {
				String fileName = FileUtils.getFileNameFromUri(AppContext2.getInstance(), Uri.parse(uri));
				if (!AppUtils.isEmpty(fileName)) {
					fileExtension = ClipboardUtil.getFileExtension(fileName);
				} else {
					fileName = ClipboardUtil.getExtensionFromMimeType(AppContext2.getInstance().getContentResolver().getType(Uri.parse(uri)));
					fileExtension = fileName;
				}
			}
			if (!PTApp.getInstance().isFileTypeAllowSendInChat(fileExtension)) {
				showSendNotSupportedDialog(activity);
				return false;
			}

			return true;
		} else {
			// Below API 29 the string is a file path. A missing file, a folder or an empty name
			// returns false with no dialog; only a refused extension shows it.
			File file = new File(uri);
			String fileName = file.getName();
			if (AppUtils.isEmpty(fileName) || !file.exists() || !file.isFile()) {
				return false;
			}

			String fileExt = "";
			if (ClipboardUtil.getFileExtension(fileName) != null) {
				fileExt = ClipboardUtil.getFileExtension(fileName);
			}

			if (!PTApp.getInstance().isFileTypeAllowSendInChat(fileExt)) {
				showSendNotSupportedDialog(activity);
				return false;
			}

			return true;
		}
	}

	/**
	 * Needs a non-null message. Each file is checked with isFileSizeWithinLimit, and the first
	 * file that is too large stops the loop and keeps its name.
	 */
	public static boolean checkFilesSizeLimit(FragmentActivity activity, MessageItem message) {
		boolean isWithinLimit = false;
		if(activity == null || message.fileIds == null) {
			return isWithinLimit;
		}
		MMFileContentMgr contentMgr = PTApp.getInstance()
				.getZoomFileContentMgr();
		if (contentMgr == null) {
			return isWithinLimit;
		}

		isWithinLimit = true;
		String fileName = null;
		for (ZoomMessage.FileID fileID : message.fileIds) {
			ContentFile contentFile = getMessageFile(contentMgr, message.sessionId, message.messageId, fileID.fileIndex, fileID.fileWebID);

			if (contentFile != null && !isFileSizeWithinLimit(contentFile.getFileSize())) {
				isWithinLimit = false;
				fileName = contentFile.getFileName();
				break;
			}
		}

		if(!isWithinLimit) {
			// Message type 59 with a known file name gets the dialog that names the file;
			// otherwise the general too-large dialog is shown.
			if (message.messageType == 59 && !AppUtils.isEmpty(fileName)) {
				showFileTooLargeSendDialog(activity, fileName);
			} else {
				showFileTooLargeDialog(activity);
			}
		}
		return isWithinLimit;
	}

	/**
	 * Shows the file name and the limit in whole megabytes, as in showFileTooLargeDialog, under
	 * the cannot-send title.
	 */
	public static void showFileTooLargeSendDialog(FragmentActivity activity, String fileName) {
		if(activity == null) {
			return;
		}
		ZoomMessenger mZoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (mZoomMessenger == null) {
			return;
		}
		MessageDialogFragment.newInstanceWithMessageAndTitle(
				activity.getString(R.string.zm_msg_file_too_large_137127, fileName, mZoomMessenger.getMaxRawFileSizeInByte()/(1024*1024)),
				activity.getString(R.string.zm_msg_cannot_send_file_137127)).show(
						activity.getSupportFragmentManager(),
						MessageDialogFragment.class.getName());
	}

	public static boolean isVideoFile(String path) {
		if (AppUtils.isEmpty(path)) {
			return false;
		}
		// "content:" and "file:" strings are judged by the MIME type the URI resolves to, which
		// must start with "video/". Any other string goes to the path check.
		if (path.startsWith("content:") || path.startsWith("file:")) {
			String mime = FileUtils.getMimeTypeFromUri(AppContext2.getInstance(), Uri.parse(path));
			return  !AppUtils.isEmpty(mime) && mime.startsWith("video/");
		}
		return ClipboardUtil.isVideoPath(path);

	}

	/**
	 * Both maps are keyed by the index as a string, so index 2 looks up "2". An empty session ID
	 * or a missing entry in either map gives false.
	 */
	public static boolean isFileTransferPending(MessageItem message, long index) {
		ZoomMessage.FileInfo fileInfo = message.fileInfoMap.get(String.valueOf(index));
		ZoomMessage.FileTransferInfo transferInfo = message.fileTransferInfoMap.get(String.valueOf(index));
		if (AppUtils.isEmpty(message.sessionId) || fileInfo == null || transferInfo == null) {
			return false;
		}
		if (AppUtils.isEmpty(fileInfo.name)) {
			return false;
		}
		// States 13 and 4 are not pending only when the file is already downloaded; every other
		// state with a named file returns true. The download check uses the message's own
		// fileWebId for all indexes.
		if (transferInfo.state == 13
				|| transferInfo.state == 4) {
			if (ChatUtils.isFileDownloaded(message.sessionId, message.messageId, index, message.fileWebId)) {
				return false;
			}
		}
		return true;
	}

	public static boolean declineSipCall(String callID, int reason, int scenario) {

		// An empty call ID is only logged here; the check on a below still returns false for it.
		if (AppUtils.isEmpty(callID)) {

			ZMLog.f("CmmSIPAPI", "[declineCall]callID is null");
		}
		ISIPCallAPI callAPI = CommonUtils.logAndGetSipApi("CmmSIPAPI", "[declineCall]callID is: %s,reason:%d,scenario:%d", new Object[] { callID, reason, scenario });
		if (null == callAPI) {
			ZMLog.f("CmmSIPAPI", "[declineCall] no api");
			return false;
		}

		// Needs a non-zero field a and a non-empty call ID; the null-to-empty swap on the next
		// line cannot take effect, since an empty ID never gets this far.
		if (callAPI.a != 0 && !AppUtils.isEmpty(callID)) {
			return callAPI.declineCallImpl(callAPI.a, callID == null ? "" : callID, reason, scenario);
		}
		return false;
	}

	// A message that failed to go out is sent again (its failed copy leaves the session).
	public static boolean handleSession(MessageItem item, String sessionId) {
		// A missing messenger, item, session or message gives false before anything is sent.
		ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
		ZoomChatSession session = messenger == null || item == null ? null : messenger.getSessionById(sessionId);
		ZoomMessage failed = session == null ? null : session.getMessageById(item.messageId);
		// The body is sent again first, and the failed copy is revoked only if the send returns
		// non-null, so a failed resend leaves the original in the session.
		if (failed == null || session.sendTextMessage(failed.getBody()) == null) {
			return false;
		}
		messenger.revokeMessage(sessionId, item.messageId);
		return true;
	}

	/** Whether a contact's presence is shown: a chat user the messenger knows, not blocked. */
	public static boolean shouldShowPresence(String jid) {
		// An empty JID, a missing messenger or a contact the messenger does not know gives false;
		// a known contact is shown unless blocked.
		com.belrozo.videobox.ptapp.mm.ZoomMessenger messenger = com.belrozo.videobox.ptapp.PTApp.getInstance().getZoomMessenger();
		if (messenger == null || android.text.TextUtils.isEmpty(jid) || messenger.getBuddyWithJID(jid) == null) {
			return false;
		}
		return !messenger.blockUserIsBlocked(jid);
	}

	// For the pin history, app.chat.input.ItemFragment.

	/** Whether the group's members may pin messages (the group's setting). */
	public static boolean canMembersPin(String groupId) {
		// A missing messenger, empty ID or unknown group gives false.
		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		ZoomGroup group = zoomMessenger == null || AppUtils.isEmpty(groupId) ? null : zoomMessenger.getGroupById(groupId);
		return group != null && group.membersCanPin;
	}

	/** A meeting number: 9 to 11 digits. */
	public static boolean isMeetingNumber(String text) {
		// The text must be 9 to 11 digits with nothing else: "123456789" is true, "123 456 789" is
		// false.
		return text != null && text.matches("\\d{9,11}");
	}

	/** An image opens when it is on the device or may be downloaded (else the reason is shown). */
	public static boolean canOpenImage(Activity activity, MessageItem message, boolean downloaded) {
		// When downloaded is true, the download check and its dialogs are skipped; otherwise it
		// uses the message's own fileWebId.
		return downloaded || checkFileDownloadable(activity, message.fileWebId);
	}

	/** Where the file at fileIndex of a message is saved: the app's download folder, by session and message. */
	public static String getDownloadPath(String sessionId, String messageId, long fileIndex) {
		// The folder is the session ID and then the message ID under the download path, and the
		// file name is the index: session "s1", message "m1", index 0 gives ".../s1/m1/0".
		File dir = new File(app.client.core.chat.ui.DownloadHelper.getDownloadPath(), sessionId + File.separator + messageId);
		// Creates the folders so a download can be written to the returned path; the file itself
		// is not created.
		dir.mkdirs();
		return new File(dir, String.valueOf(fileIndex)).getAbsolutePath();
	}
}
