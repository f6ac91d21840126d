/*
 * Reads the handler's search field when run and, depending on whether the text is a numeric room
 * id or a room code, asks PTApp to present that room; empty text, or text that is neither, does
 * nothing.
 */
package app.chat.input;

import com.belrozo.videobox.ptapp.PTApp;

import java.util.Locale;

import app.util2.AppUtils;

public final class RoomJumpRunnable implements Runnable {
    public final SearchInputHandler inputHandler;

    public RoomJumpRunnable(SearchInputHandler inputHandler) {
        this.inputHandler = inputHandler;
    }

    public final void run() {
        String searchText = inputHandler.searchInput.getText().toString();
        if (AppUtils.isEmpty(searchText)) {
            return;
        }
        if (SearchInputHandler.isNumericRoomId(searchText)) {
            // Whitespace is removed before parsing, so "123 456" becomes 123456; if parsing still
            // fails, number stays 0 and is passed on.
            String roomId = inputHandler.searchInput.getText().toString().replaceAll("\\s", "");
            long number = 0;
            final int size = roomId.length();
            if (size > 0) {
                try {
                    number = Long.parseLong(roomId);

                } catch (NumberFormatException e) {
                    // Not a valid number
                }
            }
            PTApp.getInstance().presentToRoom(6, "", number, false);

        } else if (SearchInputHandler.isRoomCode(searchText)) {
            String roomCode = searchText.toUpperCase(Locale.ROOT);
            PTApp.getInstance().presentToRoom(5, roomCode, 0, false);
        }
    }
}
