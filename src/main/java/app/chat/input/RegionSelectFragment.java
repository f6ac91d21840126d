/*
 * Dialog fragment for picking one of three region modes (none, allow list, deny list) and the
 * countries of the chosen list. onCreateView reads an ApproveOrBlockRegionsOptionParcelItem and a
 * user id from the arguments or saved state, builds the three mode rows and the country list, and
 * wires click handling unless the user setting locks the choice. Row taps in onRegionClick switch
 * selectedType and swap the shown country list. The edit button hands the countries to
 * SelectDialInCountryFragment.P0, and add and minus results arriving in onActivityResult are
 * merged into the shown list. The back button writes the mode and countries into the item and
 * returns it as the result of ApproveRegionsActivity.
 */
package app.chat.input;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.fragment.SelectDialInCountryFragment;
import com.belrozo.videobox.ptapp.CustomDCInfo;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserSetting;

import java.util.ArrayList;
import java.util.List;

import app.camera2.ApproveRegionsActivity;
import app.client.core.util.ThemeUtils;
import app.meeting.settings.ui.DataRegionAdapter;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import us.zoom.androidlib.app.ZMDialogFragment;

public class RegionSelectFragment extends ZMDialogFragment implements View.OnClickListener, DataRegionAdapter.OnDataRegionClickListener {

    public RecyclerView typeList;

    public RecyclerView countryList;

    public CountryAdapter countryListAdapter;

    public View countryPanel;

    public DataRegionAdapter countryAdapter;

    public View editCountryButton;

    /**
     * Countries kept for the allow mode (selectedType 0). After onCreateView this can be the same
     * list object as deniedCountries.
     */
    public List<String> allowedCountries;

    public List<String> deniedCountries;

    /**
     * The list currently shown and edited. After onCreateView it is the same object as
     * allowedCountries or deniedCountries, so onActivityResult's in-place edits also change that
     * list.
     */
    public List<String> selectedCountries;

    /**
     * The three mode rows. A row's index is selectedType + 1: 0 is none, 1 is allow, 2 is deny.
     */
    public List<CustomDCInfo> dcInfos;

    public ApproveOrBlockRegionsOptionParcelItem mRegionsItem;

    public String userId;

    /**
     * -1 means no restriction, 0 the allow list, 1 the deny list. It stays -1 until the regions
     * item supplies a value.
     */
    public int selectedType = -1;

    /**
     * Shows the display names of the countries in the shown list. It holds the list by reference,
     * so callers assign countries and then call notifyDataSetChanged.
     */
    public static final class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {

        public List<String> countries;

        public final class CountryViewHolder extends RecyclerView.ViewHolder {

            public ImageView selectedIcon;

            public TextView titleView;

            public CountryViewHolder(View view) {
                super(view);
                this.titleView = view.findViewById(R.id.txtTitle);
                this.selectedIcon = view.findViewById(R.id.imgSelected);
            }
        }

        public CountryAdapter(Context context, List<String> list) {
            this.countries = list;
        }

        @Override
        public final long getItemId(int i) {
            // Positions double as item ids.
            return (long) i;
        }

