/*
 * Runnable that, when run, asks the emoji reaction manager's video emoji controller to reposition
 * emojis on the main video; the constructor argument is not kept.
 */
package app.chat.ui;

import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr;

import app.sip.emergency.PbxAutoAttendantFragment;

public final class EmojiPosRefresher implements Runnable {

    public EmojiPosRefresher(PbxAutoAttendantFragment pbxAutoAttendantFragment) {
    }

    @Override // java.lang.Runnable
    public final void run() {
        ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().refreshMainVideoEmojiPos();
    }
}
