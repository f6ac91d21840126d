/*
 * Runnable whose only action is to dismiss the CallMyPhoneFragment it was built with.
 */
package app.chat.input;

public final class DismissRunnable2 implements Runnable {
    public final CallMyPhoneFragment owner;

    public DismissRunnable2(CallMyPhoneFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void run() {
    	owner.dismiss();
    }
}
