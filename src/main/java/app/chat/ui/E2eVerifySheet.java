package app.chat.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.ConfMgr;

import app.ui.BaseBottomSheet;

/**
 * Shows the end-to-end security code of the meeting, for the participants to compare.
 */
public class E2eVerifySheet extends BaseBottomSheet {

   public static final String TAG = E2eVerifySheet.class.getName();

   /** Shows the sheet unless it is already shown. */
   public static void show2(FragmentManager fm) {
      if (fm == null || !BaseBottomSheet.shouldShow(fm, TAG, null)) {
         return;
      }
      new E2eVerifySheet().show(fm, TAG);
   }

   @Override
   public View onGetContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      TextView code = new TextView(requireContext());
      code.setPadding(48, 48, 48, 48);
      code.setTextSize(24);
      code.setText(getSecurityCode());
      return code;
   }

   /** The code in groups of five digits, "" outside an end-to-end encrypted meeting. */
   public static String getSecurityCode() {
      String code = ConfMgr.getInstance().getE2EMeetingSecurityCode();
      if (code == null) {
         return "";
      }
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < code.length(); i++) {
         if (i > 0 && i % 5 == 0) {
            sb.append(' ');
         }
         sb.append(code.charAt(i));
      }
      return sb.toString();
   }
}
