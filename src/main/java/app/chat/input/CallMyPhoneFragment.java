package app.chat.input;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.util.PreferenceUtil;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * "Call my phone": the user types the number of a phone, and the meeting calls it to bring its
 * audio in. The number is kept for next time; the screen closes (DismissRunnable2) once the
 * call has started.
 */
public class CallMyPhoneFragment extends ZMDialogFragment {

   /** Request code of the screen that shows this fragment. */
   public static final int FRAGMENT_ID = 1008;

   public static final String PREF_PHONE_NUMBER = "callme.phone_number";

   private EditText numberEdit;
   private TextView errorText;
   /** The country picked in the list of countries the meeting may call, null for none. */
   public CountryCodeHelper.CallinCountry selectedCountry;
   public androidx.recyclerview.widget.RecyclerView countryList;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      LinearLayout root = new LinearLayout(requireContext());
      root.setOrientation(LinearLayout.VERTICAL);
      numberEdit = new EditText(requireContext());
      numberEdit.setInputType(InputType.TYPE_CLASS_PHONE);
      numberEdit.setText(PreferenceUtil.readStringValue(PREF_PHONE_NUMBER, ""));
      root.addView(numberEdit);
      errorText = new TextView(requireContext());
      errorText.setVisibility(View.GONE);
      root.addView(errorText);
      // The countries the meeting may call (RegionListAdapter; a tap picks one, PhoneItemClickListener).
      com.belrozo.videobox.confapp.CmmConfContext context = ConfMgr.getInstance().getConfContext();
      com.belrozo.videobox.ptapp.MeetingInfoProtos.UserPhoneInfoList allowed =
            context == null ? null : context.getAllowCallMeUserPhoneInfos();
      if (allowed != null && !allowed.getUserPhoneInfosList().isEmpty()) {
         java.util.List<com.belrozo.videobox.ptapp.dataitem.NormalListItem> rows = new java.util.ArrayList<>();
         for (com.belrozo.videobox.ptapp.MeetingInfoProtos.UserPhoneInfo info : allowed.getUserPhoneInfosList()) {
            rows.add(new com.belrozo.videobox.ptapp.dataitem.NormalListItem(
                  app.client.core.util.ThemeUtils.getCountryDisplayName(info.getCountryId()) + " (+" + info.getCountryCode() + ")", false));
         }
         app.chat.ui.RegionListAdapter adapter = new app.chat.ui.RegionListAdapter(false);
         adapter.items = rows;
         adapter.listener = new SessionBinding(this, rows, allowed.getUserPhoneInfosList(), adapter);
         countryList = new androidx.recyclerview.widget.RecyclerView(requireContext());
         countryList.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(requireContext()));
         countryList.setAdapter(adapter);
         root.addView(countryList);
      }
      Button call = new Button(requireContext());
      call.setText(com.brivivel.zoom.R.string.zm_btn_call);
      call.setOnClickListener(v -> callMe());
      root.addView(call);
      return root;
   }

   /** Starts the call to the number typed; false (and the reason shown) when it could not. */
   public boolean callMe() {
      String number = numberEdit.getText().toString().trim();
      if (selectedCountry != null && !number.isEmpty() && !number.startsWith("+")) {
         number = "+" + selectedCountry.countryCode + number;
      }
      CmmConfStatus status = ConfMgr.getInstance().getConfStatusObj();
      if (number.isEmpty() || status == null || !status.startCallOut(number)) {
         errorText.setText(com.brivivel.zoom.R.string.zm_msg_call_my_phone_failed);
         errorText.setVisibility(View.VISIBLE);
         return false;
      }
      PreferenceUtil.saveStringValue(PREF_PHONE_NUMBER, number);
      app.camera2.AppHandlers.mainHandler.post(new DismissRunnable2(this));
      return true;
   }
}
