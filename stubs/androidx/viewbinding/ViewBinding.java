// Stands in for androidx.databinding:viewbinding (not served by the registries here): the one
// interface that the served image cropper's own generated view bindings implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
   @NonNull
   View getRoot();
}
