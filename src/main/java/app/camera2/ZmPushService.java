/*
 * Receives push messages as a messaging service, recording when it was last created, and carries a
 * small logger that appends timestamped lines to a push log file. Each logger call picks a level
 * by number and may echo the line to the system log. It then opens the file in append mode, writes
 * one line plus any stack trace, and closes it. The file and its folder are created on demand; if
 * that fails, the line is dropped.
 */
package app.camera2;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.belrozo.cmmlib.AppUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ZmPushService extends FirebaseMessagingService {
    public static final int DEFAULT_MODE = 0;
    /** When a push message last started this service; 0 before any. */
    public static long startTime;

    @Override
    public void onCreate() {
        super.onCreate();
        startTime = System.currentTimeMillis();
    }

    public static final class PushLogger {
        public static SimpleDateFormat timestampFormat;
        static {
            // One shared formatter with millisecond precision and the device's default locale,
            // built once when the class loads.
            timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault());
        }

        public static void logInfo(String TAG, String msg) {
            writeLog(1, TAG, msg, null);
        }

        public static void logError(String TAG, String msg) {
            writeLog(3, TAG, msg, null);
        }

        /**
         * The path is the app log root, then logs, then ZmFCMPush.log; null means no usable file,
         * which writeLog treats as nothing to write.
         */
        public static File getLogFile() {
            File file = new File(new StringBuilder(String.valueOf(AppUtil.getLogParentPath())).append(File.separator)
                    .append("logs").append(File.separator).append("ZmFCMPush.log")
                    .toString());
            if (!file.exists()) {
                try {
                    File dir = file.getParentFile();
                    if (dir == null) {
                        return null;
                    }
                    if (!dir.exists()) {
                        // The mkdirs result is not checked; a failure surfaces as an IOException
                        // from createNewFile, which returns null.
                        dir.mkdirs();
                    }
                    file.createNewFile();
                } catch (IOException e) {
                    return null;
                }
            }
            return file;
        }

        public static void writeLog(int priority, String TAG, String msg, Throwable tr) {
            // Only warnings (2) and the two report levels (4, 5) also reach logcat; info (1) and
            // error (3) go to the file alone.
            switch (priority) {
                case 2:
                    Log.w(TAG, msg, tr);
                    break;
                case 4:
                case 5:
                    Log.wtf(TAG, msg, tr);
                    break;
            }
            try {
                File logFile = getLogFile();
                if (logFile == null) {
                    return;
                }
                PrintWriter writer = new PrintWriter(new FileWriter(logFile, true));
                StringBuilder sb = new StringBuilder();
                sb.append(timestampFormat.format(new Date())).append(" ");
                // For example, logError("Push", "x") writes the timestamp followed by "ERROR Push
                // x"; unknown numbers are labeled Debug.
                switch (priority) {
                    case 1:
                        sb.append("Info");
                        break;
                    case 2:
                        sb.append("Warning");
                        break;
                    case 3:
                        sb.append("ERROR");
                        break;
                    case 4:
                        sb.append("ERROR_REPORT");
                        break;
                    case 5:
                        sb.append("FATAL");
                        break;
                    default:
                        sb.append("Debug");
                        break;
                }
                sb.append(" ").append(TAG).append(" ").append(msg);
                writer.write(sb.toString());
                writer.println();
                if (tr != null) {
                    tr.printStackTrace(writer);
                }
                writer.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
