/*
 * Bottom sheet that shows the meeting's end-to-end security code split over eight text views, plus
 * how long ago the code changed. showSheet opens it under a fixed tag, and the back button reopens
 * MeetingInfoBottomSheet before dismissing by that same tag. onViewCreated collects the digit
 * views into a CodeDigitList and calls refreshCode, which reads the code and its age from ConfMgr.
 */
package app.chat.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.ConfMgr;

import java.util.List;

import app.ui.BaseBottomSheet;

public final class VerifyCodeSheet extends BaseBottomSheet {

  public static final int requestCode = 0;

  //ui elements

  public List<TextView> codeViews;
  public TextView backButton;
  public TextView timeView;

  public static void showSheet(@NonNull FragmentManager fm) {
    // This tag is also the one the back button dismisses, so the two strings must stay equal.
    if (BaseBottomSheet.shouldShow(fm, "InMeetingVerifyCodeSheet", null)) {
      new VerifyCodeSheet().showNow(fm, "InMeetingVerifyCodeSheet");
    }
  }

  @Override
  public final View onGetContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.zm_in_meeting_info_verify_sheet, container, false);
  }

  @Override
  public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    backButton = view.findViewById(R.id.back);
    timeView = view.findViewById(com.karumi.dexter.R.id.time);
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (getActivity() != null) {
          MeetingInfoBottomSheet.showSheet(getActivity().getSupportFragmentManager());
          BaseBottomSheet.dismiss(getActivity().getSupportFragmentManager(), "InMeetingVerifyCodeSheet");
        }
      }
    });
    TextView e1 = view.findViewById(R.id.num11);
    TextView e2 = view.findViewById(R.id.num12);
    TextView e3 = view.findViewById(R.id.num13);
    TextView e4 = view.findViewById(R.id.num14);
    TextView e5 = view.findViewById(R.id.num21);
    TextView e6 = view.findViewById(R.id.num22);
    TextView e7 = view.findViewById(R.id.num23);
    TextView e8 = view.findViewById(R.id.num24);
    (codeViews = new CodeDigitList(this)).add(e1);
    codeViews.add(e2);
    codeViews.add(e3);
    codeViews.add(e4);
    codeViews.add(e5);
    codeViews.add(e6);
    codeViews.add(e7);
    codeViews.add(e8);

    refreshCode();
  }

  /**
   * Does nothing unless exactly eight views are bound. View i gets characters 5i up to 5i+5, cut
   * at the code's end: for a 12-character code, views 0 to 2 get 5, 5 and 2 characters, and views
   * 3 to 7 stay empty because end falls below start.
   */
  public final void refreshCode() {
    if (codeViews != null && codeViews.size() == 8) {
      String code = ConfMgr.getInstance().getE2EMeetingSecurityCode();
      for (int i = 0; i < codeViews.size(); ++i) {
        codeViews.get(i).setText("");
        int start = i * 5;
        int length = 5;
        int end = Math.min(start + length, code.length());
        if (end >= start) {
          codeViews.get(i).setText(code.substring(start, end));
        }
      }

      // A negative age leaves the time text as it was. Under 60 s shows the seconds text, 60 to
      // 119 s one minute, up to 3599 s the minute plural (150 s gives 2), 3600 to 7199 s one hour,
      // and beyond that the hour plural (9000 s gives 2).
      int seconds = ConfMgr.getInstance().getE2EMeetingSecurityCodePassedSeconds();
      if (seconds < 0) {
        return;
      }
      if (seconds < 60) {
        timeView.setText(R.string.zm_e2e_code_update_time_seconds_204709);
      } else if (seconds < 2 * 60) {
        timeView.setText(R.string.zm_e2e_code_update_time_minute_one_204709);
      } else if (seconds < 60 * 60) {
        timeView.setText(getResources().getQuantityString(R.plurals.zm_e2e_code_update_time_minute_204709, seconds / 60, seconds / 60));
      } else if (seconds < 2 * 60 * 60) {
        timeView.setText(R.string.zm_e2e_code_update_time_hour_one_204709);

      } else {
        timeView.setText(getResources().getQuantityString(R.plurals.zm_e2e_code_update_time_hour_204709, seconds / (60 * 60), seconds / (60 * 60)));
      }
    }
  }
}
