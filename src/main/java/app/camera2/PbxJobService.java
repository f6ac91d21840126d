/*
 * Job service that, on each start, runs a handler countdown of delayed messages and then cancels
 * every job this app has scheduled.
 */
package app.camera2;

import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.os.Handler;
import android.os.Message;

import us.zoom.androidlib.util.ZMLog;

public class PbxJobService extends JobService {
    public Handler handler = new Handler() {
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            ZMLog.log("PBXJobService", "handleMessage");
            // arg1 counts steps from 0: steps 0 through 30 each schedule the next step 5 seconds
            // later, so cancelAll runs on step 31, about 155 seconds after the start.
            if (msg.arg1 <= 30) {
                Message message = PbxJobService.this.handler.obtainMessage(msg.what);
                message.arg1 = msg.arg1 + 1;
                PbxJobService.this.handler.sendMessageDelayed(message, 5000);
                return;
            }
            JobScheduler jobScheduler = PbxJobService.this.getSystemService(JobScheduler.class);
            if (jobScheduler != null) {
                jobScheduler.cancelAll();
            }
        }
    };

    public void onCreate() {
        super.onCreate();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public boolean onStartJob(JobParameters params) {
        // Removing pending messages first restarts the countdown instead of running two countdowns
        // at once.
        this.handler.removeMessages(0);
        this.handler.sendEmptyMessage(0);
        return true;
    }

    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
