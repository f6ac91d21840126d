/*
 * Shows a bottom sheet listing the users of one conference app, with a header row that names the
 * app and shows its icon. onViewCreated reads an index from the arguments, looks up the matching
 * app helper in the conference app manager, and gives the helper and its user list to
 * UserListAdapter. The adapter puts the header at position 0 and the users after it. A
 * UiCommandSink is registered for ON_CONF_APP_ICON_UPDATED in onViewCreated and removed in
 * onDestroyView, so the icon path stays current only while the view exists, and those two calls
 * must stay paired.
 */
package app.chat.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.support.outline.Outlines;
import app.camera2.AppContext2;
import app.conf.message.ConfEvent;
import app.conf.handler.WeakConfUIHandler;
import conf.result.ConfAppResult;
import conf.contextgroup.ConfWindowType;
import app.conf.intent.ConfUiHelper;
import app.ui.BaseBottomSheet;
import app.ui.quicksearch.recycler.BaseRecyclerAdapter;
import app.util2.AppUtils;
import app.util.AppUtils.AndroidUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.conference.model.message.ConfUICommand;
import com.belrozo.videobox.confapp.CmmConfAppMgr;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.view.AvatarView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

/**
 * The fragment keeps the selected app helper and its user list, and shares both with the adapter.
 * The same sink object is kept when the view is recreated on this instance.
 */
public final class AppUsersBottomSheet extends BaseBottomSheet {
    /**
     * Set of event types the sink subscribes to. It is filled once by the static block and shared
     * by every instance. It is passed to both addConfUICommands and removeConfUICommands, so the
     * two registrations match.
     */
    public static final HashSet<ConfEvent> eventTypes = new HashSet();
    /**
     * Built when the fragment object is constructed, before onViewCreated gives it a helper or any
     * data.
     */
    public UserListAdapter adapter = new UserListAdapter(getContext());

    /**
     * Starts empty and is replaced by the helper's list in onViewCreated. It stays empty if the
     * arguments, the manager or the helper are missing.
     */
    public List<CmmConfAppMgr.UserInfo> userInfos = new ArrayList();

    /**
     * Null until onViewCreated finds it. The sink compares its app id with incoming icon updates,
     * and the adapter uses it for the header.
     */
    public CmmConfAppMgr.ConfAppItemHelper confAppItemHelper;

    public RecyclerView recyclerView;

    public View backButton;

