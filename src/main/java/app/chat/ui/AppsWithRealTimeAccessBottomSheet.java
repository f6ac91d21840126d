/*
 * Shows a bottom sheet whose RecyclerView lists the conference apps returned by CmmConfAppMgr,
 * with a header row above them. onViewCreated fills AppsAdapter and registers a UICommandHandler
 * for the two events in UI_EVENTS, and onDestroyView unregisters it. The handler reaches the sheet
 * through a weak reference and forwards icon and learn-more results, which the sheet pushes as
 * named tasks onto the activity's event task manager. AppItemViewHolder handles taps: it opens or
 * requests an app's learn-more link, or opens AppUsersBottomSheet for the used-by panel. Adapter
 * positions are one ahead of data indexes because row 0 is the header.
 */
package app.chat.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.CmmConfAppMgr;
import com.belrozo.videobox.confapp.CmmConfAppMgr.ConfAppItemHelper;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.model.message.ConfUICommand;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.util.TextLinkUtil;
import com.belrozo.videobox.view.AvatarView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.camera2.AppContext2;
import conf.contextgroup.ConfWindowType;
import app.conf.handler.WeakConfUIHandler;
import app.conf.message.ConfEvent;
import conf.result.ConfAppResult;
import app.conf.intent.ConfUiHelper;
import app.common.util.CommonUtils;
import app.ui.BaseBottomSheet;
import app.ui.quicksearch.recycler.BaseRecyclerAdapter;
import app.ui.quicksearch.recycler.BaseRecyclerAdapter.BaseViewHolder;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMHtmlUtil;
import us.zoom.androidlib.util.ZMLog;

/**
 * Bottom sheet listing the apps with real-time access.
 */
public final class AppsWithRealTimeAccessBottomSheet extends BaseBottomSheet {

    public RecyclerView recyclerView;

    /**
     * Kept across view re-creation: onViewCreated retargets an existing handler instead of
     * building a new one, and onDestroyView unregisters it with the same event set.
     */
    public UICommandHandler uiCoodinator;

    /**
     * Replaced by the manager's list in onViewCreated, and the adapter receives this same list
     * through setData.
     */
    public List<ConfAppItemHelper> confAppItems = new ArrayList<>();

    public AppsAdapter adapter;

    /**
     * Events the handler is registered and unregistered for; filled once by the static initializer
     * below.
     */
    public static final HashSet<ConfEvent> UI_EVENTS = new HashSet<>();

    public AppsWithRealTimeAccessBottomSheet() {
        this.adapter = new AppsAdapter(getContext());
    }

    static {
        UI_EVENTS.add(ConfEvent.ON_CONF_APP_ICON_UPDATED);
        UI_EVENTS.add(ConfEvent.ON_REQUEST_CONF_APP_LEARN_MORE_LINK);
    }

    public static final class UICommandHandler extends WeakConfUIHandler<AppsWithRealTimeAccessBottomSheet> {

        public UICommandHandler(AppsWithRealTimeAccessBottomSheet view) {
            super(view);
        }

        @Override
        public <T> boolean handleUICommand(ConfUICommand<T> cmd) {
            ZMLog.f(UICommandHandler.class.getName(), "handleUICommand cmd=%s", cmd.toString());
            WeakReference<AppsWithRealTimeAccessBottomSheet> ref = this.mRef;
            // The sheet is held weakly, so a destroyed sheet is skipped instead of being kept
            // alive by a pending command.
            if (ref == null) {
                return false;
            }
            AppsWithRealTimeAccessBottomSheet sheet = ref.get();
            if (sheet == null) {
                return false;
            }

            ConfEvent mType = cmd.type;
            T mData = cmd.data;
            if (mType == ConfEvent.ON_CONF_APP_ICON_UPDATED) {
                if (mData instanceof ConfAppResult) {
                    ConfAppResult result = (ConfAppResult) mData;
                    sheet.sinkConfAppIconChanged(result);
                }
                return true;
            } else if (mType == ConfEvent.ON_REQUEST_CONF_APP_LEARN_MORE_LINK) {
                if (mData instanceof ConfAppResult) {
                    ConfAppResult result = (ConfAppResult) mData;
                    sheet.sinkConfAppLearnMoreUpdated(result);
                }
                return true;
            }

            return false;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when onViewCreated returned before registering, in which case there is nothing to
        // remove.
        if (this.uiCoodinator != null) {
            ConfUiHelper.removeConfUICommands(this, ConfWindowType.Dialog, this.uiCoodinator, UI_EVENTS, false);
        }
    }

