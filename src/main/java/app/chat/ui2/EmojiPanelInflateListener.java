package app.chat.ui2;

import android.view.View;
import android.view.ViewStub;

import com.brivivel.zoom.R;
import com.belrozo.videobox.view.emoji.CommonEmojiPanelView;

/**
 * When the view stub inflates, it stores the emoji panel on the controller and applies the
 * controller's panelVisible flag to the panel view. A visibility set before inflation then takes
 * effect.
 */
public final class EmojiPanelInflateListener implements ViewStub.OnInflateListener {
    public final ReactionPanelController owner;

    public EmojiPanelInflateListener(ReactionPanelController controller) {
        this.owner = controller;
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        this.owner.emojiPanelView = (CommonEmojiPanelView) inflated.findViewById(R.id.reaction_emoji_panel_view);
        ReactionPanelController controller = this.owner;
        controller.panelView.setVisibility(controller.panelVisible ? View.VISIBLE : View.GONE);
    }
}
