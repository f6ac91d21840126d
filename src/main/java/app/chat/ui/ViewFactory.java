/*
 * Creates views; ResultCallback passes a file id and an int result code back.
 */
package app.chat.ui;

import android.content.Context;
import android.view.View;

public interface ViewFactory {
    public interface ResultCallback {
        void onResult(String fileId, int resultCode);
    }

    View createView(Context context, View view, ResultCallback callback);
}