    /**
     * 创建
     */
    @Override
    public View onGetContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_apps_with_real_time_access_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ZMLog.f("ZmAppsWithRealTimeAccessBottomSheet", "onViewCreated, start");
        super.onViewCreated(view, savedInstanceState);

        this.recyclerView = view.findViewById(R.id.recyclerViewApps);

        CmmConfAppMgr mgr = ConfMgr.getInstance().getConfAppMgr();
        // With no manager or no list view the sheet stays empty and no event handler is
        // registered.
        if (mgr == null || this.recyclerView == null) {
            return;
        }

        // A false result also stops setup before the adapter is attached and before the handler is
        // registered.
        if (!CmmConfAppMgr.prepareForAnalysis(true)) return;

        this.confAppItems = mgr.getConfAppItemHelpers(true);

        this.adapter.setData(this.confAppItems);
        this.recyclerView.setVisibility(View.VISIBLE);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // When an accessibility service is active, item animations are turned off and stable ids
        // are requested. setHasStableIds has to run before setAdapter, because RecyclerView
        // rejects that change once the adapter has registered observers.
        if (AndroidUtils.isAccessibilityServiceActive(getContext())) {
            this.recyclerView.setItemAnimator(null);
            this.adapter.setHasStableIds(true);
        }
        this.recyclerView.setAdapter(this.adapter);

        if (this.uiCoodinator == null) {
            this.uiCoodinator = new UICommandHandler(this);
        } else {
            this.uiCoodinator.setTarget(this);
        }
        // Registered last, so commands can only reach the sheet after the adapter already holds
        // its data.
        ConfUiHelper.addConfUICommands(this, ConfWindowType.Dialog, this.uiCoodinator, UI_EVENTS);

        ZMLog.f("ZmAppsWithRealTimeAccessBottomSheet", "onViewCreated, end");
    }

    /**
     * 收到ConfEvent.ON_REQUEST_CONF_APP_LEARN_MORE_LINK: 回复url
     */
    private void sinkConfAppLearnMoreUpdated(final ConfAppResult result) {
        // Skipped once the sheet is no longer attached to an activity.
        ZMActivity activity = (ZMActivity) getActivity();
        if (activity == null) return;

        // The name is fixed, so all learn-more results share one task name, unlike icon updates,
        // which are named per app.
        String taskName = "sinkConfAppLearnMoreUpdated";
        activity.getNonNullEventTaskManagerOrThrowException().push(
                taskName, new ConfAppLearnMoreUpdatedTask(this, taskName, result), true);
    }

    /**
     * update the icon
     */
    private void sinkConfAppIconChanged(final ConfAppResult result) {

        ZMActivity activity = (ZMActivity) getActivity();
        if (activity == null) return;

        // Including the app id gives each app's icon update its own task name; for example, an app
        // id of 7 gives "sinkConfAppIconChanged-7".
        String taskName = "sinkConfAppIconChanged-" + result.appId;
        activity.getNonNullEventTaskManagerOrThrowException().push(
                taskName, new ConfAppIconChangedTask(this, taskName, result), true);
    }

    /**
     * Row for one app.
     */
    public static final class AppItemViewHolder extends BaseViewHolder implements View.OnClickListener {

        public AvatarView avatarView;
        public TextView nameView;
        public TextView usedByView;
        public View usedByPanel;
        public View processBar;
        public View openUrlView;
        /**
         * Adapter position of the row, with the header counted. onClick subtracts one from it to
         * get the data index.
         */
        public int position = 0;

        public ConfAppItemHelper helper;

