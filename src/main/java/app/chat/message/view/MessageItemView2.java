/*
 * Renders one chat message row: the sender header, the message text with its links, image and file
 * attachments, reactions, star, unread, pin and edit labels, and up to four link-preview cards.
 * The constructor inflates the layout, looks up the child views and wires click handlers once.
 * Each later setMessageItem call refills the same views for the new item. The handlers and the
 * color getters read the messageItem field when they run, so they always act on the item bound
 * most recently. Taps and long presses, including the TextActionListener and link callbacks this
 * view receives, are forwarded to listeners fetched from the base class's getters at the moment of
 * the event.
 */
package app.chat.message.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.emoji.CommonEmojiHelper;
import app.chat.ui.TextActionListener;
import app.chat.ui2.ClickableMessageSpan;
import app.chat.ui2.ContentFile;
import app.chat.ui2.LinkPreviewItem;
import app.chat.ui2.MessageItem;
import app.chat.ui2.MessageItemView;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import app.util2.UiUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.JoinByURLActivity;
import com.belrozo.videobox.TemplateTextPiece;
import com.belrozo.videobox.TemplateHead;
import com.belrozo.videobox.TemplateSideBar;
import com.belrozo.videobox.TemplateSubTitle;
import com.belrozo.videobox.TemplateStyle;
import com.belrozo.videobox.TemplateCard;
import com.belrozo.videobox.markdown.RoundedSpanBgTextView;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTSettingHelper;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.DrawableTint;
import com.belrozo.videobox.util.ImageUtil;
import com.belrozo.videobox.util.TextLinkUtil;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.ReactionLabelsView;
import com.belrozo.videobox.view.ZMGifView;
import com.belrozo.videobox.view.mm.MMMessageTemplateSectionGroupView;
import com.belrozo.videobox.view.mm.message.MessageMultiFileLayout;
import com.belrozo.videobox.view.mm.message.MessageMultiImageLayout;
import com.belrozo.videobox.view.mm.message.MessageTemplateView;

import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMTextView;

/**
 * Child view references are filled once by initViews. Any field whose id is missing from the
 * inflated layout stays null, which is why many steps below check for null first.
 */
public class MessageItemView2 extends MessageItemView implements MessageActionListener, TextActionListener, ZMTextView.OnClickLinkListener {
    public TextView messageText;
    public TextView screenNameText;
    public TextView externalUserText;
    public TextView editTimeText;
    public AvatarView avatarView;
    public ImageView statusImage;
    public ProgressBar progressBar;
    /**
     * Set by setMessageItem. getTextColor and getLinkTextColor read its fields without a null
     * check, so an item must be bound before either of them is called.
     */
    public MessageItem messageItem;
    public LinearLayout textMessagePanel;
    public MessageMultiImageLayout multiImageLayout;
    public MessageMultiFileLayout multiFileLayout;
    public TextView newMessageText;
    public View messagePanel;
    public TextView bigEmojiText;
    public ImageView starredIcon;
    public ReactionLabelsView reactionLabels;
    /**
     * Holds one reusable row per link preview. Rows are added as needed and then hidden with GONE
     * rather than removed, so the child count only grows, to at most four.
     */
    public LinearLayout linkPreviewPanel;
    public View titleLinear;
    public TextView pinDescText;
    /**
     * Its height is left out of getMessageLocationOnScreen, and its left margin is changed when a
     * pin description is shown.
     */
    public View extInfoPanel;

    /**
     * initViews runs inside the constructor. A subclass override of inflateItemLayout or initViews
     * therefore runs before that subclass's own field initializers.
     */
    public MessageItemView2(Context context) {
        super(context);
        initViews();
    }

    // Only the sender's own messages take a status-dependent link color
    private int getLinkTextColor() {
        int res;
        // The status grouping matches getTextColor; only the default color differs. Example: an
        // own message with status 9 gets the destructive color, while a received message with
        // status 9 falls through to the action color.
        if (messageItem.isOwnMessage && (messageItem.sendStatus == 9 || messageItem.sendStatus == 8 || messageItem.sendStatus == 10)) {
            res = R.color.zm_v2_txt_desctructive;
        } else if (messageItem.isOwnMessage && (messageItem.sendStatus == 3 || messageItem.sendStatus == 11 || messageItem.sendStatus == 13)) {
            res = R.color.zm_v2_txt_secondary;
        } else {
            res = R.color.zm_v2_txt_action;
        }
        return getResources().getColor(res);
    }

    /**
     * A long press on one attachment opens the context menu for the whole message; the pressed
     * file is not passed on. Nothing happens if no item is bound yet.
     */
    @Override
    public final void onItemLongClick(ContentFile contentFile) {
        if (getOnShowContextMenuListener() != null && messageItem != null) {
            getOnShowContextMenuListener().onShowContextMenu(this, messageItem);
        }
    }

    /**
     * Passes the string from this TextActionListener callback to the meeting-number click
     * listener. With no listener set, the event is dropped.
     */
    @Override
    public final void onEdit(String str) {
        OnClickMeetingNOListener onClickMeetingNOListener = getOnClickMeetingNOListener();
        if (onClickMeetingNOListener != null) {
            onClickMeetingNOListener.onMeetingNoClick(str);
        }
    }

