package com.belrozo.videobox.view.sip.sms;

import android.content.Context;
import android.util.SparseIntArray;
import android.widget.LinearLayout;

import app.files.ui.MultiImageItemView;
import app.files.ui.PbxFileInfo;
import app.util2.UiUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The image grid of a PBX SMS row: rows of image tiles that the row view builds; a tap or long
 * press on a tile reaches the row through the listener.
 */
public class PBXMessageMultiImageLayout extends LinearLayout implements MultiImageItemView.MultiImageClickListener {
    /** What the row view hands the grid to hear about its tiles. */
    public interface TileListener {
    }

    /** Height cap of a single image as a share of its width. */
    public float e = 1.0f;
    /** The images shown. */
    public final List<PbxFileInfo> f = new ArrayList<>();
    /** The tiles built. */
    public final List<MultiImageItemView> g = new ArrayList<>();
    /** The images still to place while building. */
    public LinkedList<PbxFileInfo> h = new LinkedList<>();
    /** Tiles per row. */
    public SparseIntArray i = new SparseIntArray();
    /** Gap between tiles, in pixels. */
    public int l;
    /** Number of images of the message. */
    public int m;
    /** Width and height of a single image. */
    public int n;
    public int o;
    public TileListener listener;

    public PBXMessageMultiImageLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        l = UiUtils.dpToPx(context, 2.0f);
    }

    public PBXMessageMultiImageLayout(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        l = UiUtils.dpToPx(context, 2.0f);
    }

    public void setMessageMultiImageLayoutOnclick(TileListener listener) {
        this.listener = listener;
    }
}
