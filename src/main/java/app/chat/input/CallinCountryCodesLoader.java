/*
 * Adds the current meeting's call-in country codes to the country map that is passed to
 * onCountriesLoaded. The codes come from the conference context's meeting item. The method returns
 * without changes when the context, the meeting item or the code list is null.
 */
package app.chat.input;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import java.util.List;
import java.util.Map;

/**
 * This class load callin country codes list
 */
public class CallinCountryCodesLoader extends BaseCountrySelectFragment {
    @Override
    public final void onCountriesLoaded(Map<String, Country> countryMap) {
        CmmConfContext context = ConfMgr.getInstance().getConfContext();
        if (context == null) {
            return;
        }

        MeetingInfoProtos.MeetingInfoProto meetingItem = context.getMeetingItem();
        if (meetingItem == null) {
            return;
        }

        List<MeetingInfoProtos.CountryCode> codes = meetingItem.getCallinCountryCodesList();
        if (codes == null) {
            return;
        }

        for (MeetingInfoProtos.CountryCode code : codes) {
            String id = code.getId();
            // An id already in the map keeps its existing entry, so duplicate ids in the code list
            // and entries loaded earlier are never overwritten.
            if (!countryMap.containsKey(id)) {
                countryMap.put(id, new Country(code.getName(), code.getCode(), code.getId()));
            }
        }
    }
}
