/*
 * Shows a swipeable pager of images and files from chat messages. The static starters turn a list
 * of message items into ids and pack them into an Intent, together with the session id, the
 * message to open and a file index. onCreate looks up each id in the session, keeps certain
 * message types, and builds one FileTransferHelper page per message. A multi-file message (type
 * 17) instead gets one page per eligible file. It then opens the page whose guid and file index
 * match the launch extras. The inner adapter pages directly from the activity's fragments list.
 */
package app.camera2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.chat.ui2.ContentFile;
import app.chat.ui2.FileTransferHelper;
import app.chat.ui2.MessageItem;

import app.util2.AppUtils;

import app.util.AppUtils.AndroidUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.ActivityStartHelper;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;

public class ChatImageListActivity extends ZMActivity {

    public ViewPager viewPager;
    /**
     * Shared with ImagePagerAdapter, which reads it for its count and items. It is filled once in
     * onCreate, followed by notifyDataSetChanged.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public ImagePagerAdapter adapter;
    public String sessionId;
    public String messageId;
    /**
     * Selects which file inside a multi-file message to open. It is 0 when the extra is absent.
     */
    public long fileIndex;

    /**
     * Always non-null, so the later check against messageIds only really guards sessionId.
     */
    public List<String> messageIds = new ArrayList<>();

    /**
     * Returns silently if any argument but context is null. For example, items [A plain, B
     * itemType 5061 with messageType 59, C itemType 5061 with messageType 3] pass only A and B on,
     * in order.
     */
    public static void startWithFileIndex(Context context, String sessionId, String messageId, long fileIndex, List<MessageItem> messageIds) {
        ArrayList<String> filtedMessageIds = new ArrayList<>();
        if (sessionId == null || messageIds == null || messageId == null) {
            return;
        }
        for (MessageItem item : messageIds) {
            // items of type 5061 are only kept for message types 59 and 60
            if (item.itemType != 5061) {
                filtedMessageIds.add(item.messageId);
            } else {
                if (item.messageType == 60 || item.messageType == 59) {
                    filtedMessageIds.add(item.messageId);
                }
            }
        }
        ChatImageListActivity.start(context, sessionId, messageId, fileIndex, filtedMessageIds);
    }

    /**
     * Uses the same filter as startWithFileIndex but always opens at file index 0. Only sessionId
     * and messageId are checked for null here.
     */
    public static void startWithMessages(Context context, String sessionId, String messageId, List<MessageItem> messageIds) {
        ArrayList<String> filtedMessageIds = new ArrayList<>();
        if (sessionId == null || messageId == null) {
            return;
        }
        for (MessageItem item : messageIds) {
            if (item.itemType != 5061) {
                filtedMessageIds.add(item.messageId);
            } else {
                if (item.messageType == 60 || item.messageType == 59) {
                    filtedMessageIds.add(item.messageId);
                }
            }
        }
        ChatImageListActivity.start(context, sessionId, messageId, 0, filtedMessageIds);
    }

    /**
     * These extra keys must match the ones read back in onCreate.
     */
    public static void start(Context context, String sessionId, String messageId, long fileIndex, ArrayList<String> messageIds) {
        Intent intent = new Intent(context, ChatImageListActivity.class);
        intent.putStringArrayListExtra("message_ids", messageIds);
        intent.putExtra("session_id", sessionId);
        intent.putExtra("message_id", messageId);
        intent.putExtra("zoomFileIndex", fileIndex);
        ActivityStartHelper.startActivitySafe(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mmimage_list);
        viewPager = (ViewPager) findViewById(R.id.mm_image_list_viewPager);
        adapter = new ImagePagerAdapter(getSupportFragmentManager());
        // The adapter is attached while the list is still empty, so the pager shows nothing until
        // the notify call after the pages are built.
        viewPager.setAdapter(adapter);

        Intent intent = getIntent();
        // Without an Intent, sessionId stays null, no messages are resolved and the pager stays
        // empty.
        if (intent != null) {
            ArrayList<String> messageIds = intent.getStringArrayListExtra("message_ids");

            if (messageIds != null) {
                this.messageIds.addAll(messageIds);
            }
            sessionId = intent.getStringExtra("session_id");
            messageId = intent.getStringExtra("message_id");
            fileIndex = intent.getLongExtra("zoomFileIndex", 0);
        }


        // Stays null when sessionId is missing. It ends up empty when the messenger or the session
        // cannot be found.
        ArrayList<ZoomMessage> zoomMessages = null;
        if (sessionId != null && messageIds != null) {
            zoomMessages = new ArrayList<>();
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger != null) {
                ZoomChatSession chatSession = zoomMessenger.getSessionById(sessionId);
                if (chatSession != null) {
                    for (String messageId : messageIds) {
                        if (!AppUtils.isEmpty(messageId)) {
                            ZoomMessage zoomMessage = chatSession.getMessageByXMPPGuid(messageId);
                            // Skips empty ids, unknown messages and deleted threads. Only message
                            // types 1, 5, 6, 10 (a file), 12 and 17 are kept, in their original order.
                            if (zoomMessage != null && !zoomMessage.IsDeletedThread()) {
                                int currentMessageType = zoomMessage.getMessageType();
                                if (currentMessageType == 1 || currentMessageType == 5 || currentMessageType == 12
                                        || currentMessageType == 6 || currentMessageType == 17 || currentMessageType == 10) {
                                    zoomMessages.add(zoomMessage);
                                }
                            }
                        }
                    }
                }
            }

        }

