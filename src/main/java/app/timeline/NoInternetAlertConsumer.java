/*
 * Shows an alert with the alert title and the no-internet message each time an RxJava stream
 * emits. The emitted value is ignored, so any item triggers the same alert.
 */
package app.timeline;

import android.content.Context;

import com.brivivel.android.app.utils.Utils;
import com.brivivel.confy5m0g6.R;

import io.reactivex.rxjava3.functions.Consumer;

public final class NoInternetAlertConsumer implements Consumer {
    public final Context context;

    public NoInternetAlertConsumer(Context context) {
        this.context = context;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public final void accept(Object obj) {
        Utils.showAlert(this.context, this.context.getString(R.string.alert), this.context.getString(R.string.no_internet_connection));
    }
}
