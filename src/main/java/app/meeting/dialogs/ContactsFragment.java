package app.meeting.dialogs;

/** The fingerprint prompt's Cancel button: the prompt closes, as with its Enter Password button. */
public final class ContactsFragment extends ChatDialogHost {
   public ContactsFragment(FingerprintAuthenticationDialog dialog) {
      super(dialog);
   }
}
