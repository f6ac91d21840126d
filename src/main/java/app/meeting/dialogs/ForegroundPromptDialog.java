package app.meeting.dialogs;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The prompt that ShowDialogPolicy shows over the activity in front (its class name is the tag).
 * Nothing in the tree tells what it asks.
 */
public class ForegroundPromptDialog extends ZMDialogFragment {
}
