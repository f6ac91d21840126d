package app.files.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the preview of a PBX SMS image or file (PbxContentPreviewFragment) on the file with this
 * id; the ids of the conversation's other images go with it.
 */
public final class MessageViewHolder {
    public static final String PREVIEW_FRAGMENT = "app.files.ui.PbxContentPreviewFragment";

    private MessageViewHolder() {
    }

    public static void start(Fragment from, String sessionId, String fileId, List<String> allIds) {
        if (from == null || fileId == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("arg_file_id", fileId);
        args.putString("arg_session_id", sessionId);
        if (allIds != null) {
            args.putStringArrayList("arg_all_file_ids", new ArrayList<>(allIds));
        }
        SimpleActivity.show(from, PREVIEW_FRAGMENT, args, 0);
    }

    public static void showImageViewer(Fragment from, String sessionId, String fileId, List<String> allIds) {
        start(from, sessionId, fileId, allIds);
    }
}
