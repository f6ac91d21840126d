package common.ui.base.emoji.model;

import com.belrozo.videobox.view.emoji.CommonEmojiPanelView;

/** Told of a tap in an emoji panel: a common emoji, or one of the meeting's own (Zoom) emojis. */
public interface ClickHost extends CommonEmojiPanelView.OnEmojiClickListener {
   void onZoomEmojiClick(ZoomEmoji emoji);
}
