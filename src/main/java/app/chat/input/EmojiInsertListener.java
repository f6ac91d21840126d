/*
 * Handles an emoji picked from the slash-command popup, ignoring any item that is not an
 * EmojiItem. It replaces the typed trigger, or the current selection, with the scaled emoji span.
 * It then logs the pick and resets the fragment's command state. If the fragment is in another
 * mode it switches back to mode 0, and it restarts the input method so the keyboard sees the
 * edited text.
 */
package app.chat.input;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.chat.ui2.SlashCommandPopupView;
import app.emoji.CommonEmojiHelper;
import lib.android.base.emoji.model.EmojiItem;
import com.belrozo.videobox.ptapp.ZoomLogEventTracking;
import com.belrozo.videobox.view.CommandEditText;

/** Insert selected emoji to the text being edited */
public final class EmojiInsertListener
implements SlashCommandPopupView.ItemSelectListener
{
	public final ChatInputFragment inputFragment;

	public EmojiInsertListener (ChatInputFragment fragment)
	{
		this.inputFragment = fragment;
	}

	@Override
	public void onSelected (Object item, int replacePosition)
	{
		if (item instanceof EmojiItem)
		{
			EmojiItem emojiItem = (EmojiItem)item;
			ChatInputFragment fragment = this.inputFragment;
			EditText inputEdit = fragment.inputEdit;
			if (inputEdit == null)
				return;

			fragment.commandStartIndex = replacePosition;
			int selection = inputEdit.getSelectionStart();
			// The length check keeps charAt(commandStartIndex - 1) in range.
			if (fragment.commandStartIndex > 0 && fragment.inputEdit.getEditableText().length() > fragment.commandStartIndex - 1)
			{
				// Example: for "hi :sm" with the cursor at 6 and replacePosition 4, the ':' at 3
				// is found and "sm" plus ':' (3..6) is deleted, leaving "hi ". The emoji is then
				// placed at 3.
				if (fragment.inputEdit.getEditableText().charAt(fragment.commandStartIndex - 1) == ':')
				{
					// Delete ":" in editor
					fragment.inputEdit.getEditableText().delete(fragment.commandStartIndex - 1, selection);
					selection = fragment.commandStartIndex - 1;
					fragment.commandStartIndex = selection;
				}
			}

			// The end is read after any deletion, so it reflects where the cursor now is.
			int end = fragment.inputEdit.getSelectionEnd();
			CharSequence spannable = CommonEmojiHelper.getInstance().scaleEmojiSpans(fragment.inputEdit.getTextSize(), emojiItem.emojiText, true);
			fragment.inputEdit.getText().replace(selection, end, spannable);

			String emoji = emojiItem.shortcut;
			// A missing shortcut is logged as an empty string.
			if (emoji == null)
				emoji = "";
			ZoomLogEventTracking.eventTrackSelectEmoji(emoji);
			fragment.commandStartIndex = 0;
			if (fragment.inputMode != 0)
			{
				fragment.inputMode = 0;
				fragment.switchPanel(0, true);
			}

			Context context = fragment.getActivity();
			CommandEditText editText = fragment.inputEdit;

			if (context != null)
			{
				if (editText != null)
				{
					InputMethodManager imm = (InputMethodManager) context.getSystemService("input_method");
					if (imm != null)
						imm.restartInput(editText);
				}
			}
			this.inputFragment.popupMenu = null;
		}
	}
}
