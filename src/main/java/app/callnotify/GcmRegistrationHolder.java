/*
 * A lazily created, process-wide holder whose only operation clears the stored registration id and
 * resets its timestamp to 0 in preferences. The clear is skipped while context is null, and
 * nothing in this class assigns context, so a caller must set it first.
 */
package app.callnotify;

import android.content.Context;
import android.os.Handler;

import com.belrozo.videobox.util.PreferenceUtil;

import java.util.Arrays;
import java.util.List;

public final class GcmRegistrationHolder {
    public static final List<String> countryCodes = Arrays.asList("CN");
    public static GcmRegistrationHolder instance = null;
    public Context context;

    public GcmRegistrationHolder() {
        // the handler is created on the constructing thread but not kept
        new Handler();
    }

    /**
     * Synchronized so that concurrent first calls share one instance.
     */
    public static synchronized GcmRegistrationHolder getInstance() {
        if (instance == null) {
            instance = new GcmRegistrationHolder();
        }
        return instance;
    }

    public final void clearRegistrationId() {
        if (context != null) {
            PreferenceUtil.saveStringValue("gcm_registration_id", null);
            PreferenceUtil.saveLongValue("gcm_registration_id_timestamp", 0L);
        }
    }
}
