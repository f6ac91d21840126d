/*
 * Caller list row that inflates its layout into itself and keeps the label, sub-label and
 * verified-caller text views. The two setters write to the label and sub-label, and do nothing
 * when the layout lacks that view.
 */
package app.chat.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brivivel.zoom.R;

public class SipCallerListItemView extends LinearLayout {
  @Nullable
  public TextView labelView;
  @Nullable
  public TextView subLabelView;
  @Nullable
  public TextView verifiedCallerView;

  public SipCallerListItemView(Context context) {
    super(context);
    View.inflate(getContext(), R.layout.zm_sip_caller_list_item, this);

    labelView = findViewById(R.id.txtLabel);
    subLabelView = findViewById(R.id.txtSubLabel);
    verifiedCallerView = findViewById(R.id.verifiedCallerText);
  }

  public void setTxtLabel(String label){
    if(labelView != null){
      labelView.setText(label);
    }
  }


  public void setTxtSubLabel(String label){
    if(subLabelView != null){
      subLabelView.setText(label);
    }
  }

}
