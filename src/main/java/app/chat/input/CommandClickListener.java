/*
 * Handles a pick in the slash-command popup by forwarding the chosen robot command, its prefix and
 * the item's JID to the owning ChatInputFragment. It then clears the owner's popup reference.
 */
package app.chat.input;

import android.text.TextUtils;

import com.belrozo.videobox.ptapp.IMProtos;

import app.chat.ui2.SlashCommandPopupView;

public final class CommandClickListener implements SlashCommandPopupView.ItemSelectListener {
    private final ChatInputFragment owner;

    public CommandClickListener(ChatInputFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSelected(Object item, int position) {
        if (item instanceof SlashCommandPopupView.SlashCommandItem) {
            SlashCommandPopupView.SlashCommandItem model = (SlashCommandPopupView.SlashCommandItem) item;
            IMProtos.RobotCommand command = model.command;
            if (command != null && model.prefix != null) {
                // The tapped position is stored as the command start index before the insert call
                // reads it.
                owner.commandStartIndex = position;
                if (model.kind == 5) {
                    String selectedCommand = command.getCommand().trim();
                    // A command that is only its prefix inserts nothing after it; with prefix "/",
                    // "/weather" becomes "weather", and replace removes every occurrence of the
                    // prefix, not only the leading one.
                    if (TextUtils.equals(selectedCommand, model.prefix.trim())) {
                        selectedCommand = "";
                    } else if (selectedCommand.startsWith(model.prefix)) {
                        // complete the command without repeating its prefix
                        selectedCommand = selectedCommand.replace(model.prefix, "").trim();
                    }
                    owner.onCommandInserted(model.prefix, selectedCommand, model.itemJid);
                } else {
                    owner.onCommandInserted(model.prefix, command.getCommand().trim(), model.itemJid);
                }
            }
            // Cleared for any SlashCommandItem, even when its command or prefix is null and
            // nothing was inserted.
            owner.popupMenu = null;
        }
    }
}
