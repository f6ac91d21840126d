/*
 * Adapts a Kotlin one-argument function into an Android click listener: each click passes the
 * clicked view to the stored function, and the function's return value is discarded.
 */
package app.quadanex;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class FunctionClickListener implements View.OnClickListener {
    public final Function1 function;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Function1 function1 = this.function;
        function1.invoke(view);
    }

    public FunctionClickListener(Function1 function1) {
        this.function = function1;
    }
}
