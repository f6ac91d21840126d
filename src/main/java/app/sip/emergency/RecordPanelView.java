/*
 * Inflates the in-call record panel layout and keeps its container, record image and text views so
 * callers can update them.
 */
package app.sip.emergency;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.view.sip.RecordView;

public class RecordPanelView extends FrameLayout {

    public View panelView;
    public RecordView panelImage;
    public TextView panelText;

    public RecordPanelView(Context context) {
        super(context);
        inflate(getContext(), R.layout.zm_sip_in_call_panel_record_view, this);
        this.panelView = findViewById(R.id.panelView);
        this.panelImage = (RecordView) findViewById(R.id.panelImage);
        this.panelText = (TextView) findViewById(R.id.panelText);
    }

    /**
     * A String argument lands here and sets the description on the record image, not on this
     * frame.
     */
    public void setContentDescription(String des) {
        this.panelImage.setContentDescription(des);
    }
}
