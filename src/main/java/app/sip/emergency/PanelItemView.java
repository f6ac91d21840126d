/*
 * A FrameLayout for one in-call panel button; the constructor inflates the panel item layout into
 * itself and keeps its container, image and text views for callers to fill.
 */
package app.sip.emergency;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.zoom.R;

public class PanelItemView
  extends FrameLayout
{
  public ImageView panelImage;
  public TextView panelText;
  public View panelView;
  
  public PanelItemView(Context paramContext)
  {
    super(paramContext);
    inflate(getContext(), R.layout.zm_sip_in_call_panel_item_view, this);
    this.panelView = findViewById(R.id.panelView);
    this.panelImage = ((ImageView)findViewById(R.id.panelImage));
    this.panelText = ((TextView)findViewById(R.id.panelText));
  }
}