        public AppItemViewHolder(View itemView) {
            super(itemView);
            this.avatarView = itemView.findViewById(R.id.imgAppIcon);
            this.nameView = itemView.findViewById(R.id.txtAppName);
            this.usedByView = itemView.findViewById(R.id.txtUsedBy);
            this.usedByPanel = itemView.findViewById(R.id.panelUsedBy);
            this.processBar = itemView.findViewById(R.id.processbar);
            this.openUrlView = itemView.findViewById(R.id.imgOpenUrl);
        }

        public void render(int position, ConfAppItemHelper helper) {
            ZMLog.f("ZmAppsWithRealTimeAccessBottomSheet", "Performance, refresh " + position + " start");
            // A row with a missing view or no helper is left exactly as it was drawn before.
            if (avatarView == null || nameView == null || usedByView == null || usedByPanel == null
                    || processBar == null || openUrlView == null || helper == null) {
                return;
            }
            // Stored so that onClick can use this row's position and helper later.
            this.position = position;
            this.helper = helper;
            if (ConfMgr.getInstance().getConfAppMgr() == null || this.helper == null) {
                return;
            }

            String name = this.helper.getConfAppItem().getName();
            // An empty name leaves the previous text and content description in place, which shows
            // on a recycled row that is rebound.
            if (!AppUtils.isEmpty(name)) {
                nameView.setText(name);
                openUrlView.setContentDescription(AppContext2.getInstance()
                        .getString(R.string.zm_third_app_notice_learn_more_133459, name));
            }
            avatarView.b(this.helper.getAvatarParamsBuilder());
            avatarView.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.VISIBLE);
            usedByView.setVisibility(View.VISIBLE);
            usedByView.setText(this.helper.getUsedByInfo());
            usedByPanel.setOnClickListener(this);
            openUrlView.setOnClickListener(this);
            itemView.setOnClickListener(this);
            // The progress bar and the open-link icon are exclusive: exactly one of them is
            // visible, depending on whether the link is still being fetched.
            processBar.setVisibility(this.helper.isLoadingLearnMoreLink() ? View.VISIBLE : View.GONE);
            openUrlView.setVisibility(!this.helper.isLoadingLearnMoreLink() ? View.VISIBLE : View.GONE);
            ZMLog.f("ZmAppsWithRealTimeAccessBottomSheet", "Performance, refresh " + position + " end");
        }

        // Open the learn more link
        public void openLearnMoreLink(ZMActivity activity, CmmConfAppMgr mgr) {
            if (helper == null) return;
            String url = helper.getConfAppItem().getLearnMoreLink();
            // With no link yet, the link is requested from the manager by app id and the row
            // switches to its loading state. The sheet listens for
            // ON_REQUEST_CONF_APP_LEARN_MORE_LINK events.
            if (AppUtils.isEmpty(url)) {
                mgr.requestConfAppLearnMoreLink(helper.getConfAppItem().getId());
                if (helper != null) helper.setLoadingLearnMoreLink(true);
                if (processBar != null) processBar.setVisibility(View.VISIBLE);
                if (openUrlView != null) openUrlView.setVisibility(View.GONE);
            } else {
                // Otherwise the link opens in a web page titled with the app name.
                DialogUtils.showWebPage(activity, url, helper.getConfAppItem().getName());
            }
        }


