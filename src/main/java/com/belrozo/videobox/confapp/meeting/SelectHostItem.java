package com.belrozo.videobox.confapp.meeting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;

import com.belrozo.videobox.confapp.CmmUser;
import com.brivivel.zoom.R;

import app.chat.ui.Participant;

/**
 * A meeting user offered as the new host when the host leaves: co-host, talking, unmuted or muted,
 * and whether the row is the chosen one. Two items are equal when they stand for the same user.
 */
public class SelectHostItem implements Participant {
    private final long nodeId;
    private final String screenName;
    private final boolean coHost;
    private final boolean talking;
    private final boolean muted;
    private final boolean hasAudio;
    private boolean select;

    public SelectHostItem(CmmUser user) {
        this.nodeId = user.getNodeId();
        this.screenName = user.getScreenName();
        this.coHost = user.isCoHost();
        this.talking = user.getAudioStatusObj().getIsTalking();
        this.muted = user.getAudioStatusObj().getIsMuted();
        this.hasAudio = user.getAudioStatusObj().getAudiotype() != 2L;
    }

    @Override
    public long getNodeId() {
        return nodeId;
    }

    @Override
    public String getScreenName() {
        return screenName;
    }

    public boolean isCoHost() {
        return coHost;
    }

    public boolean isTalking() {
        return hasAudio && talking && !muted;
    }

    public boolean isUnMute() {
        return hasAudio && !muted;
    }

    public boolean isMute() {
        return hasAudio && muted;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /** The row: the name, checked when chosen (a recycled row of the same tag is reused). */
    public View getView(Context context, View convertView, String tag) {
        View view = convertView;
        if (view == null || !tag.equals(view.getTag())) {
            view = LayoutInflater.from(context).inflate(R.layout.zm_select_host_item, null, false);
            view.setTag(tag);
        }
        CheckedTextView name = view.findViewById(R.id.txtScreenName);
        name.setText(screenName);
        name.setChecked(select);
        return view;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SelectHostItem && ((SelectHostItem) o).nodeId == nodeId;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(nodeId);
    }
}
