package app.core.lib.task;

import android.os.AsyncTask;

/**
 * A load that runs doInBackground off the main thread and hands its progress chunks and result
 * back on the main thread (publishProgress -> onProgressUpdate); cancel(true) stops further updates.
 */
public abstract class AsyncLoadTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
