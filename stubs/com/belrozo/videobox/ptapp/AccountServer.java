// Stand-in for the account service behind sign-in: it checks addresses and passwords, issues and
// revokes sign-in tokens, keeps the sign-in domains (workspaces) and the codes sent for a second
// factor. Everything lives in memory; nothing goes over a network.
package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public final class AccountServer {
   /** Result codes, as LoginUtils.getErrorMessage reads them. */
   public static final int OK = 0;
   public static final int AUTH_FAILED = 1001;
   public static final int ACCOUNT_LOCKED = 1019;
   public static final int ILLEGAL_INPUT = 1041;
   public static final int TOKEN_FAILED = 1006;
   public static final int MFA_REQUIRED = 1088;
   /** Wrong passwords in a row that lock an account. */
   public static final int MAX_FAILURES = 5;

   private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s.]+(\\.[^@\\s.]+)+");

   private static AccountServer instance;

   private static final class Account {
      final String email;
      String password;
      String phone;
      /** "yyyy-MM-dd"; null until the account confirms its age (a new account has none). */
      String birthDate;
      int failures;
      boolean locked;

      Account(String email, String password) {
         this.email = email;
         this.password = password;
      }
   }

   private final Map<String, Account> accounts = new HashMap<>();
   private final Map<String, String> tokens = new HashMap<>();
   private final Map<String, String> mfaCodes = new HashMap<>();
   /** Second-factor tokens of sign-ins waiting for their code, with the account's address. */
   private final Map<String, String> mfaTokens = new HashMap<>();
   private final List<String> domains = new ArrayList<>();
   private final List<String> sentMessages = new ArrayList<>();
   private String activeDomain;
   private String savedToken;
   private String signedInEmail;
   private String lastEmail;
   private String pendingMfaEmail;
   private String pendingMfaToken;
   private int tokenCounter;

   public static synchronized AccountServer getInstance() {
      if (instance == null) {
         instance = new AccountServer();
      }
      return instance;
   }

   /** Drops every account and session, as after reinstalling. */
   public static synchronized void reset() {
      instance = null;
   }

   private static String norm(String email) {
      return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
   }

   public static boolean isValidEmail(String email) {
      return email != null && EMAIL.matcher(email.trim()).matches();
   }

   /** At least 8 characters with a letter and a digit. */
   public static boolean isValidPassword(String password) {
      if (password == null || password.length() < 8) {
         return false;
      }
      boolean letter = false;
      boolean digit = false;
      for (int i = 0; i < password.length(); i++) {
         char c = password.charAt(i);
         letter |= Character.isLetter(c);
         digit |= Character.isDigit(c);
      }
      return letter && digit;
   }

   /** Creates an account; refused for a malformed address, a weak password or a taken address. */
   public synchronized int signUp(String email, String password) {
      if (!isValidEmail(email) || !isValidPassword(password)) {
         return ILLEGAL_INPUT;
      }
      String key = norm(email);
      if (accounts.containsKey(key)) {
         return AUTH_FAILED;
      }
      accounts.put(key, new Account(key, password));
      return OK;
   }

   /** Asks for a second factor at every sign-in of this account; the code goes to this phone. */
   public synchronized boolean setMfaPhone(String email, String phone) {
      Account account = accounts.get(norm(email));
      if (account == null) {
         return false;
      }
      account.phone = phone;
      return true;
   }

   public synchronized int signIn(String email, String password) {
      if (!isValidEmail(email) || password == null || password.isEmpty()) {
         return ILLEGAL_INPUT;
      }
      Account account = accounts.get(norm(email));
      if (account == null) {
         return AUTH_FAILED;
      }
      if (account.locked) {
         return ACCOUNT_LOCKED;
      }
      if (!account.password.equals(password)) {
         account.failures++;
         if (account.failures >= MAX_FAILURES) {
            account.locked = true;
            return ACCOUNT_LOCKED;
         }
         return AUTH_FAILED;
      }
      if (wantsCaptcha(account)) {
         return RECAPTCHA_NEEDED;
      }
      account.failures = 0;
      if (account.phone != null) {
         pendingMfaEmail = account.email;
         pendingMfaToken = Integer.toHexString(account.email.hashCode()) + '-' + (++tokenCounter);
         mfaTokens.put(pendingMfaToken, account.email);
         requestMfaCode(pendingMfaToken);
         return MFA_REQUIRED;
      }
      return startSession(account.email);
   }

   /** Sends a fresh code for the sign-in of this second-factor token; false for an unknown or used token. */
   public synchronized boolean requestMfaCode(String mfaToken) {
      String email = mfaToken == null ? null : mfaTokens.get(mfaToken);
      if (email == null) {
         return false;
      }
      Account account = accounts.get(email);
      int seed = (account.email.hashCode() * 31 + sentMessages.size() * 7919) & 0x7fffffff;
      String code = String.format(Locale.ROOT, "%06d", seed % 1000000);
      mfaCodes.put(account.email, code);
      sentMessages.add(account.phone + ":" + code);
      return true;
   }

   /**
    * Checks a second-factor code against the token's sign-in. A wrong code keeps the token (a
    * sign-out on this device does too), so the right code typed next still signs in.
    */
   public synchronized int confirmMfa(String mfaToken, String code) {
      String email = mfaToken == null ? null : mfaTokens.get(mfaToken);
      String expected = email == null ? null : mfaCodes.get(email);
      if (expected == null || !expected.equals(code)) {
         return AUTH_FAILED;
      }
      mfaCodes.remove(email);
      mfaTokens.remove(mfaToken);
      pendingMfaEmail = null;
      return startSession(email);
   }

   public synchronized boolean isWaitingForMfa() {
      return pendingMfaEmail != null;
   }

   /** Texts sent to phones, oldest first, as "phone:code". */
   public synchronized List<String> getSentMessages() {
      return new ArrayList<>(sentMessages);
   }

   private int startSession(String email) {
      return startSession(email, LOGIN_TYPE_PASSWORD);
   }

   /** Login types as the engine tells them: 100 address and password, 2 Google, 0 Facebook, 24 Apple. */
   private static final int LOGIN_TYPE_PASSWORD = 100;
   private int loginType = -1;

   /** The login type of the session, -1 when signed out. */
   public synchronized int getLoginType() {
      return signedInEmail == null ? -1 : loginType;
   }

   /** A provider's sign-in: its token names the account's address; AUTH_FAILED for an unknown or locked account. */
   public synchronized int signInWithProvider(int type, String token) {
      Account account = accounts.get(norm(token));
      if (account == null || account.locked) {
         return AUTH_FAILED;
      }
      return startSession(account.email, type);
   }

   private int startSession(String email, int type) {
      loginType = type;
      tokenCounter++;
      String token = Integer.toHexString((email + '#' + tokenCounter).hashCode()) + '-' + tokenCounter;
      tokens.put(token, email);
      savedToken = token;
      signedInEmail = email;
      lastEmail = email;
      String domain = email.substring(email.indexOf('@') + 1);
      if (!domains.contains(domain)) {
         domains.add(domain);
      }
      activeDomain = domain;
      signInChat(email);
      MeetingServer.getInstance().listMeetingsOf(email);
      return OK;
   }

   /** The chat engine signs in with the account (its jid is the address) unless a user is signed in there. */
   private static void signInChat(String email) {
      com.belrozo.videobox.ptapp.mm.ZoomMessenger chat = com.belrozo.videobox.ptapp.mm.ZoomMessenger.getInstance(email);
      if (chat.getMyself() == null) {
         chat.signIn(email, new PTUserProfile(email).getUserName(), email);
      }
      // the account's data-loss prevention, on for chat and/or meetings ("dlp" of its data)
      org.json.JSONObject account = MeetingServer.getInstance().getAccount(email);
      org.json.JSONObject dlp = account == null ? null : account.optJSONObject("dlp");
      PTApp.getInstance().dlpAppChatEnabled = dlp != null && dlp.optBoolean("chat");
      PTApp.getInstance().dlpAppMeetEnabled = dlp != null && dlp.optBoolean("meeting");
   }

   /** Signs in again with the token kept from the last sign-in. */
   public synchronized int autoSignIn() {
      if (savedToken == null) {
         return TOKEN_FAILED;
      }
      String email = tokens.get(savedToken);
      Account account = email == null ? null : accounts.get(email);
      if (account == null || account.locked) {
         savedToken = null;
         return TOKEN_FAILED;
      }
      signedInEmail = email;
      signInChat(email);
      return OK;
   }

   public synchronized boolean hasSavedToken() {
      return savedToken != null && tokens.containsKey(savedToken);
   }

   /** Ends the session and revokes its token, so an automatic sign-in needs a new password. */
   public synchronized void signOut() {
      if (savedToken != null) {
         tokens.remove(savedToken);
      }
      savedToken = null;
      if (signedInEmail != null) {
         MeetingServer.getInstance().keepMeetingsOf(signedInEmail);
      }
      signedInEmail = null;
      pendingMfaEmail = null;
      com.belrozo.videobox.ptapp.mm.ZoomMessenger.signOut();
   }

   /** True while the signed-in account has no birth date: its sign-in waits for the age gate. */
   public synchronized boolean needsAgeConfirmation() {
      Account account = signedInEmail == null ? null : accounts.get(signedInEmail);
      return account != null && account.birthDate == null;
   }

   /** Keeps the confirmed birth date of the signed-in account; false when none waits for it. */
   public synchronized boolean confirmAge(String birthDate) {
      if (!needsAgeConfirmation()) {
         return false;
      }
      accounts.get(signedInEmail).birthDate = birthDate;
      return true;
   }

   public synchronized void setBirthDate(String email, String birthDate) {
      Account account = accounts.get(norm(email));
      if (account != null) {
         account.birthDate = birthDate;
      }
   }

   public synchronized boolean isSignedIn() {
      return signedInEmail != null;
   }

   /** The address of the last successful sign-in, kept after signing out. */
   public synchronized String getLastEmail() {
      return lastEmail;
   }

   public synchronized String getSignedInEmail() {
      return signedInEmail;
   }

   /** Names the user saved (Settings > Names) per account: {first, last, display}. */
   private final Map<String, String[]> names = new HashMap<>();

   public synchronized void setNames(String email, String first, String last, String display) {
      names.put(norm(email), new String[] {first, last, display == null ? "" : display});
   }

   /** The saved names {first, last, display}, or null when none were saved. */
   public synchronized String[] getNames(String email) {
      String[] n = names.get(norm(email));
      return n == null ? null : n.clone();
   }

   /** Sign-in domains (workspaces) used so far, in the order first used. */
   public synchronized List<String> getDomains() {
      return new ArrayList<>(domains);
   }

   public synchronized String getActiveDomain() {
      return activeDomain;
   }

   /** Adds a domain by hand; refused when it is not a host name or already listed. */
   public synchronized boolean addDomain(String domain) {
      String d = norm(domain);
      if (!d.matches("[a-z0-9-]+(\\.[a-z0-9-]+)+") || domains.contains(d)) {
         return false;
      }
      domains.add(d);
      return true;
   }

   public synchronized boolean removeDomain(String domain) {
      String d = norm(domain);
      if (d.equals(activeDomain) && signedInEmail != null) {
         return false;
      }
      if (d.equals(activeDomain)) {
         activeDomain = null;
      }
      return domains.remove(d);
   }

   public synchronized boolean selectDomain(String domain) {
      String d = norm(domain);
      if (!domains.contains(d)) {
         return false;
      }
      activeDomain = d;
      return true;
   }

   /** The phone that gets the code of the sign-in waiting for a second factor; null when none waits. */
   public synchronized String getPendingMfaPhone() {
      Account account = pendingMfaEmail == null ? null : accounts.get(pendingMfaEmail);
      return account == null ? null : account.phone;
   }

   /** A token naming the sign-in waiting for a second factor, empty when none waits. */
   public synchronized String getPendingMfaToken() {
      return pendingMfaEmail == null ? "" : pendingMfaToken;
   }

   // ---- Sign-in by text message (a code sent to the account's phone).
   public static final int SMS_WRONG_CODE = 3084;
   public static final int SMS_CODE_EXPIRED = 3085;
   public static final int SMS_INVALID_PHONE = 3086;
   public static final int SMS_TOO_FREQUENT = 3088;
   /** A phone may get one code per this many milliseconds. */
   public static final long SMS_INTERVAL_MS = 30000L;

   private final Map<String, String> smsLoginCodes = new HashMap<>();
   private final Map<String, Long> smsLoginSentAt = new HashMap<>();

   private Account accountByPhone(String phone) {
      for (Account account : accounts.values()) {
         if (account.phone != null && account.phone.equals(phone)) {
            return account;
         }
      }
      return null;
   }

   /** Texts a sign-in code to a phone that belongs to an account. */
   public synchronized int sendLoginSmsCode(String phone, long now) {
      Account account = phone == null ? null : accountByPhone(phone.trim());
      if (account == null) {
         return SMS_INVALID_PHONE;
      }
      Long last = smsLoginSentAt.get(account.phone);
      if (last != null && now - last < SMS_INTERVAL_MS) {
         return SMS_TOO_FREQUENT;
      }
      int seed = (account.phone.hashCode() * 17 + sentMessages.size() * 7919) & 0x7fffffff;
      String code = String.format(Locale.ROOT, "%06d", seed % 1000000);
      smsLoginCodes.put(account.phone, code);
      smsLoginSentAt.put(account.phone, now);
      sentMessages.add(account.phone + ":" + code);
      return OK;
   }

   /** Signs in with the code texted to the phone; a used code is gone (expired). */
   public synchronized int signInWithSmsCode(String phone, String code) {
      Account account = phone == null ? null : accountByPhone(phone.trim());
      if (account == null) {
         return SMS_INVALID_PHONE;
      }
      if (account.locked) {
         return ACCOUNT_LOCKED;
      }
      String expected = smsLoginCodes.get(account.phone);
      if (expected == null) {
         return SMS_CODE_EXPIRED;
      }
      if (!expected.equals(code)) {
         return SMS_WRONG_CODE;
      }
      smsLoginCodes.remove(account.phone);
      return startSession(account.email);
   }

   // ---- Password reset: a code mailed to the account's address, then a new password with it.
   private final Map<String, String> resetCodes = new HashMap<>();
   private final List<String> sentMails = new ArrayList<>();

   /** Mails a reset code to a known address; false for an unknown one. */
   public synchronized boolean requestPasswordReset(String email) {
      Account account = accounts.get(norm(email));
      if (account == null) {
         return false;
      }
      int seed = (account.email.hashCode() * 13 + sentMails.size() * 104729) & 0x7fffffff;
      String code = Integer.toString(seed % 1000000, 36);
      resetCodes.put(account.email, code);
      sentMails.add(account.email + ":" + code);
      return true;
   }

   /**
    * A sign-up without a password: the account waits (no sign-in) until the page of its mailed link,
    * the reset link, sets one. Resend mails a new link; false for a malformed or active address.
    */
   public synchronized boolean requestActivation(String email, String birthDate) {
      Account account = accounts.get(norm(email));
      if (!isValidEmail(email) || account != null && !account.password.isEmpty()) {
         return false;
      }
      if (account == null) {
         accounts.put(norm(email), new Account(norm(email), ""));
         setBirthDate(email, birthDate);
      }
      return requestPasswordReset(email);
   }

   /** The link that the reset mail carries: it opens the app's reset page with the address and the code. */
   public static String resetLink(String email, String code) {
      return "intent://resetpassword#Intent;scheme=com.brivivel.android.app;action=android.intent.action.VIEW;S.email="
            + android.net.Uri.encode(email) + ";S.code=" + android.net.Uri.encode(code) + ";end";
   }

   /** Mails sent, oldest first, as "address:code" (the code goes in the mail's resetLink). */
   public synchronized List<String> getSentMails() {
      return new ArrayList<>(sentMails);
   }

   /**
    * Sets a new password with a mailed code: ILLEGAL_INPUT for a weak password, AUTH_FAILED for a
    * wrong or used code. A reset also unlocks the account.
    */
   public synchronized int resetPassword(String email, String code, String newPassword) {
      Account account = accounts.get(norm(email));
      String expected = account == null ? null : resetCodes.get(account.email);
      if (expected == null || !expected.equals(code)) {
         return AUTH_FAILED;
      }
      if (!isValidPassword(newPassword)) {
         return ILLEGAL_INPUT;
      }
      resetCodes.remove(account.email);
      account.password = newPassword;
      account.failures = 0;
      account.locked = false;
      return OK;
   }

   // The call-in countries of each account's audio plan.
   private final java.util.Map<String, List<PTAppProtos.CountryCodePT>> callinCountries = new java.util.HashMap<>();

   public synchronized List<PTAppProtos.CountryCodePT> getCallinCountryCodes(String email) {
      List<PTAppProtos.CountryCodePT> list = callinCountries.get(email);
      if (list != null) {
         return new java.util.ArrayList<>(list);
      }
      // none added: those of the account's plan in the meeting service's data
      List<PTAppProtos.CountryCodePT> planned = new java.util.ArrayList<>();
      org.json.JSONObject account = MeetingServer.getInstance().getAccount(email);
      org.json.JSONArray countries = account == null ? null : account.optJSONArray("callInCountries");
      for (int i = 0; countries != null && i < countries.length(); i++) {
         org.json.JSONObject c = countries.optJSONObject(i);
         planned.add(new PTAppProtos.CountryCodePT(c.optString("id"), c.optString("name"), c.optString("code"),
               c.optString("number"), c.optString("number"), "toll"));
      }
      return planned;
   }

   public synchronized void addCallinCountryCode(String email, PTAppProtos.CountryCodePT code) {
      List<PTAppProtos.CountryCodePT> list = callinCountries.get(email);
      if (list == null) {
         list = new java.util.ArrayList<>();
         callinCountries.put(email, list);
      }
      list.add(code);
   }

   // Added by chat-input helper B: each account's plan capacities {meeting, webinar}.
   private final java.util.Map<String, int[]> licenses = new java.util.HashMap<>();

   public synchronized void setLicense(String email, int meetingCapacity, int webinarCapacity) {
      licenses.put(email, new int[] {meetingCapacity, webinarCapacity});
   }

   /** The account's capacities {meeting, webinar}, or null when its plan has none. */
   public synchronized int[] getLicense(String email) {
      int[] l = licenses.get(email);
      if (l == null) {
         // none set: the account's plan in the meeting service's data
         org.json.JSONObject account = MeetingServer.getInstance().getAccount(email);
         org.json.JSONObject plan = account == null ? null : account.optJSONObject("plan");
         return plan == null ? null : new int[] {plan.optInt("meetingCapacity"), plan.optInt("webinarCapacity")};
      }
      return l.clone();
   }

   // ---- Captcha: after wrong passwords the service wants a person to read one.
   public static final int RECAPTCHA_NEEDED = 1068;
   /** Wrong passwords in a row after which the right one signs in only once a captcha is read. */
   public static final int CAPTCHA_FAILURES = 3;
   private String captchaEmail;
   private String captchaText;
   /** The captcha waiting now follows a misread one. */
   private boolean captchaMisread;

   /** A new captcha for the account's sign-in when it had CAPTCHA_FAILURES wrong passwords in a row; false else. */
   private boolean wantsCaptcha(Account account) {
      if (account.failures < CAPTCHA_FAILURES) {
         return false;
      }
      captchaEmail = account.email;
      captchaMisread = false;
      captchaText = Integer.toString((account.email.hashCode() ^ (int) System.nanoTime()) & 0xfffff, 36);
      return true;
   }

   /** What the captcha picture shows. */
   public synchronized String getCaptchaText() {
      return captchaText;
   }

   /** The captcha as the service sends it: a picture of its text, in the app's cache; "" when none can be written. */
   public synchronized String captchaImage(android.content.Context context) {
      android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(160, 48, android.graphics.Bitmap.Config.ARGB_8888);
      android.graphics.Canvas canvas = new android.graphics.Canvas(picture);
      canvas.drawColor(android.graphics.Color.WHITE);
      android.graphics.Paint paint = new android.graphics.Paint();
      paint.setTextSize(32);
      canvas.drawText(String.valueOf(captchaText), 12, 36, paint);
      java.io.File file = new java.io.File(context.getCacheDir(), "captcha.png");
      try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
         picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
      } catch (java.io.IOException e) {
         return "";
      }
      return file.getAbsolutePath();
   }

   public synchronized boolean isCaptchaMisread() {
      return captchaMisread;
   }

   /** Another captcha for the waiting sign-in: RECAPTCHA_NEEDED, or AUTH_FAILED when no sign-in waits for one. */
   public synchronized int refreshCaptcha() {
      Account account = captchaEmail == null ? null : accounts.get(captchaEmail);
      return account != null && wantsCaptcha(account) ? RECAPTCHA_NEEDED : AUTH_FAILED;
   }

   /** The captcha read for the waiting sign-in: right, the sign-in goes on (its result); wrong, a new one (RECAPTCHA_NEEDED). */
   public synchronized int answerCaptcha(String answer) {
      Account account = captchaEmail == null ? null : accounts.get(captchaEmail);
      if (account == null) {
         return AUTH_FAILED;
      }
      if (!captchaText.equalsIgnoreCase(answer)) {
         wantsCaptcha(account);
         captchaMisread = true;
         return RECAPTCHA_NEEDED;
      }
      captchaEmail = null;
      account.failures = 0;
      return signIn(account.email, account.password);
   }
}
