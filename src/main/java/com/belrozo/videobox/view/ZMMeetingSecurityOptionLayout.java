package com.belrozo.videobox.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.camera2.ResultActivity;
import app.chat.input.EncryptionSettingsFragment;
import app.chat.ui.MeetingItem2;
import app.meeting.dialog.RulePopup;
import app.util2.AppUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserSetting;
import com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem;
import com.belrozo.videobox.util.ZMPolicyDataHelper;

import java.util.ArrayList;

/**
 * The security block of the schedule options: waiting room, passcode, "only signed-in users can
 * join" with its sign-in method, and end-to-end encryption. The option view that holds it fills
 * the fields when it binds a meeting; d writes the choices into the meeting proto.
 */
public class ZMMeetingSecurityOptionLayout extends LinearLayout implements View.OnClickListener {

   /** What the block asks of the option view that holds it. */
   public interface OptionHost {
      boolean getChkJBH();

      Fragment getFragmentContext();

      FrameLayout getSecurityFrameLayout();

      MeetingItem2 getMeetingItem();

      void o();

      void b(boolean inWaitingRoom);
   }

   /** Waiting room check and row. */
   public CheckedTextView b_5;
   public View c;
   /** Passcode text, check and row. */
   public EditText passcodeEdit;
   public CheckedTextView e;
   public View f;
   /** Passcode rules shown under the passcode field while it has focus. */
   public RulePopup h;
   public boolean i;
   public boolean j;
   public OptionHost host;
   /** Tip that the waiting room was turned on for want of any other protection. */
   public View l;
   public TextView m;
   /** "Only signed-in users" row and check; its sign-in method row and label. */
   public View n;
   public CheckedTextView onlySignedInCheck;
   public View p;
   public TextView authMethodText;
   /** 1: anyone can join, 2: only signed-in users. */
   public int r_3 = 1;
   public LoginMeetingAuthItem s;
   public ArrayList<LoginMeetingAuthItem> t;
   public LoginMeetingAuthItem u;
   public String v;
   /** Encryption row and label. */
   public View w;
   public TextView encryptionText;
   public boolean y;
   /** Row the tip points at. */
   public View z;
   public TextView A;
   public final Handler B = new Handler(Looper.getMainLooper());
   public String C;
   public final Runnable E = new Runnable() {
      @Override
      public void run() {
         showForceEnableTip();
      }
   };

   public ZMMeetingSecurityOptionLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      setOrientation(VERTICAL);
      inflate(context, R.layout.zm_meeting_security_options, this);
      c = findViewById(R.id.optionWaitingRoom);
      b_5 = findViewById(R.id.chkWaitingRoom);
      f = findViewById(R.id.optionPasscode);
      e = findViewById(R.id.chkPasscode);
      passcodeEdit = findViewById(R.id.edtPasscode);
      A = findViewById(R.id.txtPasscodeEmbedded);
      n = findViewById(R.id.optionOnlySignedIn);
      onlySignedInCheck = findViewById(R.id.chkOnlySignedIn);
      p = findViewById(R.id.optionAuthMethod);
      authMethodText = findViewById(R.id.txtAuthMethod);
      w = findViewById(R.id.optionEncryption);
      encryptionText = findViewById(R.id.txtEncryption);
      c.setOnClickListener(this);
      f.setOnClickListener(this);
      passcodeEdit.setOnFocusChangeListener((view, hasFocus) -> {
         if (hasFocus) {
            showPasscodeRules();
         } else if (h != null) {
            h.dismissPopup();
         }
      });
      passcodeEdit.addTextChangedListener(new android.text.TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence text, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence text, int start, int before, int count) {
         }

