/*
 * Shows the pinned-message history of one chat session as a dialog fragment. The history is filled
 * first from the messenger's cached pin history and then from server queries of 10 entries at a
 * time, paged by a cursor. The inner MessageAdapter turns message ids into MessageItem rows kept
 * newest first and builds a row view for each message type. Messenger and link-preview listeners
 * are registered in onCreateView and removed in onDestroyView; they filter on sessionId and update
 * the adapter as messages change, are unpinned, decrypted or blocked. The fragment also plays
 * audio messages, routing sound by the proximity sensor and raising a low volume, and offers pin,
 * unpin, call, copy and join actions through dialogs.
 */
package app.chat.input;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.DataSetObserver;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.chat.ChatEvents;
import app.camera2.ChatImageListActivity;
import app.camera2.PushMessageHelper;
import app.conf.intent.ConfHelper;
import app.emoji.CommonEmojiHelper;
import app.im.util.ChatUtils;
import app.im.util.SipCallManager;
import app.meeting.dialogs.ConfStarter;
import app.camera.control.SipAudioUtil;
import app.chat.ui.dialog.NetworkErrorDialog;
import app.chat.ui2.ContentFile;
import app.chat.ui2.FileTransferHelper;
import app.chat.ui2.LinkPreviewItem;
import app.chat.ui2.MessageItem;
import app.chat.ui2.MessageItemView;
import app.chat.ui.mm.ReactionInfo;
import app.chat.ui2.UnsupportedEmojiDialog;
import app.chat.ui.mm.threads.AudioPlaybackInfo;
import app.chat.ui.mm.threads.ThreadItem;
import app.common.util.CommonUtils;
import app.model.ShareCallback;
import lib.android.base.emoji.model.EmojiShortcuts;
import app.model.task.UiTask;
import app.util2.AppUtils;
import app.util2.ClipboardUtil;
import app.util2.NetworkUtil;
import app.util2.UiUtils;
import app.ui.quicksearch.AlertDialogBuilder;
import app.ui.quicksearch.AppToast;
import app.ui.quicksearch.ItemList;
import app.ui.quicksearch.MenuEntry;
import app.ui.quicksearch.MenuItem2;

import com.brivivel.zoom.R;
import com.belrozo.videobox.LinkMenus;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.CrawlerLinkPreviewUI;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomLogEventTracking;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.IMAudioSessionMgr;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.LinkPreviewManager;
import com.belrozo.videobox.util.MMMessageHelper;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.mm.MMThreadsRecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.app.ZMSendMessageFragment;
import us.zoom.androidlib.util.HeadsetUtil;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * Fragment to show a list of pin history in a chat session
 */
