package app.chat.input;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brivivel.zoom.R;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * Share the screen to a room: its meeting ID (digits, spaces allowed) or its sharing code; Share
 * runs RoomJumpRunnable.
 */
public class SearchInputHandler extends ZMDialogFragment implements View.OnClickListener {
   public EditText searchInput;

   /** A room's meeting ID: 9 to 11 digits, spaces allowed. */
   public static boolean isNumericRoomId(String text) {
      String digits = text.replaceAll("\\s", "");
      return digits.matches("\\d{9,11}");
   }

   /** A room's sharing code: 6 letters or digits, not all digits. */
   public static boolean isRoomCode(String text) {
      String code = text.trim();
      return code.matches("[A-Za-z0-9]{6}") && !code.matches("\\d+");
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.zm_share_to_room, container, false);
      searchInput = v.findViewById(R.id.edtRoomIdOrCode);
      v.findViewById(R.id.btnShareToRoom).setOnClickListener(this);
      return v;
   }

   @Override
   public void onClick(View view) {
      view.post(new RoomJumpRunnable(this));
   }
}
