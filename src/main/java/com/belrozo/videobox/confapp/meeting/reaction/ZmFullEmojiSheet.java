/*
 * Shows the full emoji picker as a bottom sheet inside a meeting; picking a common emoji sends it
 * as my video reaction, records it locally on success, and closes both this sheet and, in
 * ConfActivity, the more-actions sheet.
 */
package com.belrozo.videobox.confapp.meeting.reaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.actionsheet.MoreActionSheet;
import com.belrozo.videobox.view.emoji.CommonEmojiPanelView;

import app.ui.BaseBottomSheet;
import common.ui.base.emoji.model.ClickHost;
import lib.android.base.emoji.model.EmojiItem;
import common.ui.base.emoji.model.ZoomEmoji;

import us.zoom.androidlib.util.ZMLog;

public class ZmFullEmojiSheet extends BaseBottomSheet implements ClickHost {

    private final static String TAG = "ZmFullEmojiSheet";

    private CommonEmojiPanelView commonEmojiPanelView;

    /**
     * Creates and shows a sheet only when BaseBottomSheet.shouldShow allows it for this tag;
     * showNow commits the fragment transaction immediately rather than posting it.
     */
    public static void show(FragmentManager fragmentManager) {
        if (BaseBottomSheet.shouldShow(fragmentManager, TAG, null)) {
            ZmFullEmojiSheet sheet = new ZmFullEmojiSheet();
            sheet.showNow(fragmentManager, TAG);
        }
    }

    @Override
    public View onGetContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_full_emoji_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        commonEmojiPanelView = view.findViewById(R.id.emojiView);
        commonEmojiPanelView.setOnEmojiClickListener(this);
        // Opening this sheet closes the more-actions sheet when hosted by ConfActivity; other
        // hosts keep theirs.
        if (getActivity() instanceof ConfActivity) {
            MoreActionSheet.dismiss(getActivity().getSupportFragmentManager());
        }
    }

    @Override
    public void onZoomEmojiClick(ZoomEmoji emoji) {
        ZMLog.f(TAG, "onZoomEmojiClick");
    }

    @Override
    public void onCommonEmojiClick(EmojiItem emoji) {
        ZMLog.f(TAG, "onCommonEmojiClick: " + emoji.name + ", " + emoji.shortcut + ", " + emoji.emojiText);
        // Emojis whose shortcut is in EmojiItem.excludedKeys are ignored and the sheet stays open;
        // a null shortcut never counts as excluded.
        boolean exclude = emoji.shortcut!=null && EmojiItem.excludedKeys.contains(emoji.shortcut);
        if (exclude) {
            return;
        }
        // The emoji code is sent in its string form; once sent, it is my current reaction on my videos.
        if (ConfMgr.getInstance().sendEmojiReaction(String.valueOf(emoji.emojiText))) {
            ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().onEmojiReaction(ConfMgr.getInstance().getMyself().getNodeId(),
                    new ZmVideoEmojiParam(String.valueOf(emoji.emojiText), emoji.name));
        }
        // The sheet closes whether or not sending succeeded.
        dismiss();
        if (getActivity() instanceof  ConfActivity) {
            MoreActionSheet.dismiss(getActivity().getSupportFragmentManager());
        }
    }
}
