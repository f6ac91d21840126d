/*
 * Shows a list of countries with calling codes and returns the tapped one to the caller.
 * showForResult packs the caller's countries and a show-all flag into the arguments. onCreateView
 * copies them into the countries list, appends every other ISO country that has a calling code
 * when asked, and binds the list to a plain ArrayAdapter, which shows each entry through its
 * toString. A tap reads the same list by position and finishes with that entry as a Serializable
 * extra. CountryCode also saves and reads itself as six string preferences under a shared key
 * prefix.
 */
package app.chat.input;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.util.PreferenceUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import app.client.core.util.ThemeUtils;
import app.util2.CountryCodeUtil;
import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * Picks a country with its calling code from the list the caller gives (and, when asked, every
 * other country the device knows). The pick goes back as the result extra "countryCode".
 */
public class CountryPicker extends ZMDialogFragment implements AdapterView.OnItemClickListener {
   public static final String ARG_COUNTRIES = "countries";
   public static final String ARG_SHOW_ALL = "showAllCountries";
   public static final String RESULT_COUNTRY_CODE = "countryCode";

   /** A country: its calling code without "+", ISO code, name and, for call-in, its number. */
   public static class CountryCode implements Serializable {
      public String countryCode;
      public String isoCountryCode;
      public String countryName;
      public String number;
      public String displayNumber;
      public String callType;

      public CountryCode(String countryCode, String isoCountryCode, String countryName) {
         this.countryCode = countryCode;
         this.isoCountryCode = isoCountryCode;
         this.countryName = countryName;
      }

      public CountryCode(String countryCode, String isoCountryCode, String countryName, String number,
                         String displayNumber, String callType) {
         this(countryCode, isoCountryCode, countryName);
         this.number = number;
         this.displayNumber = displayNumber;
         this.callType = callType;
      }

      /** The country saved under the key, null when none is. */
      public static CountryCode readFromPreference(String key) {
         // Each field lives under the key plus a suffix, so for key "k" the ISO code is read from
         // "k.iso". An empty or absent ISO code counts as nothing saved, even when a calling code
         // is stored.
         String code = PreferenceUtil.readStringValue(key + ".code", "");
         String iso = PreferenceUtil.readStringValue(key + ".iso", "");
         if (TextUtils.isEmpty(iso)) {
            return null;
         }
         return new CountryCode(code, iso, PreferenceUtil.readStringValue(key + ".name", ""),
               PreferenceUtil.readStringValue(key + ".number", ""),
               PreferenceUtil.readStringValue(key + ".displayNumber", ""),
               PreferenceUtil.readStringValue(key + ".callType", ""));
      }

      /**
       * Writes the six suffixed entries that readFromPreference reads; fields left null by the
       * three-argument constructor are passed on as null.
       */
      public void saveToPreference(String key) {
         PreferenceUtil.saveStringValue(key + ".code", countryCode);
         PreferenceUtil.saveStringValue(key + ".iso", isoCountryCode);
         PreferenceUtil.saveStringValue(key + ".name", countryName);
         PreferenceUtil.saveStringValue(key + ".number", number);
         PreferenceUtil.saveStringValue(key + ".displayNumber", displayNumber);
         PreferenceUtil.saveStringValue(key + ".callType", callType);
      }

      @NonNull
      @Override
      public String toString() {
         // For ISO "FR" and code "33" this yields the country's display name followed by " (+33)";
         // the list rows show this text.
         return ThemeUtils.getCountryDisplayName(isoCountryCode) + " (+" + countryCode + ")";
      }
   }

   public final ArrayList<CountryCode> countries = new ArrayList<>();
   public ListView listView;

   public static void showForResult(Fragment from, ArrayList<CountryCode> countries, boolean showAllCountries, int requestCode) {
      Bundle args = new Bundle();
      // The list is stored as a Serializable, which is why CountryCode implements Serializable.
      args.putSerializable(ARG_COUNTRIES, countries);
      args.putBoolean(ARG_SHOW_ALL, showAllCountries);
      SimpleActivity.show(from, CountryPicker.class.getName(), args, requestCode);
   }

   @SuppressWarnings("unchecked")
   @Nullable
   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      // Cleared first so recreating the view does not append the given countries a second time.
      countries.clear();
      Bundle args = getArguments();
      if (args != null) {
         ArrayList<CountryCode> given = (ArrayList<CountryCode>) args.getSerializable(ARG_COUNTRIES);
         if (given != null) {
            countries.addAll(given);
         }
         if (args.getBoolean(ARG_SHOW_ALL)) {
            addOtherCountries();
         }
      }
      listView = new ListView(inflater.getContext());
      listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, countries));
      listView.setOnItemClickListener(this);
      return listView;
   }

   private void addOtherCountries() {
      // Appends, in Locale.getISOCountries order, each ISO country that is not already given
      // (compared ignoring case) and has a non-empty calling code, so the given countries stay
      // first. Each check scans the whole list, so the cost grows with the list size times the
      // number of ISO countries.
      for (String iso : Locale.getISOCountries()) {
         boolean listed = false;
         for (CountryCode c : countries) {
            listed |= iso.equalsIgnoreCase(c.isoCountryCode);
         }
         String code = CountryCodeUtil.getCallingCode(iso);
         if (!listed && !TextUtils.isEmpty(code)) {
            countries.add(new CountryCode(code, iso, ThemeUtils.getCountryDisplayName(iso)));
         }
      }
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      Intent data = new Intent();
      // The adapter wraps this same list, so the clicked position indexes the entry the user saw.
      data.putExtra(RESULT_COUNTRY_CODE, countries.get(position));
      finishFragment(Activity.RESULT_OK, data);
   }
}
