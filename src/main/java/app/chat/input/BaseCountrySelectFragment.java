/*
 * Presents a searchable, alphabetically sorted list of countries and hands the tapped one back to
 * the caller. Subclasses supply the data by filling a map in onCountriesLoaded, which
 * CountryAdapter reads, sorts with CountryNameComparator and shows through a QuickSearchListView.
 * Typing in the search field is debounced through a shared Handler before the adapter filters.
 * When the fragment is not shown as a dialog, the chosen Country goes back to the host activity as
 * a result extra. Keyboard callbacks swap the title bar and the search panel so the search bar
 * only takes over the top while typing.
 */
package app.chat.input;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.client.core.util.ThemeUtils;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import app.util2.PinyinUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.SimpleActivity;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.QuickSearchListView;

public abstract class BaseCountrySelectFragment extends ZMDialogFragment implements View.OnClickListener, TextView.OnEditorActionListener, SimpleActivity.a {
    public View cancelButton;
    public EditText searchEditText;
    /**
     * Placeholder search field shown over the list; when it holds focus as the keyboard opens, the
     * real search panel replaces it.
     */
    public View searchDummy;
    public View searchPanel;
    public QuickSearchListView listView;
    public View clearButton;
    public View closeButton;
    public View titleBar;
    public FrameLayout listContainer;

    public CountryAdapter adapter;

    /**
     * Shared by the text watcher so that each keystroke can cancel the filter run posted by the
     * previous one.
     */
    public Handler handler = new Handler();

    /**
     * Reads the search text only when it runs, so the filter sees the latest text even though it
     * was posted up to 300 ms earlier.
     */
    public Runnable searchRunnable = new Runnable() {
        @Override
        public final void run() {
            String txt = searchEditText.getText().toString();
            adapter.filter(txt);
        }
    };

    public BaseCountrySelectFragment() {
    }

    /**
     * Subclasses put their countries into the given empty map; only the map's values are used, and
     * null values are skipped.
     */
    public abstract void onCountriesLoaded(Map<String, Country> map);

    /**
     * In dialog mode nothing is returned here and the fragment is only dismissed. With no activity
     * the method returns early without dismissing.
     */
    public void returnCountry(Country c) {
        if (!getShowsDialog()) {
            ZMActivity activity = (ZMActivity) getActivity();
            if (activity == null) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("phoneNumber", c);
            // -1 is Activity.RESULT_OK; the Country travels as a Serializable extra under the key
            // "phoneNumber".
            activity.setResult(-1, intent);
        }
        dismiss();
    }

    @Override
    public final boolean handleSearchKey() {
        searchEditText.requestFocus();
        AndroidUtils.showSoftInput(getActivity(), searchEditText, 0);
        return true;
    }

    public final void updateClearButton() {
        int visibility = searchEditText.getText().length() > 0 ? View.VISIBLE : View.GONE;
        clearButton.setVisibility(visibility);
    }

    @Override
    public void dismiss() {
        // Hides the keyboard before the fragment finishes, while the activity is still there to do
        // it.
        if ((ZMActivity) getActivity() != null) {
            AndroidUtils.hideSoftInput(getActivity(), searchEditText, 0);
        }
        finishFragment(true);
    }

    @Override
    public final boolean handleBackPressed() {
        // Returning false leaves the back press unhandled here.
        return false;
    }

