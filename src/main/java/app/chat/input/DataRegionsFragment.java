/*
 * Lets the user pick custom data-center regions for a user and hands the picks back to
 * DataRegionsActivity. onViewCreated loads the regions for the user id and marks those already in
 * the passed selection. onRegionClick toggles an entry's flag. The back button collects the
 * flagged codes into regionsItem and returns it as the activity result. dcInfos is shared with the
 * adapter as one list instance, so toggles are seen directly by both the list and the back
 * handler.
 */
package app.chat.input;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.ptapp.CustomDCInfo;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils.AndroidUtils;
import app.camera2.DataRegionsActivity;
import app.conf.intent.MeetingSettingsHelper2;
import app.meeting.settings.ui.DataRegionAdapter;
import app.util2.AppUtils;
import us.zoom.androidlib.app.ZMDialogFragment;

public class DataRegionsFragment extends ZMDialogFragment implements View.OnClickListener, DataRegionAdapter.OnDataRegionClickListener {
    public String userId;

    public DataRegionsParcelItem regionsItem = new DataRegionsParcelItem();

    public DataRegionAdapter adapter;

    public List<CustomDCInfo> dcInfos = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so its root does not take layout parameters from
        // the container.
        return inflater.inflate(R.layout.zm_data_regions_option, null);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, regionsItem keeps its field default and userId stays null for the
        // region lookup.
        if (arguments != null) {
            DataRegionsParcelItem regionsItem = (DataRegionsParcelItem) arguments.getParcelable("ARG_SELECT_DATA_REGIONS_ITEM");

            if (regionsItem != null) {
                this.regionsItem = regionsItem;
            } else {
                this.regionsItem = new DataRegionsParcelItem();
            }
            userId = arguments.getString("ARG_USER_ID");
        }

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        ImageButton btnBack = view.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        boolean isAccessibilityEnabled =  AndroidUtils.isAccessibilityServiceActive(getContext());
        adapter = new DataRegionAdapter(isAccessibilityEnabled);
        // setHasStableIds must come before setAdapter: RecyclerView rejects it once the adapter
        // has registered observers.
        if (isAccessibilityEnabled) {
            recyclerView.setItemAnimator(null);
            adapter.setHasStableIds(true);
        }

        recyclerView.setAdapter(adapter);
        adapter.listener = this;
        List<String> selectDataRegions = regionsItem.getmSelectDataRegions();
        List<CustomDCInfo> dcList = MeetingSettingsHelper2.getUncheckedCustomDCList(userId);
        // Clearing first keeps a recreated view from appending the same regions twice.
        dcInfos.clear();
        for (CustomDCInfo dc : dcList) {
            if (dc != null) {
                String dcString = dc.getDc();
                // Entries with an empty code are left out entirely, so they can never be shown or
                // returned.
                if (AppUtils.isEmpty(dcString)) {
                    continue;
                }
                // An entry starts selected when its code is in the incoming selection; for
                // example, a selection of ["x"] marks only the region whose code is "x".
                dc.setSelect(selectDataRegions.contains(dcString));
                String name = dc.getName();
                if (!AppUtils.isEmpty(name)){
                    dc.setName(name);
                }else if (!AppUtils.isEmpty(dcString)) {
                    dc.setName(dcString);
                }

                dcInfos.add(dc);
            }
        }
        // The adapter gets the same list instance that onRegionClick and onClick later read and
        // change.
        adapter.regions = dcInfos;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBack) {
            FragmentActivity fragmentActivity = getActivity();
            // Outside DataRegionsActivity the back button does nothing.
            if (fragmentActivity instanceof DataRegionsActivity) {
                ArrayList<String> selectDataRegions = new ArrayList<>();
                for (CustomDCInfo dcInfo : dcInfos) {
                    if (dcInfo != null && dcInfo.isSelect()) {
                        String dc = dcInfo.getDc();
                        // A null code is returned as an empty string rather than null.
                        if (dc == null) {
                            dc = "";
                        }
                        selectDataRegions.add(dc);
                    }
                }
                // The collected list replaces the old selection, so regions that were deselected
                // drop out of the result.
                this.regionsItem.setmSelectDataRegions(selectDataRegions);
                DataRegionsActivity activity = (DataRegionsActivity) fragmentActivity;
                DataRegionsParcelItem regionsItem = this.regionsItem;

                Intent data = new Intent();
                data.putExtra("RESULT_SELECT_DATA_REGIONS_ITEM", regionsItem);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        }
    }

    @Override
    public void onRegionClick(View view, int pos) {
        // pos must be a valid index into dcInfos.
        CustomDCInfo dcInfo = dcInfos.get(pos);
        if (dcInfo != null) {
            boolean select = !dcInfo.isSelect();
            dcInfo.setSelect(select);

            adapter.regions = dcInfos;
            adapter.notifyDataSetChanged();

            Context context = getContext();
            // With a screen reader active, the announcement reads the region name followed by the
            // selected or unselected string for its new state.
            if (view != null && AndroidUtils.isAccessibilityServiceActive(context)) {
                String suffix = dcInfo.isSelect() ?
                        context.getString(R.string.zm_accessibility_icon_item_selected_19247)
                        : context.getString(R.string.zm_accessibility_icon_item_unselected_151495);
                AndroidUtils.sendAccessibilityAnnouncement(view, dcInfo.getName() + suffix, true);
            }
        }
    }
}
