/*
 * Drives the audio options screen: a RecyclerView whose items list holds a head row at index 0,
 * then rows for the selected dial-in countries and, when countries are editable, a toll-free
 * footer; each model's type doubles as its view type. The head row nests a list of audio types
 * rebuilt from PTApp user settings on each bind. Choosing a type there writes it into the shared
 * AudioOptionParcelItem and, if country editing switches on or off, inserts or removes every row
 * after the head. The footer toggles toll-free inclusion and opens the country picker through the
 * activity's AudioOptionFragment.
 */
package app.meeting.settings.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.client.core.util.ThemeUtils;
import app.chat.input.AudioOptionFragment;
import app.common.util.CommonUtils;
import app.ui.quicksearch.option.OptionItem;
import app.ui.quicksearch.option.OptionListAdapter;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.meeting.AudioOptionItemModel;
import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;
import com.belrozo.videobox.fragment.SelectDialInCountryFragment;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserSetting;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ui.recycler.touch.ItemTouchViewHolder;
import ui.recycler.touch.RecyclerClickListener;
import ui.recycler.touch.TouchMarker;
import us.zoom.androidlib.app.ZMActivity;

public final class AudioOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TouchMarker {
    public final ZMActivity activity;
    /**
     * Passed to every PTUserSetting lookup here (toll-free display, PSTN, both-audio, self
     * telephony); the head row reads it on each bind, so a new value shows on the next bind.
     */
    public String countryCode;
    public List<AudioOptionItemModel<?>> items;
    public final AudioOptionParcelItem parcelItem;
    /**
     * When true, getItemId returns each model's hashCode instead of the RecyclerView default id.
     */
    public final boolean useStableIds;
    /**
     * Overwritten in the constructor from the country's dial-in entry; footer holders read it only
     * when they are created, so a later change does not reach an existing footer.
     */
    public boolean showTollFreeOption = true;
    /**
     * These row types are instance fields, and ITEM_HEAD + 1 is used below as a list index, which
     * works only because ITEM_HEAD is 0 and the head row is always first.
     */
    private final int ITEM_HEAD = 0;
    private final int ITEM_SELECTED_DIALIN = 1;
    private final int ITEM_FOOTER_TOLLFREE = 2;

    /**
     * Builds the first rows: the head row always, whose data is the selected-countries list
     * itself, then one dial-in row per selected country, then the footer only when countries are
     * editable and user settings exist. For example, two selected countries with editing allowed
     * give four rows: head, country, country, footer; with editing off they give three.
     */
    public AudioOptionAdapter(ZMActivity activity, AudioOptionParcelItem parcelItem, boolean useStableIds, String countryCode) {
        this.useStableIds = useStableIds;
        this.activity = activity;
        this.parcelItem = parcelItem;
        this.countryCode = countryCode;
        ArrayList arrayList = new ArrayList();
        arrayList.add(new AudioOptionItemModel(this.ITEM_HEAD, this.parcelItem.getmShowSelectedDialInCountries()));
        List<String> mCountries = this.parcelItem.getmShowSelectedDialInCountries();
        if (mCountries != null && !mCountries.isEmpty()) {
            Iterator<String> it = mCountries.iterator();
            while (it.hasNext()) {
                arrayList.add(new AudioOptionItemModel(this.ITEM_SELECTED_DIALIN, it.next()));
            }
        }
        if (this.parcelItem.isCanEditCountry()) {
            PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
            if (userSetting != null) {
                // A missing entry for the country leaves showTollFreeOption at its default of
                // true.
                MeetingInfoProtos.AvailableDialinCountry availableDialinCountry = userSetting.getAvailableDiallinCountry(this.countryCode);
                if (availableDialinCountry != null) {
                    this.showTollFreeOption = availableDialinCountry.getEnableShowIncludeTollfree();
                }
                // The footer's data is just the number 2; binding reads only its type.
                arrayList.add(new AudioOptionItemModel(this.ITEM_FOOTER_TOLLFREE, 2));
            }
        }
        this.items = arrayList;
    }

