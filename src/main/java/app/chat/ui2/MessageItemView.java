package app.chat.ui2;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Base of every chat message row. A row is bound to one MessageItem and passes the user's taps on
 * to the listeners its list set; the subclasses draw the row and decide when each one fires.
 */
public abstract class MessageItemView extends LinearLayout {

   public interface OnClickMessageListener {
      void onClickMessage(MessageItem item);

      /** A file or image of the message was tapped (a list that opens files overrides it). */
      default void onMessageContentClick(MessageItem item, ContentFile file) {
         onClickMessage(item);
      }

      default void onMessageClick(MessageItem item) {
         onClickMessage(item);
      }
   }

   public interface OnClickStatusImageListener {
      void onClickStatusImage(MessageItem item);

      default void onStatusImageClick(MessageItem item) {
         onClickStatusImage(item);
      }
   }

   public interface OnClickAvatarListener {
      void onClickAvatar(MessageItem item);

      default void onAvatarClick(MessageItem item) {
         onClickAvatar(item);
      }
   }

   public interface OnLongClickAvatarListener {
      boolean onAvatarLongClick(MessageItem item);

      default boolean onLongClickAvatar(MessageItem item) {
         return onAvatarLongClick(item);
      }
   }

   public interface OnClickStarListener {
      void onClickStar(MessageItem item);

      default void onStarClick(MessageItem item) {
         onClickStar(item);
      }
   }

   public interface OnClickMoreOptionsListener {
      void onClickMoreOptions();

      default void onMoreOptionsClick() {
         onClickMoreOptions();
      }
   }

   /** Long press on a row (or on its text) asks the list for the message's context menu. */
   public interface MessageContextMenuListener {
      boolean onShowContextMenu(View view, MessageItem item);

      default boolean onContextMenu(View view, MessageItem item) {
         return onShowContextMenu(view, item);
      }

      default boolean onViewLongClick(View view, MessageItem item) {
         return onShowContextMenu(view, item);
      }

      default boolean onTextLongClick(String text) {
         return false;
      }
   }

   public interface OnClickPhoneNumberListener {
      void onPhoneNumberClick(String number);
   }

   public interface OnClickMeetingNOListener {
      void onMeetingNoClick(String meetingNo);
   }

   public interface OnClickLinkPreviewListener {
      void onLinkPreviewClick(MessageItem item, String url);
   }

   public interface OnClickReactionLabelListener {
      void onReactionLabelClick(View view, MessageItem item, String emoji);
   }

   public interface OnClickAddonListener {
      void onAddonClick(MessageItem item, String action);
   }

   private OnClickMessageListener onClickMessageListener;
   private OnClickStatusImageListener onClickStatusImageListener;
   private OnClickAvatarListener onClickAvatarListener;
   private OnLongClickAvatarListener onLongClickAvatarListener;
   private OnClickStarListener onClickStarListener;
   private OnClickMoreOptionsListener onClickMoreOptionsListener;
   private MessageContextMenuListener onShowContextMenuListener;
   private OnClickPhoneNumberListener onClickPhoneNumberListener;
   private OnClickMeetingNOListener onClickMeetingNOListener;
   private OnClickLinkPreviewListener onClickLinkPreviewListener;
   private OnClickReactionLabelListener onClickReactionLabelListener;
   private OnClickAddonListener onClickAddonListener;

   public MessageItemView(Context context) {
      super(context);
   }

   public MessageItemView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public abstract MessageItem getMessageItem();

   public abstract void setMessageItem(MessageItem item);

   /** The row's message changed (changed: its content, not only its state); a row that shows no changes ignores it. */
   public void updateMessage(MessageItem item, boolean changed) {
   }

   /** Where the message's bubble is on screen, for anchoring a context menu to it. */
   public Rect getMessageLocationOnScreen() {
      int[] location = new int[2];
      getLocationOnScreen(location);
      return new Rect(location[0], location[1], location[0] + getWidth(), location[1] + getHeight());
   }

   public OnClickMessageListener getOnClickMessageListener() {
      return onClickMessageListener;
   }

   public void setOnClickMessageListener(OnClickMessageListener listener) {
      onClickMessageListener = listener;
   }

   public OnClickStatusImageListener getOnClickStatusImageListener() {
      return onClickStatusImageListener;
   }

   public void setOnClickStatusImageListener(OnClickStatusImageListener listener) {
      onClickStatusImageListener = listener;
   }

   public OnClickAvatarListener getOnClickAvatarListener() {
      return onClickAvatarListener;
   }

   public void setOnClickAvatarListener(OnClickAvatarListener listener) {
      onClickAvatarListener = listener;
   }

   public OnLongClickAvatarListener getOnLongClickAvatarListener() {
      return onLongClickAvatarListener;
   }

   public void setOnLongClickAvatarListener(OnLongClickAvatarListener listener) {
      onLongClickAvatarListener = listener;
   }

   public OnClickStarListener getOnClickStarListener() {
      return onClickStarListener;
   }