        @Override
        public final int getItemCount() {
            List<String> list = this.countries;
            // A null list shows no rows.
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        @Override
        public final void onBindViewHolder(CountryViewHolder holder, int i) {
            // The check icon is hidden on every bind, and an empty country leaves the title text
            // as it was.
            holder.selectedIcon.setVisibility(View.GONE);
            String country = this.countries.get(i);
            if (!AppUtils.isEmpty(country)) {
                holder.titleView.setText(ThemeUtils.getCountryDisplayName(country));
            }
        }

        @Override
        public final CountryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new CountryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.zm_item_data_region, viewGroup, false));
        }
    }

    public RegionSelectFragment() {
        this.allowedCountries = new ArrayList<>();
        this.deniedCountries = new ArrayList<>();
        this.selectedCountries = new ArrayList<>();
        this.mRegionsItem = new ApproveOrBlockRegionsOptionParcelItem();
        this.dcInfos = new ArrayList<>();
    }

    @Override
    public final void onRegionClick(View view, int i) {
        // Tapping the row that is already selected does nothing. Otherwise row i becomes the only
        // selected row and selectedType becomes i - 1; for example, tapping row 2 sets type 1 and
        // shows deniedCountries.
        if (i <= this.dcInfos.size()) {
            if (i != this.selectedType + 1) {
                int index = 0;
                while (index < this.dcInfos.size()) {
                    this.dcInfos.get(index).setSelect(index == i);
                    index++;
                }
                this.selectedType = i - 1;
                DataRegionAdapter dataRegionAdapter = this.countryAdapter;
                if (dataRegionAdapter != null) {
                    dataRegionAdapter.regions = this.dcInfos;
                    dataRegionAdapter.notifyDataSetChanged();
                }
                CustomDCInfo customDCInfo = this.dcInfos.get(i);
                Context context = getContext();
                // The announcement is the row name followed by the selected or unselected phrase,
                // and it is sent only while an accessibility service is active.
                if (view != null && AndroidUtils.isAccessibilityServiceActive(context)) {
                    AndroidUtils.sendAccessibilityAnnouncement(view, customDCInfo.getName() + (customDCInfo.isSelect() ? context.getString(R.string.zm_accessibility_icon_item_selected_19247) : context.getString(R.string.zm_accessibility_icon_item_unselected_151495)), true);
                }
                View panel = this.countryPanel;
                if (panel != null) {
                    // Mode -1 hides the country panel and skips the list swap.
                    if (this.selectedType == -1) {
                        panel.setVisibility(View.GONE);
                        return;
                    }
                    if (this.countryList != null) {
                        panel.setVisibility(View.VISIBLE);
                        int type = this.selectedType;
                        if (type == 0) {
                            this.selectedCountries = this.allowedCountries;
                        } else if (type == 1) {
                            this.selectedCountries = this.deniedCountries;
                        }
                        // The adapter is pointed at the same list object, so later in-place edits
                        // show up after a notify.
                        CountryAdapter countryAdapter = this.countryListAdapter;
                        if (countryAdapter != null) {
                            countryAdapter.countries = this.selectedCountries;
                            countryAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only request code 1 with RESULT_OK (-1) and non-null data is handled. Removals are
        // applied before additions, and additions skip duplicates; for example, [US, CA] with
        // minus [CA] and add [FR, US] becomes [US, FR].
        if (i == 1 && i2 == -1 && intent != null) {
            List<String> addedCountries = intent.getStringArrayListExtra("RESULT_ARG_ADD_DIALIN_COUNTRIES");
            List<String> removedCountries = intent.getStringArrayListExtra("RESULT_ARG_MINUS_DIALIN_COUNTRIES");
            List<String> list = this.selectedCountries;
            if (removedCountries != null && !removedCountries.isEmpty()) {
                for (String country : removedCountries) {
                    list.remove(country);
                }
            }
            if (addedCountries != null && !addedCountries.isEmpty()) {
                for (String country : addedCountries) {
                    if (!list.contains(country)) {
                        list.add(country);
                    }
                }
            }
            this.selectedCountries = list;
            // Any type other than 0, including -1, stores the merged list as the deny list.
            if (this.selectedType == 0) {
                this.allowedCountries = list;
            } else {
                this.deniedCountries = list;
            }
            CountryAdapter countryAdapter = this.countryListAdapter;
            if (countryAdapter != null) {
                countryAdapter.countries = list;
                countryAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            int id = view.getId();
            if (id == R.id.btnBack) {
                FragmentActivity activity = getActivity();
                // Back reports a result only when the host is ApproveRegionsActivity; with any
                // other host the click is ignored.
                if (!(activity instanceof ApproveRegionsActivity)) {
                    return;
                }
                if (this.mRegionsItem != null) {
                    this.mRegionsItem.setmSelectedType(this.selectedType);
                    // With mode -1 only the type is written, and the item keeps whatever country
                    // list it already had.
                    if (this.selectedType != -1) {
                        this.mRegionsItem.setmSelectedCountries(this.selectedCountries);
                    }
                }
                ApproveRegionsActivity approveRegionsActivity = (ApproveRegionsActivity) activity;
                Intent intent = new Intent();
                intent.putExtra("RESULT_SELECT_REGIONS_ITEM", this.mRegionsItem);
                // Returns RESULT_OK (-1) with the item under RESULT_SELECT_REGIONS_ITEM, then
                // finishes the activity.
                approveRegionsActivity.setResult(-1, intent);
                approveRegionsActivity.finish();
            } else if (id == R.id.txtEditCountry) {
                List<String> list = this.selectedCountries;
                ArrayList<SelectDialInCountryFragment.a> countryItems;
                // Each country in the item's full list becomes an entry marked by whether it is in
                // the shown list. Without an item, null is passed instead of the entries.
                if (this.mRegionsItem == null) {
                    countryItems = null;
                } else {
                    countryItems = new ArrayList<>();
                    List<String> mAllCountries = this.mRegionsItem.getmAllCountries();
                    if (mAllCountries != null && !mAllCountries.isEmpty()) {
                        for (String country : mAllCountries) {
                            countryItems.add(new SelectDialInCountryFragment.a(country, list.contains(country)));
                        }
                    }
                }
                SelectDialInCountryFragment.P0(this, countryItems, this.selectedCountries);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }
        // Status bar styling is applied only in light mode.
        if (!ThemeUtils.isDarkMode()) {
            AndroidUtils.setStatusBarStyle(activity, !ThemeUtils.isDarkMode(), R.color.zm_white);
        }
        View inflate = layoutInflater.inflate(R.layout.zm_fragment_approve_block, viewGroup, false);
        this.typeList = inflate.findViewById(R.id.lvSelectType);
        this.countryPanel = inflate.findViewById(R.id.llSelectCountryPanel);
        this.countryList = inflate.findViewById(R.id.rvSelectCountry);
        this.editCountryButton = inflate.findViewById(R.id.txtEditCountry);
        inflate.findViewById(R.id.btnBack).setOnClickListener(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.mRegionsItem = arguments.getParcelable("ARG_REGIONS_ITEM");
            this.userId = arguments.getString("ARG_USER_ID");
        }
        // Saved state is read after the arguments, so after recreation it overrides them.
        // onSaveInstanceState writes the same keys.
        if (bundle != null) {
            this.mRegionsItem = bundle.getParcelable("ARG_REGIONS_ITEM");
            this.userId = bundle.getString("ARG_USER_ID");
        }
        if (this.mRegionsItem != null) {
            this.selectedType = this.mRegionsItem.getmSelectedType();
        }
        PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
        // When the user setting locks the region choice, or is missing, neither the edit button
        // nor the mode rows below get a listener, so taps change nothing.
        if (!(this.editCountryButton == null || userSetting == null)) {
            if (!userSetting.isLockAllowDenyJoinMeetingRegion(this.userId)) {
                this.editCountryButton.setOnClickListener(this);
            }
        }
        if (this.typeList != null) {
            // Rows are added in mode order so that a row's index equals selectedType + 1. Each row
            // is pre-selected from the stored type.
            CustomDCInfo customDCInfo = new CustomDCInfo("", getString(R.string.zm_lbl_repeat_never_in_list));
            customDCInfo.setSelect(this.selectedType == -1);
            this.dcInfos.add(customDCInfo);
            CustomDCInfo customDCInfo2 = new CustomDCInfo("", getString(R.string.zm_lbl_allow_country_188709));
            customDCInfo2.setSelect(this.selectedType == 0);
            this.dcInfos.add(customDCInfo2);
            CustomDCInfo customDCInfo3 = new CustomDCInfo("", getString(R.string.zm_lbl_deny_country_188709));
            customDCInfo3.setSelect(this.selectedType == 1);
            this.dcInfos.add(customDCInfo3);
            this.typeList.setLayoutManager(new LinearLayoutManager(activity));
            boolean isAccessibilityServiceActive = AndroidUtils.isAccessibilityServiceActive(activity);
            this.countryAdapter = new DataRegionAdapter(isAccessibilityServiceActive);
            if (this.dcInfos.size() > 0) {
                DataRegionAdapter dataRegionAdapter = this.countryAdapter;
                dataRegionAdapter.regions = this.dcInfos;
                dataRegionAdapter.notifyDataSetChanged();
            }
            // While an accessibility service is active, row animations are turned off and ids are
            // declared stable.
            if (isAccessibilityServiceActive) {
                this.typeList.setItemAnimator(null);
                this.countryAdapter.setHasStableIds(true);
            }
            this.typeList.setAdapter(this.countryAdapter);
            PTUserSetting userSetting2 = PTApp.getInstance().getUserSetting();
            if (userSetting2 != null && !userSetting2.isLockAllowDenyJoinMeetingRegion(this.userId)) {
                this.countryAdapter.listener = this;
            }
        }
        FragmentActivity activity2 = getActivity();
        // The country list needs the panel, the list view and the item. Without them the mode rows
        // still work, but no country adapter is created.
        if (activity2 == null || this.countryPanel == null || this.countryList == null || this.mRegionsItem == null) {
            return inflate;
        }
        this.countryList.setLayoutManager(new LinearLayoutManager(activity2));
        List<String> list = this.mRegionsItem.getmSelectedCountries();
        ArrayList<String> defaultRegions = new ArrayList<>();
        defaultRegions.add(this.mRegionsItem.getmDefaultRegions());
        // A null or empty stored list falls back to a one-element list holding the item's default
        // region. For example, type 0 with a stored [DE] gives allowed [DE] and denied [default].
        // With no stored list, selected is defaultRegions itself, so allowed and denied become one
        // shared list; type -1 always shares it.
        List<String> selected = (list == null || list.size() == 0) ? defaultRegions : list;
        this.selectedCountries = selected;
        int type = this.selectedType;
        if (type == 0) {
            this.allowedCountries = selected;
            this.deniedCountries = defaultRegions;
        } else if (type == 1) {
            this.deniedCountries = selected;
            this.allowedCountries = defaultRegions;
        } else {
            this.allowedCountries = selected;
            this.deniedCountries = selected;
        }
        this.countryListAdapter = new CountryAdapter(activity2, this.selectedCountries);
        this.countryList.setAdapter(this.countryListAdapter);
        // The panel is hidden for mode -1 and shown for the other modes.
        if (this.selectedType == -1) {
            this.countryPanel.setVisibility(View.GONE);
            return inflate;
        }
        this.countryPanel.setVisibility(View.VISIBLE);
        return inflate;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saves under the argument keys so that onCreateView's bundle branch can restore the item
        // and user id.
        bundle.putParcelable("ARG_REGIONS_ITEM", this.mRegionsItem);
        bundle.putString("ARG_USER_ID", this.userId);
    }
}