    @Override
    public void onKeyboardOpened() {
        if (getView() == null) {
            return;
        }
        // Reacts only when the placeholder field has focus, so a keyboard opened for anything else
        // leaves the layout as it is.
        if (searchDummy.hasFocus()) {
            searchDummy.setVisibility(View.GONE);
            titleBar.setVisibility(View.GONE);
            searchPanel.setVisibility(View.VISIBLE);
            searchEditText.requestFocus();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            dismiss();
            return;
        }
        if (v == clearButton) {
            // Setting empty text also fires the text watcher, which posts another filter run;
            // calling filter(null) here shows the full list at once.
            if (searchEditText != null) {
                searchEditText.setText("");
            }
            if (adapter != null) {
                adapter.filter(null);
                return;
            }
            return;
        }
        if (v == closeButton) {
            if (searchEditText != null) {
                searchEditText.setText("");
            }
            if (adapter != null) {
                adapter.filter(null);
            }
            // The close button does everything the clear button does and also hides the keyboard.
            AndroidUtils.hideSoftInput(getActivity(), searchEditText, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.zm_select_callin_country, null);
        cancelButton = root.findViewById(R.id.btnCancel);
        searchEditText = (EditText) root.findViewById(R.id.edtSearch);
        searchDummy = root.findViewById(R.id.edtSearchDummy);
        searchPanel = root.findViewById(R.id.panelSearchBar);
        listView = (QuickSearchListView) root.findViewById(R.id.phoneNumberListView);
        clearButton = root.findViewById(R.id.btnClearSearchView);
        closeButton = root.findViewById(R.id.btnCancel2);
        titleBar = root.findViewById(R.id.panelTitleBar);
        listContainer = (FrameLayout) root.findViewById(R.id.listContainer);
        cancelButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // The adapter constructor calls loadCountries, so onCountriesLoaded runs here, while the
        // view is still being built.
        adapter = new CountryAdapter(getActivity(), this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                Object item = listView.getItemAtPosition(i);
                // Header or section rows of the quick-search list are not Country objects and are
                // ignored.
                if (item instanceof Country) {
                    returnCountry((Country) item);
                }
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                handler.removeCallbacks(BaseCountrySelectFragment.this.searchRunnable);
                // Debounce: typing "fra" quickly cancels the runs for "f" and "fr", so the list is
                // filtered once, 300 ms after the last keystroke.
                handler.postDelayed(BaseCountrySelectFragment.this.searchRunnable, 300);
                updateClearButton();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });
        searchEditText.setOnEditorActionListener(this);
        return root;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (v.getId() == R.id.edtSearch) {
            // Any editor action from the search field, such as the search key on the keyboard,
            // only closes the keyboard; filtering happens through the text watcher.
            AndroidUtils.hideSoftInput(getActivity(), searchEditText, 0);
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateClearButton();
        // loadCountries appends without clearing, so clearing first keeps the constructor's load
        // and each resume from adding duplicates.
        adapter.allCountries.clear();
        adapter.loadCountries();
        adapter.notifyDataSetChanged();
        listView.notifyDataSetChanged();
    }

    @Override
    public void onKeyboardClosed() {
        if (searchEditText == null) {
            return;
        }
        searchDummy.setVisibility(View.VISIBLE);
        searchPanel.setVisibility(View.INVISIBLE);
        // Removes any dimming foreground on the list area. Posting requestLayout lets the list
        // measure again after the visibility changes have taken effect.
        listContainer.setForeground(null);
        titleBar.setVisibility(View.VISIBLE);
        listView.post(new Runnable() {
            @Override
            public final void run() {
                listView.requestLayout();
            }
        });
    }

    /**
     * Serializable so that it can be put into the result Intent. Null constructor arguments keep
     * the empty-string defaults, so the fields are never null.
     */
    public static class Country implements Serializable {
        private static final long serialVersionUID = 1;
        public String countryCode = "";
        public String countryId = "";
        public String countryName = "";
        private String sortKey;

        public Country(String countryName, String countryCode, String countryId) {
            if (countryName != null) {
                this.countryName = countryName;
            }
            if (countryCode != null) {
                this.countryCode = countryCode;
            }
            if (countryId != null) {
                this.countryId = countryId;
                // A non-empty display name for the country id replaces the given name; for id
                // "FR", for example, the Locale display name is used instead of the passed-in
                // text.
                String name = new Locale("", countryId).getDisplayCountry();
                if (!AppUtils.isEmpty(name)) {
                    this.countryName = name;
                }
            }
            // The sort key is taken from the final name, after any replacement above, so sections
            // match what the list shows.
            this.sortKey = PinyinUtils.getSectionLetter(this.countryName, AndroidUtils.getDisplayLocale());
        }

        public static String sortKeyOf(Country c) {
            return c.sortKey;
        }
    }

    public static class CountryAdapter extends QuickSearchListView.QuickSearchListAdapter {
        /**
         * The full sorted list; filteredCountries holds the matches for searchText and is used
         * only while searchText is non-empty.
         */
        public List<Country> allCountries;
        public List<Country> filteredCountries;
        public Context context;
        public BaseCountrySelectFragment parent;
        public String searchText;

        public CountryAdapter(Context context, BaseCountrySelectFragment parent) {
            this.allCountries = new ArrayList();
            this.filteredCountries = new ArrayList();
            this.context = context;
            this.parent = parent;
            loadCountries();
        }

        @Override
        public String getItemSortKey(Object item) {
            return Country.sortKeyOf(((Country) item));
        }

        /**
         * Appends to allCountries instead of replacing it, so callers must clear it first. The
         * list is sorted after every load.
         */
        public final void loadCountries() {
            HashMap<String, Country> map = new HashMap<>();
            parent.onCountriesLoaded(map);
            for (Map.Entry<String, Country> country : map.entrySet()) {
                Country item = country.getValue();
                if (item != null) {
                    allCountries.add(item);
                }
            }
            Collections.sort(allCountries, new CountryNameComparator(AndroidUtils.getDisplayLocale()));
        }

        /**
         * Null or empty text clears the filtered list, and getCount then falls back to every
         * country. Text that matches nothing gives an empty list.
         */
        public void filter(String text) {
            searchText = text;
            filteredCountries.clear();
            if (!AppUtils.isEmpty(searchText)) {
                Locale locale = AndroidUtils.getDisplayLocale();
                String text2 = searchText.toLowerCase(locale);
                for (Country t : allCountries) {
                    if (t.countryName.toLowerCase(locale).contains(text2)
                            || t.countryCode.contains(text2)) {
                        filteredCountries.add(t);
                    }
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Chooses the list by searchText alone, so a search with no matches shows zero rows,
            // not the full list.
            if (!AppUtils.isEmpty(searchText)) {
                return filteredCountries.size();
            } else {
                return allCountries.size();
            }
        }

        @Override
        public Object getItem(int position) {
            // Out-of-range positions return null, which getView and the item click handler both
            // tolerate.
            if (position < 0 || position >= getCount()) {
                return null;
            } else if (!AppUtils.isEmpty(searchText)) {
                return filteredCountries.get(position);
            } else {
                return allCountries.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycles only rows this adapter inflated, which are marked with the "dropdown" tag;
            // any other recycled view is replaced.
            if (convertView == null || !"dropdown".equals(convertView.getTag())) {
                convertView = View.inflate(context, R.layout.zm_select_callin_country_item, null);
                convertView.setTag("dropdown");
            }
            TextView txtCountryName = (TextView) convertView.findViewById(R.id.txtCountryName);
            Country c = (Country) getItem(position);
            if (c != null) {
                // A label from ThemeUtils for the country code takes precedence over the country
                // name.
                if (ThemeUtils.hasCountryLabel(c.countryCode)) {
                    txtCountryName.setText(ThemeUtils.getCountryLabel(c.countryCode));
                } else {
                    txtCountryName.setText(c.countryName);
                }
            }
            return convertView;
        }
    }

    public static final class CountryNameComparator implements Comparator<Country> {
        public Collator collator;

        public CountryNameComparator(Locale locale) {
            collator = Collator.getInstance(locale);
            // PRIMARY strength compares base letters only, so accents and case do not change the
            // order: "Côte" and "cote" compare equal.
            collator.setStrength(Collator.PRIMARY);
        }

        @Override
        public final int compare(Country country, Country country2) {
            // Identity check skips the collator when both arguments are the same object.
            if (country == country2) {
                return 0;
            }
            return collator.compare(country.countryName, country2.countryName);
        }
    }
}