   public void setOnClickStarListener(OnClickStarListener listener) {
      onClickStarListener = listener;
   }

   public OnClickMoreOptionsListener getOnClickMoreOptionsListener() {
      return onClickMoreOptionsListener;
   }

   public void setOnClickMoreOptionsListener(OnClickMoreOptionsListener listener) {
      onClickMoreOptionsListener = listener;
   }

   public MessageContextMenuListener getOnShowContextMenuListener() {
      return onShowContextMenuListener;
   }

   public void setOnShowContextMenuListener(MessageContextMenuListener listener) {
      onShowContextMenuListener = listener;
   }

   public OnClickPhoneNumberListener getOnClickPhoneNumberListener() {
      return onClickPhoneNumberListener;
   }

   public void setOnClickPhoneNumberListener(OnClickPhoneNumberListener listener) {
      onClickPhoneNumberListener = listener;
   }

   public OnClickMeetingNOListener getOnClickMeetingNOListener() {
      return onClickMeetingNOListener;
   }

   public void setOnClickMeetingNOListener(OnClickMeetingNOListener listener) {
      onClickMeetingNOListener = listener;
   }

   public OnClickLinkPreviewListener getOnClickLinkPreviewListener() {
      return onClickLinkPreviewListener;
   }

   public void setOnClickLinkPreviewListener(OnClickLinkPreviewListener listener) {
      onClickLinkPreviewListener = listener;
   }

   public OnClickReactionLabelListener getOnClickReactionLabelListener() {
      return onClickReactionLabelListener;
   }

   public void setOnClickReactionLabelListener(OnClickReactionLabelListener listener) {
      onClickReactionLabelListener = listener;
   }

   public void setOnClickAddonListener(OnClickAddonListener listener) {
      onClickAddonListener = listener;
   }

   // The list binds a row with whether it follows a row of the same sender
   // (rows that draw it differently override this); plain binding is setMessageItem.
   public void bindMessageItem(MessageItem item, boolean afterSameSender) {
      setMessageItem(item);
   }

   // Rows that indent their title and avatar in a list override this.
   public void updateLayoutMargins() {
   }

   // A tap on a row's cancel button (stop a file transfer).
   public interface OnClickCancelListener {
      void onCancelClick(MessageItem item);
   }

   private OnClickCancelListener onClickCancelListener;

   public OnClickCancelListener getOnClickCancelListenter() {
      return onClickCancelListener;
   }

   public void setOnClickCancelListenter(OnClickCancelListener listener) {
      onClickCancelListener = listener;
   }

   // A tap on a GIPHY preview's send, shuffle or cancel button (the view tells which).
   public interface OnClickGiphyBtnListener {
      void onClickGiphyBtn(View button, MessageItem item);
   }

   private OnClickGiphyBtnListener onClickGiphyBtnListener;

   public OnClickGiphyBtnListener getmOnClickGiphyBtnListener() {
      return onClickGiphyBtnListener;
   }

   public void setmOnClickGiphyBtnListener(OnClickGiphyBtnListener listener) {
      onClickGiphyBtnListener = listener;
   }

   // Taps in a message's template card (a template's own link or value,
   // its "more" button, or the "more" of its actions).
   public interface OnClickTemplateListener {
      void onTemplateClick(String messageId, String templateId, String value);
   }

   public interface OnClickActionMoreListener {
      void onClickActionMore(View view, MessageItem item);
   }

   public interface OnClickTemplateActionMoreListener {
      void onClickTemplateActionMore(View view, String messageId, String text, java.util.List<?> actions);
   }

   private OnClickTemplateListener onClickTemplateListener;
   private OnClickActionMoreListener onClickActionMoreListener;
   private OnClickTemplateActionMoreListener onClickTemplateActionMoreListener;

   public OnClickTemplateListener getmOnClickTemplateListener() {
      return onClickTemplateListener;
   }

   public void setmOnClickTemplateListener(OnClickTemplateListener listener) {
      onClickTemplateListener = listener;
   }

   public OnClickActionMoreListener getmOnClickActionMoreListener() {
      return onClickActionMoreListener;
   }

   public void setmOnClickActionMoreListener(OnClickActionMoreListener listener) {
      onClickActionMoreListener = listener;
   }

   public OnClickTemplateActionMoreListener getmOnClickTemplateActionMoreListener() {
      return onClickTemplateActionMoreListener;
   }

   public void setmOnClickTemplateActionMoreListener(OnClickTemplateActionMoreListener listener) {
      onClickTemplateActionMoreListener = listener;
   }

   // MessageListAdapter: a tap on one of a bot message's actions, and
   // the hook a row runs once it is made, before its first bind (rows that set themselves up override it).
   public interface OnClickActionListener {
      void onClickAction(View view, MessageItem item);
   }

   private OnClickActionListener onClickActionListener;

   public void setmOnClickActionListener(OnClickActionListener listener) {
      onClickActionListener = listener;
   }

   public void prepare() {
   }
}