        @Override
        public void onClick(View v) {
            if (helper == null) {
                return;
            }

            CmmConfAppMgr mgr = ConfMgr.getInstance().getConfAppMgr();
            if (mgr == null) {
                return;
            }

            ZMActivity activity = TextLinkUtil.findActivity(v);
            if (activity == null) {
                return;
            }

            // Taps on the whole row or on the open icon always go to the learn-more link.
            if (v == itemView || v == openUrlView) {    // open url
                openLearnMoreLink(activity, mgr);
            } else if (v == usedByPanel) {  // used by
                // Apps that need no user list fall back to the learn-more link.
                if (!helper.needShowUserList()) {
                    openLearnMoreLink(activity, mgr);
                    return;
                }
                FragmentManager fm = activity.getSupportFragmentManager();

                // the header takes row 0, so the data index is one less
                int newPos = this.position - 1;
                // Example: the first app row has position 1, so "postion" receives 0, the index of
                // that app in the data list.
                Bundle data = CommonUtils.createIntBundle("postion", newPos);
                // A new AppUsersBottomSheet is created only when BaseBottomSheet.shouldShow
                // returns true for this tag and bundle.
                if (BaseBottomSheet.shouldShow(fm, "ZmAppUsersBottomSheet", data)) {
                    AppUsersBottomSheet fragment = new AppUsersBottomSheet();
                    fragment.setArguments(data);
                    fragment.showNow(fm, "ZmAppUsersBottomSheet");
                }
            }
        }
    }

    /**
     * adapter
     */
    public static final class AppsAdapter extends BaseRecyclerAdapter<ConfAppItemHelper> {

        public AppsAdapter(Context context) {
            super(context);
        }

        /**
         * Maps an adapter position to a data item, and position 0, the header, yields null. With
         * three apps getItemCount is 4, so positions 1 to 3 return items 0 to 2 and position 4
         * returns null.
         */
        public ConfAppItemHelper getAppItemHelper(int position) {
            if (this.mData == null || position > this.getItemCount() - 1 || position <= 0) {
                return null;
            }

            return this.mData.get(position - 1);
        }

        /**
         * Takes a data index, not an adapter position, and then refreshes row index + 1; for
         * example, index 0 redraws adapter position 1. Out-of-range indexes are ignored.
         */
        public void setAppItemHelper(int position, ConfAppItemHelper helper) {
            if (this.mData == null || position > this.mData.size() - 1 || position < 0) {
                return;
            }

            this.mData.set(position, helper);
            notifyItemChanged(position + 1);
        }

        @Override
        public ConfAppItemHelper getItem(int position) {
            return getAppItemHelper(position);
        }

        @Override
        public int getItemCount() {
            // One row more than the data list, for the header.
            return super.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 is the header and type 2 is an app row; onCreateViewHolder relies on the same
            // two numbers.
            if (position == 0) {
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        public boolean hasHeader() {
            return true;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == 1) {
                view = CommonUtils.inflateLayout(parent,
                        R.layout.zm_apps_with_real_time_access_bottom_sheet_header, parent, false);
                return new HeaderViewHolder(view);
            } else {
                view = CommonUtils.inflateLayout(parent, R.layout.zm_app_with_real_time_access_item, parent, false);
                return new AppItemViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BaseViewHolder viewHolder = (BaseViewHolder) holder;
            ZMLog.f("ZmAppsWithRealTimeAccessBottomSheet", "Performance, onBindViewHolder " + position);
            // Each holder is rendered only when its class matches the kind of row at this
            // position.
            if (position == 0) {
                if (viewHolder instanceof HeaderViewHolder) {
                    ((HeaderViewHolder) viewHolder).render();
                }
            } else {
                if (viewHolder instanceof AppItemViewHolder) {
                    ((AppItemViewHolder) viewHolder).render(position, getAppItemHelper(position));
                }
            }
        }

        @Override
        public void update(int index, ConfAppItemHelper helper) {
            // index is a data index and is passed straight through to setAppItemHelper.
            setAppItemHelper(index, helper);
        }
    }

    public static final class HeaderViewHolder extends BaseViewHolder {
        public final TextView titleView;

        public final TextView descView;

        public HeaderViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.txtAppsTitle);
            this.descView = view.findViewById(R.id.txtAppsDesc);
        }

        public void render() {
            CmmConfAppMgr mgr = ConfMgr.getInstance().getConfAppMgr();
            if (mgr == null || this.titleView == null || this.descView == null) return;

            String title = mgr.getConfAppDescriptionTitle();
            // A missing title or summary is shown as empty text rather than null.
            if (title == null) {
                title = "";
            }
            this.titleView.setText(title);

            String description = mgr.getConfAppDescriptionSummary();
            if (description == null) {
                description = "";
            }

            // Newlines become <br> tags because the summary is handed to ZMHtmlUtil, and in HTML
            // plain newlines don't break lines.
            description = description.replace("\n", "<br>");
            this.descView.setText(ZMHtmlUtil.a(this.descView.getContext(),
                    description, new UrlClickListener(HeaderViewHolder.this), false));
            // LinkMovementMethod makes link spans in the description respond to taps.
            this.descView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
