// Stands in for Material Dialogs 0.9 (com.afollestad.material-dialogs:core), whose Android support
// library dependencies (com.android.support:*) are not served here. Names one of the dialog's buttons.
package com.afollestad.materialdialogs;

public enum DialogAction {
   POSITIVE,
   NEUTRAL,
   NEGATIVE
}
