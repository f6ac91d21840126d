/*
 * Adapter listing transfer options as rows with an id, title and subtitle, using the transfer
 * option item layout for each row.
 */
package app.sip.emergency;

import android.content.Context;

import app.ui.quicksearch.ItemList;
import app.ui.quicksearch.MenuItem2;

import com.brivivel.zoom.R;

public class TransferOptionAdapter extends ItemList<TransferOptionAdapter.TransferOptionItem> {
    public static final class TransferOptionItem extends MenuItem2 {
        public TransferOptionItem(int id, String title, String subtitle) {
            super(id, title, subtitle);
        }
    }

    @Override
    public int getItemLayoutRes() {
        return R.layout.zm_pbx_transfer_option_item;
    }

    /**
     * hasThinMargin is passed unchanged to ItemList.
     */
    public TransferOptionAdapter(Context context, boolean hasThinMargin) {
        super(context, hasThinMargin);
    }
}
