/*
 * A recycler row of type 4 for a monitored shared-line call, binding a MonitorIdentity into a
 * ViewHolder with caller and callee names, a duration chronometer and listen, whisper and
 * more-options icons. The bottom divider is set on every matching bind. The rest runs only with a
 * non-null context and a set lineMonitor: the caller name shows the monitor id, and the callee
 * text depends on SipMonitorManager. A bind that gets past the callee text clears the duration and
 * hides it, the text divider and both action icons. getKey gives null, so these rows carry no key.
 */
package app.sip.emergency;

import android.content.Context;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.zoom.R;

import app.sip.monitor.MonitorIdentity;
import app.sip.monitor.SipMonitorManager;
import app.util2.AppUtils;
import app.ui.quicksearch.recycler.BaseRecyclerAdapter.BaseViewHolder;
import us.zoom.androidlib.util.ZMLog;

public final class SharedLineMonitorCallItem extends SipListItem {

    /**
     * Only tested for emptiness when choosing the callee text; its value is not displayed.
     */
    public String callNumber;

    public MonitorIdentity lineMonitor;

    /**
     * Drives only the bottom divider's visibility.
     */
    public boolean monitorVisible;

    public SharedLineMonitorCallItem() {
    }

    @Override
    public final int getItemType() {
        return 4;
    }

    @Override
    public final void bindViewHolder(BaseViewHolder viewHolder) {
        if (viewHolder instanceof ViewHolder) {
            ViewHolder baseViewHolder = (ViewHolder) viewHolder;
            Context context = baseViewHolder.callerName.getContext();
            if (context == null) {
                return;
            }
            // Set before the lineMonitor check, so it applies even when lineMonitor is null.
            baseViewHolder.bottomDivider.setVisibility(monitorVisible ? View.VISIBLE : View.GONE);
            if(lineMonitor != null ) {
                String masterMonitorId = lineMonitor.getMonitorId();
                baseViewHolder.callerName.setText(masterMonitorId);
                SipMonitorManager monitorManager = SipMonitorManager.getInstance();
                String text = null;

                // The callee text is empty when findItemById(null) finds nothing. Otherwise a
                // non-empty callNumber leads to the zm_sip_for_210373 string filled with two empty
                // arguments, and any other case leaves the text null.
                if (monitorManager.findItemById(null) != null) {
                    AppUtils.isEmpty(null);
                    if (AppUtils.isEmpty(null)) {
                        return;
                    }
                    if (!AppUtils.isEmpty(callNumber) && AppUtils.isEmpty((String) null)) {
                        AppUtils.isEmpty(null);
                        text = context.getResources().getString(R.string.zm_sip_for_210373,
                                "", "");
                    }
                } else {
                    text = "";
                }
                baseViewHolder.calleeName.setText(text);
                long start = 0L;
                long permission = 0L;
                int status = 0;
                // The logged values are the zero locals just above, so each log reads status 0,
                // start 0, permission 0.
                ZMLog.f("SharedLineMonitorCallItem",
                        "[updateCallDuration],status:%d,start:%d, permission:%d",
                        status, start, permission);
                // stop() and setText("") clear a recycled holder's running timer and old text
                // before the view is hidden.
                baseViewHolder.duration.stop();
                baseViewHolder.duration.setText("");
                baseViewHolder.duration.setVisibility(View.GONE);
                baseViewHolder.divider.setVisibility(View.GONE);
                baseViewHolder.listenIcon.setVisibility(View.GONE);
                baseViewHolder.whisperIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final String getKey() {
        return null;
    }

    public static final class ViewHolder extends BaseViewHolder {
        public TextView callerName;
        public TextView calleeName;
        public TextView divider;
        public Chronometer duration;
        public ImageView listenIcon;
        public ImageView whisperIcon;
        public ImageView moreIcon;
        public View bottomDivider;

        public ViewHolder(View itemView, OnItemClickListener2 listener) {
            super(itemView);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener drops clicks. A non-null one must be a
                    // SharedLineClickHandler or the cast throws. getAdapterPosition can be -1
                    // while the row is being removed.
                    OnItemClickListener2 l = listener;
                    if (l != null) {
                        ((SharedLineClickHandler) l).onItemClick(v, getAdapterPosition());
                    }
                }
            };
            itemView.setOnClickListener(onClickListener);

            callerName = itemView.findViewById(R.id.tv_caller_user_name);
            calleeName = itemView.findViewById(R.id.tv_callee_user_name);
            divider = itemView.findViewById(R.id.tv_divider);
            duration = itemView.findViewById(R.id.tv_duration);
            listenIcon = itemView.findViewById(R.id.iv_listen);
            // The listen, whisper and more-options icons share the row's listener, so the handler
            // tells them apart by the view it receives.
            listenIcon.setOnClickListener(onClickListener);
            whisperIcon = itemView.findViewById(R.id.iv_whisper);
            whisperIcon.setOnClickListener(onClickListener);
            moreIcon = itemView.findViewById(R.id.iv_more_options);
            moreIcon.setOnClickListener(onClickListener);
            bottomDivider = itemView.findViewById(R.id.bottom_divider);
        }

    }
}