    /**
     * Collects the codes of the dial-in rows in display order, skipping null models and empty
     * codes. Returns null when the list has no rows at all, but an empty list when only the head
     * and footer remain.
     */
    public ArrayList<String> selectedDialInCountries() {
        List<AudioOptionItemModel<?>> list = this.items;
        if (list == null || list.isEmpty()) {
            return null;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        for (AudioOptionItemModel<?> item : this.items) {
            if (item != null && item.type == this.ITEM_SELECTED_DIALIN) {
                String code = (String) item.data;
                if (!AppUtils.isEmpty(code)) {
                    arrayList.add(code);
                }
            }
        }
        return arrayList;
    }

    @Override
    public int getItemCount() {
        List<AudioOptionItemModel<?>> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // No bounds or null check here, so callers must pass a position below getItemCount.
        return this.items.get(position).type;
    }

    @Override
    public long getItemId(int position) {
        AudioOptionItemModel model;
        // Falls back to the default id when stable ids are off, the list is null, or the position
        // is outside 0 to size - 1.
        if (!this.useStableIds || this.items == null || (model = (position < 0 || position >= this.items.size()) ? null : this.items.get(position)) == null) {
            return super.getItemId(position);
        }
        if (model instanceof AudioOptionItemModel) {
            return model.hashCode();
        }
        return super.getItemId(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type other than head and footer, that is each dial-in row, gets a country holder.
        if (viewType == this.ITEM_HEAD) {
            return new AudioOptionListHolder(CommonUtils.inflateLayout(parent, R.layout.zm_item_audio_option, parent, false));
        }
        if (viewType == this.ITEM_FOOTER_TOLLFREE) {
            return new TollFreeFooterHolder(CommonUtils.inflateLayout(parent, R.layout.zm_item_audio_option_footer, parent, false));
        }
        return new DialInCountryHolder(CommonUtils.inflateLayout(parent, R.layout.zm_item_selected_dial_in_country, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AudioOptionListHolder) {
            AudioOptionListHolder audioOptionListHolder = (AudioOptionListHolder) holder;
            Context ctx = this.activity;
            int selectedAudioType = this.parcelItem.getmSelectedAudioType();
            // Option values are the audio types: VoIP 0 always, telephony 1 unless PSTN is
            // disabled for the country, both 2 only when telephony is shown and both isn't
            // disabled, third party 3 when self telephony exists. The option whose value equals
            // the parcel's selected type is marked checked.
            List<OptionItem<?>> options = new ArrayList<>();
            OptionItem voipItem = new OptionItem(0, ctx.getString(R.string.zm_lbl_audio_option_voip), R.drawable.zm_group_type_select, ctx.getString(R.string.zm_accessibility_icon_item_selected_19247), selectedAudioType == 0);
            options.add(voipItem);
            PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
            // Without user settings the nested adapter keeps the options from its previous bind.
            if (userSetting != null) {
                OptionItem telephonyItem = null;
                if (!userSetting.isDisablePSTN(this.countryCode)) {
                    telephonyItem = new OptionItem(1, ctx.getString(R.string.zm_lbl_audio_option_telephony), R.drawable.zm_group_type_select, ctx.getString(R.string.zm_accessibility_icon_item_selected_19247), selectedAudioType == 1);
                    options.add(telephonyItem);
                    if (!userSetting.isScheduleAudioBothDisabled(this.countryCode)) {
                        OptionItem bothItem = null;
                        bothItem = new OptionItem(2, ctx.getString(R.string.zm_lbl_audio_option_voip_and_telephony_detail_127873), R.drawable.zm_group_type_select, ctx.getString(R.string.zm_accessibility_icon_item_selected_19247), selectedAudioType == 2);
                        options.add(bothItem);
                    }
                }
                if (userSetting.hasSelfTelephony(this.countryCode)) {
                    OptionItem thirdPartyItem = null;
                    thirdPartyItem = new OptionItem(Integer.valueOf(3), ctx.getString(R.string.zm_lbl_audio_option_3rd_party_127873), R.drawable.zm_group_type_select, ctx.getString(R.string.zm_accessibility_icon_item_selected_19247), selectedAudioType == 3);
                    options.add(thirdPartyItem);
                }
                OptionListAdapter optionAdapter = audioOptionListHolder.optionAdapter;
                optionAdapter.items = options;
                optionAdapter.notifyDataSetChanged();
            }
            // The description is GONE (8) while countries can't be edited and VISIBLE (0)
            // otherwise.
            audioOptionListHolder.descText.setVisibility(!this.parcelItem.isCanEditCountry() ? 8 : 0);
        } else if (holder instanceof TollFreeFooterHolder) {
            TollFreeFooterHolder tollFreeHolder = (TollFreeFooterHolder) holder;
            boolean isIncludeTollFree = this.parcelItem.isIncludeTollFree();
            tollFreeHolder.tollFreeCheckBox.setChecked(isIncludeTollFree);
        } else if (holder instanceof DialInCountryHolder) {
            // A dial-in row's data is a country code, shown through its display name.
            String country = this.items.get(position).data.toString();
            DialInCountryHolder dialInCountryHolder = (DialInCountryHolder) holder;
            dialInCountryHolder.countryName.setText(ThemeUtils.getCountryDisplayName(country));
        }
    }

    public final class AudioOptionListHolder extends RecyclerView.ViewHolder {
        public final TextView descText;
        public final RecyclerView optionList;
        public final OptionListAdapter optionAdapter;

        public AudioOptionListHolder(final View itemView) {
            super(itemView);
            this.optionList = (RecyclerView) itemView.findViewById(R.id.recyclerViewAudioOption);
            this.optionList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            this.descText = (TextView) itemView.findViewById(R.id.txtDialInSelectDesc);
            // With an accessibility service on, the nested list drops its item animator and its
            // adapter uses stable ids.
            boolean isAccessibilityServiceActive = AndroidUtils.isAccessibilityServiceActive(AudioOptionAdapter.this.activity);
            this.optionAdapter = new OptionListAdapter(isAccessibilityServiceActive);
            if (isAccessibilityServiceActive) {
                this.optionList.setItemAnimator(null);
                this.optionAdapter.setHasStableIds(true);
            }
            this.optionList.setAdapter(this.optionAdapter);
            // Clicks on nested options come through this touch listener, and the position indexes
            // the nested adapter's current items.
            final RecyclerClickListener listener = new RecyclerClickListener(AudioOptionAdapter.this.activity, new RecyclerClickListener.RecyclerItemClickListener() {
                @Override
                public final void onItemClick(View childView, int position) {
                    List<?> options = optionAdapter.items;
                    OptionItem item = (options != null && position < options.size()) ? optionAdapter.items.get(position) : null;
                    if (item != null) {
                        String checkCondition = item.text;
                        boolean hasCountries = false;
                        // True when the parcel item lists at least one dial-in country of any
                        // kind, selected or not.
                        if (outerAdapter().parcelItem.getmAllDialInCountries() != null && outerAdapter().parcelItem.getmAllDialInCountries().size() > 0) {
                            hasCountries = true;
                        }
                        // Telephony options are only accepted when dial-in countries are available
                        boolean needsCountries = !AppUtils.isEmpty(checkCondition) && (checkCondition.equals(outerAdapter().activity.getString(R.string.zm_lbl_audio_option_telephony)) || checkCondition.equals(outerAdapter().activity.getString(R.string.zm_lbl_audio_option_voip_and_telephony_detail_127873)));
                        // Options are told apart here by their label text, not their value; a
                        // rejected click changes nothing and makes no announcement.
                        if (!needsCountries || hasCountries) {
                            // The edit flag is sampled on both sides of setmSelectedAudioType, and
                            // the row list is reshaped only when the two samples differ.
                            boolean preCanEdit = AudioOptionAdapter.this.parcelItem.isCanEditCountry();
                            AudioOptionAdapter.this.parcelItem.setmSelectedAudioType((Integer) item.value);
                            boolean CurrentCanEdit = AudioOptionAdapter.this.parcelItem.isCanEditCountry();
                            if (preCanEdit && !CurrentCanEdit) {
                                if (AudioOptionAdapter.this.items != null && !AudioOptionAdapter.this.items.isEmpty()) {
                                    // Removes everything after the head. With rows head, country,
                                    // country, footer: startIndex 1, endIndex 3, itemCount 3, and
                                    // removing index 1 three times leaves only the head.
                                    int startIndex = AudioOptionAdapter.this.ITEM_HEAD + 1;
                                    int endIndex = AudioOptionAdapter.this.items.size() - 1;
                                    int itemCount = endIndex - startIndex + 1;
                                    if (itemCount > 0) {
                                        for (int i = 0; i < itemCount; i++) {
                                            AudioOptionAdapter.this.items.remove(startIndex);
                                        }
                                        AudioOptionAdapter.this.notifyItemRangeRemoved(startIndex, itemCount);
                                    }
                                }
                            } else if (!preCanEdit && CurrentCanEdit) {
                                List<String> countries = AudioOptionAdapter.this.parcelItem.getmShowSelectedDialInCountries();
                                // A null selection still gets a footer, so the inserted block is
                                // never empty.
                                if (countries == null) {
                                    countries = new ArrayList<>();
                                }
                                // Counts every row after the head; with only the head present it
                                // is 0 and no removal is sent.
                                int staleCount = AudioOptionAdapter.this.items.size() - (AudioOptionAdapter.this.ITEM_HEAD + 1);
                                if (staleCount > 0) {
                                    AudioOptionAdapter.this.items.subList(AudioOptionAdapter.this.ITEM_HEAD + 1, AudioOptionAdapter.this.items.size()).clear();
                                    AudioOptionAdapter.this.notifyItemRangeRemoved(AudioOptionAdapter.this.ITEM_HEAD + 1, staleCount);
                                }
                                // Two selected countries give three models, the two country rows
                                // then the footer, which land at indexes 1 to 3.
                                List<AudioOptionItemModel<?>> insertModels = new ArrayList<>();
                                for (String code : countries) {
                                    insertModels.add(new AudioOptionItemModel(AudioOptionAdapter.this.ITEM_SELECTED_DIALIN, code));
                                }
                                insertModels.add(new AudioOptionItemModel(AudioOptionAdapter.this.ITEM_FOOTER_TOLLFREE, 2));
                                // Inserts right after the head. Rows that were past the head
                                // were removed above.
                                AudioOptionAdapter.this.items.addAll(AudioOptionAdapter.this.ITEM_HEAD + 1, insertModels);
                                AudioOptionAdapter.this.notifyItemRangeInserted(AudioOptionAdapter.this.ITEM_HEAD + 1, insertModels.size());
                                int endIndex = AudioOptionAdapter.this.items.size() - 1;
                                if (AudioOptionAdapter.this.ITEM_HEAD + 1 != endIndex) {
                                    AudioOptionAdapter.this.notifyItemRangeChanged(AudioOptionAdapter.this.ITEM_HEAD + 1, endIndex);
                                }
                            }
                            // A full refresh follows every accepted click, whether or not rows
                            // changed, so the head's option checks are rebound against the new
                            // type.
                            AudioOptionAdapter.this.notifyDataSetChanged();
                            if (AndroidUtils.isAccessibilityServiceActive(outerAdapter().activity)) {
                                // Announces the option label followed by the selected label.
                                AndroidUtils.sendAccessibilityAnnouncement(childView, item.text + outerAdapter().activity.getString(R.string.zm_accessibility_icon_item_selected_19247), true);
                            }
                        }
                    }
                }
            });
            this.optionList.addOnItemTouchListener(listener);
        }

        final AudioOptionAdapter outerAdapter() {
            return AudioOptionAdapter.this;
        }
    }

    public final class TollFreeFooterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final CheckedTextView tollFreeCheckBox;

        public TollFreeFooterHolder(View itemView) {
            super(itemView);
            this.tollFreeCheckBox = (CheckedTextView) itemView.findViewById(R.id.chkIncludeTollFree);
            View optionView = itemView.findViewById(R.id.optionIncludeTollFree);
            View divider = itemView.findViewById(R.id.viewFooterDivider);
            // 0 and 8 are VISIBLE and GONE; the option row and its divider are shown or hidden
            // together.
            optionView.setVisibility(AudioOptionAdapter.this.showTollFreeOption ? 0 : 8);
            divider.setVisibility(AudioOptionAdapter.this.showTollFreeOption ? 0 : 8);
            // Both the toll-free row and the edit-country text route their clicks to onClick
            // below.
            itemView.findViewById(R.id.optionIncludeTollFree).setOnClickListener(this);
            itemView.findViewById(R.id.txtEditCountry).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            AudioOptionFragment audioOptionFragment;
            int id = v.getId();
            if (id == R.id.optionIncludeTollFree) {
                // The new state is the inverse of what the checkbox shows, and it is written to
                // the parcel item as well as the view.
                boolean val = !this.tollFreeCheckBox.isChecked();
                this.tollFreeCheckBox.setChecked(val);
                AudioOptionAdapter.this.parcelItem.setIncludeTollFree(val);
            } else if (id == R.id.txtEditCountry && (audioOptionFragment = (AudioOptionFragment) AudioOptionAdapter.this.activity.getSupportFragmentManager().findFragmentByTag(AudioOptionFragment.class.getName())) != null) {
                ArrayList<SelectDialInCountryFragment.a> listDialInCountries = new ArrayList<>();
                List<String> mAllData = AudioOptionAdapter.this.parcelItem.getmAllDialInCountries();
                // With no known dial-in countries the list stays empty but is still passed on.
                if (mAllData != null && !mAllData.isEmpty()) {
                    List<String> selectedCountryData = AudioOptionAdapter.this.parcelItem.getmShowSelectedDialInCountries();
                    if (selectedCountryData == null) {
                        selectedCountryData = new ArrayList<>();
                    }
                    for (String str : AudioOptionAdapter.this.parcelItem.getmAllDialInCountries()) {
                        // Each entry is built from a country string and a flag that is true when
                        // the current selection contains it.
                        listDialInCountries.add(new SelectDialInCountryFragment.a(str, selectedCountryData.contains(str)));
                    }
                }
                // The selection passed here is read again from the parcel item and may be null.
                SelectDialInCountryFragment.P0(audioOptionFragment, listDialInCountries, AudioOptionAdapter.this.parcelItem.getmShowSelectedDialInCountries());
            }
        }
    }

    public static final class DialInCountryHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {
        public final TextView countryName;

        public DialInCountryHolder(View itemView) {
            super(itemView);
            this.countryName = (TextView) itemView.findViewById(R.id.txtCountry);
        }

        @Override
        public void onItemSelected(int actionState) {
            // Any non-zero action state shows the row as pressed; onItemClear below clears it.
            if (actionState != 0) {
                this.itemView.setPressed(true);
            }
        }

        @Override
        public void onItemClear() {
            this.itemView.setPressed(false);
        }
    }
}
