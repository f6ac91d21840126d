/*
 * Feeds conference participants to a SortedSearchAdapter. getSourceItems reads the current user
 * list, picks users by type and wraps each non-null one in a ChooseMergeItem; getComparator orders
 * them by sort key; getView lets each item build its own row. Type 2 selects pure call-in users
 * and type 1 selects users without client audio. Any other type returns an empty list, and so does
 * a missing user list or a null result from either query.
 */
package app.chat.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.util.AppUtils.AndroidUtils;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ChooseListAdapter extends SortedSearchAdapter {

    public Context context;

    public int type;

    public ChooseListAdapter(Context context, int type) {
        super();
        this.context = context;
        this.type = type;
    }

    @Override
    public Comparator<BaseUserItem> getComparator() {
        // The Collator is created on the first comparison and then kept, so it uses the display
        // locale in effect at that moment. A null sort key counts as an empty string and therefore
        // sorts ahead of any non-empty key.
        Comparator cmp = (Comparator) new Comparator<BaseUserItem>() {

            private Collator collator = null;

            public final int compareItems(final BaseUserItem box1, final BaseUserItem box2) {
                // Comparing an item with itself returns 0 without touching the collator.
                if (box1 == box2) {
                    return 0;
                } else {
                    if (this.collator == null) {
                        this.collator = Collator.getInstance(AndroidUtils.getDisplayLocale());
                        // Collator.PRIMARY ignores case and accents, so
                        // "Émile" and "emile" compare equal.
                        this.collator.setStrength(Collator.PRIMARY);
                    }

                    String key1 = box1.getSortKey() != null ? box1.getSortKey() : "";
                    String key2 = box2.getSortKey() != null ? box2.getSortKey() : "";
                    return this.collator.compare(key1, key2);
                }
            }

            @Override
            public final int compare(final BaseUserItem model1, final BaseUserItem model2) {
                return this.compareItems(model1, model2);
            }
        };
        return cmp;
    }

    @Override
    public List<? extends BaseUserItem> getSourceItems() {
        ConfMgr confMgr = ConfMgr.getInstance();
        CmmUserList userList = confMgr.getUserList();
        if (userList == null) {
            return new ArrayList<BaseUserItem>();
        } else {

            ArrayList<ChooseMergeItem> result = new ArrayList<>();

            List<CmmUser> data;
            if (type == 2) {
                data = userList.getPureCallInUsers();
            } else if (type == 1) {
                data = userList.getNoAudioClientUsers();
            } else  {
                return new ArrayList<>();
            }

            if (data == null) {
                return new ArrayList<>();
            }

            for (CmmUser user : data) {
                if (user != null) {
                    result.add(new ChooseMergeItem(user));
                }
            }

            return result;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        // Returns null when the item is not a ChooseMergeItem or no context was given. Otherwise
        // the item decides whether to reuse convertView or inflate a new row.
        if (item instanceof ChooseMergeItem && context != null) {
            ChooseMergeItem itemSource = (ChooseMergeItem) item;
            return itemSource.inflateView(context, convertView);
        } else {
            return null;
        }
    }
}
