/*
 * Shows a rounded dialog with a title, an optional subtitle, a close button and a list, and
 * reports taps, closing and cancelling to an ItemListener. Callers fill the public fields (title
 * through setTitle, subtitle, adapter, listener, closeDescription) before the dialog is first
 * shown, because onCreate reads them into the views only once. The window is then set to 90% of
 * the screen width. A MaxHeightLayoutListener on the decor view clamps the height to maxHeight
 * after the first layout.
 */
package app.chat.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.util2.AppUtils;
import app.ui.quicksearch.MenuAction;

import com.brivivel.zoom.R;

public final class BigRoundListDialog extends Dialog {
    public ListItemAdapter<? extends MenuAction> adapter;
    public CharSequence subtitle;
    public ItemListener listener;
    public boolean dismissOnItemClick = true;
    public CharSequence title;
    public View contentView;
    public TextView closeButton;
    public TextView titleView;
    public TextView subtitleView;
    public ListView listView;
    /**
     * The constructor overwrites this with 90% of the display height, so 500 only holds until
     * then; e.g. a 2000 px tall screen gives 1800.
     */
    public int maxHeight = 500;

    public BigRoundListDialog(Context context) {
        super(context, R.style.ZMDialog_Material_RoundRect_BigCorners);
        maxHeight = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.9);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, which is why this comes before
        // the layout is inflated.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.zm_big_round_list_dialog);
        contentView = findViewById(com.karumi.dexter.R.id.content);
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_subtitle);
        closeButton = findViewById(R.id.btn_close);
        // closeDescription is read only here, so it must be set before the dialog is created; when
        // it is null the layout's own close text stays.
        if (closeDescription != null) {
            closeButton.setText(closeDescription);
            closeButton.setContentDescription(closeDescription);
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (listener != null) {
                    listener.onCloseClicked();
                }
                // Close notifies the listener first and always dismisses; a plain dismiss does not
                // run the cancel listener, so onCancelled is not reported for it.
                dismiss();
            }
        });
        listView = findViewById(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemSelected(position);
                }
                // With dismissOnItemClick false the dialog stays open after a selection, so
                // several selections can be reported.
                if (dismissOnItemClick) {
                    dismiss();
                }
            }
        });
        setOnCancelListener(new OnCancelListener() {
            @Override public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancelled();
                }
            }
        });
        // title reaches the view only here; a later setTitle updates the field but not titleView.
        titleView.setText(title);
        if (subtitle == null) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setText(subtitle);
            subtitleView.setContentDescription(AppUtils.joinAfterDigits(subtitle.toString().split(""), ","));// read the text character by character, comma separated
            subtitleView.setVisibility(View.VISIBLE);
        }
        if (adapter != null) {
            listView.setAdapter(adapter);
        }

        Window window = getWindow();
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is fixed at 90% of the screen width, e.g. 1080 px gives 972 px; height is left to
        // the layout listener attached below.
        params.width = (int) (metrics.widthPixels * 0.9);
        window.setAttributes(params);

        Window window2 = getWindow();
        if (window2 != null) {
            View content = getWindow().getDecorView();
            content.getViewTreeObserver().addOnGlobalLayoutListener(new MaxHeightLayoutListener(this, content, window2));
        }
    }

    public String closeDescription;

    @Override
    public final void setTitle(CharSequence title) {
        super.setTitle(title);
        this.title = title;
    }

    public interface ItemListener {
        void onItemSelected(int index);

        void onCancelled();

        void onCloseClicked();
    }

}
