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

   /** The room's answer: a number or code that no room has (StatusMessageDialog), or sharing to it off (ShareScreenDisabledDialog). */
   private final com.belrozo.videobox.ptapp.PTUI.IPTUIListener roomListener = new com.belrozo.videobox.ptapp.PTUI.SimplePTUIListener() {
      @Override
      public void onPTAppEvent(int event, long result) {
         if (event != com.belrozo.videobox.ptapp.PTUI.EVENT_PRESENT_TO_ROOM || !isAdded()) {
            return;
         }
         ZMDialogFragment told = result == com.belrozo.videobox.ptapp.PTApp.PRESENT_TO_ROOM_SHARE_DISABLED
               ? new app.meeting.dialog.ShareScreenDisabledDialog() : new app.meeting.dialogs.StatusMessageDialog();
         Bundle args = new Bundle();
         args.putInt("status", (int) result);
         told.setArguments(args);
         told.show(getParentFragmentManager(), told.getClass().getName());
      }
   };

   @Override
   public void onResume() {
      super.onResume();
      com.belrozo.videobox.ptapp.PTUI.getInstance().addPTUIListener(roomListener);
   }

   @Override
   public void onPause() {
      super.onPause();
      com.belrozo.videobox.ptapp.PTUI.getInstance().removePTUIListener(roomListener);
   }
}
