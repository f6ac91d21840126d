package com.belrozo.videobox.view.sip.sms;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.files.ui.SessionListAdapter;
import app.files.ui.SmsSession;
import app.im.util.SipMessageManager;
import app.ui.quicksearch.recycler.BaseRecyclerAdapter;

import com.belrozo.videobox.sip.server.IPBXMessageSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The PBX SMS session list: its adapter b1 holds the sessions shown, newest activity first, a
 * page of 50 at a time (the list screen adds the next pages). c1 redraws the rows once scrolling
 * has settled (g0), so names found in the contacts meanwhile show.
 */
public class PhonePBXMessageSessionRecyclerView extends RecyclerView {
    public static final int PAGE_SIZE = 50;

    public SessionListAdapter b1;
    public final Runnable c1 = new Runnable() {
        @Override
        public void run() {
            f0();
        }
    };

    public PhonePBXMessageSessionRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public PhonePBXMessageSessionRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setLayoutManager(new LinearLayoutManager(context));
        b1 = new SessionListAdapter(context);
        setAdapter(b1);
        e0();
    }

    public void setOnRecyclerViewListener(BaseRecyclerAdapter.ItemClickListener listener) {
        b1.setOnRecyclerViewListener(listener);
    }

    /** Number of sessions shown. */
    public int getCount() {
        return b1.getItemCount();
    }

    /** Shows the first page of the engine's sessions in place of the ones shown. */
    public void e0() {
        List<SmsSession> sessions = new ArrayList<>();
        int count = Math.min(SipMessageManager.getSessionCount(), PAGE_SIZE);
        for (int i = 0; i < count; i++) {
            IPBXMessageSession session = SipMessageManager.getSessionAt(i);
            if (session != null) {
                SmsSession item = new SmsSession();
                item.loadFromSession(session);
                sessions.add(item);
            }
        }
        b1.setData(sessions);
        b1.notifyDataSetChanged();
    }

    /** Rebuilds the names of the sessions shown and redraws them. */
    public void f0() {
        for (Object item : b1.getData()) {
            if (item instanceof SmsSession) {
                ((SmsSession) item).updateDisplayName();
            }
        }
        b1.notifyDataSetChanged();
    }

    /** Redraws the rows half a second after the last call. */
    public void g0() {
        removeCallbacks(c1);
        postDelayed(c1, 500);
    }
}
