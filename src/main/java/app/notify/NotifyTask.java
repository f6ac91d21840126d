/*
 * Defers a callback: when run, it calls prepare and then handle with the three strings captured at
 * construction.
 */
package app.notify;

import com.belrozo.cmmlib.AppContext;

public class NotifyTask implements Runnable {
    public final AppContext.Callback callback;
    public final String label;
    public final String detail;
    /**
     * Holds the constructor's fourth argument, passed as handle's third.
     */
    public final String extra;

    public NotifyTask(AppContext.Callback tempcallback, String templabel, String tempdetail, String temppackage) {
        this.callback = tempcallback;
        this.label = templabel;
        this.detail = tempdetail;
        this.extra = temppackage;
    }

    @Override
    public void run() {
        this.callback.prepare();
        this.callback.handle(this.label, this.detail, this.extra);
    }
}
