package app.domains.v3;

/** The second tab of the China sign-in panel: sign in with a code sent by text message. */
public class SettingsTabFragment extends SmsLoginFragment {
}