    /**
     * Handler for conference UI commands. Through WeakConfUIHandler it refers to this sheet
     * weakly.
     */
    public UiCommandSink uiCommandSink;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters only if onViewCreated created a sink, using the same sink, window type and
        // eventTypes set that were registered.
        if (this.uiCommandSink != null)
            ConfUiHelper.removeConfUICommands(this, ConfWindowType.Dialog, this.uiCommandSink, eventTypes, false);
    }

    @Override
    public View onGetContentView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // attachToRoot is false, so the inflated view is returned without being added to the
        // parent.
        return paramLayoutInflater.inflate(R.layout.zm_app_users_bottom_sheet, paramViewGroup, false);
    }

    @Override
    public void onViewCreated(View paramView, Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The key is read as "postion". Bundle.getInt returns 0 for a missing key, which
            // selects the first helper.
            int i = bundle.getInt("postion");
            CmmConfAppMgr confAppMgr = ConfMgr.getInstance().getConfAppMgr();
            if (confAppMgr != null) {
                // The index goes straight to List.get, so it must lie within the list returned by
                // getConfAppItemHelpers(true). An index outside that range throws
                // IndexOutOfBoundsException.
                this.confAppItemHelper = confAppMgr.getConfAppItemHelpers(true).get(i);
                CmmConfAppMgr.ConfAppItemHelper confAppItemHelper = this.confAppItemHelper;
                if (confAppItemHelper != null) {
                    this.userInfos = confAppItemHelper.getUserInfos();
                    // The adapter needs the helper to bind its header row at position 0.
                    this.adapter.confAppItemHelper = this.confAppItemHelper;
                    this.adapter.setData(this.userInfos);
                }
            }
        }
        this.recyclerView = (RecyclerView)paramView.findViewById(R.id.recyclerViewUsers);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // Animations are removed and stable ids turned on only while an accessibility service
            // is active. setHasStableIds has to come before setAdapter, as it does here, because
            // RecyclerView throws if it is called after observers are registered.
            if (AndroidUtils.isAccessibilityServiceActive(getContext())) {
                recyclerView.setItemAnimator(null);
                this.adapter.setHasStableIds(true);
            }
            recyclerView.setAdapter(this.adapter);
        }
        this.backButton = paramView.findViewById(R.id.btnBack);
        View view = this.backButton;
        if (view != null)
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View param1View) {
                    // Dismisses by the tag "ZmAppUsersBottomSheet" through the activity's fragment
                    // manager. It does nothing once the fragment has no activity.
                    if (AppUsersBottomSheet.this.getActivity() != null)
                        BaseBottomSheet.dismiss(AppUsersBottomSheet.this.getActivity().getSupportFragmentManager(), "ZmAppUsersBottomSheet");
                }
            });
        // A sink left over from an earlier view is pointed at this instance rather than rebuilt.
        // In both branches it is then registered for the Dialog window type.
        if (this.uiCommandSink == null) {
            this.uiCommandSink = new UiCommandSink(this);
        } else {
            this.uiCommandSink.setTarget(this);
        }
        ConfUiHelper.addConfUICommands(this, ConfWindowType.Dialog, this.uiCommandSink, eventTypes);
    }

    static {
        // ON_CONF_APP_ICON_UPDATED is the only event in the set.
        eventTypes.add(ConfEvent.ON_CONF_APP_ICON_UPDATED);
    }

    /**
     * Views of the header row. Both fields are null-checked in onBindViewHolder before use.
     */
    public static final class HeaderViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        public final AvatarView avatarView;

        public final TextView appInfoView;

        public HeaderViewHolder(View param1View) {
            super(param1View);
            this.avatarView = (AvatarView)param1View.findViewById(R.id.imgAppIcon);
            this.appInfoView = (TextView)param1View.findViewById(R.id.txtAppInfo);
        }
    }

    /**
     * Handles conference UI commands for the sheet through a weak reference, so a command that
     * arrives after the sheet is collected returns false.
     */
    public static final class UiCommandSink extends WeakConfUIHandler<AppUsersBottomSheet> {
        public UiCommandSink(AppUsersBottomSheet param1AppUsersBottomSheet) {
            super(param1AppUsersBottomSheet);
        }

        @Override
        public final <T> boolean handleUICommand(ConfUICommand<T> param1ConfUICommand) {
            ZMLog.logFormat(UiCommandSink.class.getName(), "handleUICommand cmd=%s", new Object[] { param1ConfUICommand.toString() });
            // A missing or cleared reference means the sheet is gone, so the command is reported
            // as not handled.
            if (this.mRef == null)
                return false;
            AppUsersBottomSheet appUsersBottomSheet = this.mRef.get();
            if (appUsersBottomSheet == null)
                return false;
            ConfEvent confEvent = param1ConfUICommand.type;
            Object object = param1ConfUICommand.data;
            // Only icon updates that carry a ConfAppResult are handled. Such a command returns
            // true even when it is for another app or has an empty path, so it counts as handled
            // without changing anything.
            if (confEvent == ConfEvent.ON_CONF_APP_ICON_UPDATED && object instanceof ConfAppResult) {
                ConfAppResult confAppResult = (ConfAppResult)object;
                // The update applies only when its appId equals the id of the app this sheet
                // shows.
                if (appUsersBottomSheet.confAppItemHelper != null && appUsersBottomSheet.confAppItemHelper.getConfAppItem().getId().equals(confAppResult.appId)) {
                    String str = confAppResult.iconLocalPath;
                    if (!AppUtils.isEmpty(str)) {
                        // The helper gets the new path at once. The redraw is left to a task
                        // pushed onto the activity's event task manager, and only if an activity
                        // is present.
                        appUsersBottomSheet.confAppItemHelper.setIconLocalPath(str);
                        ZMActivity zMActivity = (ZMActivity)appUsersBottomSheet.getActivity();
                        if (zMActivity != null) {
                            // The name ends with the app id, so appId "42" gives
                            // "ZmAppUsersBottomSheet-sinkConfAppIconChanged-42", and updates for
                            // different apps get different task names.
                            String taskName = "ZmAppUsersBottomSheet-sinkConfAppIconChanged-" + confAppResult.appId;
                            zMActivity.getNonNullEventTaskManagerOrThrowException().push(taskName, new ConfAppIconUpdateTask(appUsersBottomSheet, taskName, confAppResult), true);
                        }
                    }
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Adapter whose position 0 is the header. User position p maps to data index p - 1.
     */
    public static final class UserListAdapter extends BaseRecyclerAdapter {
        public CmmConfAppMgr.ConfAppItemHelper confAppItemHelper;

        public UserListAdapter(Context param1Context) {
            super(param1Context);
        }

        // position 0 is the header, so user rows are shifted by one
        public final CmmConfAppMgr.UserInfo getUserInfo(int param1Int) {
            // With 3 users getItemCount is 4. Positions 1, 2 and 3 return data entries 0, 1 and 2.
            // Position 0 (the header), position 4 and negative positions return null.
            return (this.mData != null && param1Int <= getItemCount() - 1 && param1Int > 0) ? (CmmConfAppMgr.UserInfo) this.mData.get(param1Int - 1) :
                    null;
        }

        @Override
        public final Object getItem(int param1Int) {
            return getUserInfo(param1Int);
        }

        @Override
        public final boolean hasHeader() {
            return true;
        }

        @Override
        public final int getItemCount() {
            // Adds one row for the header to the base class count.
            return super.getItemCount() + 1;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup param1ViewGroup, int param1Int) {
            // Type 1 comes only from position 0 in getItemViewType and builds the header. Every
            // other type builds a user row.
            if (param1Int == 1) {
                View view = Outlines.inflate(param1ViewGroup, R.layout.zm_app_users_bottom_sheet_header, param1ViewGroup, false);
                return new HeaderViewHolder(view);
            }
            View view = Outlines.inflate(param1ViewGroup, R.layout.zm_app_with_real_time_access_people_item, param1ViewGroup, false);
            return new UserViewHolder(view);
        }

        @Override
        public final int getItemViewType(int param1Int) {
            return (param1Int == 0) ? 1 : 2;
        }

        @Override
        public final void update(int param1Int, Object param1Object) {
            // Takes a data index, not an adapter position. update(0, u) replaces data entry 0 and
            // redraws adapter position 1. An index outside the data is ignored.
            if (this.mData != null && param1Int <= this.mData.size() - 1 && param1Int >= 0) {
                this.mData.set(param1Int, (CmmConfAppMgr.UserInfo)param1Object);
                notifyItemChanged(param1Int + 1);
            }
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder param1ViewHolder, int param1Int) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Performance, onBindViewHolder ");
            stringBuilder.append(param1Int);
            // Logs each bound position under the tag ZmAppUsersBottomSheet.
            ZMLog.logFormat("ZmAppUsersBottomSheet", stringBuilder.toString());
            // The header binds from the adapter's helper. Nothing is bound if the helper or either
            // header view is missing.
            if (param1Int == 0) {
                HeaderViewHolder headerViewHolder = (HeaderViewHolder)param1ViewHolder;
                CmmConfAppMgr.ConfAppItemHelper confAppItemHelper = this.confAppItemHelper;
                if (confAppItemHelper == null || headerViewHolder.avatarView == null || headerViewHolder.appInfoView == null)
                    return;
                ConfAppProtos.ConfAppItem confAppItem = confAppItemHelper.getConfAppItem();
                // The info text is the string resource formatted with the app's name.
                headerViewHolder.appInfoView.setText(AppContext2.getInstance().getString(R.string.zm_third_app_notice_list_people_top_133459, new Object[] { confAppItem.getName() }));
                headerViewHolder.avatarView.setAvatar(confAppItemHelper.getAvatarParamsBuilder());
                return;
            }
            // The instanceof check guards the cast, and getUserInfo turns the position back into a
            // data index.
            if (param1ViewHolder instanceof UserViewHolder) {
                UserViewHolder userViewHolder = (UserViewHolder)param1ViewHolder;
                CmmConfAppMgr.UserInfo userInfo = getUserInfo(param1Int);
                if (userInfo == null || userViewHolder.nameView == null || userViewHolder.avatarView == null)
                    return;
                // An empty or missing display name sets empty text, so a recycled row does not
                // keep the previous user's name.
                if (!AppUtils.isEmpty(userInfo.getDisplayName()))
                    userViewHolder.nameView.setText(userInfo.getDisplayName());
                else
                    userViewHolder.nameView.setText("");
                userViewHolder.avatarView.setAvatar(userInfo.getAvatarParamsBuilder());
            }
        }
    }

    /**
     * Avatar and name views of one user row, looked up by id in the row layout.
     */
    public static final class UserViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        public AvatarView avatarView;

        public TextView nameView;

        public UserViewHolder(View param1View) {
            super(param1View);
            this.avatarView = (AvatarView)param1View.findViewById(R.id.imgUserIcon);
            this.nameView = (TextView)param1View.findViewById(R.id.txtUserName);
        }
    }
}
