/*
 * Calls SmsLoginFragment.onPhoneNumberChanged after every change to the phone-number field,
 * including deletions and setText calls. The other two TextWatcher callbacks are empty.
 */
package app.domains.v3;

import android.text.Editable;
import android.text.TextWatcher;

public final class PhoneInputWatcher implements TextWatcher {
   public final SmsLoginFragment fragment;

   public PhoneInputWatcher(SmsLoginFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void afterTextChanged(Editable editable) {
      SmsLoginFragment target = this.fragment;
      int tag = SmsLoginFragment.TAG;
      target.onPhoneNumberChanged();
   }

   @Override
   public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence sequence, int start, int before, int count) {
   }
}