         @Override
         public void afterTextChanged(android.text.Editable text) {
            checkPasscodeRules();
         }
      });
   }

   /** The account's passcode rules under the passcode field, while it has focus. */
   public void showPasscodeRules() {
      PTUserSetting setting = PTApp.getInstance().getUserSetting();
      String rules = setting == null ? null : setting.getPasswordRules(C);
      if (rules == null) {
         return;
      }
      if (h == null) {
         h = new RulePopup(getContext(), rules);
      }
      checkPasscodeRules();
      h.show(passcodeEdit);
   }

   /** Ticks the rules the typed passcode meets. */
   public void checkPasscodeRules() {
      PTUserSetting setting = PTApp.getInstance().getUserSetting();
      if (h == null || setting == null) {
         return;
      }
      for (java.util.Map.Entry<String, String> rule : setting.checkPassword(C, passcodeEdit.getText().toString()).entrySet()) {
         h.updateRule(rule.getKey(), rule.getValue());
      }
   }

   public void setMeetingOptionSecurityListener(OptionHost listener) {
      host = listener;
   }

   /** Shows the join-user type, the sign-in method and the encryption choice. */
   public void a() {
      if (onlySignedInCheck != null) {
         onlySignedInCheck.setChecked(r_3 == 2);
      }
      if (p != null) {
         boolean showAuth = r_3 == 2 && t != null && !t.isEmpty();
         p.setVisibility(showAuth ? VISIBLE : GONE);
         if (showAuth && s != null) {
            authMethodText.setText(s.getAuthName());
         }
      }
      n();
   }

   /** Results of the screens this block opens: 2009 the encryption type, 2014 the sign-in method. */
   public void b(int requestCode, int resultCode, Intent data) {
      if (requestCode == 2014 && resultCode == Activity.RESULT_OK && data != null && t != null) {
         for (LoginMeetingAuthItem item : t) {
            if (item.getAuthId() != null && item.getAuthId().equals(data.getStringExtra("authId"))) {
               s = item;
               s.setAuthDomain(data.getStringExtra("authDomain"));
            }
         }
         a();
      }
      if (requestCode == 2009 && resultCode == Activity.RESULT_OK && data != null) {
         y = data.getBooleanExtra("ARG_SELECT_E2E_RESULT_TYPE", y);
         n();
         if (host != null) {
            host.o();
         }
      }
   }

   /** Writes waiting room, passcode, join-user type, sign-in method and encryption. */
   public void d(MeetingInfoProtos.MeetingInfoProto.Builder builder) {
      builder.setIsEnableWaitingRoom(c.getVisibility() == VISIBLE && b_5.isChecked());
      boolean passcodeOn = f.getVisibility() == VISIBLE && e.isChecked();
      builder.setIsEnablePassword(passcodeOn);
      builder.setPassword(passcodeOn ? passcodeEdit.getText().toString() : "");
      builder.setIsOnlySignJoin(l());
      if (l() && s != null) {
         builder.setAuthProto(new MeetingInfoProtos.AuthProto(s.getAuthId(), s.getAuthName(), s.getAuthDomain()));
      }
      builder.setIsE2EMeeting(y);
   }

   /** The waiting room check: the meeting's own value, or the account's for a new meeting. */
   public void e(MeetingItem2 meetingItem, boolean lockWaitingRoom) {
      c.setVisibility(VISIBLE);
      PTUserSetting setting = PTApp.getInstance().getUserSetting();
      if (meetingItem != null) {
         b_5.setChecked(meetingItem.isWaitingRoomEnabled());
      } else {
         b_5.setChecked(setting != null && setting.isEnableWaitingRoom(C));
      }
      c.setEnabled(!lockWaitingRoom);
      b_5.setEnabled(!lockWaitingRoom);
   }

   /**
    * The passcode row: a meeting's own passcode, else one made up when the account asks for one
    * (schedule or PMI rule); locked rules cannot be unchecked.
    */
   public void f(boolean usePmi, MeetingItem2 meetingItem) {
      PTUserSetting setting = PTApp.getInstance().getUserSetting();
      boolean required = setting != null && (usePmi ? setting.isEnablePMIRequirePassword(C)
            : setting.isEnableRequirePassword(C));
      boolean locked = setting != null && (usePmi ? setting.isLockPMIRequirePassword(C)
            : setting.isLockScheduleRequirePassword(C));
      f.setVisibility(VISIBLE);
      boolean checked;
      if (meetingItem != null) {
         checked = meetingItem.isPasswordEnabled();
         if (AppUtils.isEmpty(passcodeEdit.getText().toString()) && !AppUtils.isEmpty(meetingItem.getPassword())) {
            passcodeEdit.setText(meetingItem.getPassword());
         }
      } else {
         checked = required;
      }
      if (checked && AppUtils.isEmpty(passcodeEdit.getText().toString())) {
         // a default that the service's passcode rules take: 8 characters, a letter and digits
         passcodeEdit.setText("m" + (1000000 + new java.util.Random().nextInt(9000000)));
      }
      e.setChecked(checked);
      f.setEnabled(!(locked && required));
      e.setEnabled(!(locked && required));
      m(checked, meetingItem);
   }

   /** True while only signed-in users may join. */
   public boolean l() {
      return r_3 == 2;
   }

   /** The passcode field shows while the passcode is on. */
   public void m(boolean passcodeOn, MeetingItem2 meetingItem) {
      passcodeEdit.setVisibility(passcodeOn ? VISIBLE : GONE);
      if (A != null) {
         A.setVisibility(passcodeOn ? VISIBLE : GONE);
      }
   }

   /** The encryption label. */
   public void n() {
      if (encryptionText != null) {
         encryptionText.setText(y ? R.string.chatui_encryption_e2e : R.string.chatui_encryption_enhanced);
      }
   }

   /** Shows the forced waiting room tip in the option view's frame. */
   public void showForceEnableTip() {
      if (l == null || host == null) {
         return;
      }
      FrameLayout frame = host.getSecurityFrameLayout();
      if (frame == null) {
         return;
      }
      if (l.getParent() == null) {
         frame.addView(l);
      }
      if (m != null) {
         m.setText(R.string.chatui_waiting_room_forced);
      }
      l.setVisibility(VISIBLE);
   }

   @Override
   public void onClick(View view) {
      if (view == c) {
         b_5.setChecked(!b_5.isChecked());
         if (host != null) {
            host.b(b_5.isChecked());
         }
      } else if (view == f) {
         e.setChecked(!e.isChecked());
         if (e.isChecked() && AppUtils.isEmpty(passcodeEdit.getText().toString())) {
            passcodeEdit.setText("m" + (1000000 + new java.util.Random().nextInt(9000000)));
         }
         m(e.isChecked(), host != null ? host.getMeetingItem() : null);
      } else if (view == n) {
         r_3 = r_3 == 2 ? 1 : 2;
         if (r_3 == 2 && s == null && t != null && !t.isEmpty()) {
            s = t.get(0);
         }
         a();
         if (host != null) {
            host.o();
         }
      } else if (view == p) {
         if (t == null || t.isEmpty()) {
            return;
         }
         // chat-input B: the sign-in method is picked on MeetingAuthFragment (result 2014)
         Fragment authHost = host != null ? host.getFragmentContext() : null;
         if (authHost != null) {
            Bundle args = new Bundle();
            args.putString("userId", C);
            args.putString("currentAuthId", s == null ? null : s.getAuthId());
            ResultActivity.show(authHost, app.chat.input.MeetingAuthFragment.class.getName(), args, 2014);
            return;
         }
         String[] names = new String[t.size()];
         for (int index = 0; index < names.length; index++) {
            names[index] = t.get(index).getAuthName();
         }
         new AlertDialog.Builder(getContext()).setItems(names, (dialog, which) -> {
            s = t.get(which);
            a();
         }).show();
      } else if (view == w) {
         Fragment fragment = host != null ? host.getFragmentContext() : null;
         if (fragment != null) {
            Bundle args = new Bundle();
            args.putBoolean("ARG_SELECT_E2E_TYPE", y);
            args.putString("ARG_USER_ID", C);
            ResultActivity.show(fragment, EncryptionSettingsFragment.class.getName(), args, 2009);
         }
      } else if (view == l || (l != null && view.getId() == R.id.zmCloseBtn)) {
         l.setVisibility(GONE);
         ZMPolicyDataHelper.getInstance().setBoolean(301, true);
      }
   }
}
