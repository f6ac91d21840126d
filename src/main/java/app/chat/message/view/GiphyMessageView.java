/*
 * Binds a GIF chat message to a view that can also offer send, shuffle and cancel buttons. The
 * constructor looks up a status icon and the three buttons, and wires each one it finds to its own
 * click listener. initViews inflates zm_message_giphy_send into this view. setMessageItem
 * refreshes reactions, the unread and star icons, the failure state, the sender name and the
 * bubble shape. It then shows a local GIF file if one exists, or asks the messenger to download or
 * fetch one.
 */
package app.chat.message.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.ui2.MessageItem;
import app.common.util.CommonUtils;
import app.util2.UiUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;

public class GiphyMessageView extends BaseGiphyMessageView {

    public ImageView statusImage;
    public TextView sendButton;
    public TextView shuffleButton;
    public TextView cancelButton;

    /**
     * Top padding of contentContainer as first seen, and null until the first setMessageItem call.
     * A later bind of someone else's message uses it to restore the padding that an own-message
     * bind set to 0.
     */
    private Integer defaultTopPadding;

    public GiphyMessageView(Context context) {
        super(context);

        // Each lookup is null-checked, so the layout may omit any of these four views. A view that
        // is absent simply gets no listener.
        statusImage = (ImageView) findViewById(R.id.imgStatus);
        if (statusImage != null) {
            statusImage.setOnClickListener(new GiphyStatusClickListener(this));
        }

        sendButton = (TextView) findViewById(R.id.giphy_send_btn);
        if (sendButton != null) {
            sendButton.setOnClickListener(new GiphySendClickListener(this));
        }

        shuffleButton = (TextView) findViewById(R.id.giphy_shuffle_btn);
        if (shuffleButton != null) {
            shuffleButton.setOnClickListener(new GiphyShuffleClickListener(this));
        }

        cancelButton = (TextView) findViewById(R.id.giphy_cancel_btn);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new GiphyCancelClickListener(this));
        }
    }

    @Override
    public final void initViews() {
        inflate(getContext(), R.layout.zm_message_giphy_send, this);
    }

    /**
     * Shows the fail icon when failed is true and hides it otherwise. The icon resource is set in
     * both cases, and nothing happens if the layout has no status image.
     */
    public void setFailed(boolean failed) {
        if (statusImage != null) {
            statusImage.setVisibility(failed ? VISIBLE : GONE);
            statusImage.setImageResource(R.drawable.zm_mm_msg_state_fail);
        }
    }

    @Override
    public void setMessageItem(MessageItem messageItem) {
        this.messageItem = messageItem;

        setReactionLabels(messageItem);

        // isUnread stays false when there is no messenger or the session is not found, so the
        // unread icon is hidden in those cases.
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        boolean isUnread = false;
        if (zoomMessenger != null) {
            ZoomChatSession zoomSession = zoomMessenger.getSessionById(messageItem.sessionId);
            if(zoomSession != null) {
                isUnread = zoomSession.isMessageMarkUnread(messageItem.messageId);
            }
        }
        if (isUnread) {
            unreadIcon.setVisibility(View.VISIBLE);
        } else {
            unreadIcon.setVisibility(View.GONE);
        }

        // The star icon shows only for an item with isStarred true and canStar false. Every other
        // combination hides it.
        if (!messageItem.canStar && messageItem.isStarred) {
            starredIcon.setVisibility(View.VISIBLE);
        } else {
            starredIcon.setVisibility(View.GONE);
        }

        // Send states 4, 5 and 6 all show the fail icon, and any other state hides it.
        setFailed(messageItem.sendStatus == 4
                || messageItem.sendStatus == 5
                || messageItem.sendStatus == 6);

        // The GIF is always shown; the sending view only on a GIF not sent yet (its preview, type 13).
        bubbleView.setVisibility(View.VISIBLE);
        sendingView.setVisibility(messageItem.messageType == 13 ? View.VISIBLE : View.GONE);
        if (avatarView != null) {
            avatarView.setVisibility(View.VISIBLE);
        }
        // Converts a 10 dp corner radius to pixels. For example, this is 30 px at a density of 3.
        int radius = UiUtils.dpToPx(getContext(), 10.0f);
        // Captured once, before either branch below changes the padding, so the incoming-message
        // branch can put the original value back.
        if (defaultTopPadding == null) {
            defaultTopPadding = contentContainer.getPaddingTop();
        }
        // Own messages keep the avatar's space but make it INVISIBLE rather than GONE, so the
        // layout keeps its width. They also hide the name, zero the top padding and use one radius
        // for all corners.
        if (messageItem.isFromMe) {
            avatarView.setVisibility(View.INVISIBLE);
            if (nameView != null) {
                nameView.setVisibility(View.GONE);
            }
            contentContainer.setPadding(contentContainer.getPaddingLeft(),
                    0,
                    contentContainer.getPaddingRight(),
                    contentContainer.getPaddingBottom());
            bubbleView.setRadius(radius);
        } else {
            avatarView.setVisibility(View.VISIBLE);
            // The name is the item's screen name if it has one. Otherwise a self message with a
            // context shows the "you" string, and any other message hides the name.
            if (nameView != null && messageItem.hasScreenName()) {
                setScreenName(messageItem.screenName);
                if (nameView != null) {
                    nameView.setVisibility(View.VISIBLE);
                }
            } else {
                if (nameView != null && messageItem.isSelfMessage() && getContext() != null) {
                    setScreenName(getContext().getString(R.string.zm_lbl_content_you));
                    if (nameView != null) {
                        nameView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (nameView != null) {
                        nameView.setVisibility(View.GONE);
                    }
                }
            }
            // Passes four radii with the second one set to 0, so one corner of an incoming bubble
            // stays square.
            bubbleView.setRadius(new int[]{radius, 0, radius, radius});
            contentContainer.setPadding(contentContainer.getPaddingLeft(),
                    defaultTopPadding,
                    contentContainer.getPaddingRight(),
                    contentContainer.getPaddingBottom());
        }

        // Messenger lookups are skipped when the view is drawn in the layout editor's preview.
        if (!isInEditMode()) {
            String jid = messageItem.senderJid;
            if (zoomMessenger != null) {
                ZoomBuddy myself = zoomMessenger.getMyself();
                ZoomBuddy buddy = null;
                // A sender whose JID matches the signed-in user uses the myself buddy directly.
                // Any other sender is looked up by JID, and that lookup may return null.
                if (myself != null && jid != null && jid.equals(myself.getJid())) {
                    buddy = myself;
                } else {
                    buddy = zoomMessenger.getBuddyWithJID(jid);
                }

                // The address-book item is built only when missing and is stored on the
                // messageItem, so later binds of the same item reuse it.
                if (messageItem.addrBookItem == null && buddy != null) {
                    messageItem.addrBookItem = IMAddrBookItem.h(buddy);
                }
                if (messageItem.addrBookItem != null && avatarView != null) {
                    avatarView.b(messageItem.addrBookItem.n());
                }

                // Prefers bigPicPath if that file exists, then localPath. With no file, an item
                // marked shouldAutoDownload shows the placeholder, and any other item asks the
                // messenger to check auto-download. With no info at all, the info is requested
                // from the server by giphyId, sessionId and threadId.
                IMProtos.GiphyMsgInfo giphyMsgInfo = zoomMessenger.getGiphyInfo(messageItem.giphyId);
                if (giphyMsgInfo != null) {
                    String bigPicPath = giphyMsgInfo.getBigPicPath();
                    String localPath = giphyMsgInfo.getLocalPath();
                    if (CommonUtils.fileExists(bigPicPath)) {
                        bubbleView.c(bigPicPath, gifWidth, gifHeight);
                    } else if (CommonUtils.fileExists(localPath)) {
                        bubbleView.c(localPath, gifWidth, gifHeight);
                    } else {
                        if (messageItem.shouldAutoDownload) {
                            showGiphyPlaceholder();
                        } else {
                            zoomMessenger.checkGiphyAutoDownload(getContext(), messageItem.sessionId, messageItem.giphyId, false);
                        }
                    }
                } else {
                    zoomMessenger.getGiphyInfoFromServer(messageItem.giphyId, messageItem.sessionId, messageItem.threadId);
                }
            }
        }
    }
}
