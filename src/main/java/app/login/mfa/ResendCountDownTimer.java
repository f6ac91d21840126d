/*
 * Counts down the resend delay in one-second ticks for MfaVerifyView. Each tick stores the
 * remaining time in the view and shows a greyed seconds message. On finish, the line becomes
 * resend text with clickable SMS and phone-call spans. The view's timer fields are then reset, so
 * the next countdown starts from 60 seconds.
 */
package app.login.mfa;

import android.content.Context;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.brivivel.zoom.R;

import app.ui.quicksearch.LinkTextBuilder;

import app.util.AppUtils.AndroidUtils;

import us.zoom.androidlib.app.ZMActivity;

public final class ResendCountDownTimer extends CountDownTimer {

  public final MfaVerifyView view;

  public ResendCountDownTimer(MfaVerifyView view, final long timeout) {
    // The tick interval is fixed at 1000 ms; timeout is the full or resumed duration chosen by
    // setIsVerify.
    super(timeout, 1000);
    this.view = view;
  }

  @Override
  public final void onFinish(){
    if (view.getContext() == null) {
      return;
    }
    if (view.resendView != null) {
      ZMActivity activity = (ZMActivity) view.getContext();
      if (activity != null) {
        String strSMS = activity.getString(R.string.zm_text_mfa_sms_resend_by_sms_176897);
        String strPhone = activity.getString(R.string.zm_text_mfa_sms_phone_call_176897);
        boolean phoneSet = view.mMultiFactorAuth.getPhoneSet();
        // With a phone option, the text combines both link strings through a format resource;
        // without one, it is only the SMS string.
        String resendText = phoneSet
                ? activity.getResources().getString(R.string.zm_text_mfa_sms_resend_176897, strSMS, strPhone) : strSMS;
        LinkTextBuilder linkTextBuilder = new LinkTextBuilder(resendText);
        linkTextBuilder.addSpans(strSMS, new StyleSpan(Typeface.NORMAL),
                new ForegroundColorSpan(activity.getResources().getColor(R.color.zm_ui_kit_color_blue_0E71EB)),
                new SendBySmsSpan(view)
        );
        linkTextBuilder.addSpans(strPhone, new StyleSpan(Typeface.NORMAL),
                new ForegroundColorSpan(activity.getResources().getColor(R.color.zm_ui_kit_color_blue_0E71EB)),
                new PhoneCallSpan(view));
        // The link text is applied only while the view is still in verify mode. It is also
        // announced when an accessibility service is active.
        if (view.resendView != null && view.verified) {
          view.resendView.setText(linkTextBuilder);
          view.resendView.setMovementMethod(LinkMovementMethod.getInstance());
          if (AndroidUtils.isAccessibilityServiceActive(view.getContext())) {
            AndroidUtils.sendAccessibilityAnnouncement(view, resendText, true);
          }
        }
        ZMActivity tempActivity = (ZMActivity) view.getContext();
        if (tempActivity != null
                && AndroidUtils.isAccessibilityServiceActive(tempActivity)) {
          // With an accessibility service active, the whole line also gets a click handler, which
          // offers a choice only when phoneSet is true.
          view.resendView.setOnClickListener(new ResendClickListener(view, phoneSet));
        }
      }
      view.resendView.setTextColor(
              view.getResources().getColor(R.color.zm_v2_btn_txt_blue_normal));
    }
    // Clearing both fields makes the next setIsVerify create a fresh 60000 ms timer. A null
    // context returns before this reset.
    view.resendTimer = null;
    view.resendTimeoutMillis = 0;
  }

  @Override
  public final void onTick(long millisUntilFinished) {
    // Stored before the context check, so the remaining time is kept even when nothing is drawn.
    view.resendTimeoutMillis = millisUntilFinished;
    Context context = view.getContext();
    if (context == null) {
      return;
    }
    if (view.resendView != null) {

      view.resendView.setTextColor(
          view.getResources().getColor(R.color.zm_v2_btn_txt_blue_disabled));
      // Seconds use integer division, so 59500 ms remaining shows 59.
      view.resendView.setText(
          context.getString(R.string.zm_description_resend_code_seconds_109213,
              millisUntilFinished / 1000));
    }
  }

}
