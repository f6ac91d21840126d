/*
 * Forwards text typed into the remote-control float view to the active share scene as remote
 * input. Only onTextChanged acts. Removed characters become key codes, inserted text goes as
 * characters through the share session manager, and trailing newlines become separate key codes.
 * Edits made while floatView.updating is set are ignored, and the watcher sets that flag itself
 * when it empties the field.
 */
package app.video.scene;

import android.text.Editable;
import android.text.TextWatcher;

import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.view.video.RCFloatView;

import us.zoom.androidlib.util.ZMLog;

public final class RemoteControlTextWatcher implements TextWatcher {
    public final RCFloatView floatView;

    public RemoteControlTextWatcher(RCFloatView view) {
        this.floatView = view;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Stops the setText below, and any other update flagged this way, from being sent back as
        // input.
        if (this.floatView.updating) {
            return;
        }
        // With no share scene, nothing is sent.
        ShareScene shareVideoScene = ZMConfComponentMgr.getInstance().getShareVideoScene();
        if (shareVideoScene == null) {
            return;
        }
        // One sendKeyCode(0) per replaced or deleted character: a single backspace gives before 1
        // and count 0, so it sends one key and nothing else.
        for (int n = 0; n < before; n++) {
            shareVideoScene.sendKeyCode(0);
        }
        // The inserted part is the count characters starting at start.
        CharSequence subSequence = charSequence.subSequence(start, start + count);
        ZMLog.f("RCFloatView", "start=%d, before=%d, count=%d", Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count));
        int endReturnCount = 0;
        // Trailing newlines are stripped and counted. The rest of the inserted text (count
        // characters from start) goes as text, followed by one sendKeyCode(1) per newline. For example, "ab\n\n"
        // sends "ab" and then two code-1 keys.
        while (subSequence.toString().endsWith("\n")) {
            endReturnCount++;
            subSequence = subSequence.subSequence(0, subSequence.length() - 1);
        }
        ZMLog.f("RCFloatView", "ss.length=%d, endReturnCount=%d", Integer.valueOf(subSequence.length()), Integer.valueOf(endReturnCount));
        if (subSequence.length() > 0) {
            String text = subSequence.toString();
            ShareSessionMgr shareSessionMgr = shareVideoScene.sessionMgr;
            // The characters are skipped when the share scene has no session manager. The key
            // codes before and after still go through sendKeyCode.
            if (shareSessionMgr != null) {
                shareSessionMgr.remoteControlCharInput(text);
            }
        }
        for (int n = 0; n < endReturnCount; n++) {
            shareVideoScene.sendKeyCode(1);
        }
        // After any newline the field is emptied. The flag makes the onTextChanged that this
        // triggers return at once.
        if (endReturnCount > 0) {
            this.floatView.updating = true;
            this.floatView.inputText.setText("");
            this.floatView.updating = false;
        }
    }
}