        if (zoomMessages != null && !zoomMessages.isEmpty()) {
            List<Fragment> tempFragments = new ArrayList<>();
            for (ZoomMessage zoomMessage : zoomMessages) {
                // A type 17 message expands into one page per file of type 1, 4 or 5. For example,
                // files of types 1, 2 and 5 yield two pages. Any other type yields exactly one
                // page, which has no web file id or file index.
                if (zoomMessage.getMessageType() == 17) {
                    List<ContentFile> zoomFiles = zoomMessage.getAllMMZoomFiles();
                    if (!AndroidUtils.isEmptyList(zoomFiles)) {
                        for (ContentFile file : zoomFiles) {
                            if (file != null) {
                                int fileType = file.getFileType();
                                if (fileType == 1 || fileType == 5 || fileType == 4) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("messageId", zoomMessage.getMessageID());
                                    bundle.putString("sessionId", sessionId);
                                    bundle.putString("zoomFileWebId", file.getWebFileID());
                                    bundle.putLong("zoomFileIndex", file.getFileIndex());
                                    bundle.putString("messageXPPId", zoomMessage.getMessageXMPPGuid());
                                    Fragment fragment = new FileTransferHelper();
                                    fragment.setArguments(bundle);
                                    tempFragments.add(fragment);
                                }
                            }
                        }
                    }
                } else {
                    // No zoomFileIndex is stored, so the page search below reads 0 for these
                    // pages. They can only match when fileIndex is 0.
                    Bundle bundle = new Bundle();
                    bundle.putString("messageId", zoomMessage.getMessageID());
                    bundle.putString("sessionId", sessionId);
                    bundle.putString("messageXPPId", zoomMessage.getMessageXMPPGuid());
                    Fragment fragment = new FileTransferHelper();
                    fragment.setArguments(bundle);
                    tempFragments.add(fragment);
                }
            }

            if (!AndroidUtils.isEmptyCollection(tempFragments)) {
                // Picks the first page whose messageXPPId equals the launch messageId and whose
                // file index equals fileIndex, and falls back to page 0. For example, if message
                // X's files 0 and 1 became pages 3 and 4, launching with X and fileIndex 1 opens
                // page 4.
                int currentPage = 0;
                for (int i = 0; i < tempFragments.size(); i++) {
                    if (tempFragments.get(i) != null) {
                        Bundle bundle = tempFragments.get(i).getArguments();
                        if (bundle != null) {
                            String xmppGuid = bundle.getString("messageXPPId");
                            long currentFileIndex = bundle.getLong("zoomFileIndex", 0);
                            if (AppUtils.stringEquals(xmppGuid, messageId) && currentFileIndex == fileIndex) {
                                currentPage = i;
                                break;
                            }
                        }
                    }
                }
                // The pages are published and the adapter is notified before setCurrentItem,
                // because the pager has to know the new count before it can move to a page beyond
                // 0.
                fragments.addAll(tempFragments);
                adapter.notifyDataSetChanged();

                viewPager.setCurrentItem(currentPage);
            }
        }
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Serves the fragments pre-built in onCreate by position instead of creating them on demand.
     * Because getCount returns the list size, getItem is only asked for valid indexes.
     */
    public final class ImagePagerAdapter extends FragmentPagerAdapter {
        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public final int getCount() {
            return fragments.size();
        }

        @Override
        public final Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
