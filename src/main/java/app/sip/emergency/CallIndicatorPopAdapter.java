/*
 * List adapter for the call indicator status popup: each MenuItem2 entry is bound into the popup
 * item layout, and rows are never selectable.
 */
package app.sip.emergency;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.zoom.R;

import app.ui.quicksearch.ItemList;
import app.ui.quicksearch.MenuEntry;
import app.ui.quicksearch.MenuItem2;

public class CallIndicatorPopAdapter extends ItemList {
  @Override
  public int getItemLayoutRes() {
    return R.layout.zm_sip_call_indicator_status_pop_item;
  }

  public CallIndicatorPopAdapter(Context ctx, boolean isClick) {
    super(ctx, isClick);
    selectable = false;
  }

  @Override
  public void bindView(View convertView, MenuEntry entry) {
    // Every entry must be a MenuItem2; the cast fails for any other MenuEntry.
    MenuItem2 menu = (MenuItem2)entry;
    TextView txtLabel = convertView.findViewById(R.id.txtLabel);
    txtLabel.setText(menu.getLabel());

    ImageView icon = convertView.findViewById(com.karumi.dexter.R.id.icon);
    icon.setImageDrawable(menu.getIcon());

    TextView tvAction = convertView.findViewById(R.id.tvAction);
    // Only action 1 shows the action text, with the verify string; any other value removes the
    // view from layout with GONE.
    if (menu.getAction() == 1) {
      tvAction.setVisibility(View.VISIBLE);
      tvAction.setText(R.string.zm_e2e_meeting_info_verify_171869);
    } else {
      tvAction.setVisibility(View.GONE);
    }

  }
}
