/*
 * Runnable that calls acceptCall on the given incoming-call fragment when run.
 */
package app.sip.emergency;

public final class ListRefreshTask implements Runnable {
    public final SipIncomeFragment fragment;

    @Override
    public final void run() {
        this.fragment.acceptCall();
    }

    public ListRefreshTask(SipIncomeFragment fragment) {
        this.fragment = fragment;
    }
}
