/*
 * State queries and a start entry point for a feature; canStart decides from a context and a raw
 * list.
 */
package meeting.api;

import android.app.Activity;
import android.content.Context;

import java.util.List;

public interface FeatureGate {

    boolean isSupported();

    boolean isActive();

    boolean isPending();

    boolean isReady();

    boolean isLocked();

    void start(Activity context);

    boolean isAllowed();

    boolean canStart(Context context, List items);
}
