/*
 * Runs the app's launcher activity under Robolectric and follows the screens it opens, printing
 * each one's view tree. It first prints the host's Application class and whether AppContext2 has
 * an instance. It then takes the launch intent from the package manager, or from the launch system
 * property. For up to 8 steps it builds the activity, lets the main looper run 200 ms, dumps the
 * decor view, and answers a consent dialog, a sign-up form and an age gate if they are shown. The
 * next intent comes from the activity's started activities, else from the application's.
 */
package app.tools;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * "Starts the program": prints the Application that the host created, finds the LAUNCHER activity in the manifest, runs it under Robolectric
 * and prints its view tree. Run: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        android.content.Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
        System.out.println("Application " + ctx.getClass().getName());
        app.camera2.AppContext2 single = app.camera2.AppContext2.getInstance();
        System.out.println(single == null ? "App singleton: not started"
                : "App singleton: " + single.getClass().getName() + " started (conf process: " + single.isConf() + ")");
        // -Dlaunch=<activity class> starts that launcher instead of the manifest's first one.
        String chosen = System.getProperty("launch");
        // Null when the manifest has no launcher activity; unless the property is set, the return
        // below then ends the run after the two lines already printed.
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        if (chosen != null && !chosen.isEmpty()) {
            // An explicit component with MAIN and LAUNCHER starts the named class the way the home
            // screen would.
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(ctx, chosen);
        }
        if (intent == null) return;
        // Follows the screens that each one opens (at most 8), as a user would see them.
        for (int step = 0; step < 8 && intent != null; step++) {
            // The intent needs an explicit component, since the class is loaded by that name.
            String cls = intent.getComponent().getClassName();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(cls);
            // setup runs the activity through create, start, resume and visible, so its views and
            // dialogs exist before the dump.
            Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
            // Runs work posted on the main looper within 200 ms, such as a dialog shown after a
            // short delay, before anything is printed.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            StringBuilder out = new StringBuilder("Launched " + cls + (activity.isFinishing() ? " (finished)" : "") + "\n");
            dump(activity.getWindow().getDecorView(), 0, out);
            System.out.println(out);
            // Order matters: the consent dialog covers the launcher first, and the age gate only
            // appears after the sign-up click.
            agreeIfAsked();
            signUpIfAsked(activity);
            confirmAgeIfAsked(activity);
            // Starts made through the activity are checked first; starts made through the
            // application context land in the application's queue instead. The loop ends when both
            // are empty.
            intent = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
            if (intent == null) {
                intent = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
    }

    /**
     * Shared across steps: getLatestDialog keeps returning the last dialog even after it is
     * answered, and add returning false stops it being printed and clicked again.
     */
    private static final java.util.Set<android.app.Dialog> answered = new java.util.HashSet<>();

    /** On the first start's privacy consent (a dialog over the launcher): prints it and agrees. */
    private static void agreeIfAsked() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing() || !answered.add(dialog)) return;
        // getIdentifier gives 0 when the package has no such id, and the dialog is then left
        // alone.
        int agree = dialog.getContext().getResources().getIdentifier("btnAgree", "id", dialog.getContext().getPackageName());
        View button = agree == 0 ? null : dialog.findViewById(agree);
        if (button == null) return;
        StringBuilder out = new StringBuilder("Dialog " + dialog.getClass().getName() + "\n");
        dump(dialog.getWindow().getDecorView(), 0, out);
        System.out.println(out + "Agreeing");
        button.performClick();
    }

    /** On the meeting client's sign-in form: types an address and a password and presses sign up. */
    private static void signUpIfAsked(Activity activity) {
        int user = activity.getResources().getIdentifier("edtUserName", "id", activity.getPackageName());
        int password = activity.getResources().getIdentifier("edtPassword", "id", activity.getPackageName());
        int signUp = activity.getResources().getIdentifier("btnSignUp", "id", activity.getPackageName());
        View userView = user == 0 ? null : activity.findViewById(user);
        // Returns unless the user field is a TextView and the sign-up button exists, so every
        // other screen is skipped.
        if (!(userView instanceof TextView) || activity.findViewById(signUp) == null) return;
        // The email and password system properties override the demo defaults.
        String email = System.getProperty("email", "demo@example.com");
        System.out.println("Signing up as " + email);
        ((TextView) userView).setText(email);
        ((TextView) activity.findViewById(password)).setText(System.getProperty("password", "demo12345"));
        activity.findViewById(signUp).performClick();
    }

    /** On the age gate that a new account's sign-in shows: prints it and confirms a birth date 30 years back. */
    private static void confirmAgeIfAsked(Activity activity) {
        // Runs what the sign-up click posted, so a gate dialog it opens is the latest one when
        // looked up.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog gate = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        int date = activity.getResources().getIdentifier("txtBirthDate", "id", activity.getPackageName());
        View dateView = gate == null || !gate.isShowing() || date == 0 ? null : gate.findViewById(date);
        if (dateView == null) return;
        StringBuilder out = new StringBuilder("Dialog " + gate.getClass().getName() + "\n");
        dump(gate.getWindow().getDecorView(), 0, out);
        System.out.println(out + "Confirming a birth date 30 years back");
        dateView.performClick();
        // Tapping the date field is expected to open a DatePickerDialog, which becomes the latest
        // dialog.
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Month 0 is January, so in year Y the date set is 1 January of Y minus 30.
        picker.updateDate(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 30, 0, 1);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the confirm button's handlers finish before the next started activity is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Appends one line per view in pre-order, indented two spaces per level, with the class name,
     * the id's entry name or hex value, a TextView's text in quotes, and a hidden mark.
     */
    private static void dump(View v, int depth, StringBuilder out) {
        out.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID && (v.getId() >>> 24) != 0) { // ids made in code (below 0x01000000) have no name
            try {
                out.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                out.append(" #").append(Integer.toHexString(v.getId()));
            }
        }
        if (v instanceof TextView) {
            out.append(" \"").append(((TextView) v).getText()).append('"');
        }
        // INVISIBLE and GONE are both marked hidden.
        if (v.getVisibility() != View.VISIBLE) out.append(" (hidden)");
        out.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, out);
        }
    }
}
