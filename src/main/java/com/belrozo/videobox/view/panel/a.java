package com.belrozo.videobox.view.panel;

import app.chat.ui.LeaveType;

/** The leave tip's parameters: why the user leaves. */
public class a {
    public final LeaveType a;

    public a(LeaveType type) {
        this.a = type;
    }
}
