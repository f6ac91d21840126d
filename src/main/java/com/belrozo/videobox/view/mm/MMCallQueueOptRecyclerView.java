package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

import app.meeting.settings.ui.CallQueueAdapter;

import com.belrozo.videobox.ptapp.PhoneProtos;

/**
 * The phone settings' list "receive calls from these call queues": one checkable row per queue.
 * Toggles are collected in callQueueStates and applied together 300 ms after the last one.
 */
public class MMCallQueueOptRecyclerView extends RecyclerView implements CallQueueAdapter.CallQueueListener {
    /** Told once the collected toggles were applied (queue id -> receives calls). */
    public interface OnCallQueueOptChangedListener {
        void onCallQueueOptChanged(HashMap<String, Boolean> changes);
    }

    public final CallQueueAdapter adapter = new CallQueueAdapter();
    public final HashMap<String, Boolean> callQueueStates = new HashMap<>();
    public OnCallQueueOptChangedListener changedListener;
    public final Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            applyCallQueueStates();
        }
    };

    public MMCallQueueOptRecyclerView(Context context) {
        this(context, null);
    }

    public MMCallQueueOptRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        adapter.listener = this;
        setAdapter(adapter);
    }

    public void setCallQueues(List<PhoneProtos.CmmPBXCallQueueConfig> callQueues) {
        adapter.callQueues = callQueues;
        adapter.notifyDataSetChanged();
    }

    /** Writes the collected toggles into the queues' configs and reports them. */
    public void applyCallQueueStates() {
        if (callQueueStates.isEmpty()) {
            return;
        }
        HashMap<String, Boolean> changes = new HashMap<>(callQueueStates);
        callQueueStates.clear();
        for (PhoneProtos.CmmPBXCallQueueConfig config : adapter.callQueues) {
            Boolean enable = changes.get(config.getUserCallQueueId());
            if (enable != null) {
                config.setEnable(enable);
            }
        }
        if (changedListener != null) {
            changedListener.onCallQueueOptChanged(changes);
        }
    }
}
