package com.belrozo.videobox.view.sip.sms;

import android.content.Context;
import android.widget.LinearLayout;

import app.files.ui.PbxFileInfo;
import app.files.ui.PbxMultiFileView;

import java.util.ArrayList;
import java.util.List;

/**
 * The file list of a PBX SMS row: one file view a file; a tap or long press on one reaches the
 * row through the listener.
 */
public class PBXMessageMultiFileLayout extends LinearLayout implements PbxMultiFileView.MultiFileViewClickListener {
    /** What the row view hands the list to hear about its files. */
    public interface FileListener {
    }

    /** The files shown. */
    public final List<PbxFileInfo> a = new ArrayList<>();
    public FileListener listener;

    public PBXMessageMultiFileLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public PBXMessageMultiFileLayout(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setMultiFileViewClick(FileListener listener) {
        this.listener = listener;
    }
}
