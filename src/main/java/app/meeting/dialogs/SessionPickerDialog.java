package app.meeting.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.conf.message.ConfEvent;

import com.brivivel.zoom.R;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * Lets the host pick where to live stream the meeting: one row a configured stream service. The
 * choice is kept in picked.
 */
public class SessionPickerDialog extends ZMDialogFragment {
    /** Meeting events after which the open picker is rebuilt. */
    public static final HashSet<ConfEvent> confEvents = new HashSet<>();

    public String picked;

    static {
        confEvents.add(ConfEvent.CONF_CMD_STATUS_CHANGED);
    }

    /** The live stream services set up for this meeting (none when not in a meeting). */
    public static List<String> getItems() {
        List<String> items = new ArrayList<>();
        CmmConfContext context = ConfMgr.getInstance().getConfContext();
        if (context != null) {
            Object v = context.values.get("liveStreamServices");
            if (v instanceof List) {
                for (Object o : (List<?>) v) {
                    items.add(String.valueOf(o));
                }
            }
        }
        return items;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final List<String> items = getItems();
        if (items.isEmpty()) {
            return createEmptyDialog();
        }
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.zm_title_live_stream_picker)
                .setItems(items.toArray(new String[0]), (d, which) -> picked = items.get(which))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
