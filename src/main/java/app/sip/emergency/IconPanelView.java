package app.sip.emergency;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.zoom.R;

/** An in-call panel button that shows its item's own icon (action 0) above its label. */
public class IconPanelView extends FrameLayout {
   public ImageView iconView;
   public TextView labelView;

   public IconPanelView(Context context) {
      super(context);
      inflate(getContext(), R.layout.zm_sip_in_call_panel_item_view, this);
      iconView = findViewById(R.id.panelImage);
      labelView = findViewById(R.id.panelText);
   }
}