    //混合消息标题内容对齐
    @Override
    public final void updateLayoutMargins() {
        // Works only when the title's left margin is not already 56dp. It then sets the title to
        // 56dp and the avatar to 16dp. If the title is already at 56dp, for example after
        // setAvatarSize(false), the avatar margin is left unchanged.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLinear.getLayoutParams();
        if (layoutParams.leftMargin != UiUtils.dpToPx(getContext(), 56.0f)) {
            layoutParams.leftMargin = UiUtils.dpToPx(getContext(), 56.0f);
            titleLinear.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) avatarView.getLayoutParams();
            layoutParams2.leftMargin = UiUtils.dpToPx(getContext(), 16.0f);
            avatarView.setLayoutParams(layoutParams2);
        }
    }

    /**
     * Returns false when there is no text panel or no listener. Otherwise the listener's return
     * value decides whether the long press is consumed.
     */
    public boolean handleTextLongClick(String str) {
        if (textMessagePanel == null) {
            return false;
        }
        MessageContextMenuListener onShowContextMenuListener = getOnShowContextMenuListener();
        if (onShowContextMenuListener != null) {
            return onShowContextMenuListener.onTextLongClick(str);
        }
        return false;
    }

    /**
     * The link string is ignored. A long press on a link is reported as a long press on the whole
     * text panel for the bound message.
     */
    public boolean handleLinkLongClick(String str) {
        if (textMessagePanel == null) {
            return false;
        }
        MessageContextMenuListener onShowContextMenuListener = getOnShowContextMenuListener();
        if (onShowContextMenuListener != null) {
            return onShowContextMenuListener.onViewLongClick(textMessagePanel, messageItem);
        }
        return false;
    }

    /**
     * Each link tapped in the message text starts the join-by-URL activity with a VIEW intent
     * carrying that URI. Uri.parse does not check its input, so any string produces an intent.
     */
    @Override
    public final void onClickLink(String str) {
        Intent intent = new Intent(getContext(), JoinByURLActivity.class);
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(str));
        getContext().startActivity(intent);
    }

    // A meeting link in the text (TextLinkUtil gives it here) opens like any other link.
    @Override
    public final void onCopy(String str) {
        onClickLink(str);
    }

    /**
     * Unlike onItemLongClick, this passes the tapped file together with the message, so the
     * listener can open that particular attachment.
     */
    @Override
    public final void onItemClick(ContentFile contentFile) {
        OnClickMessageListener onClickMessageListener = getOnClickMessageListener();
        if (!(onClickMessageListener == null || this.messageItem == null)) {
            onClickMessageListener.onMessageContentClick(this.messageItem, contentFile);
        }
    }

    /**
     * Passes the string from this TextActionListener callback to the phone-number click listener,
     * if one is set.
     */
    @Override
    public final void onRemove(String str) {
        OnClickPhoneNumberListener onClickPhoneNumberListener = getOnClickPhoneNumberListener();
        if (onClickPhoneNumberListener != null) {
            onClickPhoneNumberListener.onPhoneNumberClick(str);
        }
    }

    @Override
    public final void bindMessageItem(MessageItem messageItem2, boolean z) {
        setMessageItem(messageItem2);
        // When z is set, the header parts are hidden after the full bind, so these settings
        // override the visibility setMessageItem just chose. The avatar becomes INVISIBLE rather
        // than GONE so it still takes its width and the content stays aligned. The screen name is
        // made INVISIBLE only if it was visible, so a name already GONE stays GONE.
        if (z) {
            avatarView.setVisibility(View.INVISIBLE);
            reactionLabels.setVisibility(View.GONE);
            extInfoPanel.setVisibility(View.GONE);
            if (screenNameText.getVisibility() == 0) {
                screenNameText.setVisibility(View.INVISIBLE);
            }
            TextView textView = externalUserText;
            if (textView != null && textView.getVisibility() == 0) {
                externalUserText.setVisibility(View.GONE);
                avatarView.setIsExternalUser(false);
            }
        }
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    public void setRatio(MessageItem messageItem2) {
    }

    /**
     * Hook for subclasses; by default the text row's bubble, and none (null) leaves the text panel
     * without a background.
     */
    public Drawable getItemBackground(boolean z) {
        return getMesageBackgroudDrawable();
    }

    /** The bubble of a text row (TextSendView, TextReceiveItemView, PreviewSendMessageView); none here. */
    public Drawable getMesageBackgroudDrawable() {
        return null;
    }

    @Override
    public MessageItem getMessageItem() {
        return messageItem;
    }

    // Screen bounds of the message without the reaction labels and the extra info panel
    @Override
    public Rect getMessageLocationOnScreen() {
        // Example: the view is at (0, 300) and 200px tall, the reaction labels are 40px tall and
        // 4dp is 8px, and the info panel is 30px. The bottom is then 300 + 200 - (8*2 + 40) - 30 =
        // 414. Only GONE (8) panels are left in; INVISIBLE panels are still subtracted.
        int[] iArr = new int[2];
        getLocationOnScreen(iArr);
        int i = 0;
        int dpToPx = (reactionLabels == null || reactionLabels.getVisibility() == 8) ? 0 : (UiUtils.dpToPx(getContext(), 4.0f) * 2) + reactionLabels.getHeight();
        if (extInfoPanel != null && extInfoPanel.getVisibility() != 8) {
            i = extInfoPanel.getHeight();
        }
        return new Rect(iArr[0], iArr[1], iArr[0] + getWidth(), (iArr[1] + getHeight()) - dpToPx - i);
    }

    public int getTextColor() {
        int res;
        // Uses the same status groups as getLinkTextColor; change both together. Anything that is
        // not an own message in one of the listed statuses gets the primary color.
        if (messageItem.isOwnMessage && (messageItem.sendStatus == 9 || messageItem.sendStatus == 8 || messageItem.sendStatus == 10)) {
            res = R.color.zm_v2_txt_desctructive;
        } else if (messageItem.isOwnMessage && (messageItem.sendStatus == 3 || messageItem.sendStatus == 11 || messageItem.sendStatus == 13)) {
            res = R.color.zm_v2_txt_secondary;
        } else {
            res = R.color.zm_v2_txt_primary;
        }
        return getResources().getColor(res);
    }

    /**
     * z hides the bar with GONE and skips all tinting. Otherwise the bar is shown. If the drawable
     * cannot be loaded, the bar stays visible but gets no new background.
     */
    public final void applySideBar(View view, String str, boolean z) {
        if (view != null) {
            if (z) {
                view.setVisibility(View.GONE);
                return;
            }
            view.setVisibility(View.VISIBLE);
            Drawable drawable = androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.zm_mm_template_side_bar);
            // An empty or null color string gives the default blue tint.
            if (TextUtils.isEmpty(str)) {
                int color = androidx.core.content.ContextCompat.getColor(getContext(), R.color.zm_ui_kit_color_blue_0E71EB);
                if (drawable != null) {
                    view.setBackgroundDrawable(DrawableTint.tinted(drawable, color));
                }
            } else if (drawable != null) {
                // Color.parseColor accepts #RRGGBB, #AARRGGBB and a short list of color names that
                // does not include orange. Examples: "#FF0000" tints red; "Orange" throws, then
                // matches the check and gets #FFA500; "pink" throws and falls back to the default
                // blue. The parse error is logged in every fallback case.
                try {
                    view.setBackgroundDrawable(DrawableTint.tinted(drawable, Color.parseColor(str)));
                } catch (Exception e) {
                    if ("orange".equalsIgnoreCase(str)) {
                        view.setBackgroundDrawable(DrawableTint.tinted(drawable, Color.parseColor("#FFA500")));
                    } else {
                        view.setBackgroundDrawable(DrawableTint.tinted(drawable, androidx.core.content.ContextCompat.getColor(getContext(), R.color.zm_ui_kit_color_blue_0E71EB)));
                    }
                    ZMLog.a(MessageTemplateView.class.getName(), e.getMessage());
                }
            }
        }
    }

    /**
     * With no status image in the layout, the call does nothing.
     */
    public final void setStatusImage(boolean z, int i) {
        if (this.statusImage != null) {
            this.statusImage.setVisibility(z ? View.VISIBLE : View.GONE);
            this.statusImage.setImageResource(i);
        }
    }

    /**
     * Inflates the layout and attaches it to this view. Subclasses override this to use their own
     * layout, which must contain the ids that initViews looks up; a missing id leaves the matching
     * field null.
     */
    public void inflateItemLayout() {
        inflate(getContext(), R.layout.zm_message_multiple_receive, this);
    }

    public final void setAvatarSize(boolean z) {
        LinearLayout.LayoutParams layoutParams;
        LinearLayout.LayoutParams layoutParams2;
        // The title's left margin is always the avatar size plus 16dp (24 + 16 = 40, 40 + 16 =
        // 56), so the title starts right after the avatar at either size.
        if (z) {
            layoutParams = (LinearLayout.LayoutParams) avatarView.getLayoutParams();
            layoutParams.width = UiUtils.dpToPx(getContext(), 24.0f);
            layoutParams.height = UiUtils.dpToPx(getContext(), 24.0f);
            avatarView.setLayoutParams(layoutParams);
            layoutParams2 = (LinearLayout.LayoutParams) titleLinear.getLayoutParams();
            layoutParams2.leftMargin = UiUtils.dpToPx(getContext(), 40.0f);
            titleLinear.setLayoutParams(layoutParams2);
            return;
        }
        layoutParams = (LinearLayout.LayoutParams) avatarView.getLayoutParams();
        layoutParams.width = UiUtils.dpToPx(getContext(), 40.0f);
        layoutParams.height = UiUtils.dpToPx(getContext(), 40.0f);
        avatarView.setLayoutParams(layoutParams);
        layoutParams2 = (LinearLayout.LayoutParams) titleLinear.getLayoutParams();
        layoutParams2.leftMargin = UiUtils.dpToPx(getContext(), 56.0f);
        titleLinear.setLayoutParams(layoutParams2);
    }
    //初始化相关View
    //R.layout.zm_message_multiple_receive
    public void initViews() {
        // Inflation must come first, because every findViewById below searches the children it
        // adds.
        inflateItemLayout();
        this.messageText = (TextView) findViewById(R.id.txtMessage);
        this.avatarView = (AvatarView) findViewById(R.id.avatarView);
        this.statusImage = (ImageView) findViewById(R.id.imgStatus);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        this.screenNameText = (TextView) findViewById(R.id.txtScreenName);
        this.externalUserText = (TextView) findViewById(R.id.txtExternalUser);
        this.editTimeText = (TextView) findViewById(R.id.txtMessage_edit_time);
        this.messagePanel = findViewById(R.id.panelMsgLayout);
        this.textMessagePanel = (LinearLayout) findViewById(R.id.panel_textMessage);
        this.newMessageText = (TextView) findViewById(R.id.newMessage);
        this.bigEmojiText = (TextView) findViewById(R.id.txtMessageForBigEmoji);
        this.starredIcon = (ImageView) findViewById(R.id.zm_mm_starred);
        this.reactionLabels = (ReactionLabelsView) findViewById(R.id.reaction_labels_view);
        this.titleLinear = findViewById(R.id.zm_message_list_item_title_linear);
        this.multiImageLayout = (MessageMultiImageLayout) findViewById(R.id.multiLayout);
        this.multiFileLayout = (MessageMultiFileLayout) findViewById(R.id.multiFileLayout);
        this.linkPreviewPanel = (LinearLayout) findViewById(R.id.panelLinkPreview);
        this.extInfoPanel = findViewById(R.id.extInfoPanel);
        this.pinDescText = (TextView) findViewById(R.id.txtPinDes);
        // The status icon starts hidden and is shown again by setMessageItem only for failed
        // messages.
        setStatusImage(false, 0);
        if (this.textMessagePanel != null) {
            // Each handler looks up its listener and reads messageItem when the event fires.
            // Listeners set after construction, and items bound later, are therefore picked up
            // without rewiring.
            this.textMessagePanel.setOnLongClickListener(new OnLongClickListener() {
                public final boolean onLongClick(View view) {
                    MessageContextMenuListener onShowContextMenuListener = MessageItemView2.this.getOnShowContextMenuListener();
                    if (onShowContextMenuListener != null) {
                        return onShowContextMenuListener.onViewLongClick(view, MessageItemView2.this.messageItem);
                    }
                    return false;
                }
            });
            this.textMessagePanel.setOnClickListener(new OnClickListener() {
                public final void onClick(View view) {
                    OnClickMessageListener onClickMessageListener = MessageItemView2.this.getOnClickMessageListener();
                    if (onClickMessageListener != null) {
                        onClickMessageListener.onMessageClick(MessageItemView2.this.messageItem);
                    }
                }
            });
        }
        if (this.statusImage != null) {
            this.statusImage.setOnClickListener(new OnClickListener() {
                public final void onClick(View view) {
                    OnClickStatusImageListener onClickStatusImageListener = MessageItemView2.this.getOnClickStatusImageListener();
                    if (onClickStatusImageListener != null) {
                        onClickStatusImageListener.onStatusImageClick(MessageItemView2.this.messageItem);
                    }
                }
            });
        }
        if (this.avatarView != null) {
            this.avatarView.setOnClickListener(new OnClickListener() {
                public final void onClick(View view) {
                    OnClickAvatarListener onClickAvatarListener = MessageItemView2.this.getOnClickAvatarListener();
                    if (onClickAvatarListener != null) {
                        onClickAvatarListener.onAvatarClick(MessageItemView2.this.messageItem);
                    }
                }
            });
            this.avatarView.setOnLongClickListener(new OnLongClickListener() {
                public final boolean onLongClick(View view) {
                    OnLongClickAvatarListener onLongClickAvatarListener = MessageItemView2.this.getOnLongClickAvatarListener();
                    if (onLongClickAvatarListener != null) {
                        return onLongClickAvatarListener.onAvatarLongClick(MessageItemView2.this.messageItem);
                    }
                    return false;
                }
            });
        }
        if (this.messagePanel != null) {
            // A long press on the outer panel goes to the same context-menu callback as the text
            // panel, but with the outer panel as the view.
            this.messagePanel.setOnLongClickListener(new OnLongClickListener() {
                public final boolean onLongClick(View view) {
                    MessageContextMenuListener onShowContextMenuListener = MessageItemView2.this.getOnShowContextMenuListener();
                    if (onShowContextMenuListener != null) {
                        return onShowContextMenuListener.onViewLongClick(view, MessageItemView2.this.messageItem);
                    }
                    return false;
                }
            });
        }
    }
    //item item的布局内容填充
    @Override
    public void setMessageItem(MessageItem messageItem2) {
        boolean isEmptyContent;
        LinearLayout linearLayout;
        LinkPreviewItem linkPreviewItem;
        // Must be assigned before anything else, because the color getters and the click handlers
        // read this field.
        this.messageItem = messageItem2;
        // The unread label is reset on every bind and shown again below only if the session marks
        // this message unread, so a label from an earlier item does not stay visible.
        this.newMessageText.setVisibility(View.GONE);
        // A message that failed to send shows its error icon; a tap offers Resend or Delete.
        setStatusImage(messageItem2.messageState == com.belrozo.videobox.ptapp.mm.ZoomMessage.STATE_SEND_FAILED, R.drawable.zm_mm_msg_state_fail);
        CharSequence charSequence2 = messageItem2.content;
        long editTime = messageItem2.editTime;
        // Empty content hides both text views. Non-empty content shows both for now, and the emoji
        // check below hides the unused one.
        if (charSequence2 == null || charSequence2.length() == 0) {
            this.bigEmojiText.setVisibility(View.GONE);
            this.messageText.setVisibility(View.GONE);
        } else {
            this.bigEmojiText.setVisibility(View.VISIBLE);
            this.messageText.setVisibility(View.VISIBLE);
        }
        // Null content skips all text, color and edit-label setup. Empty but non-null content
        // still runs it.
        if (!(charSequence2 == null || this.messageText == null)) {
            CommonEmojiHelper instance = CommonEmojiHelper.getInstance();
            if (this.bigEmojiText != null) {
                // Content made only of emoji goes to the large emoji view and the normal text view
                // is hidden. Example: two smiley faces go to bigEmojiText, while "hi" plus a
                // smiley go to messageText.
                if (instance.isFullyEmoji(charSequence2)) {
                    this.bigEmojiText.setText(charSequence2);
                    this.bigEmojiText.setVisibility(View.VISIBLE);
                    this.messageText.setVisibility(View.GONE);
                } else {
                    this.messageText.setText(charSequence2);
                    this.bigEmojiText.setVisibility(View.GONE);
                    this.messageText.setVisibility(View.VISIBLE);
                }
            } else {
                this.messageText.setText(charSequence2);
            }
            // The movement method and both colors are set again on every bind, because the colors
            // depend on the bound item's own-message flag and send status.
            this.messageText.setMovementMethod(ZMTextView.LinkMovement.getInstance());
            this.messageText.setTextColor(getTextColor());
            this.messageText.setLinkTextColor(getLinkTextColor());
            //外链 点击回调
            TextView textView7 = this.messageText;
            // Registers this view as the link listener so that taps on links reach onClickLink.
            if (textView7 instanceof ZMTextView) {
                ((ZMTextView) textView7).setOnClickLinkListener(this);
            }
            boolean showEditLabel;
            // Own messages show the edited label only with send status 7 or 2. Other people's
            // messages always qualify. In both cases editTime must also be greater than zero.
            // Example: an own message with status 7 and editTime 0 shows no label.
            if (this.messageItem != null) {
                if (this.messageItem.isOwnMessage) {
                    showEditLabel = this.messageItem.sendStatus == 7 || this.messageItem.sendStatus == 2;
                } else {
                    showEditLabel = true;
                }
            } else {
                showEditLabel = false;
            }
            if (!showEditLabel || editTime <= 0) {
                this.editTimeText.setVisibility(View.GONE);
            } else {
                this.editTimeText.setVisibility(View.VISIBLE);
                this.editTimeText.setText(getResources().getString(R.string.zm_mm_edit_message_time_19884));
            }
        }
        // Steps run in this order: phone numbers, link highlighting, removal of covered URL spans,
        // then meeting links. Anything added by linkifyMeetingLinks comes after the removal pass
        // and so is kept.
        TextLinkUtil.linkifyPhoneNumbers(this.messageText, this);
        // The text is replaced with the highlighted version, so the span pass below reads it back
        // from getText rather than using the earlier text.
        this.messageText.setText(TextLinkUtil.highlightLinks(this.messageText.getText()));
        TextView textView8 = this.messageText;
        if (textView8 != null) {
            List<ClickableMessageSpan> linkSpans = this.messageItem.linkSpans;
            // With no message link spans there is nothing to check against, and every URL span
            // stays.
            if (linkSpans != null && linkSpans.size() > 0) {
                Spannable spannable;
                if (textView8.getText() instanceof Spannable) {
                    spannable = (Spannable) textView8.getText();
                } else {
                    spannable = null;
                }
                // URL spans lying inside one of the message's link spans are removed
                if (spannable != null && spannable.length() > 0) {
                    URLSpan[] uRLSpanArr = spannable.getSpans(0, spannable.length(), URLSpan.class);
                    if (uRLSpanArr != null && uRLSpanArr.length > 0) {
                        // The count is read once. Each URL span is checked against all message
                        // link spans until one contains it.
                        int size = this.messageItem.linkSpans.size();
                        for (int i3 = 0; i3 < uRLSpanArr.length; i3++) {
                            URLSpan uRLSpan = uRLSpanArr[i3];
                            int spanStart = spannable.getSpanStart(uRLSpan);
                            int spanEnd = spannable.getSpanEnd(uRLSpan);
                            for (int i4 = 0; i4 < size; i4++) {
                                ClickableMessageSpan clickableMessageSpan = this.messageItem.linkSpans.get(i4);
                                // Containment includes both ends. Example: a link span covering
                                // 5..20 removes a URL span at 8..15 or at 5..20, but keeps one at
                                // 3..15 because it starts before 5. After a removal, the remaining
                                // link spans need not be checked for that URL span.
                                if (clickableMessageSpan.startIndex <= spanStart && clickableMessageSpan.endIndex >= spanEnd) {
                                    spannable.removeSpan(uRLSpan);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        TextLinkUtil.linkifyMeetingLinks(this.messageText, this);
        //多张图片或多个文件附件展示
        setMultipleView(messageItem2);
        setReactionLabels(messageItem2);
        // isEmptyContent is true for empty content and is passed to getItemBackground; the default there
        // returns null, which leaves the panel without a background.
        if (messageItem2.content == null || messageItem2.content.length() == 0) {
            isEmptyContent = true;
        } else {
            isEmptyContent = false;
        }
        // A null background clears any bubble left on the panel from an earlier bind.
        this.textMessagePanel.setBackground(getItemBackground(isEmptyContent));
        // Looks up the same panel id as the messagePanel field, cast to LinearLayout so its
        // padding can be set below.
        LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.panelMsgLayout);
        boolean isMarkedUnread = false;
        ZoomMessenger zoomMessenger2 = PTApp.getInstance().getZoomMessenger();
        // Without a messenger, the message counts as read and the star icon keeps whatever
        // visibility it had before.
        if (zoomMessenger2 != null) {
            ZoomChatSession sessionById = zoomMessenger2.getSessionById(messageItem2.sessionId);
            if (sessionById != null) {
                isMarkedUnread = sessionById.isMessageMarkUnread(messageItem2.messageId);
            }
            // The star is shown only for starred messages that are not private.
            if (messageItem2.isPrivate || !messageItem2.isStarred) {
                this.starredIcon.setVisibility(View.GONE);
            } else {
                this.starredIcon.setVisibility(View.VISIBLE);
            }
        }
        if (isMarkedUnread) {
            this.newMessageText.setVisibility(View.VISIBLE);
        }
        // The pin line needs both the pinned flag and a non-empty pinner id. If the messenger or
        // the current user cannot be found, the line is hidden.
        if (this.messageItem.isPinned && !AppUtils.isEmpty(this.messageItem.pinnedByJid)) {
            ZoomMessenger zoomMessenger3 = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger3 == null) {
                this.pinDescText.setVisibility(View.GONE);
            } else {
                ZoomBuddy myself = zoomMessenger3.getMyself();
                if (myself == null) {
                    this.pinDescText.setVisibility(View.GONE);
                } else {
                    // If you pinned the message, the line uses the "pinned by you" string. Another
                    // pinner's name is filled in only when that contact can be found; otherwise
                    // the line is hidden.
                    if (this.messageItem.pinnedByJid.equals(myself.getJid())) {
                        this.pinDescText.setVisibility(View.VISIBLE);
                        this.pinDescText.setText(R.string.zm_mm_pin_history_pinned_by_self_196619);
                    } else {
                        ZoomBuddy buddyWithJID = zoomMessenger3.getBuddyWithJID(this.messageItem.pinnedByJid);
                        if (buddyWithJID != null) {
                            this.pinDescText.setVisibility(View.VISIBLE);
                            this.pinDescText.setText(getContext().getString(R.string.zm_mm_pin_history_pinned_by_196619, new Object[]{buddyWithJID.getScreenName()}));
                        } else {
                            this.pinDescText.setVisibility(View.GONE);
                        }
                    }
                    // The info panel margin is updated whenever the current user is found, even
                    // when the pin line itself ended up hidden.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.extInfoPanel.getLayoutParams();
                    if (layoutParams != null) {
                        Resources resources = getResources();
                        int leftMarginRes;
                        // Hidden or private messages use the smaller left margin; all others use
                        // the larger one.
                        if (this.messageItem.isHidden || this.messageItem.isPrivate) {
                            leftMarginRes = R.dimen.zm_margin_smaller_size;
                        } else {
                            leftMarginRes = R.dimen.zm_margin_large_size;
                        }
                        layoutParams.leftMargin = (int) resources.getDimension(leftMarginRes);
                        this.extInfoPanel.setLayoutParams(layoutParams);
                    }
                }
            }
        } else if (this.pinDescText != null) {
            this.pinDescText.setVisibility(View.GONE);
        }
        // A message marked unread always shows its sender, even when hideSender is set. In the
        // compact case the avatar is INVISIBLE, so it keeps its width and the text stays aligned,
        // and the top padding becomes 0.
        if (messageItem2.hideSender && !isMarkedUnread) {
            this.avatarView.setVisibility(View.INVISIBLE);
            if (this.screenNameText != null) {
                this.screenNameText.setVisibility(View.GONE);
            }
            if (this.externalUserText != null) {
                this.externalUserText.setVisibility(View.GONE);
                this.avatarView.setIsExternalUser(false);
            }
            linearLayout2.setPadding(linearLayout2.getPaddingLeft(), 0, linearLayout2.getPaddingRight(), linearLayout2.getPaddingBottom());
        } else {
            // The top padding is copied from the bottom padding. Example: with 8px bottom padding
            // the panel gets 8px top padding, compared with 0 in the compact case.
            linearLayout2.setPadding(linearLayout2.getPaddingLeft(), linearLayout2.getPaddingBottom(), linearLayout2.getPaddingRight(), linearLayout2.getPaddingBottom());
            this.avatarView.setVisibility(View.VISIBLE);
            // Account status 1 or 2 takes precedence over the external label. The avatar's
            // external flag is still set from isExternalUser, so a deactivated external user shows
            // the deactivated label and is also flagged as external on the avatar.
            if (this.screenNameText != null && messageItem2.hasScreenName()) {
                setScreenName(messageItem2.screenName);
                if (this.screenNameText != null) {
                    this.screenNameText.setVisibility(View.VISIBLE);
                }
                if (this.externalUserText != null) {
                    int accountStatus = messageItem2.accountStatus;
                    if (accountStatus == 1) {
                        this.externalUserText.setText(R.string.zm_lbl_icon_deactivated_147326);
                        TextView textView9 = this.externalUserText;
                        textView9.setContentDescription(getContext().getString(R.string.zm_lbl_deactivated_acc_147326));
                        this.externalUserText.setVisibility(View.VISIBLE);
                    } else if (accountStatus == 2) {
                        this.externalUserText.setText(R.string.zm_lbl_icon_deleted_147326);
                        TextView textView10 = this.externalUserText;
                        textView10.setContentDescription(getContext().getString(R.string.zm_lbl_deleted_acc_147326));
                        this.externalUserText.setVisibility(View.VISIBLE);
                    } else if (messageItem2.isExternalUser) {
                        this.externalUserText.setText(R.string.zm_lbl_external_128508);
                        TextView textView11 = this.externalUserText;
                        textView11.setContentDescription(getContext().getString(R.string.zm_lbl_external_acc_128508));
                        this.externalUserText.setVisibility(View.VISIBLE);
                    } else {
                        this.externalUserText.setVisibility(View.GONE);
                    }
                    this.avatarView.setIsExternalUser(messageItem2.isExternalUser);
                }
            } else if (this.screenNameText == null || !messageItem2.isSelfMessage() || getContext() == null) {
                if (this.screenNameText != null) {
                    this.screenNameText.setVisibility(View.GONE);
                }
                if (this.externalUserText != null) {
                    this.externalUserText.setVisibility(View.GONE);
                    this.avatarView.setIsExternalUser(false);
                }
            } else {
                setScreenName(getContext().getString(R.string.zm_lbl_content_you));
                this.screenNameText.setVisibility(View.VISIBLE);
            }
            // isInEditMode is true inside layout design tools, where the messenger lookups below
            // are skipped.
            if (!isInEditMode()) {
                String senderJid = messageItem2.senderJid;
                if (zoomMessenger2 != null) {
                    // The own account is used when the sender is the current user
                    ZoomBuddy buddyWithJID2 = zoomMessenger2.getMyself();
                    if (buddyWithJID2 == null || senderJid == null || !senderJid.equals(buddyWithJID2.getJid())) {
                        buddyWithJID2 = zoomMessenger2.getBuddyWithJID(senderJid);
                    }
                    // The contact entry is built once and stored on the item, so later binds of
                    // the same item reuse it instead of looking it up again.
                    if (messageItem2.addrBookItem == null && buddyWithJID2 != null) {
                        messageItem2.addrBookItem = IMAddrBookItem.h(buddyWithJID2);
                    }
                    IMAddrBookItem addrBookItem = messageItem2.addrBookItem;
                    if (addrBookItem != null && this.avatarView != null) {
                        this.avatarView.b(addrBookItem.n());
                    }
                }
            }
        }
        // With no previews, the panel is hidden and the method returns; everything after this
        // point deals only with link previews.
        if (AndroidUtils.isEmptyList(messageItem2.linkPreviews)) {
            if (this.linkPreviewPanel != null) {
                this.linkPreviewPanel.setVisibility(View.GONE);
            }
            return;
        }
        if (!AndroidUtils.isEmptyList(messageItem2.linkPreviews) && this.linkPreviewPanel != null) {
            this.linkPreviewPanel.setVisibility(View.VISIBLE);
        }
        // At most four previews are shown, and any after the fourth are ignored. Each slot pairs
        // the preview at that index with the row at the same index, if either exists.
        int previewIndex = 0;
        while (previewIndex < 4) {
            if (previewIndex < messageItem2.linkPreviews.size()) {
                linkPreviewItem = messageItem2.linkPreviews.get(previewIndex);
            } else {
                linkPreviewItem = null;
            }
            if (this.linkPreviewPanel == null || previewIndex >= this.linkPreviewPanel.getChildCount()) {
                linearLayout = null;
            } else {
                linearLayout = (LinearLayout) this.linkPreviewPanel.getChildAt(previewIndex);
            }
            // Rows are always created in order, so a missing row means no later rows exist either,
            // and the loop can stop. Example: two previews and three rows fill rows 0 and 1, hide
            // row 2, then stop at index 3.
            if (linkPreviewItem == null) {
                if (linearLayout == null) {
                    return;
                }
                linearLayout.setVisibility(View.GONE);
            } else {
                if (linearLayout == null) {
                    // A new row is appended, so it lands at index previewIndex only because rows are always
                    // created in order. The first row uses the top background with no margin;
                    // later rows get a 5dp top gap.
                    linearLayout = (LinearLayout) View.inflate(getContext(), R.layout.zm_mm_message_preview_item, null);
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (previewIndex != 0) {
                        layoutParams2.topMargin = UiUtils.dpToPx(getContext(), 5.0f);
                        linearLayout.setBackgroundResource(R.drawable.zm_msg_preview_bg);
                    } else {
                        linearLayout.setBackgroundResource(R.drawable.zm_msg_preview_top_bg);
                    }
                    this.linkPreviewPanel.addView(linearLayout, layoutParams2);
                    linearLayout.setOnClickListener(new PreviewClickListener(this));
                }
                linearLayout.setVisibility(View.VISIBLE);
                // The row is reused across binds, so its tag is refreshed to the preview it now
                // shows.
                linearLayout.setTag(linkPreviewItem);
                ZMGifView zMGifView = (ZMGifView) linearLayout.findViewById(R.id.imgLinkIcon);
                TextView textView12 = (TextView) linearLayout.findViewById(R.id.txtLinkDes);
                // The image and description appear only when the preview-description setting is
                // on; otherwise both are hidden.
                if (PTSettingHelper.isImLlinkPreviewDescription()) {
                    String imagePath = linkPreviewItem.imagePath;
                    if (zMGifView != null) {
                        if (ImageUtil.isValidImageFile(imagePath)) {
                            zMGifView.setImageDrawable(new com.belrozo.videobox.util.LocalPictureDrawable(imagePath));
                            zMGifView.setVisibility(View.VISIBLE);
                            // The first row keeps all four entries at 0. Later rows get the radius
                            // in the first two entries and 0 in the other two. Example: at 3x
                            // density the radius is 30px.
                            int[] iArr = new int[4];
                            int radius = UiUtils.dpToPx(getContext(), 10.0f);
                            iArr[0] = previewIndex == 0 ? 0 : radius;
                            iArr[1] = previewIndex == 0 ? 0 : radius;
                            iArr[2] = 0;
                            zMGifView.setRadius(iArr);
                        } else {
                            zMGifView.setVisibility(View.GONE);
                        }
                    }
                    if (textView12 != null) {
                        if (TextUtils.isEmpty(linkPreviewItem.description)) {
                            textView12.setVisibility(View.GONE);
                        } else {
                            textView12.setText(linkPreviewItem.description);
                            textView12.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (zMGifView != null) {
                        zMGifView.setVisibility(View.GONE);
                    }
                    if (textView12 != null) {
                        textView12.setVisibility(View.GONE);
                    }
                }
                // The favicon container is shown with a valid favicon. Because the site-name step
                // runs afterwards, a non-empty site name shows the container again even after a
                // missing favicon hid it.
                String faviconPath = linkPreviewItem.faviconPath;
                ImageView imageView = (ImageView) linearLayout.findViewById(R.id.imgFavicon);
                View findViewById = linearLayout.findViewById(R.id.faviconLinear);
                if (imageView != null) {
                    if (ImageUtil.isValidImageFile(faviconPath)) {
                        imageView.setImageDrawable(new com.belrozo.videobox.util.LocalPictureDrawable(faviconPath));
                        imageView.setVisibility(View.VISIBLE);
                        findViewById.setVisibility(View.VISIBLE);
                    } else {
                        imageView.setVisibility(View.GONE);
                        findViewById.setVisibility(View.GONE);
                    }
                }
                TextView textView13 = (TextView) linearLayout.findViewById(R.id.txtLinkTitle);
                if (textView13 != null) {
                    if (TextUtils.isEmpty(linkPreviewItem.title)) {
                        textView13.setVisibility(View.GONE);
                    } else {
                        textView13.setText(linkPreviewItem.title);
                        textView13.setVisibility(View.VISIBLE);
                    }
                }
                TextView textView14 = (TextView) linearLayout.findViewById(R.id.txtSiteName);
                if (textView14 != null) {
                    if (TextUtils.isEmpty(linkPreviewItem.siteName)) {
                        textView14.setVisibility(View.GONE);
                    } else {
                        textView14.setText(linkPreviewItem.siteName);
                        textView14.setVisibility(View.VISIBLE);
                        findViewById.setVisibility(View.VISIBLE);
                    }
                }
                View findViewById2 = linearLayout.findViewById(R.id.unfuringLinear);
                View findViewById3 = linearLayout.findViewById(R.id.unfuringTitle);
                RoundedSpanBgTextView roundedSpanBgTextView = (RoundedSpanBgTextView) linearLayout.findViewById(R.id.titleTxt);
                RoundedSpanBgTextView roundedSpanBgTextView2 = (RoundedSpanBgTextView) linearLayout.findViewById(R.id.subTitleTxt);
                TemplateCard unfurlInfo = linkPreviewItem.videoHolder;
                // Only previews that carry a template card get the title, subtitle, side bar and
                // section group; otherwise those parts are hidden.
                if (unfurlInfo != null) {
                    TemplateHead unfurlTitle = unfurlInfo.head;
                    if (unfurlTitle != null && !TextUtils.isEmpty(unfurlTitle.text)) {
                        findViewById3.setVisibility(View.VISIBLE);
                    } else {
                        findViewById3.setVisibility(View.GONE);
                    }
                    if (roundedSpanBgTextView != null) {
                        // A card with no head clears the title text and hides the subtitle.
                        if (unfurlTitle == null) {
                            roundedSpanBgTextView.setText("");
                            if (roundedSpanBgTextView2 != null) {
                                roundedSpanBgTextView2.setVisibility(View.GONE);
                            }
                        } else {
                            // For a supported head, its style is applied only when there are no
                            // text pieces; otherwise the default text appearance is used. An
                            // unsupported head shows its fallback text instead.
                            if (unfurlTitle.isSupported()) {
                                TemplateStyle titleStyle = unfurlTitle.style;
                                if (titleStyle != null && AndroidUtils.isEmptyList(unfurlTitle.pieces)) {
                                    titleStyle.applyTo(roundedSpanBgTextView);
                                } else {
                                    roundedSpanBgTextView.setTextAppearance(getContext(), R.style.UIKitTextView_PrimaryText_Normal);
                                }
                                if (!AndroidUtils.isEmptyList(unfurlTitle.pieces)) {
                                    roundedSpanBgTextView.setMovementMethod(RoundedSpanBgTextView.LinkMovement.getInstance());
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                                    for (int i7 = 0; i7 < unfurlTitle.pieces.size(); i7++) {
                                        // Each piece is given the piece after it, and the last is
                                        // given null. Example with three pieces: piece 0 gets
                                        // piece 1, piece 1 gets piece 2, and piece 2 gets null.
                                        TemplateTextPiece nextSpan = i7 + 1 >= unfurlTitle.pieces.size() ? null : unfurlTitle.pieces.get(i7 + 1);
                                        unfurlTitle.pieces.get(i7).appendTo(spannableStringBuilder, roundedSpanBgTextView, nextSpan, new RoundedSpanRedrawer(this, roundedSpanBgTextView));
                                    }
                                    roundedSpanBgTextView.setText(spannableStringBuilder);
                                } else {
                                    roundedSpanBgTextView.setText(unfurlTitle.text);
                                }
                                com.belrozo.videobox.markdown.MarkdownViewUtils.linkWebAddresses(roundedSpanBgTextView);
                            } else {
                                roundedSpanBgTextView.setText(unfurlTitle.fallback);
                            }
                            if (roundedSpanBgTextView2 != null) {
                                TemplateSubTitle unfurlSubTitle = unfurlTitle.subTitle;
                                if (unfurlSubTitle == null) {
                                    roundedSpanBgTextView2.setVisibility(View.GONE);
                                } else {
                                    roundedSpanBgTextView2.setVisibility(View.VISIBLE);
                                    if (unfurlSubTitle.isSupported()) {
                                        // A subtitle link takes precedence over pieces, and the
                                        // text turns into a single link span covering the whole
                                        // string. Without a link, pieces are built into a span
                                        // string the same way as the title's. With neither, the
                                        // plain text is shown.
                                        if (!TextUtils.isEmpty(unfurlSubTitle.link)) {
                                            roundedSpanBgTextView2.setMovementMethod(RoundedSpanBgTextView.LinkMovement.getInstance());
                                            SpannableString spannableString = new SpannableString(unfurlSubTitle.text);
                                            // The link span covers the whole subtitle text.
                                            spannableString.setSpan(new MessageLinkSpan(this, unfurlSubTitle), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            roundedSpanBgTextView2.setText(spannableString);
                                        } else if (!AndroidUtils.isEmptyList(unfurlSubTitle.pieces)) {
                                            roundedSpanBgTextView2.setMovementMethod(RoundedSpanBgTextView.LinkMovement.getInstance());
                                            SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder();
                                            for (int i8 = 0; i8 < unfurlSubTitle.pieces.size(); i8++) {
                                                TemplateTextPiece nextSpan = i8 + 1 >= unfurlSubTitle.pieces.size() ? null : unfurlSubTitle.pieces.get(i8 + 1);
                                                unfurlSubTitle.pieces.get(i8).appendTo(spannableStringBuilder2, roundedSpanBgTextView2, nextSpan, new CodeSpanRedrawer(this, roundedSpanBgTextView2));
                                            }
                                            roundedSpanBgTextView2.setText(spannableStringBuilder2);
                                        } else {
                                            roundedSpanBgTextView2.setText(unfurlSubTitle.text);
                                        }
                                        com.belrozo.videobox.markdown.MarkdownViewUtils.linkWebAddresses(roundedSpanBgTextView2);
                                        TemplateStyle subTitleStyle = unfurlSubTitle.style;
                                        // setTextAppearance also sets the text color from the
                                        // style, so the gray must be applied after it to take
                                        // effect.
                                        if (subTitleStyle != null && AndroidUtils.isEmptyList(unfurlSubTitle.pieces)) {
                                            subTitleStyle.applyTo(roundedSpanBgTextView2);
                                        } else {
                                            roundedSpanBgTextView2.setTextAppearance(getContext(), R.style.UIKitTextView_SecondaryText_Small);
                                            roundedSpanBgTextView2.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.zm_gray_6C6C7F));
                                        }
                                    } else {
                                        roundedSpanBgTextView2.setText(unfurlSubTitle.fallback);
                                    }
                                }
                            }
                        }
                    }
                    findViewById2.setVisibility(View.VISIBLE);
                    // A card without a side bar still shows the bar, in the default blue.
                    TemplateSideBar sidebarInfo = linkPreviewItem.videoHolder.sideBar;
                    View findViewById4 = linearLayout.findViewById(R.id.unfuring_sidebar);
                    if (sidebarInfo != null) {
                        applySideBar(findViewById4, sidebarInfo.color, sidebarInfo.hidden);
                    } else {
                        applySideBar(findViewById4, null, false);
                    }
                    roundedSpanBgTextView.setmLinkListener(new TitleLinkListener(this, roundedSpanBgTextView));
                    roundedSpanBgTextView2.setmLinkListener(new SubTitleLinkListener(this, roundedSpanBgTextView2));
                    // The section group receives this view's current listeners, so clicks inside
                    // template sections reach the same handlers as the rest of the row.
                    MMMessageTemplateSectionGroupView mMMessageTemplateSectionGroupView = (MMMessageTemplateSectionGroupView) linearLayout.findViewById(R.id.unfuring_group);
                    TemplateCard unfurlInfo2 = linkPreviewItem.videoHolder;
                    if (mMMessageTemplateSectionGroupView != null) {
                        mMMessageTemplateSectionGroupView.setOnClickMessageListener(getOnClickMessageListener());
                        mMMessageTemplateSectionGroupView.setOnShowContextMenuListener(getOnShowContextMenuListener());
                        mMMessageTemplateSectionGroupView.setmOnClickTemplateListener(getmOnClickTemplateListener());
                        mMMessageTemplateSectionGroupView.setmOnClickActionMoreListener(getmOnClickActionMoreListener());
                        mMMessageTemplateSectionGroupView.setmOnClickTemplateActionMoreListener(getmOnClickTemplateActionMoreListener());
                        mMMessageTemplateSectionGroupView.g(this.messageItem, unfurlInfo2, R.drawable.zm_msg_link_unfuring_bg);
                    }
                } else {
                    findViewById2.setVisibility(View.GONE);
                    findViewById3.setVisibility(View.GONE);
                }
            }
            previewIndex++;
        }
    }

    /**
     * The child layouts are bound first, because the gap check below reads the visibility that
     * binding sets.
     */
    public void setMultipleView(MessageItem messageItem2) {
        this.multiImageLayout.setMessageItem(messageItem2);
        this.multiFileLayout.setMessageItem(messageItem2);
        this.multiImageLayout.setOnItemClickListener(this);
        this.multiFileLayout.setOnItemClickListener(this);
        // Visibility 0 is VISIBLE. The 2dp gap above the file list is added only when both images
        // and files are shown, and it is reset to 0 otherwise so an earlier bind's gap does not
        // remain.
        if (this.multiImageLayout.getVisibility() == 0 && this.multiFileLayout.getVisibility() == 0) {
            ((LinearLayout.LayoutParams) this.multiFileLayout.getLayoutParams()).topMargin = UiUtils.dpToPx(getContext(), 2.0f);
        } else {
            ((LinearLayout.LayoutParams) this.multiFileLayout.getLayoutParams()).topMargin = 0;
        }
    }

    public void setReactionLabels(MessageItem messageItem2) {
        // A null item or a missing label view leaves the labels as they are. Private or hidden
        // messages get no reaction labels.
        if (messageItem2 != null && this.reactionLabels != null) {
            if (messageItem2.isPrivate || messageItem2.isHidden) {
                this.reactionLabels.setVisibility(View.GONE);
                return;
            }
            this.reactionLabels.i(messageItem2, getOnClickReactionLabelListener());
        }
    }

    public void setScreenName(String str) {
        // A null name keeps the previous text, so a name from an earlier bind can remain when this
        // is called with null.
        if (str != null && this.screenNameText != null) {
            this.screenNameText.setText(str);
        }
    }
}
