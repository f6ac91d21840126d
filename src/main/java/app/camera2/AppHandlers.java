package app.camera2;

import android.os.Handler;
import android.os.Looper;

/** The handlers the app posts to: the main (UI) thread's. */
public class AppHandlers {

   public static final Handler mainHandler = new Handler(Looper.getMainLooper());
   public static final Handler handler = mainHandler;

   /** The meeting's conf service binder, while the meeting's service runs (set by app.ConfService). */
   public app.camera2.ConfService confService;
}
