/*
 * Turns a PRules object into a sectioned checklist: a must section and a must-not section, each a
 * header row followed by one row per rule. buildRuleItems flattens the sections into items tagged
 * 0 and 2 for headers and 1 and 3 for rules, and those tags serve directly as view types. Rule
 * rows show a correct or uncorrect icon and a matching text color taken from each PItem's
 * isCorrect flag.
 */
package app.meeting.settings.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util2.AppUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.meeting.PItem;
import com.belrozo.videobox.confapp.meeting.PRuleItemModel;
import com.belrozo.videobox.confapp.meeting.PRules;

import java.util.ArrayList;
import java.util.List;

public final class PRuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<PRuleItemModel<?>> items = new ArrayList();
    /**
     * Source of both sections; buildRuleItems must run again after it changes for the rows to
     * follow.
     */
    public PRules rules;

    public PRuleAdapter(Context context, PRules rules) {
        this.rules = rules;
        this.context = context;
        buildRuleItems();
    }

    /**
     * Builds a new list and swaps it in. A section whose header is empty is left out whole, rules
     * included. For example, a must header with two rules and an empty must-not header give three
     * rows typed 0, 1, 1. No notify call is made, so a caller rebuilding a list already shown must
     * notify the adapter itself.
     */
    public final void buildRuleItems() {
        List<PRuleItemModel<?>> models = new ArrayList<>();
        String mMustRuleHeader = this.rules.getMustRuleHeader();
        if (!AppUtils.isEmpty(mMustRuleHeader)) {
            models.add(new PRuleItemModel(0, mMustRuleHeader));
            List<PItem> mustRuleList = this.rules.getmMustRuleList();
            if (mustRuleList != null && mustRuleList.size() > 0) {
                for (PItem item : mustRuleList) {
                    models.add(new PRuleItemModel(1, item));
                }
            }
        }
        String mMustNoRuleHeader = this.rules.getMustNotRuleHeader();
        if (!AppUtils.isEmpty(mMustNoRuleHeader)) {
            models.add(new PRuleItemModel(2, mMustNoRuleHeader));
            List<PItem> mustNotRuleList = this.rules.getmMustNotRuleList();
            if (mustNotRuleList != null && mustNotRuleList.size() > 0) {
                for (PItem item : mustNotRuleList) {
                    models.add(new PRuleItemModel(3, item));
                }
            }
        }
        this.items = models;
    }

    @Override
    public int getItemCount() {
        // No null check: buildRuleItems, run by the constructor, always assigns a list.
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.items.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1 and 3 share the rule-row layout; every other type, headers included, gets the
        // header layout.
        if (viewType == 1 || viewType == 3) {
            return new RuleItemHolder(LayoutInflater.from(this.context).inflate(R.layout.zm_schedule_p_item, parent, false));
        }
        return new RuleHeaderHolder(LayoutInflater.from(this.context).inflate(R.layout.zm_schedule_p_header, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RuleItemHolder) {
            RuleItemHolder itemHolder = (RuleItemHolder) holder;
            // A rule row whose data isn't a PItem keeps whatever it showed from an earlier bind.
            if (this.items.get(position).data instanceof PItem) {
                PItem item = (PItem) this.items.get(position).data;
                itemHolder.icon.setImageResource(item.isCorrect() ? R.drawable.ic_password_correct : R.drawable.ic_password_uncorrect);
                itemHolder.ruleText.setText(item.getRuleTxt());
                // Met rules use the success text color, the rest the primary text color.
                itemHolder.ruleText.setTextColor(item.isCorrect() ? this.context.getResources().getColor(R.color.zm_v2_txt_success) : this.context.getResources().getColor(R.color.zm_v2_txt_primary));
            }
        } else if (holder instanceof RuleHeaderHolder) {
            // Header rows carry the header string as their data.
            String header = this.items.get(position).data.toString();
            RuleHeaderHolder headerHolder = (RuleHeaderHolder) holder;
            headerHolder.headerText.setText(header);
        }
    }

    public static final class RuleItemHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView ruleText;

        public RuleItemHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.imgP);
            this.ruleText = (TextView) itemView.findViewById(R.id.tvP);
        }
    }

    public static final class RuleHeaderHolder extends RecyclerView.ViewHolder {
        public TextView headerText;

        public RuleHeaderHolder(View itemView) {
            super(itemView);
            this.headerText = (TextView) itemView.findViewById(R.id.txRuleHeader);
        }
    }
}
