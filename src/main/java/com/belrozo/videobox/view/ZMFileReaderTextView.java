/*
 * Displays a text file in this TextView by reading it on a background task and appending the text
 * in blocks as lines are read. setTxtFile checks the path, cancels any running load, clears the
 * view and starts a new task whose published blocks are appended by onProgressUpdate. The loadTask
 * and filePath fields track the current load, and detaching the view cancels it.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import app.core.lib.task.AsyncLoadTask;
import app.util2.AppUtils;

import us.zoom.androidlib.util.ZMLog;

public class ZMFileReaderTextView extends TextView {
    public AsyncLoadTask<String, String, Boolean> loadTask;
    public String filePath;

    public ZMFileReaderTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Lifts the line limit so a long file is not cut off.
        setMaxLines(Integer.MAX_VALUE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a running load from appending to a view that has left the window.
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
        }
    }

    public void setTxtFile(String filePath) {
        if (!AppUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (!file.exists() || file.isDirectory()) {
                ZMLog.a("ZMFileReaderTextView", "setTxtFile invalid file");
            } else if (!AppUtils.stringEquals(filePath, this.filePath)) {
                this.filePath = filePath;
                if (this.loadTask != null) {
                    // Cancel before clearing so chunks from the old file are not appended after
                    // setText("").
                    this.loadTask.cancel(true);
                }
                setText("");
                this.loadTask = new AsyncLoadTask<String, String, Boolean>() {
                    @Override
                    public final Boolean doInBackground(String... strArr) {
                        StringBuffer sb = new StringBuffer();
                        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(strArr[0])))) {
                            int i = 0;
                            while (true) {
                                String readLine = bufferedReader.readLine();
                                if (readLine == null) {
                                    break;
                                }
                                // readLine drops line terminators, so each line gets "\n" again;
                                // lines "a" and "b" become "a\nb\n".
                                sb.append(readLine).append("\n");
                                i++;
                                // Publish the text in chunks of 1000 lines.
                                if (i % 1000 == 0) {
                                    publishProgress(sb.toString());
                                    // A new buffer makes each chunk hold only new lines; 2500
                                    // lines give appends of 1000, 1000 and 500.
                                    sb = new StringBuffer();
                                }
                            }
                        } catch (Exception e) {
                            ZMLog.b("ZMFileReaderTextView", e, "setTxtFile doInBackground failed");
                            // Chunks already published stay shown, but unpublished lines are
                            // dropped.
                            return Boolean.valueOf(false);
                        }
                        // Publishes the last lines that did not fill a full chunk.
                        if (sb.length() > 0) {
                            publishProgress(sb.toString());
                        }
                        return Boolean.valueOf(true);
                    }

                    @Override
                    public final void onProgressUpdate(String... strArr) {
                        if (strArr != null && strArr.length > 0 && strArr[0] != null) {
                            ZMFileReaderTextView.this.append(strArr[0]);
                        }
                    }
                };
                this.loadTask.execute(new String[]{filePath});
            }
        }
    }
}
