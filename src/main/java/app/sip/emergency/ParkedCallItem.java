/*
 * A recycler row for one parked call, wrapping a SipCallInfo and binding its name, location number
 * and running duration onto a ParkedCallViewHolder. Binding is skipped for another holder type, a
 * null context or a null callInfo, and getKey also gives null without callInfo. Clicks on the row
 * and on its status icon reach the same listener with the adapter position.
 */
package app.sip.emergency;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.zoom.R;

import app.conf.intent.ConfHelper;
import app.util2.AppUtils;
import app.ui.quicksearch.recycler.BaseRecyclerAdapter.BaseViewHolder;

public final class ParkedCallItem extends SipListItem {
    public SipCallInfo callInfo;

    public ParkedCallItem(SipCallInfo callInfo) {
        this.callInfo = callInfo;
    }

    @Override
    public final int getItemType() {
        return 2;
    }

    @Override
    public final void bindViewHolder(BaseViewHolder viewHolder) {
        if (viewHolder instanceof ParkedCallViewHolder) {
            ParkedCallViewHolder baseViewHolder = (ParkedCallViewHolder) viewHolder;
            Context context = baseViewHolder.itemView.getContext();
            if (context == null || callInfo == null) {
                return;
            }
            baseViewHolder.callerName.setText(callInfo.getDisplayPeerName());
            // Built from the text already set through getCharsWithComma, so it has to come after
            // setText.
            baseViewHolder.callerName.setContentDescription(ConfHelper.getCharsWithComma(baseViewHolder.callerName));
            // The verified icon is added only when isDialable accepts the peer number and attest
            // level.
            if (ConfHelper.isDialable(callInfo.getPeerNumber(), callInfo.getAttestLevel(), 0)) {
                ConfHelper.setVerifiedIcon(context, baseViewHolder.callerName, R.dimen.zm_padding_normal);
            }
            // A null location number clears the text. Otherwise the visible text holds the raw
            // number, while the spoken description passes each character to joinAfterDigits; e.g.
            // split("") turns "801" into ["8","0","1"].
            if (callInfo.getLocNum() != null) {
                baseViewHolder.locNumView.setText(context.getString(R.string.zm_sip_park_loc_num_131324, callInfo.getLocNum()));
                baseViewHolder.locNumView.setContentDescription(
                        context.getString(R.string.zm_sip_park_loc_num_131324, AppUtils.joinAfterDigits(callInfo.getLocNum().split(""), ",")));
            } else {
                baseViewHolder.locNumView.setText("");
            }
            // The timer is stopped before its base changes so that a recycled holder restarts from
            // the new base.
            baseViewHolder.duration.stop();
            // Chronometer counts on the elapsedRealtime clock, so the wall-clock begin time is
            // converted: base = now minus the time already parked. E.g. elapsedRealtime 100000 ms
            // and currentTimeMillis − beginTime = 30000 ms give base 70000, and the timer shows
            // 00:30.
            long curDiffTime = SystemClock.elapsedRealtime() - (System.currentTimeMillis() - callInfo.getBeginTime());
            baseViewHolder.duration.setBase(curDiffTime);
            baseViewHolder.duration.start();
        }
    }

    @Override
    public final String getKey() {
        return callInfo != null ? callInfo.getId() : null;
    }

    public static final class ParkedCallViewHolder extends BaseViewHolder {

        public TextView callerName;

        public TextView locNumView;

        public Chronometer duration;

        public ImageView statusIcon;

        public View bottomDivider;

        public static final int defaultType = 0;

        public ParkedCallViewHolder(View itemView, OnItemClickListener2 listener) {
            super(itemView);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnItemClickListener2 l = listener;
                    if (l != null) {
                        ((SharedLineClickHandler) l).onItemClick(v, getAdapterPosition());
                    }
                }
            };
            itemView.setOnClickListener(onClickListener);

            callerName = itemView.findViewById(R.id.tv_caller_user_name);
            locNumView = itemView.findViewById(R.id.tv_loc_num);
            TextView divider = itemView.findViewById(R.id.tv_divider);
            duration = itemView.findViewById(R.id.tv_duration);
            statusIcon = itemView.findViewById(R.id.iv_call_status);
            // Only the row and the status icon forward clicks, and the listener must be a
            // SharedLineClickHandler.
            statusIcon.setOnClickListener(onClickListener);
            bottomDivider = itemView.findViewById(R.id.bottom_divider);
        }

    }

}