public class ItemFragment extends ZMDialogFragment
        implements SensorEventListener, View.OnClickListener, MMThreadsRecyclerView.OnMessageActionListener {

    public static final int UNUSED_INT = 0;

    /**
     * Chat session id, read from the "session" argument in onActivityCreated. Nearly every
     * messenger callback compares its session id with this value first and drops events for other
     * sessions. The adapter also uses it to resolve message ids into ZoomMessage objects.
     */
    @Nullable
    public String sessionId;

    /**
     * Set from the arguments only when openPinHistory found a group for the session id, so for
     * group chats it equals sessionId and for one-to-one chats it stays null.
     */
    @Nullable
    public String groupId;

    /**
     * Jid of the other person in a one-to-one chat, taken from the "buddyId" argument, which
     * openPinHistory fills with the session id itself. It stays null for groups and drives
     * presence handling, name updates, block checks and the pin-permission rules.
     */
    @Nullable
    public String buddyJid;

    /**
     * Selects the group branch or the buddy branch in updateE2EEnabled, onPresenceChanged,
     * updateBuddyName and canManageMessage.
     */
    public boolean isGroup = false;

    /**
     * Created in onActivityCreated and null until then, which is why every listener and runnable
     * checks it before use.
     */
    @Nullable
    public MessageAdapter adapter;
    /**
     * Handed to the ListView as its empty view, so it is shown whenever the adapter reports zero
     * rows.
     */
    @Nullable
    public LinearLayout emptyView;

    /**
     * Footer of the list holding the "view more" text and a progress bar. The history callback
     * shows it while the server reports a non-zero update time, meaning more pages remain, and
     * hides it when the time is zero.
     */
    @Nullable
    public View loadMoreView;
    @Nullable
    public TextView loadMoreText;
    @Nullable
    public ProgressBar loadMoreProgress;

    @Nullable
    public ListView historyListView;

    /**
     * Within this class it is only ever set to true, by onPresenceChanged, so the presence-driven
     * decode of every encrypted row runs at most once per fragment instance.
     */
    public boolean needsRefresh = false;

    // Tracks any pending requests to load more messages
    @Nullable
    public String pinHistoryRequestId;
    /**
     * Last value read from session.getTopPinMessage(). refreshTopPinMessage sets it to null before
     * reading again, and the more-options menu compares its message guid with a row's id to choose
     * the pin or the unpin label.
     */
    @Nullable
    public IMProtos.PinMessageInfo topPinMessage;
    /**
     * Result of updateE2EEnabled. When false, onPresenceChanged returns at once and a scroll
     * coming to rest does not trigger decoding of encrypted rows.
     */
    public boolean e2eEnabled;

    /**
     * The three views of the empty state. onCreateView starts with the progress bar visible and
     * the button and description hidden; a failed or empty history reply, or a failed first query,
     * swaps the progress bar for the text.
     */
    @Nullable
    public View viewHistoryButton;
    @Nullable
    public TextView emptyDescription;
    @Nullable
    public ProgressBar emptyProgress;

    /**
     * Position passed to queryPinMessageHistory. Zero means the first page; each reply with a
     * non-zero updateAt stores that value here, so the next "view more" query continues from it.
     * loadPinHistory also uses zero to tell a failed first load from a failed later page.
     */
    public long pinHistoryCursor = 0L;

    /**
     * Key waiting for the record-audio permission. onRequestPermissionsResult sends it with
     * ConfHelper.sendPhoneRequest once the permission is held and then clears it.
     */
    @Nullable
    public String pendingRecordKey = null;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment. It carries the delayed comment refresh, the audio stop timer and the
     * emoji dialog check.
     */
    public Handler handler = new Handler();
    /**
     * Playback volume bookkeeping. playAudioMessage saves the music stream volume and, when it
     * raises it, records the new level; -1 in either int means no value. restoreVolume writes the
     * saved level back only if the stream still equals adjustedVolume, so a level the user changed
     * during playback is kept.
     */
    public boolean volumeAdjusted = false;
    public int savedVolume = -1;
    public int adjustedVolume = -1;

    /**
     * Id of the audio message whose download onClickMessage started most recently.
     */
    public String audioMessageId;
    // audio control
    public MediaPlayer mediaPlayer;
    /**
     * Row currently playing audio, or null when nothing plays. Every end of playback, whether
     * completion, timer, stop or error, sets it back to null, and routeAudio does nothing while it
     * is null.
     */
    public MessageItem playingMessage;

    /**
     * Ends playback of types 56 and 57, which play through the audio session manager rather than
     * MediaPlayer and so have no completion listener here. playAudioMessage posts it after the
     * message's audio length; it does the same cleanup as the MediaPlayer completion listener.
     */
    public Runnable stopAudioRunnable = new Runnable() {
        @Override
        public void run() {
            if (playingMessage != null) {
                playingMessage.isPlaying = false;
                playingMessage = null;
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            stopMonitorProximity();
            restoreVolume();
        }
    };

    /**
     * Request codes matched in onRequestPermissionsResult. callPhoneNumber passes the literal
     * 1001, which equals REQUEST_CALL_PHONE.
     */
    private static final int REQUEST_CALL_PHONE = 1001;
    private static final int REQUEST_RECORD_AUDIO_PERMISSION = 2001;

    /**
     * Number saved by callPhoneNumber while the call permission is being requested, then dialled
     * from onRequestPermissionsResult once the permission is held.
     */
    public String pendingCallNumber;

    // Refreshes the comment counts of the listed messages
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // The adapter is read once into a local so the whole pass works on one instance. Only
            // totalCommentsCount is copied from each backing message; items whose message can no
            // longer be found keep their old count, and one notifyDataSetChanged redraws the list
            // after the loop.
            MessageAdapter messageAdapter = adapter;
            if (messageAdapter != null) {
                ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                if (zoomMessenger != null) {
                    ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
                    if (session != null) {
                        for (MessageItem item : messageAdapter.messages) {
                            ZoomMessage message = session.getMessageById(item.messageId);
                            if (message != null) {
                                item.totalCommentsCount = message.getTotalCommentsCount();
                            }
                        }
                        messageAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    /**
     * Link-preview callbacks. Image and favicon downloads both go to onPreviewDownloaded, which
     * maps the preview id back to its message through previewIdToMessageId. A crawl result is
     * resolved from session id and XMPP guid to a message, and that message's row is reloaded by
     * id.
     */
    @NonNull
    public CrawlerLinkPreviewUI.ICrawlerLinkPreviewUIListener crawlerListener = new CrawlerLinkPreviewUI.SimpleCrawlerLinkPreviewUIListener() {

        @Override
        public void OnDownloadImage(int error, String url) {
            if (adapter != null) {
                adapter.onPreviewDownloaded(error, url);
            }
        }

        @Override
        public void OnDownloadFavicon(int error, String url) {
            if (adapter != null) {
                adapter.onPreviewDownloaded(error, url);
            }
        }

        @Override
        public void OnLinkCrawlResult(IMProtos.CrawlLinkResponse info) {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                return;
            }

            ZoomChatSession session = zoomMessenger.getSessionById(info.getSessionId());
            if (session == null) {
                return;
            }

            // The crawl response identifies the message by its XMPP guid rather than by message
            // id, so it is looked up that way and the message id is then taken from the found
            // message.
            ZoomMessage message = session.getMessageByXMPPGuid(info.getMsgGuid());
            if (message == null) {
                return;
            }

            if (adapter != null) {
                adapter.refreshMessage(message.getMessageID());
            }
        }
    };

    /**
     * Posted by onMessageHasEmoji 100 ms after a row whose body holds an emoji shortcut is loaded;
     * it asks UnsupportedEmojiDialog to show itself if needed on the hosting activity.
     */
    public Runnable dismissRunnable = (new Runnable() {
        @Override
        public final void run() {
            ZMActivity zmActivity = (ZMActivity) ItemFragment.this.getActivity();
            UnsupportedEmojiDialog.showIfNeeded(zmActivity);
        }
    });

    /**
     * Messenger event handlers. Registered in onCreateView and removed in onDestroyView; each
     * handler checks the session id and that the adapter exists before changing any row.
     */
    @NonNull
    public ZoomMessengerUI.IZoomMessengerUIListener zoomMessengerListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {

        @Override
        public void onConfirmFileDownloaded(@Nullable String sessionId, @Nullable String messageID, long tag, int error) {
            // Delegates to the static confirmFileDownloaded, which does the session check itself.
            confirmFileDownloaded(ItemFragment.this, sessionId, messageID, error);
        }

        @Override
        public void onConfirmPreviewPicFileDownloaded(String sessionId, String messageId, long tag, int error) {
            if (AppUtils.isEmpty(ItemFragment.this.sessionId) || !ItemFragment.this.sessionId.equals(sessionId)) {
                return;
            }

            if (ItemFragment.this.adapter == null) {
                return;
            }

            // Error 0 means the preview picture arrived: the message is reloaded with override
            // set, so only a row already in the list is replaced. Any other code marks the row as
            // failed and keeps the code for its view; the list is redrawn only while the fragment
            // is resumed.
            if (error == 0) {
                ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                if (zoomMessenger == null) {
                    return;
                }
                if (AppUtils.isEmpty(messageId)) {
                    ZMLog.error("PinHistoryFragment", "onConfirmPreviewPicFileDownloaded, messageId is empty");
                    return;
                }

                ZoomChatSession sessionObj = zoomMessenger.getSessionById(sessionId);
                if (sessionObj == null) {
                    return;
                }

                ZoomMessage message = sessionObj.getMessageById(messageId);
                if (message == null) {
                    return;
                }
                // Force update this message. We ignore if the message is not in the messages
                // we hold.
                ItemFragment.this.adapter.addOrUpdateMessage(message, true);
            } else {
                MessageItem messageItem = ItemFragment.this.adapter.findMessage(messageId);
                if (messageItem != null) {
                    messageItem.previewFailed = true;
                    messageItem.previewErrorCode = error;
                    if (ItemFragment.this.isResumed()) {
                        ItemFragment.this.adapter.notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void Indicate_BuddyPresenceChanged(String jids) {
            // For a one-to-one chat the session id is the buddy jid, so a presence change of that
            // jid may change whether end-to-end encryption is available and updateE2EEnabled runs
            // before the presence pass.
            if (TextUtils.equals(jids, sessionId)) {
                updateE2EEnabled();
            }
            // The single jid is wrapped in a list so the same onPresenceChanged used by the bulk
            // callbacks can handle it.
            ArrayList<String> jidList = new ArrayList<>();
            jidList.add(jids);
            onPresenceChanged(jidList);
        }

        @Override
        public void Indicate_GetContactsPresence(List<String> onlineList, List<String> offlineList) {
            if (adapter == null) {
                return;
            }

            // Both the online and the offline branch call updateBuddyName; only whether buddyJid
            // appears in either list matters. The presence pass then uses the online list only.
            if (buddyJid != null) {
                if (onlineList != null && onlineList.contains(buddyJid)) {
                    updateBuddyName(buddyJid);
                } else if (offlineList != null && offlineList.contains(buddyJid)) {
                    updateBuddyName(buddyJid);
                }
            }
            onPresenceChanged(onlineList);
        }

        @Override
        public void Indicate_OnlineBuddies(final List<String> onlineBuddies) {
            // Only a buddy that is now online triggers a name update here; the presence pass runs
            // whether or not the buddy was found.
            if (onlineBuddies != null && adapter != null && buddyJid != null) {
                if (onlineBuddies.contains(buddyJid)) {
                    updateBuddyName(buddyJid);
                }
            }
            onPresenceChanged(onlineBuddies);
        }

        @Override
        public void Indicate_EditMessageResultIml(@Nullable String editMessageId, @Nullable String sessionId, @Nullable String newMessageId, long lMsgTime, long lSvrTime, boolean isReplyInThread) {
            // An edit produces a new message id. addMessageById with override set replaces the row
            // only if a message with newMessageId is already in the list; an edited message not
            // yet listed is not added.
            if (!AppUtils.stringEquals(sessionId, ItemFragment.this.sessionId)) {
                return;
            }

            if (ItemFragment.this.adapter != null) {
                ItemFragment.this.adapter.addMessageById(newMessageId, true);
            }
        }

        @Override
        public void Indicate_FileActionStatus(int groupAction, String fileId, String buddyJID, String fileTitle, String sessionId, String statusId) {
            if (AppUtils.isEmpty(ItemFragment.this.sessionId) || !ItemFragment.this.sessionId.equals(sessionId)) {
                return;
            }

            if (ItemFragment.this.adapter == null) {
                return;
            }

            // Only group action 1 schedules a refresh. Any pending refresh is removed before
            // posting, so a burst of file events within 2000 ms produces a single comment-count
            // refresh.
            if (groupAction == 1) {
                ItemFragment.this.handler.removeCallbacks(ItemFragment.this.refreshRunnable);
                ItemFragment.this.handler.postDelayed(ItemFragment.this.refreshRunnable, 2000L);
            }
        }

        @Override
        public void Indicate_RevokeMessageResult(@Nullable String addon, @Nullable String sessionId, @Nullable String deletedMessageId, @Nullable String revokeMessageSendId, long oldMessageTime, long newMessageTime, boolean isReplyInThread) {
            if (AppUtils.isEmpty(ItemFragment.this.sessionId) || !ItemFragment.this.sessionId.equals(sessionId)) {
                return;
            }
            if (adapter == null) {
                return;
            }

            // The revoked message is matched by server time: the first row whose serverTime equals
            // newMessageTime is reloaded by its own id with override set, which redraws it from
            // the messenger's current state.
            MessageItem item = null;
            for (MessageItem temp : adapter.messages) {
                if (newMessageTime == temp.serverTime) {
                    item = temp;
                    break;
                }
            }
            if (item != null) {
                ItemFragment.this.adapter.addMessageById(item.messageId, true);
            }
        }

        @Override
        public void Indicate_FileMessageDeleted(String sessionID, String messageID) {
            if (AppUtils.isEmpty(ItemFragment.this.sessionId) || !ItemFragment.this.sessionId.equals(sessionID)) {
                return;
            }

            if (ItemFragment.this.adapter == null) {
                return;
            }

            // A deletion without a message id is only logged; otherwise the same debounced
            // comment-count refresh as for file actions is scheduled.
            if (AppUtils.isEmpty(messageID)) {
                ZMLog.info("PinHistoryFragment", "Indicate_MessageDeleted sessionID:%s msgID:%s  ", sessionID, messageID);
            } else {
                ItemFragment.this.handler.removeCallbacks(ItemFragment.this.refreshRunnable);
                ItemFragment.this.handler.postDelayed(ItemFragment.this.refreshRunnable, 2000L);
            }
        }

        @Override
        public void Indicate_QueryPinMessageHistory(String requestID, int result, String sessionId, List<IMProtos.PinMessageInfo> list, long updateAt) {
            // Only the reply to the query this fragment issued is handled; replies for other
            // request ids are dropped. Clearing the id afterwards lets loadPinHistory issue the
            // next query.
            if (!AppUtils.stringEquals(requestID, ItemFragment.this.pinHistoryRequestId)) {
                return;
            }

            ItemFragment.this.pinHistoryRequestId = null;

            // A failed query or an empty page replaces the empty-state progress with the "no pin
            // history" text and hides the retry button. The footer is left as it was.
            if (result != 0 || list.size() <= 0) {
                // Failed or no pinned messages returned
                ItemFragment.this.emptyProgress.setVisibility(View.GONE);
                ItemFragment.this.viewHistoryButton.setVisibility(View.GONE);
                ItemFragment.this.emptyDescription.setVisibility(View.VISIBLE);
                ItemFragment.this.emptyDescription.setText(ItemFragment.this.getString(R.string.zm_mm_pin_history_empty_196619));
                return;
            }

            // A non-zero updateAt means more pages remain: the footer shows "view more" again and
            // the value becomes the next cursor. For example a reply with updateAt 5000 makes the
            // next loadPinHistory ask for the page starting at 5000, while a reply with 0 hides
            // the footer.
            if (updateAt != 0L) {
                ItemFragment.this.loadMoreView.setVisibility(View.VISIBLE);
                ItemFragment.this.loadMoreText.setVisibility(View.VISIBLE);
                ItemFragment.this.loadMoreProgress.setVisibility(View.GONE);
                ItemFragment.this.pinHistoryCursor = updateAt;
            } else {
                ItemFragment.this.loadMoreView.setVisibility(View.GONE);
            }

            // Guids are collected from every entry that carries a message; an entry whose
            // accessors throw is skipped. addMessages then inserts each one by server time, so the
            // page order of the reply does not matter.
            if (!list.isEmpty() && ItemFragment.this.adapter != null) {
                ArrayList<String> messageGuids = new ArrayList<>();
                for (IMProtos.PinMessageInfo info : list) {
                    try {
                        if (info.getMessage() != null) {
                            messageGuids.add(info.getMessage().getGuid());
                        }
                    } catch (Exception e) {
                    }
                }
                ItemFragment.this.adapter.addMessages(messageGuids);
            }
        }

        @Override
        public void Indicate_RemovePinMessage(IMProtos.PinMessageCallBackInfo info, String requestId) {
            // Events for other sessions, or with an empty session id on either side, are ignored.
            if (AppUtils.areNonEmptyEqual(ItemFragment.this.sessionId, info.getSessionID()) != true) {
                // Not for this session
                return;
            }
            if (ItemFragment.this.adapter == null) {
                return;
            }

            // When the removed message was the top pin, its row is dropped and the top pin is read
            // again only if a row was actually removed. Otherwise a successful result whose first
            // pin entry has a non-zero server time removes that entry's row.
            if (info.getHasRemovedTop()) {
                if (ItemFragment.this.adapter.removeMessage(info.getRemovedTopMsgID())) {
                    ItemFragment.this.refreshTopPinMessage();
                }
            } else if (info.getResult() == 0 && info.getPinMsgs().getPinMessageInfoCount() > 0 && info.getPinMsgs().getPinMessageInfo(0).getMessage().getSvrTime() != 0L) {
                ItemFragment.this.adapter.removeMessage(info.getPinMsgs().getPinMessageInfo(0).getMessage().getGuid());
            }
        }

        @Override
        public void Indicate_TopPinMessage(IMProtos.PinMessageCallBackInfo info, String requestId) {
            if (AppUtils.areNonEmptyEqual(ItemFragment.this.sessionId, info.getSessionID()) != true) {
                return;
            }

            if (ItemFragment.this.adapter == null) {
                return;
            }

            // The top pin is refreshed before the row is reloaded, so adapter.pinMessage already
            // holds the new value when getView recomputes the pinned flag of that row.
            ItemFragment.this.refreshTopPinMessage();

            if (info.getResult() == 0 && info.getPinMsgs().getPinMessageInfoCount() > 0 &&
                    info.getPinMsgs().getPinMessageInfo(0).getMessage().getSvrTime() != 0L) {
                ItemFragment.this.adapter.refreshMessage(
                        info.getPinMsgs().getPinMessageInfo(0).getMessage().getGuid());
            }
        }

        @Override
        public void Indicate_UnTopPinMessage(IMProtos.PinMessageCallBackInfo info, String requestId) {
            if (AppUtils.areNonEmptyEqual(ItemFragment.this.sessionId, info.getSessionID()) != true) {
                return;
            }

            if (ItemFragment.this.adapter == null) {
                return;
            }

            // Same order as for a new top pin: refresh adapter.pinMessage first, then reload the
            // affected row so its pinned flag and pinner are recomputed.
            ItemFragment.this.refreshTopPinMessage();

            if (info.getResult() == 0 && info.getPinMsgs().getPinMessageInfoCount() > 0 &&
                    info.getPinMsgs().getPinMessageInfo(0).getMessage().getSvrTime() != 0L) {
                ItemFragment.this.adapter.refreshMessage(
                        info.getPinMsgs().getPinMessageInfo(0).getMessage().getGuid());
            }
        }

        // Only comments matter here. When a new comment arrives in this session and its parent
        // thread is one of the listed rows, that row is reloaded with override set so its comment
        // data is current. Every path returns false.
        @Override
        public boolean onIndicateMessageReceived(String sessionId, String patternId, String messageId) {
            if (!AppUtils.isEmpty(ItemFragment.this.sessionId) && ItemFragment.this.sessionId.equals(sessionId)) {
                if (ItemFragment.this.adapter == null) {
                    return false;
                } else {
                    if (AppUtils.isEmpty(messageId)) {
                        ZMLog.error("PinHistoryFragment", "onIndicateMessageReceived, messageId is empty");
                        return false;
                    }

                    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                    if (zoomMessenger == null) {
                        return false;
                    }

                    ZoomChatSession sessionObj = zoomMessenger.getSessionById(ItemFragment.this.sessionId);
                    if (sessionObj == null) {
                        return false;
                    }

                    ZoomMessage message = sessionObj.getMessageById(messageId);
                    if (message == null) {
                        return false;
                    }

                    if (!message.isComment()) {
                        return false;
                    }

                    String threadId = message.getThreadID();
                    // indexOfMessage is checked first so a comment whose thread is not pinned
                    // causes no reload.
                    if (ItemFragment.this.adapter.indexOfMessage(threadId) >= 0) {
                        ItemFragment.this.adapter.addMessageById(threadId, true);
                    }

                    return false;
                }
            } else {
                return false;
            }
        }

        @Override
        public void onIndicateInfoUpdatedWithJID(String jid) {
            // updateBuddyName does its own filtering, so every jid is passed through.
            ItemFragment.this.updateBuddyName(jid);
        }

        // A change of end-to-end state reloads the message's row only if the row exists and is an
        // E2E message. State 7 additionally starts the automatic download and, when the row needs
        // one, the preview download. The top pin is read again whenever the adapter exists, even
        // if the message was not found.
        @Override
        public void E2E_MessageStateUpdate(String sessionId, String messageId, int e2eSessionState) {
            ZMLog.info("PinHistoryFragment", "E2E_MessageStateUpdate sessionID:%s e2eSessionState:%s  ", sessionId, e2eSessionState);
            if (!TextUtils.equals(sessionId, ItemFragment.this.sessionId)) {
                // This is for a different session
                return;
            }

            if (ItemFragment.this.adapter == null) {
                return;
            }

            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger != null) {
                ZoomChatSession sessionObj = zoomMessenger.getSessionById(ItemFragment.this.sessionId);
                if (sessionObj != null) {
                    ZoomMessage message = sessionObj.getMessageById(messageId);
                    if (message != null && ItemFragment.this.adapter != null) {
                        MessageItem messageItem = ItemFragment.this.adapter.findMessage(messageId);
                        if (messageItem != null && messageItem.isE2E) {
                            ItemFragment.this.adapter.addOrUpdateMessage(message, true);
                        }

                        if (e2eSessionState == 7) {
                            sessionObj.checkAutoDownloadForMessage(messageId);
                            if (messageItem != null && messageItem.needsPreviewDownload) {
                                sessionObj.downloadPreviewAttachmentForMessage(messageId);
                            }
                        }
                    }
                }
            }

            ItemFragment.this.refreshTopPinMessage();
        }

        // Removes every row whose sender appears in the blocked list, and any null row when the
        // session id itself is in the list. The iterator's remove is used so the list can change
        // during the pass; the view is redrawn only if something was removed.
        @Override
        public void indicate_BuddyBlockedByIB(List<String> list) {
            if (CommonUtils.isEmptyCollection(list)) {
                return;
            }

            MessageAdapter messageAdapter = ItemFragment.this.adapter;
            if (messageAdapter == null) {
                return;
            }

            if (!CommonUtils.isEmptyCollection(list)) {
                boolean modified = false;
                Iterator<MessageItem> messageIterator = messageAdapter.messages.iterator();
                while (messageIterator.hasNext()) {
                    MessageItem messageItem = messageIterator.next();
                    if (messageItem != null) {
                        if (!list.contains(messageItem.buddyJid)) {
                            continue;
                        }
                    } else if (!list.contains(ItemFragment.this.sessionId)) {
                        continue;
                    }
                    messageIterator.remove();
                    modified = true;
                }

                if (modified) {
                    messageAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Opens this fragment in a SimpleActivity for the given session. Nothing is shown when the id
     * is empty, the messenger is missing, or the id is neither a group nor a known buddy. Groups
     * get "groupId" and "isGroup"; one-to-one chats get the contact built from the buddy and
     * "buddyId", both set to the session id.
     */
    public static void openPinHistory(Fragment fragment, @Nullable String sessionId) {
        Bundle bundle = CommonUtils.createStringBundle("session", sessionId);
        boolean isGroup;
        if (AppUtils.isEmpty(sessionId)) {
            return;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        IMAddrBookItem contact = null;

        ZoomGroup group = zoomMessenger.getGroupById(sessionId);
        if (group != null) {
            isGroup = true;
        } else {
            isGroup = false;

            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(sessionId);
            if (buddy == null) {
                return;
            }

            contact = IMAddrBookItem.fromZoomBuddy(buddy);
        }

        if (isGroup) {
            bundle.putString("groupId", sessionId);
            bundle.putBoolean("isGroup", true);
        } else {
            bundle.putSerializable("contact", contact);
            bundle.putString("buddyId", sessionId);
        }
        SimpleActivity.show(fragment, ItemFragment.class.getName(), bundle, 0, true, 1);
    }

    /**
     * For a download in this fragment's session, posts a ChatEvents.MessageEvent with code 3 on
     * the default EventBus and queues a FileDownloadedTask on the fragment's event task manager.
     * Downloads for other sessions are ignored.
     */
    public static void confirmFileDownloaded(ItemFragment fragment, String sessionId, String messageId, int result) {
        if (AppUtils.stringEquals(sessionId, fragment.sessionId)) {
            EventBus.getDefault().post(new ChatEvents.MessageEvent(fragment.sessionId, messageId, 3));
            fragment.getNonNullEventTaskManagerOrThrowException().push(null,
                    new FileDownloadedTask(fragment, "", sessionId, messageId, result), false);
        }
    }

    /**
     * Rows may have changed while the fragment was paused, since several callbacks skip redrawing
     * unless resumed, so the list is redrawn on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Playback is stopped before the fragment stops, which releases the MediaPlayer, unregisters
     * the proximity listener and restores the volume.
     */
    @Override
    public void onStop() {
        stopPlayingAudio();
        super.onStop();
    }

    /**
     * Runs after onCreateView, so historyListView and the empty views already exist. The order is:
     * read the arguments, build the footer, create the adapter, collect cached pin guids, start
     * the server query, attach the adapter, wire the retry clicks, then read the top pin and E2E
     * state.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            this.sessionId = bundle.getString("session");
            this.groupId = bundle.getString("groupId");
            this.buddyJid = bundle.getString("buddyId");
            this.isGroup = bundle.getBoolean("isGroup");
        }

        Context context = getContext();
        if (context == null) {
            return;
        }

        // The footer is inflated separately and added before setAdapter, which older ListView
        // versions require for footers.
        View view = View.inflate(getContext(), R.layout.zm_list_load_more_footer, null);
        this.loadMoreView = view.findViewById(R.id.panelLoadMoreView);
        this.loadMoreProgress = (ProgressBar) view.findViewById(R.id.progressBar);
        this.loadMoreText = (TextView) view.findViewById(R.id.txtMsg);
        this.loadMoreText.setText(getString(R.string.zm_btn_view_more));
        this.loadMoreView.setVisibility(View.VISIBLE);
        this.loadMoreText.setVisibility(View.VISIBLE);
        this.loadMoreProgress.setVisibility(View.GONE);

        //add footer
        historyListView.addFooterView(view);

        MessageAdapter messageAdapter = new MessageAdapter(context);
        this.adapter = messageAdapter;
        // Setting the fragment as the adapter's listener routes message, status-image and
        // phone-number clicks from every row view back to the OnMessageActionListener methods
        // below.
        messageAdapter.messageListener = this;

        ArrayList<String> messagesData = new ArrayList<>();
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        // The cached history is gathered first so rows can appear before the server answers;
        // loadPinHistory(false) then starts the query without showing an error toast if it fails
        // to start.
        if (zoomMessenger != null && !TextUtils.isEmpty(this.sessionId)) {
            // Load any cached pin message history
            List<IMProtos.PinMessageInfo> pinHistory = zoomMessenger.getCachedPinMessageHistory(this.sessionId);
            if (pinHistory != null && !pinHistory.isEmpty()) {
                for (IMProtos.PinMessageInfo info : pinHistory) {
                    if (info.getMessage() != null) {
                        messagesData.add(info.getMessage().getGuid());
                    }
                }
            }

            // Load pin history from server, the parameter false suppresses the error toast
            loadPinHistory(false);
        }
        // An empty cache leaves the adapter empty, so the ListView shows the empty view with its
        // progress bar until the history reply arrives.
        messageAdapter.addMessages(messagesData);
        historyListView.setAdapter(adapter);
        historyListView.setEmptyView(emptyView);

        // A "view more" click passes true so a failed query shows an error toast; a query already
        // in flight makes loadPinHistory return at once.
        this.loadMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadPinHistory(true);
            }
        });

        // The button of the empty view loads the history as well
        viewHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPinHistory(true);
            }
        });

        // topPinMessage is read here through findSessionById; refreshTopPinMessage below reads it
        // again and also pushes it into the adapter.
        if (!AppUtils.isBlankString(this.sessionId)) {
            // Get the top pinned message of the session
            ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
            if (messenger != null) {
                ZoomChatSession session = messenger.findSessionById(this.sessionId);
                if (session != null) {
                    topPinMessage = session.getTopPinMessage();
                }
            }
        }

        // updateE2EEnabled runs before any presence event can reach onPresenceChanged through this
        // path, and refreshTopPinMessage marks the pinned row in the rows loaded above.
        updateE2EEnabled();
        refreshTopPinMessage();
    }

    @Override
    public void onDestroyView() {
        // Both listeners were added in onCreateView; removing them here stops callbacks from
        // reaching a fragment whose views are gone.
        super.onDestroyView();

        ZoomMessengerUI.getInstance().removeListener(zoomMessengerListener);
        CrawlerLinkPreviewUI.getInstance().removeListener(crawlerListener);
    }

    /**
     * Inflates the layout, keeps references to the list and the empty-state views, and sets the
     * empty state to "loading": progress bar visible, retry button and description hidden.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = inflater.inflate(R.layout.zm_fragment_pin_history, group, false);

        historyListView = (ListView) view.findViewById(R.id.zm_fragment_pin_history_listView);
        emptyView = (LinearLayout) view.findViewById(R.id.zm_fragment_pin_history_emptyView);

        viewHistoryButton = view.findViewById(R.id.btn_view_history);
        emptyDescription = (TextView) view.findViewById(R.id.empty_description);
        emptyProgress = (ProgressBar) view.findViewById(R.id.empty_progressBar);
        emptyProgress.setVisibility(View.VISIBLE);
        viewHistoryButton.setVisibility(View.GONE);
        emptyDescription.setVisibility(View.GONE);

        // When scrolling stops and end-to-end encryption is enabled, every visible encrypted row
        // is sent for decoding again.
        historyListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (ItemFragment.this.e2eEnabled) {
                        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                        if (zoomMessenger == null) {
                            return;
                        }

                        if (ItemFragment.this.adapter == null) {
                            return;
                        }

                        ItemFragment.this.adapter.decodeAllE2E();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Listeners are registered here and removed in onDestroyView, so callbacks can arrive
        // before onActivityCreated creates the adapter; each handler's null check on the adapter
        // covers that gap.
        ZoomMessengerUI.getInstance().addListener(zoomMessengerListener);
        CrawlerLinkPreviewUI.getInstance().addListener(crawlerListener);
        view.findViewById(R.id.zm_pin_history_title_back_btn).setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the title back button is wired to this listener; it closes the fragment.
        if (id == R.id.zm_pin_history_title_back_btn) {
            finishFragment(true);
        }
    }

    /**
     * The work is queued on the event task manager as a UiTask rather than run inline, and the
     * callback is cast back to ItemFragment. The granted state is read again with
     * checkSelfPermission instead of from grantResults; 0 is PackageManager.PERMISSION_GRANTED.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        getNonNullEventTaskManagerOrThrowException().push("StarredMessageFragment", new UiTask("StarredMessageFragment") {
            @Override
            public void run(@NonNull ShareCallback callback) {
                ItemFragment fragment = (ItemFragment) callback;
                if (permissions == null || grantResults == null) {
                    return;
                }

                if (requestCode == REQUEST_CALL_PHONE) {
                    // Below API 23 permissions are granted at install time, so the call goes
                    // ahead; otherwise it only proceeds once CALL_PHONE is held. Any ringtone is
                    // stopped before dialling the saved number.
                    if (Build.VERSION.SDK_INT < 23 || fragment.checkSelfPermission("android.permission.CALL_PHONE") == 0) {
                        String phoneNumber = fragment.pendingCallNumber;
                        SipCallManager.getInstance();
                        SipCallManager.stopRingtone();

                        ZMActivity activity = (ZMActivity) fragment.getActivity();
                        if (activity != null) {
                            AppUtils.dialPhoneNumber(activity, phoneNumber);
                        }
                    }
                } else if (requestCode == REQUEST_RECORD_AUDIO_PERMISSION && (Build.VERSION.SDK_INT < 23
                        || fragment.checkSelfPermission("android.permission.RECORD_AUDIO") == 0)) {
                    // The saved key is sent only when present and is cleared afterwards either
                    // way, so a later grant does not resend it.
                    String recordKey = fragment.pendingRecordKey;
                    if (recordKey != null) {
                        ConfHelper.sendPhoneRequest(recordKey, null);
                    }

                    fragment.pendingRecordKey = null;
                }
            }
        }, true);
    }

    /**
     * Only proximity events are handled, and none while a wired or Bluetooth headset is connected.
     * A sensor whose maximum range, cast to int, exceeds 3 counts as near at a reading of 3.0 or
     * less; otherwise near means any reading below the maximum range. For example max 5.0 and
     * reading 0.0 routes to the ear speaker, while max 1.0 and reading 1.0 routes to the
     * loudspeaker.
     */
    @Override
    public void onSensorChanged(@Nullable SensorEvent event) {
        if (event != null && event.sensor != null && event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            if (event.values == null || event.values.length <= 0) {
                return;
            }

            if (HeadsetUtil.getInstance().isWiredHeadsetOn || HeadsetUtil.getInstance().isBluetoothHeadsetOn) {
                return;
            }

            float range = event.sensor.getMaximumRange();
            ZMLog.info("PinHistoryFragment", "onSensorChanged, TYPE_PROXIMITY, event.values[0]=%.2f, maxRange=%.2f", event.values[0], range);

            if ((int) range > 3) {
                routeAudio(event.values[0] <= 3.0f);
            } else {
                routeAudio(event.values[0] < event.sensor.getMaximumRange());
            }
        }
    }

    /**
     * For MediaPlayer playback the player is paused, the audio mode switched and playback resumed.
     * Types 56 and 57 only get the loudspeaker flag set on the audio session manager. If pausing
     * throws, need_to_resume is cleared so start is not called on a player in an unknown state.
     */
    public final void routeAudio(boolean toEarSpeaker) {
        boolean need_to_resume = true;
        ZMLog.info("PinHistoryFragment", "routeAudioToEarSpeaker, b=%b", toEarSpeaker);
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (playingMessage == null) {
            return;
        }

        // Types 56 and 57 are played by the audio session manager, the others by the media player
        if (playingMessage.messageType != 56 && playingMessage.messageType != 57) {
            // A player that is missing or not playing means nothing to reroute, so the audio mode
            // is left unchanged.
            if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                return;
            }
            try {
                mediaPlayer.pause();
            } catch (Exception e) {
                ZMLog.exception("PinHistoryFragment", e, "routeAudioToEarSpeaker, pause media player exception");
                need_to_resume = false;
            }
        } else {
            need_to_resume = false;
        }

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (playingMessage.messageType == 56 || playingMessage.messageType == 57) {
            IMAudioSessionMgr.getInstance().setLoudspeakerStatus(toEarSpeaker);
            // no change AudioMode
        } else {
            // The mode is set only when it differs from the target: MODE_IN_CALL when toEarSpeaker
            // is true, MODE_NORMAL otherwise.
            if (toEarSpeaker) {
                if (audioManager != null && audioManager.getMode() != AudioManager.MODE_IN_CALL) {
                    audioManager.setMode(AudioManager.MODE_IN_CALL);
                }
            } else {
                if (audioManager != null && audioManager.getMode() != AudioManager.MODE_NORMAL) {
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                }
            }
        }

        // Resumes only the MediaPlayer path and only when the pause above succeeded.
        if (playingMessage.messageType != 56 && playingMessage.messageType != 57 && need_to_resume) {
            try {
                mediaPlayer.start();
            } catch (Exception e) {
                ZMLog.exception("PinHistoryFragment", e, "routeAudioToEarSpeaker, resume media player exception");
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Stops any current playback first, then plays the item's local file. It resets the volume
     * state, starts proximity monitoring, starts MediaPlayer or the audio session manager
     * depending on type, marks the item playing and played in the row and the backing message, and
     * finally raises a low music volume. It returns false when the file is missing or any step
     * throws.
     */
    public final boolean playAudioMessage(MessageItem message) {
        ZMLog.info("PinHistoryFragment", "playAudioMessage message: %s", message.messageId);
        if (playingMessage != null) {
            stopPlayingAudio();
        }

        String audioFile = message.localFilePath;
        // An empty path or missing file returns false without touching playingMessage, and
        // onClickMessage then starts a download.
        if (!AppUtils.isEmpty(audioFile) && CommonUtils.fileExists(audioFile)) {
            playingMessage = message;
            try {
                // Cleared before playback so restoreVolume cannot restore a level saved by an
                // earlier message.
                volumeAdjusted = false;
                savedVolume = -1;
                adjustedVolume = -1;

                // Start monitoring the proximity sensor
                try {
                    // Sensor registration failures are logged and ignored; playback continues
                    // without proximity routing.
                    Context activity = getActivity();
                    if (activity != null) {
                        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
                        if (sensorManager != null) {
                            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
                            if (sensor != null) {
                                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
                            }
                        }
                    }
                } catch (Exception e) {
                    ZMLog.exception("PinHistoryFragment", e, "startMonitorProximity exception");
                }

                int type = playingMessage.messageType;
                // The completion listener does the same cleanup as stopPlayingAudio: stop and
                // release the player, clear the playing row, redraw, stop the sensor and restore
                // the volume.
                if (type != 56 && type != 57) {
                    (mediaPlayer = new MediaPlayer()).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer player) {
                            try {
                                player.stop();
                            } catch (Exception e) {
                                ZMLog.exception("PinHistoryFragment", e, "OnCompletionListener.onCompletion exception");
                            }
                            player.release();
                            mediaPlayer = null;
                            if (playingMessage != null) {
                                playingMessage.isPlaying = false;
                                playingMessage = null;
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            stopMonitorProximity();
                            restoreVolume();
                        }
                    });
                    // The file is handed over as a descriptor, and MediaPlayer allows the
                    // descriptor to be closed once setDataSource returns, so try-with-resources
                    // closes the stream right away. prepare is synchronous, so start runs only
                    // once the player is ready.
                    try (FileInputStream inputStream = new FileInputStream(audioFile)) {
                        mediaPlayer.setDataSource(inputStream.getFD());
                    }
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } else {
                    // Without a headset the loudspeaker is switched on; with a wired or Bluetooth
                    // headset it is switched off.
                    if (!HeadsetUtil.getInstance().isWiredHeadsetOn && !HeadsetUtil.getInstance().isBluetoothHeadsetOn) {
                        IMAudioSessionMgr.getInstance().setLoudspeakerStatus(true);
                    } else {
                        IMAudioSessionMgr.getInstance().setLoudspeakerStatus(false);
                    }
                    IMAudioSessionMgr.getInstance().playVoice(audioFile);
                    handler.removeCallbacks(stopAudioRunnable);
                    // audioLength is in seconds and is turned into milliseconds for the stop
                    // timer; a 12-second message schedules stopAudioRunnable after 12000 ms. Any
                    // earlier timer is removed first.
                    handler.postDelayed(stopAudioRunnable, playingMessage.audioLength * 1000);
                }

                // The item's flags drive the row's play state; setAsPlayed also records the played
                // state on the backing message.
                message.isPlaying = true;
                message.isPlayed = true;
                ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                if (zoomMessenger != null) {
                    ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
                    if (session != null) {
                        ZoomMessage zoomMessage = session.getMessageById(message.messageId);
                        if (zoomMessage != null) {
                            zoomMessage.setAsPlayed(true);
                        }
                    }
                }

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                Context activity = getActivity();
                if (activity == null) {
                    return false;
                }

                // Raise the volume if it is low
                AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    double currentVolume = savedVolume;
                    double maxVolumeValue = maxVolume;
                    if (currentVolume <= 0.6 * maxVolumeValue) {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, adjustedVolume = (int) (maxVolumeValue * 0.8), 0);
                        volumeAdjusted = true;
                    }
                }
                return true;
            } catch (Exception e) {
                // Any failure releases a created player and clears the playing row and the sensor
                // listener, so the next attempt starts clean.
                ZMLog.exception("PinHistoryFragment", e, "playAudioMessage exception, audioFile=%s", message.localFilePath);
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                playingMessage = null;
                stopMonitorProximity();
                return false;
            }
        }
        return false;
    }

    /**
     * Stops whichever path is playing, clears the playing state, redraws, stops the proximity
     * listener and restores the volume. With nothing playing it returns true at once.
     */
    public final boolean stopPlayingAudio() {
        MessageItem current = playingMessage;
        if (current == null) {
            return true;
        }

        ZMLog.info("PinHistoryFragment", "stopPlayAudioMessage message: %s", current.messageId);
        MessageItem message = playingMessage;
        message.isPlaying = false;
        int type = message.messageType;
        if (type != 56 && type != 57) {
            MediaPlayer player = mediaPlayer;
            if (player == null) {
                return true;
            }
            try {
                player.stop();
            } catch (Exception e) {
                ZMLog.exception("PinHistoryFragment", e, "stopPlayAudioMessage exception");
            }
            player.release();
            mediaPlayer = null;
        } else {
            // The audio session manager path also cancels the timer so stopAudioRunnable does not
            // run after this stop.
            IMAudioSessionMgr.getInstance().stopPlaySoundFile();
            handler.removeCallbacks(stopAudioRunnable);
        }

        playingMessage = null;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        stopMonitorProximity();
        restoreVolume();
        return true;
    }

    /**
     * Unregisters this listener from every sensor of the SensorManager; a missing activity or any
     * exception simply skips the step.
     */
    public final void stopMonitorProximity() {
        try {
            Context context = getActivity();
            if (context == null) {
                return;
            }

            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
        } catch (Exception e) {
            ZMLog.exception("PinHistoryFragment", e, "stopMonitorProximity exception");
        }
    }

    /**
     * The saved volume is written back only if it was raised and the stream still shows the raised
     * level. The finally block resets all three fields even when restoring throws, so a later call
     * never restores a stale value.
     */
    public final void restoreVolume() {
        try {
            Context context = getActivity();
            if (context != null && volumeAdjusted && savedVolume >= 0) {
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == adjustedVolume) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
                }
            }
        } catch (Exception e) {
            ZMLog.exception("PinHistoryFragment", e, "restoreVolume exception");
        } finally {
            volumeAdjusted = false;
            savedVolume = -1;
            adjustedVolume = -1;
        }
    }

    /**
     * Sends all encrypted rows for decoding when someone relevant comes online with end-to-end
     * support. It needs E2E to be enabled, no earlier pass, a non-empty jid list and an adapter.
     */
    public final void onPresenceChanged(List<String> jids) {
        if (!e2eEnabled) {
            return;
        }

        if (needsRefresh) {
            // No need to send refresh request several times
            return;
        }

        if (CommonUtils.isEmptyCollection(jids)) {
            return;
        }

        if (adapter == null) {
            return;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        // In a group the pass runs when any changed jid is among the group's E2E-online members.
        if (isGroup) {
            ZoomGroup group = zoomMessenger.getGroupById(groupId);
            if (group == null) {
                return;
            }

            List<String> e2eOnlineList = group.getE2EOnLineMembers();
            if (CommonUtils.isEmptyCollection(e2eOnlineList)) {
                return;
            }

            boolean found = false;
            for (String jid : e2eOnlineList) {
                if (jids.contains(jid)) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                return;
            }
        } else {
            // Session
            if (!jids.contains(buddyJid)) {
                // In a one-to-one chat the changed jids must include the buddy, and the buddy must
                // have an online E2E resource.
                return;
            }

            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(buddyJid);
            if (buddy == null) {
                return;
            }

            if (!buddy.hasOnlineE2EResource()) {
                return;
            }
        }

        // The flag is set before decoding, so later presence events skip the pass.
        needsRefresh = true;
        adapter.decodeAllE2E();
    }

    public final void updateBuddyName(String jid) {
        // In a one-to-one chat only the buddy's jid is handled, and E2E availability is recomputed
        // because the buddy's info changed. In a group any jid is handled.
        if (!isGroup && !AppUtils.stringEquals(jid, buddyJid)) {
            return;
        }

        if (!isGroup) {
            updateE2EEnabled();
        }

        MessageAdapter messageAdapter = adapter;
        if (messageAdapter == null || AppUtils.isEmpty(jid)) {
            return;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(jid);
        if (buddy == null || CommonUtils.isEmptyCollection(messageAdapter.messages)) {
            return;
        }

        // Rows sent by this jid get a new display name and avatar path. For a row that is not mine
        // and has an external sender, the display name also takes the synced buddy of the row's
        // session.
        for (MessageItem item : messageAdapter.messages) {
            if (item != null && AppUtils.stringEquals(item.buddyJid, jid)) {
                ZMLog.info("PinHistoryFragment", "update screen name, jid=%s", jid);
                if (!item.isMine && item.isExternalSender()) {
                    item.screenName = BuddyNameUtil.getBuddyDisplayName(buddy,
                            ZMBuddySyncInstance.getInsatance().getBuddyByJid(item.sessionId, true));
                } else {
                    item.screenName = BuddyNameUtil.getBuddyDisplayName(buddy, null);
                }
                IMAddrBookItem addrBookItem = item.addrBookItem;
                if (addrBookItem != null) {
                    addrBookItem.setAvatarPath(buddy.getLocalPicturePath());
                }
            }
        }

        // Redrawn only while resumed; onResume redraws anyway.
        if (isResumed()) {
            ZMLog.info("PinHistoryFragment", "update list, jid=%s", jid);
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing if canManageMessage refuses the row. Otherwise it shows a confirmation dialog
     * whose positive button sends the unpin request, but only if the row is still the session's
     * top pin when the button is pressed.
     */
    public final void confirmUnpinMessage(final MessageItem item) {
        if (!canManageMessage(item)) {
            return;
        }

        if (getActivity() != null) {
            final FragmentActivity activity = getActivity();
            AlertDialogBuilder builder = new AlertDialogBuilder(activity);
            builder.title = builder.context.getString(R.string.zm_lbl_unpin_thread_196619);
            builder.contentType = 1;
            builder.setMessage(builder.context.getString(R.string.zm_lbl_unpin_confirm_msg_196619));
            builder.positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                    if (zoomMessenger != null) {
                        ZoomChatSession session = zoomMessenger.getSessionById(item.sessionId);
                        // An empty request id means the unpin request failed
                        if (session != null && ItemFragment.isTopPinMessage(item)
                                && AppUtils.isEmpty(session.unTopPinMessage(item.serverTime))) {
                            showPinError(2);
                        }
                    }
                }
            };
            builder.positiveText = builder.context.getString(R.string.zm_btn_unpin_196619);
            builder.negativeText = builder.context.getString(R.string.zm_btn_cancel);
            builder.negativeListener = null;
            // The dialog is built by hand from the builder's fields: the builder keeps a reference
            // to the dialog, and cancelable and any dismiss listener are copied onto it; a touch
            // outside closes it.
            ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
            builder.dialog = dialog;
            dialog.setCancelable(builder.cancelable);
            DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * Skips the request when the row is already the top pin. A non-empty request id means the
     * request was sent and the result arrives through Indicate_TopPinMessage; an empty id shows
     * error 1.
     */
    public final void pinMessageToTop(MessageItem messageItem) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        ZoomChatSession session = zoomMessenger.getSessionById(messageItem.sessionId);
        if (session == null) {
            return;
        }

        if (ItemFragment.isTopPinMessage(messageItem)) {
            // Already pinned
            return;
        }

        // An empty request id means the pin request failed
        String requestId = session.topPinMessage(messageItem.serverTime);
        if (AppUtils.isEmpty(requestId)) {
            showPinError(1);
        }
    }

    /**
     * Reads the session's top pin again. With none, the adapter's pin is cleared and every row's
     * pinned flag reset. With one, the adapter's pin is set and the list redrawn if it has rows,
     * and getView then recomputes each row's pinned flag and pinner.
     */
    public final void refreshTopPinMessage() {
        topPinMessage = null;
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        if (TextUtils.isEmpty(sessionId)) {
            return;
        }

        ZoomChatSession session = zoomMessenger.findSessionById(sessionId);
        if (session != null) {
            topPinMessage = session.getTopPinMessage();
            if (topPinMessage == null) {
                if (adapter != null) {
                    adapter.pinMessage = null;
                    for (MessageItem item : adapter.messages) {
                        if (item != null) {
                            item.isPinned = false;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                return;
            }

            // update adapter
            if (adapter != null) {
                adapter.pinMessage = topPinMessage;
                if (!CommonUtils.isEmptyCollection(adapter.messages)) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Enabled when the user's own option is 2. Otherwise a group is enabled if it forces E2E, and
     * a buddy if getE2EAbility of the user's option returns 2. If the group or buddy cannot be
     * found, the previous value is kept.
     */
    public final void updateE2EEnabled() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        int myE2ECap = 0;
        if (zoomMessenger == null) {
            e2eEnabled = false;
            return;
        }
        myE2ECap = zoomMessenger.e2eGetMyOption();
        if (myE2ECap == 2) {
            e2eEnabled = true;
        } else {
            if (isGroup) {
                ZoomGroup group = zoomMessenger.getGroupById(groupId);
                if (group == null) {
                    return;
                }
                e2eEnabled = group.isForceE2EGroup();
            } else {
                ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(buddyJid);
                if (buddy == null) {
                    return;
                }
                e2eEnabled = buddy.getE2EAbility(myE2ECap) == 2;
            }
        }
    }

    /**
     * Only one query can be in flight: while pinHistoryRequestId is set the call returns. Each
     * query asks for 10 entries starting at pinHistoryCursor, and the reply comes through
     * Indicate_QueryPinMessageHistory.
     */
    public final void loadPinHistory(boolean checkResult) {
        if (!AppUtils.isBlankString(pinHistoryRequestId)) {
            return;
        }

        loadMoreProgress.setVisibility(View.VISIBLE);
        loadMoreText.setVisibility(View.GONE);

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            pinHistoryRequestId = zoomMessenger.queryPinMessageHistory(sessionId, pinHistoryCursor, 10);

            // An empty request id means the query failed
            if (AppUtils.isEmpty(pinHistoryRequestId)) {
                // checkResult decides whether a failure is toasted; the startup call passes false,
                // the user's clicks pass true. The footer's text comes back either way.
                if (checkResult) {
                    showPinError(4);
                }
                loadMoreProgress.setVisibility(View.GONE);
                loadMoreText.setVisibility(View.VISIBLE);

                // A failure on the first page, cursor zero, also turns the empty view into a
                // failure message with the retry button, replacing the progress bar.
                if (pinHistoryCursor == 0L) {
                    viewHistoryButton.setVisibility(View.VISIBLE);
                    emptyProgress.setVisibility(View.GONE);
                    emptyDescription.setVisibility(View.VISIBLE);
                    emptyDescription.setText(
                            getString(R.string.zm_lbl_view_pin_history_fail_196619));
                }
            }
        }
    }

    /**
     * Codes 1 to 4 map to pin, unpin, remove and view-more failure texts. Any other code shows a
     * toast with an empty string, and nothing is shown when there is no activity.
     */
    public final void showPinError(int code) {
        ZMActivity zmActivity = (ZMActivity) getActivity();
        if (zmActivity != null) {
            String errString = "";
            if (code == 1) {
                errString = getString(R.string.zm_lbl_unable_to_pin_196619);
            } else if (code == 2) {
                errString = getString(R.string.zm_lbl_unable_to_unpin_196619);
            } else if (code == 3) {
                errString = getString(R.string.zm_lbl_unable_to_remove_196619);
            } else if (code == 4) {
                errString = getString(R.string.zm_lbl_unable_to_view_more_196619);
            }
            AppToast.show(zmActivity, errString, 1);
        }
    }

    @Override
    public final void onMessageHasEmoji(@Nullable String jid) {
        // Only a non-empty jid with a loaded emoji set counts, and only when no unsupported-emoji
        // dialog is showing. The check is debounced: a pending post is removed and a new one
        // scheduled 100 ms later.
        if (!AppUtils.isEmpty(jid) && !CommonEmojiHelper.getInstance().emojiSet.isEmpty()) {
            if (getActivity() != null) {
                ZMActivity mZmActivity = (ZMActivity) getActivity();
                if (UnsupportedEmojiDialog.findInstance(mZmActivity) == null) {
                    this.handler.removeCallbacks(this.dismissRunnable);
                    this.handler.postDelayed(this.dismissRunnable, 100L);
                    return;
                }
            }
        }
    }

    @Override
    public final void onClickPhoneNumber(@Nullable String meetingNumber) {
        // A phone number tap shows the number menu without the join-meeting entry.
        showMeetingNumberDialog(meetingNumber, false);
    }

    /**
     * Retries the action behind a row's status icon: decrypting an encrypted E2E row, restarting a
     * file download or downloading a missing preview. It does nothing before web sign-on, without
     * a session, or in a group the user is no longer in.
     */
    @Override
    public final void onClickStatusImage(@Nullable MessageItem messageItem) {
        if (!PTApp.getInstance().isWebSignedOn()) {
            // Never handle any sending message request before web is signed on
            ZMLog.info("PinHistoryFragment", "onClickStatusImage before web sign on, ignore");
            return;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        ZoomChatSession sessionObj = zoomMessenger.getSessionById(sessionId);
        if (sessionObj == null) {
            return;
        }

        if (sessionObj.isGroup()) {
            ZoomGroup group = sessionObj.getSessionGroup();
            if (group == null || !group.amIInGroup()) {
                return;
            }
        }

        // An encrypted E2E row is only retried on a good connection. Result 0 copies the decrypted
        // body and state from the backing message; result 37 sets state 3 and the "decrypting"
        // text; other results only redraw.
        if (messageItem.isE2E) {
            if (!zoomMessenger.isConnectionGood()) {
                return;
            }
            if (messageItem.isEncrypted()) {
                int errorCode = zoomMessenger.e2eTryDecodeMessage(sessionId, messageItem.messageId);
                if (errorCode == 0) {
                    ZoomMessage zoomMessage = sessionObj.getMessageById(messageItem.messageId);
                    if (zoomMessage != null) {
                        messageItem.body = zoomMessage.getBody();
                        messageItem.messageState = zoomMessage.getMessageState();
                    }
                } else if (errorCode == 37) {
                    messageItem.messageState = 3;
                    messageItem.body = getResources().getString(R.string.zm_msg_e2e_message_decrypting);
                }

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                return;
            }
        }

        // Type 4 restarts the automatic download and clears the preview failure; other rows
        // request their preview when they need one.
        if (messageItem.messageType == 4) {
            sessionObj.checkAutoDownloadForMessage(messageItem.messageId);
            messageItem.previewFailed = false;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (messageItem.needsPreviewDownload) {
            sessionObj.downloadPreviewAttachmentForMessage(messageItem.messageId);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Dispatches a row tap by message type: audio toggles playback or downloads, file types open
     * the image list, image types open the transfer screen, and types 45 and 46 open the file.
     * File types are then counted in an open-file event; a branch that returns early skips the
     * count.
     */
    @Override
    public final void onClickMessage(MessageItem message) {
        if (message == null) {
            return;
        }

        int type = message.messageType;
        if (type == 2 || type == 3 || type == 56 || type == 57) {
            // Audio message
            if (message.isPlaying) {
                stopPlayingAudio();
                return;
            }

            boolean needDownload;
            // A local file that exists but fails to play is deleted and downloaded again; a
            // missing file goes straight to download.
            if (!AppUtils.isEmpty(message.localFilePath) && new File(message.localFilePath).exists()) {
                if (playAudioMessage(message)) {
                    needDownload = false;
                } else {
                    new File(message.localFilePath).delete();
                    needDownload = true;
                }
            } else {
                needDownload = true;
            }

            if (needDownload) {
                ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                if (zoomMessenger == null) {
                    return;
                }

                int audioType = message.messageType;
                // Types 3 and 56 are downloaded only in message states 2 or 3; other states leave
                // the tap without effect.
                if (audioType == 3 || audioType == 56) {
                    int state = message.messageState;
                    if (state != 2 && state != 3) {
                        return;
                    }
                }

                ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
                if (session == null) {
                    return;
                }

                String messageId = message.messageId;
                // The download is written to ChatUtils.getDownloadPath for this session and
                // message; a false return is only logged.
                if (!session.downloadFileForMessage(messageId, 0L, ChatUtils.getDownloadPath(sessionId, messageId, 0L), true)) {
                    ZMLog.error("PinHistoryFragment",
                            "onClickMessage, downloadFileForMessage returns false. Audio, msgId=%s", message.messageId);
                } else {
                    message.isDownloading = true;
                    audioMessageId = message.messageId;
                    MessageAdapter messageAdapter = adapter;
                    if (messageAdapter != null) {
                        ZoomMessenger zoomMessenger1 = PTApp.getInstance().getZoomMessenger();
                        if (zoomMessenger1 != null) {
                            ZoomChatSession session1 = zoomMessenger1.getSessionById(sessionId);
                            if (session1 != null) {
                                ZoomMessage zoomMessage = session1.getMessageById(message.messageId);
                                if (zoomMessage != null) {
                                    // addOrUpdateMessage builds a fresh MessageItem and, with
                                    // override false, inserts it if absent or replaces the old
                                    // one. The downloading flag set on the tapped item would be
                                    // lost with that replacement, so it is set again on the
                                    // returned item.
                                    MessageItem updated = messageAdapter.addOrUpdateMessage(zoomMessage, false);
                                    if (updated != null) {
                                        updated.isDownloading = true;
                                    }
                                    messageAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            }
        } else if (type == 4 || type == 5 || type == 27 || type == 28) {
            // File message
            if (type == 5 || type == 28) {
                int state = message.messageState;
                if (state == 4 || state == 1) {
                    return;
                }
            }

            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }

            ArrayList<MessageItem> list = new ArrayList<>();
            list.add(message);
            // The image list opens with a list holding only the tapped message.
            ChatImageListActivity.startWithMessages(activity, message.sessionId, message.guid, list);
        } else if (type == 10 || type == 11) {
            // Image message
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }

            boolean downloaded = ChatUtils.isFileDownloaded(message.sessionId, message.messageId, 0L, message.fileWebId);
            // For a type 11 row with no server time in state 4 or 6, checkMessageFilesSendable
            // must pass before the image opens; canOpenImage then decides using whether the file
            // is already downloaded.
            if (message.messageType == 11 && message.serverTime == 0L) {
                int state = message.messageState;
                if ((state == 4 || state == 6) && !ChatUtils.checkMessageFilesSendable((ZMActivity) activity, message)) {
                    return;
                }
            }

            ZMActivity zmActivity = (ZMActivity) activity;
            if (!ChatUtils.canOpenImage(zmActivity, message, downloaded)) {
                return;
            }

            FileTransferHelper.openFileTransfer(zmActivity, sessionId, message.messageId, message.guid, 0L, message.fileWebId);
        } else if (type == 45 || type == 46) {
            // Type 45 in state 4 or 1 is not opened; type 46 always is.
            if (type == 45) {
                int state = message.messageState;
                if (state == 4 || state == 1) {
                    return;
                }
            }

            MMMessageHelper.openMessageFile(message);
        }

        int trackedType = message.messageType;
        if (trackedType == 4 || trackedType == 5 || trackedType == 27 || trackedType == 28) {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger != null) {
                ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
                if (session != null) {
                    ZoomLogEventTracking.eventTrackOpenFile(session.isGroup());
                }
            }
        }
    }

    /**
     * The long-click callbacks here all return false without acting; this list offers its row
     * actions through the more-options menu built in getView.
     */
    @Override
    public final boolean onLongClickMessage(View view, MessageItem messageItem) {
        return false;
    }

    @Override
    public final boolean onLongClickAvatarView(View view, MessageItem messageItem) {
        return false;
    }

    @Override
    public final boolean onLongClickReaction(MessageItem paramMessageItem, ReactionInfo paramReactionInfo) {
        return false;
    }

    @Override
    public final boolean onLongClickAvatar(MessageItem messageItem) {
        return false;
    }

    /**
     * The void callbacks from here to onVisibilityChanged have empty bodies, except
     * onClickAttachment, so those gestures do nothing in this list.
     */
    @Override
    public final void onClickResend(@Nullable MessageItem item) {
    }

    @Override
    public final void onClickReply(MessageItem messageItem) {
    }

    @Override
    public final boolean onShowContextMenu(View view, MessageItem messageItem) {
        return false;
    }

    @Override
    public final void onClickAvatar(MessageItem messageItem) {
    }

    @Override
    public final void onClickContent(View view, MessageItem messageItem) {
    }

    @Override
    public final void onHideContextMenu() {
    }

    @Override
    public final void onClickReplyCount(MessageItem messageItem) {
    }

    @Override
    public final void onClickMention(String value) {
    }

    @Override
    public final void onLoadMore() {
    }

    @Override
    public final void onClickAction(String first, String second, String third) {
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onFocusChanged(View view, boolean focused) {
    }

    @Override
    public final void onShowThreadItems(String value, List<ThreadItem> items) {
    }

    @Override
    public final void onClickFailedMessage(MessageItem messageItem) {
    }

    @Override
    public final void onClickAddReaction(MessageItem messageItem) {
    }

    @Override
    public final void onClickForward(MessageItem messageItem) {
    }

    /**
     * A downloaded attachment opens in the image list together with the adapter's visible rows.
     * Otherwise the web file id for the attachment is looked up and the transfer screen opened; an
     * empty id ends the call without feedback.
     */
    @Override
    public final void onClickAttachment(@Nullable MessageItem messageItem, @Nullable ContentFile file) {
        ZMActivity mZmActivity = (ZMActivity) getActivity();
        if (mZmActivity == null) {
            return;
        }

        boolean downloaded = file.isDownloaded();
        int fileSize = (int) file.getFileSize();
        if (downloaded) {
            if (adapter != null) {
                ChatImageListActivity.startWithFileIndex(mZmActivity, messageItem.sessionId,
                        messageItem.guid, fileSize, adapter.visibleMessages);
            }
        } else {
            String webFileId = MMMessageHelper.getFileWebId(messageItem, fileSize);
            if (AppUtils.isEmpty(webFileId)) {
                return;
            }

            FileTransferHelper.openFileTransfer(mZmActivity, messageItem.sessionId,
                    messageItem.messageId, messageItem.guid, fileSize, webFileId);
        }
    }

    @Override
    public final void onClickReaction(@Nullable MessageItem messageItem, @Nullable ReactionInfo info, boolean addReaction) {
    }

    @Override
    public final void onClickLinkPreview(LinkPreviewItem item) {
    }

    @Override
    public final void onClickAudioPlayback(AudioPlaybackInfo audioPlaybackInfo) {
    }

    @Override
    public final void onShowLinkMenu(View view, String url, String buddyJid, List<LinkMenus.LinkMenuItem> list) {
    }

    @Override
    public final void onOpenThread(String s, String threadOrMessageID) {
    }

    @Override
    public final void onJumpToMessage(String sessionId, String jumpMessageID) {
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
    }

    @Override
    public final void onClickMeetingNumberJoin(String meetingNumber) {
        // A meeting number join tap shows the number menu with the join entry.
        showMeetingNumberDialog(meetingNumber, true);
    }

    @Override
    public final boolean onLongClickAttachment(@Nullable MessageItem messageItem, @Nullable ContentFile file) {
        return false;
    }

    /**
     * Dashes and spaces are removed before classifying, so "123-456 7890" is tested as
     * "1234567890". A meeting number gets the number menu with join, a DTMF number is called
     * directly, another phone number gets the menu without join, and anything else gets an open or
     * copy link dialog. Every non-empty link returns true.
     */
    @Override
    public final boolean onClickLink(String link) {
        if (AppUtils.isEmpty(link)) {
            return false;
        }

        String number = link.replace("-", "").replace(" ", "");
        if (ChatUtils.isMeetingNumber(number)) {
            showMeetingNumberDialog(number, true);
        } else if (ChatUtils.isDtmfPhoneNumber(number)) {
            callPhoneNumber(number);
        } else if (ChatUtils.isPhoneNumber(number)) {
            showMeetingNumberDialog(number, false);
        } else {
            final Activity activity = (Activity) this.getContext();
            if (activity == null) {
                return true;
            }

            final ItemList listView = new ItemList<>(activity, false);

            // The link dialog offers action 0 to open and 1 to copy; LinkActionClickListener
            // receives the list and the original, unstripped link.
            List<ChatMenuItems.LinkAction> actions = new ArrayList<>();

            actions.add(new ChatMenuItems.LinkAction(activity.getString(R.string.zm_mm_lbl_open_link_114679), 0));
            actions.add(new ChatMenuItems.LinkAction(activity.getString(R.string.zm_mm_copy_link_68764), 1));
            listView.setItems(actions);

            TextView textView = new TextView(activity);
            if (Build.VERSION.SDK_INT < 23) {
                textView.setTextAppearance(activity, R.style.ZMTextView_Medium);
            } else {
                textView.setTextAppearance(R.style.ZMTextView_Medium);
            }

            int padding = UiUtils.dpToPx(activity, 20.0f);
            textView.setPadding(padding, padding, padding, padding / 2);
            textView.setText(link);
            AlertDialogBuilder builder = new AlertDialogBuilder(activity);
            builder.customTitleView = textView;
            LinkActionClickListener listener = new LinkActionClickListener(this, listView, link);
            builder.contentType = 2;
            builder.adapter = listView;
            builder.contentType = 2;
            builder.adapterListener = listener;
            ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
            builder.dialog = dialog;
            dialog.setCancelable(builder.cancelable);
            DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
        return true;
    }

    /**
     * Builds the action list in display order: join (0, only when numeric), call (1), send message
     * (3, left out for DTMF numbers) and copy (2). The click handler reads the tapped entry by
     * position and acts on its action code, not its position.
     */
    public final void showMeetingNumberDialog(@Nullable final String meetingNumber, boolean numeric) {
        if (AppUtils.isEmpty(meetingNumber)) {
            return;
        }

        final Activity activity = (Activity) getContext();
        if (activity == null) {
            return;
        }

        final ItemList listView = new ItemList<>(activity, false);

        List<ChatMenuItems.NumberAction> actions = new ArrayList<>();
        if (numeric) {
            // Show the "join meeting" option
            actions.add(new ChatMenuItems.NumberAction(activity.getString(R.string.zm_btn_join_meeting), 0));
        }
        actions.add(new ChatMenuItems.NumberAction(activity.getString(R.string.zm_btn_call), 1));
        if (!ChatUtils.isDtmfPhoneNumber(meetingNumber)) {
            actions.add(new ChatMenuItems.NumberAction(activity.getString(R.string.zm_sip_send_message_117773), 3));
        }
        actions.add(new ChatMenuItems.NumberAction(activity.getString(R.string.zm_btn_copy), 2));
        listView.setItems(actions);

        TextView textView = new TextView(activity);
        if (Build.VERSION.SDK_INT < 23) {
            textView.setTextAppearance(activity, R.style.ZMTextView_Medium);
        } else {
            textView.setTextAppearance(R.style.ZMTextView_Medium);
        }

        int padding = UiUtils.dpToPx(activity, 20.0f);
        textView.setPadding(padding, padding, padding, padding / 2);

        textView.setText(activity.getString(R.string.zm_msg_meetingno_hook_title, meetingNumber));
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.customTitleView = textView;
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MenuEntry item = (ChatMenuItems.NumberAction) listView.items.get(which);
                if (item == null || AppUtils.isEmpty(meetingNumber)) {
                    return;
                }
                // Whether a call is active is worked out once per click and only used by the
                // send-message action.
                boolean inCall = SipAudioUtil.isCallInProgress() || SipCallManager.getInstance().hasActiveCalls();
                int action = item.getAction();
                if (action == 0) {
                    if (!NetworkUtil.isNetworkAvailable(getContext())) {
                        String errorMessage = getResources().getString(R.string.zm_alert_network_disconnected);
                        NetworkErrorDialog.show((ZMActivity) getContext(), errorMessage);
                    } else {
                        // Joining needs the number as a long; a number that does not parse ends
                        // the click quietly. Without a network an error dialog is shown instead of
                        // joining.
                        final long id;
                        try {
                            id = Long.parseLong(meetingNumber);
                        } catch (Exception e) {
                            return;
                        }

                        Context context = getContext();
                        if (context != null) {
                            ConfStarter.confirmAndStart(context, new CheckExistingCallTask(ItemFragment.this, id));
                        }
                    }
                } else if (action == 1) {
                    // A DTMF number is dialled through callPhoneNumber; other numbers hang up all
                    // SIP calls and are opened with ClipboardUtil.openLink.
                    if (ChatUtils.isDtmfPhoneNumber(meetingNumber)) {
                        callPhoneNumber(meetingNumber);
                    } else {
                        SipCallManager.getInstance().hangupAllCalls();
                        ClipboardUtil.openLink(getContext(), meetingNumber);
                    }
                } else if (action == 2) {
                    ClipboardUtil.copyText(getContext(), meetingNumber);
                    AppToast.show(getContext(),
                            getContext().getString(R.string.zm_msg_link_copied_to_clipboard_91380), 0);
                } else if (action == 3) {
                    // With SMS enabled and no call in progress the number goes to
                    // PushMessageHelper; otherwise the send-message fragment opens with the number
                    // as its only recipient.
                    if (SipAudioUtil.isSmsEnabled() && !inCall) {
                        ZMActivity zmActivity = (ZMActivity) getActivity();
                        if (zmActivity != null) {
                            PushMessageHelper.pushToContacts(zmActivity, new ArrayList<>(Collections.singletonList(meetingNumber)));
                        }
                    } else {
                        ZMSendMessageFragment.show(getActivity(), getFragmentManager(), null, new String[]{meetingNumber},
                                null, null, null, null, null, 2);
                    }
                }
            }
        };

        builder.contentType = 2;
        builder.adapter = listView;
        builder.contentType = 2;
        builder.adapterListener = listener;
        ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = dialog;
        dialog.setCancelable(builder.cancelable);
        DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * On API 23 and later without CALL_PHONE, the number is saved and the permission requested;
     * dialling then resumes in onRequestPermissionsResult. Otherwise any ringtone is stopped and
     * the number dialled.
     */
    public final void callPhoneNumber(@Nullable String phoneNumber) {
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission("android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
            pendingCallNumber = phoneNumber;
            zm_requestPermissions(new String[]{"android.permission.CALL_PHONE"}, 1001);
            return;
        }

        SipCallManager.getInstance();
        SipCallManager.stopRingtone();

        final ZMActivity activity = (ZMActivity) getActivity();
        if (activity == null) {
            return;
        }
        AppUtils.dialPhoneNumber(activity, phoneNumber);
    }

    /**
     * A row is the top pin when its server time equals the server time of the session's top pin
     * message; false when the messenger, session or top pin is missing.
     */
    public static boolean isTopPinMessage(MessageItem messageItem) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }

        ZoomChatSession session = zoomMessenger.getSessionById(messageItem.sessionId);
        if (session == null) {
            return false;
        }

        IMProtos.PinMessageInfo topMessage = session.getTopPinMessage();
        return topMessage != null && topMessage.getMessage() != null &&
                messageItem.serverTime == topMessage.getMessage().getSvrTime();
    }

    /**
     * Decides whether the pin, unpin and remove actions are offered for a row. It refuses null
     * rows, a missing messenger, encrypted rows, and for one-to-one chats a blocked buddy, an
     * inactive account, a room account or a contact one cannot chat with.
     */
    public final boolean canManageMessage(MessageItem messageItem) {
        if (messageItem == null) {
            return false;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }

        boolean isBlock = !isGroup && zoomMessenger.blockUserIsBlocked(buddyJid);

        boolean isZoomRoom = false;
        boolean isActive = true;
        if (!isGroup) {
            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(buddyJid);
            if (buddy != null) {
                isActive = buddy.getAccountStatus() == 0;
                isZoomRoom = buddy.isZoomRoom();
            }
        }

        boolean e2eFlag = messageItem.isEncrypted();

        boolean allowPin;
        boolean isOperator = false;

        // Only a broadcast group checks whether the user may operate the group.
        if (isGroup ? ChatUtils.isBroadcastGroup(groupId) : false) {
            // Check if this user can operate the group
            ZoomMessenger zoomMessenger1 = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger1 != null) {
                ZoomGroup group = zoomMessenger1.getGroupById(groupId);
                if (group != null) {
                    isOperator = group.isGroupOperatorable();
                }
            }
        }

        // An operator may always pin. Otherwise a broadcast group, or a group whose members may
        // not pin, refuses; every other case allows it.
        if (isOperator) {
            allowPin = true;
        } else if ((isGroup ? ChatUtils.isBroadcastGroup(groupId) : false)
                || (isGroup ? !ChatUtils.canMembersPin(groupId) : false)) {
            allowPin = false;
        } else {
            allowPin = true;
        }

        return (isGroup ? true : ChatUtils.canChatWithContact(buddyJid)) && allowPin && !isBlock && isActive
                && !isZoomRoom && !e2eFlag;
    }

    /**
     * List adapter over MessageItem rows. messages is the working list that finders and inserts
     * use; visibleMessages is what the ListView reads. The observer registered in the constructor
     * copies messages into visibleMessages on each notifyDataSetChanged, so list edits show up
     * only after a notify.
     */
    public final class MessageAdapter extends BaseAdapter {
        public static final int UNUSED_INT = 0;
        public Context context;

        // All messages
        public List<MessageItem> messages = new ArrayList<>();
        // Any messages that should be displayed
        public List<MessageItem> visibleMessages = new ArrayList<>();

        /**
         * Maps a link-preview download id to the message it belongs to. Filled by
         * addOrUpdateMessage and emptied entry by entry in onPreviewDownloaded, whatever the
         * result.
         */
        public HashMap<String, String> previewIdToMessageId = new HashMap<>();

        public MMThreadsRecyclerView.OnMessageActionListener messageListener;

        public IMProtos.PinMessageInfo pinMessage;

        public MessageAdapter(@NonNull Context context) {
            this.context = context;
            registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    visibleMessages.clear();
                    visibleMessages.addAll(messages);
                }
            });
        }

        @Override
        public final int getViewTypeCount() {
            // getItemViewType returns the message type itself, so this count must stay above the
            // largest type in use; the highest type handled in getView is 63.
            return 66;
        }

        @Override
        public final int getItemViewType(int position) {
            MessageItem messageItem = getMessageAt(position);
            return messageItem != null ? messageItem.messageType : 0;
        }

        @Override
        public final int getCount() {
            return visibleMessages.size();
        }

        @Override
        public final Object getItem(int position) {
            return getMessageAt(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        /**
         * Each id is loaded with override false, so absent messages are added in server-time
         * order; refreshMessage notifies once per id.
         */
        public final void addMessages(@NonNull List<String> messageIds) {
            if (messageIds.isEmpty()) {
                return;
            }
            for (String messageId : messageIds) {
                refreshMessage(messageId);
            }
        }

        public final void refreshMessage(@Nullable String messageId) {
            if (messageId == null) {
                return;
            }
            addMessageById(messageId, false);
            notifyDataSetChanged();
        }

        /**
         * The mapping is removed whatever the result, but the message is reloaded only after a
         * successful download, and then only if its row is already in the list.
         */
        public final void onPreviewDownloaded(int error, @Nullable String previewId) {
            if (AppUtils.isEmpty(previewId)) {
                return;
            }

            String messageId = previewIdToMessageId.remove(previewId);
            if (!AppUtils.isEmpty(messageId) && error == 0) {
                addMessageById(messageId, true);
            }
        }

        /**
         * Positions outside the visible range, which includes the footer row, give null.
         */
        @Nullable
        public final MessageItem getMessageAt(int position) {
            if (position < 0 || position >= getCount()) {
                return null;
            }

            return visibleMessages.get(position);
        }

        /**
         * Picks the row view factory by message type; types not listed get an empty View. When the
         * adapter holds a top pin, each row's pinned flag is recomputed by comparing its message
         * id with the pin's guid, and a pinned row gets the pinner. When it holds none, the flags
         * stay as refreshTopPinMessage left them.
         */
        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            MessageItemView view;
            MessageItem data = getMessageAt(position);

            int type = data != null ? data.messageType : 0;

            Context context = this.context;
            if (type == 0 || type == 1) {
                view = MessageItem.createTextView(context, convertView, false);
            } else if (type == 2 || type == 3) {
                view = MessageItem.createAudioView(context, convertView, false);
            } else if (type == 4 || type == 5) {
                view = MessageItem.createFileView(context, convertView, false);
            } else if (type == 40) {
                view = MessageItem.createSystemView(context, convertView, false);
            } else if (type == 48) {
                view = MessageItem.createMeetingCardView(context, convertView);
            } else if (type == 50) {
                view = MessageItem.createEventCardView(context, convertView);
            } else if (type == 52) {
                view = MessageItem.createPreviewCardView(context, convertView);
            } else if (type == 10 || type == 11) {
                view = MessageItem.createImageView(context, convertView, false);
            } else if (type == 27 || type == 28) {
                view = MessageItem.createFileView(context, convertView, false);
            } else if (type == 34 || type == 35) {
                view = MessageItem.createInviteView(context, convertView, false);
            } else if (type == 37 || type == 38) {
                view = MessageItem.createCodeSnippetView(context, convertView, false);
            } else if (type == 56 || type == 57) {
                view = MessageItem.createAudioView(context, convertView, false);
            } else if (type == 59 || type == 60) {
                view = MessageItem.createVoicemailView(context, convertView, false);
            } else if (type == 62 || type == 63) {
                view = MessageItem.createCallLogView(context, convertView);
            } else if (type == 21 || type == 22 || type == 23 || type == 43 || type == 44) {
                view = MessageItem.createSystemView(context, convertView, false);
            } else if (type == 45 || type == 46) {
                view = MessageItem.createWhiteboardView(context, convertView, false);
            } else {
                view = null;
            }

            if (view == null) {
                return new View(this.context);
            }

            final MessageItem item = getMessageAt(position);
            if (this.pinMessage != null && item != null) {
                item.isPinned = AppUtils.areNonEmptyEqual(item.messageId, this.pinMessage.getMessage().getGuid());
                if (item.isPinned) {
                    item.pinner = this.pinMessage.getPinner();
                }
            }

            view.setMessageItem(item);
            // The more-options menu always offers "jump to message" (1); pin or unpin (2) and
            // "remove from history" (3) are added only when canManageMessage allows. The pin label
            // is "unpin" when the row is the fragment's current top pin.
            view.setOnClickMoreOptionsListener(new MessageItemView.OnClickMoreOptionsListener() {
                @Override
                public void onClickMoreOptions() {
                    boolean isTopPinned = false;
                    ItemList menuList = new ItemList<>(ItemFragment.this.getActivity(), false);
                    ArrayList<MenuEntry> entries = new ArrayList<>();
                    entries.add(new MenuItem2(1, ItemFragment.this.getString(R.string.zm_mm_jump_to_message_210513)));
                    if (item != null) {
                        IMProtos.PinMessageInfo currentTop = ItemFragment.this.topPinMessage;
                        if (currentTop != null && currentTop.getMessage() != null) {
                            isTopPinned = AppUtils.stringEquals(ItemFragment.this.topPinMessage.getMessage().getGuid(), item.messageId);
                        }
                        if (ItemFragment.this.canManageMessage(item)) {
                            entries.add(new MenuItem2(2,
                                    ItemFragment.this.getString(isTopPinned ? R.string.zm_lbl_unpin_thread_196619
                                            : R.string.zm_lbl_pin_thread_196619)));
                            entries.add(new MenuItem2(3, ItemFragment.this.getString(R.string.zm_lbl_remove_from_history_196619)));
                        }
                        menuList.setItems(entries);
                        if (ItemFragment.this.getActivity() != null) {
                            FragmentActivity activity = ItemFragment.this.getActivity();
                            AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                            MoreOptionsClickListener listener = new MoreOptionsClickListener(ItemFragment.this, menuList, item);
                            builder.contentType = 2;
                            builder.adapter = menuList;
                            builder.contentType = 2;
                            builder.adapterListener = listener;
                            ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
                            builder.dialog = dialog;
                            dialog.setCancelable(builder.cancelable);
                            DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
                            if (dismissListener != null) {
                                dialog.setOnDismissListener(dismissListener);
                            }
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.show();
                        }
                    }
                }
            });
            // The star tap ignores the passed argument and asks to unpin the row this view was
            // bound to.
            view.setOnClickStarListener(new MessageItemView.OnClickStarListener() {
                @Override
                public void onClickStar(MessageItem clicked) {
                    confirmUnpinMessage(item);
                }
            });
            // The fragment, set as messageListener, receives message, status-image, phone-number
            // and context-menu events from every row.
            view.setOnClickMessageListener(this.messageListener);
            view.setOnClickStatusImageListener(this.messageListener);
            view.setOnClickPhoneNumberListener(this.messageListener);
            view.setOnShowContextMenuListener(this.messageListener);
            return view;
        }

        /**
         * Searches the full messages list rather than the visible one, so a row added since the
         * last notify is found. TextUtils.equals also matches a null id against a row with a null
         * id.
         */
        public final MessageItem findMessage(@Nullable String messageId) {
            for (MessageItem message : messages) {
                if (TextUtils.equals(messageId, message.messageId)) {
                    return message;
                }
            }

            return null;
        }

        /**
         * Only visible rows are checked; each encrypted one is sent to e2eTryDecodeMessage, and
         * the results come back through E2E_MessageStateUpdate.
         */
        public final void decodeAllE2E() {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                return;
            }

            for (int i = 0; i < getCount(); ++i) {
                MessageItem item = getMessageAt(i);
                if (item != null && item.isEncrypted()) {
                    zoomMessenger.e2eTryDecodeMessage(ItemFragment.this.sessionId, item.messageId);
                }
            }
        }

        /**
         * Adds or updates a message by its id.
         *
         * @param messageId The id of the message.
         * @param override If true, only a message already in the list is updated
         * @return The message item, or null if the message could not be loaded
         */
        @Nullable
        public final MessageItem addMessageById(@Nullable String messageId, boolean override) {
            // Resolves the id through the session and hands the message to addOrUpdateMessage;
            // null when the messenger, session or message is missing.
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                return null;
            }

            ZoomChatSession sessionObj = zoomMessenger.findSessionById(ItemFragment.this.sessionId);
            if (sessionObj == null) {
                return null;
            }

            ZoomMessage imMessage = sessionObj.getMessageById(messageId);
            if (imMessage == null) {
                return null;
            }

            MessageItem item = addOrUpdateMessage(imMessage, override);

            return item;
        }

        // Builds the item of a message, puts it into the list sorted by server time and starts its downloads
        @Nullable
        public final MessageItem addOrUpdateMessage(@Nullable ZoomMessage imMessage, boolean override) {
            // Builds a fresh MessageItem from the message, linking it when the sender is the user.
            // It then updates or inserts the row, starts link-preview, auto and preview downloads,
            // asks for E2E decoding, reports emoji shortcuts and notifies. Returns null when any
            // prerequisite is missing or the item cannot be built.
            if (imMessage == null) {
                return null;
            }

            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                return null;
            }

            if (zoomMessenger.getThreadDataProvider() == null) {
                return null;
            }

            ZoomChatSession sessionObj = zoomMessenger.getSessionById(ItemFragment.this.sessionId);
            if (sessionObj == null) {
                return null;
            }

            ZoomBuddy buddy = zoomMessenger.getMyself();
            if (buddy == null) {
                return null;
            }

            MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
            if (fileContentMgr == null) {
                return null;
            }

            boolean needLink = AppUtils.stringEquals(imMessage.getSenderID(), buddy.getJid());

            MessageItem messageItem = MessageItem.fromMessage(imMessage,
                    ItemFragment.this.sessionId, zoomMessenger, sessionObj.isGroup(), needLink,
                    ItemFragment.this.getActivity(), IMAddrBookItem.fromZoomBuddy(sessionObj.getSessionBuddy()),
                    fileContentMgr, false, true);
            if (messageItem == null) {
                return null;
            }

            ZoomMessenger zoomMessenger1 = PTApp.getInstance().getZoomMessenger();
            ZoomBuddy beBlockedBuddy = null;
            boolean imBlockedByIB = false;
            if (zoomMessenger1 != null) {
                beBlockedBuddy = zoomMessenger1.getBuddyWithJID(messageItem.buddyJid);
                if (beBlockedBuddy != null) {
                    imBlockedByIB = beBlockedBuddy.isIMBlockedByIB();
                }
            }

            // Rows from a sender blocked by IB are never added or replaced, but downloads,
            // decoding and the notify below still run.
            if (!imBlockedByIB) {
                int index = indexOfMessage(messageItem.messageId);
                if (index >= 0) {
                    messages.set(index, messageItem);
                } else if (!override) {
                    int index1 = -1;
                    for (int i = 0; i < messages.size(); ++i) {
                        if (messages.get(i).serverTime < messageItem.serverTime) {
                            index1 = i;
                            break;
                        }
                    }

                    if (index1 < 0) {
                        messages.add(messageItem);
                    } else {
                        messages.add(index1, messageItem);
                    }
                }
            }

            // If the links exist, download previews
            if (!CommonUtils.isEmptyCollection(messageItem.links)) {
                List<String> previews = LinkPreviewManager.downloadLinkPreviewFiles(messageItem);
                if (!CommonUtils.isEmptyCollection(previews)) {
                    for (String previewId : previews) {
                        previewIdToMessageId.put(previewId, messageItem.messageId);
                    }
                }
            }

            EmojiShortcuts emojiShortcuts = CommonEmojiHelper.getInstance().emojiSet;
            if (!emojiShortcuts.isEmpty()) {
                boolean hasShortcut;
                // An encrypted E2E body cannot be scanned for shortcuts; other bodies that contain
                // one notify the listener, which may schedule the unsupported-emoji dialog.
                if (messageItem.isE2E && messageItem.isEncrypted()) {
                    hasShortcut = false;
                } else {
                    hasShortcut = emojiShortcuts.hasShortcut(messageItem.body);
                }
                if (hasShortcut && messageListener != null) {
                    messageListener.onMessageHasEmoji(messageItem.buddyJid);
                }
            }

            ZoomMessenger zoomMessenger2 = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger2 != null) {
                ZoomChatSession session = zoomMessenger2.getSessionById(messageItem.sessionId);
                if (session != null) {
                    // The message is looked up again by server time before the automatic download
                    // is started, and a preview download is requested when the row needs one.
                    ZoomMessage zoomMessage = session.getMessageByServerTime(messageItem.serverTime, true);
                    if (zoomMessage != null) {
                        session.checkAutoDownloadForMessage(zoomMessage.getMessageID());
                        if (messageItem.needsPreviewDownload) {
                            session.downloadPreviewAttachmentForMessage(messageItem.messageId);
                        }
                    }
                }

                if (messageItem.isE2E && messageItem.isEncrypted()) {
                    zoomMessenger2.e2eTryDecodeMessage(ItemFragment.this.sessionId, messageItem.messageId);
                }
            }

            // Notifying here refreshes visibleMessages, so callers need not notify again.
            notifyDataSetChanged();

            return messageItem;
        }

        /**
         * Linear search by message id in the full list; -1 for a null or unknown id.
         */
        public final int indexOfMessage(String messageId) {
            if (messageId == null) {
                return -1;
            }
            for (int i = 0; i < messages.size(); ++i) {
                if (TextUtils.equals(messageId, messages.get(i).messageId)) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Removes the first row whose message id equals the given guid and notifies only when
         * something was removed; the boolean tells Indicate_RemovePinMessage whether the top pin
         * must be read again.
         */
        public final boolean removeMessage(String guid) {
            if (guid == null) {
                return false;
            }
            for (int i = 0; i < messages.size(); ++i) {
                MessageItem item = messages.get(i);
                if (item == null) {
                    continue;
                }
                if (guid.equals(item.messageId) && messages.remove(item)) {
                    notifyDataSetChanged();
                    return true;
                }
            }
            return false;
        }
    }
}
