/*
 * Serializable holder for message-search filter choices: file type, session, sender, time range,
 * at-type and filter kind. Three ignore flags can drop filters from the count. getFilterCount
 * counts the filters that differ from their defaults, and getTitle turns that count into a
 * localized title. equals compares every field and logs each comparison, and hashCode is derived
 * from toString.
 */
package app.chat.ui2;

import com.brivivel.zoom.R;

import java.io.Serializable;

import app.camera2.AppContext2;
import app.common.util.CommonUtils;
import app.util2.AppUtils;
import us.zoom.androidlib.util.ZMLog;

public class SearchFilterParams implements Serializable {
    private int fileType;
    /**
     * Sentinel default meaning no session restriction. getFilterCount does not count this value.
     */
    private String searchInSelectedSessionId = "filter_selected_type_all_session_id";
    /**
     * Sentinel default meaning any sender. getFilterCount does not count this value.
     */
    private String sentBySelectedJid = "search_member_selected_type_anyone_jid";

    /**
     * 时间搜索的类型。
     */
    private int whenType;
    /**
     * 开始时间。
     */
    private long startTime;
    /**
     * 截止时间。
     */
    private long endTime;
    /**
     * At 搜索的类型。
     */
    private int atType;

    /**
     * The value 3 switches counting: the file type is never counted, and atType becomes countable.
     */
    private int filtersType;

    /**
     * These flags only affect getFilterCount. equals, toString and hashCode still include them.
     */
    private boolean ignoreFileType;
    private boolean ignoreSelectedSession;
    private boolean ignoreSentBy;

    public int getFileType() {
        return fileType;
    }

    public String getSearchInSelectedSessionId() {
        return searchInSelectedSessionId;
    }

    public String getSentBySelectedJid() {
        return sentBySelectedJid;
    }

    public int getWhenType() {
        return whenType;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getAtType() {
        return atType;
    }

    public void setFileType(final int fileType) {
        this.fileType = fileType;
    }

    public void setSearchInSelectedSessionId(final String searchInSelectedSessionId) {
        this.searchInSelectedSessionId = searchInSelectedSessionId;
    }

    public void setSentBySelectedJid(final String sentBySelectedJid) {
        this.sentBySelectedJid = sentBySelectedJid;
    }

    public void setWhenType(final int whenType) {
        this.whenType = whenType;
    }

    public void setStartTime(final long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(final long endTime) {
        this.endTime = endTime;
    }

    public void setAtType(final int atType) {
        this.atType = atType;
    }

    public int getFiltersType() {
        return filtersType;
    }

    public void setFiltersType(final int filtersType) {
        this.filtersType = filtersType;
    }

    /**
     * Each active filter adds one. For example, filtersType 0, fileType 2, the default session,
     * sender "abc" and whenType 0 give 1 for the file type plus 1 for the sender, so the count is
     * 2.
     */
    public int getFilterCount() {
        int count = 0;
        // A fileType of 1 counts as no file filter.
        if (!ignoreFileType && filtersType != 3 && fileType != 1) {
            count++;
        }
        // An id that AppUtils.isEmpty accepts counts the same as the all-sessions sentinel: no
        // filter.
        if (!ignoreSelectedSession && !AppUtils.isEmpty(searchInSelectedSessionId) && !AppUtils.areNonEmptyEqual(searchInSelectedSessionId, "filter_selected_type_all_session_id")) {
            count++;
        }
        if (!ignoreSentBy && !AppUtils.isEmpty(sentBySelectedJid) && !AppUtils.areNonEmptyEqual(sentBySelectedJid, "search_member_selected_type_anyone_jid")) {
            count++;
        }
        // Any nonzero whenType counts once, whatever startTime and endTime hold.
        if (whenType != 0) {
            count++;
        }
        // atType counts only when it is 1 and filtersType is 3.
        if (filtersType == 3 && atType == 1) {
            count++;
        }
        return count;
    }

    /**
     * A count of 0 selects the plain title string. Otherwise the count is passed as the format
     * argument, so 2 gives the count-bearing title filled with 2.
     */
    public String getTitle() {
        int cnt = getFilterCount();
        if (cnt == 0) {
            return AppContext2.getContext().getString(R.string.zm_lbl_filters_title_212356);
        }
        return AppContext2.getContext().getString(R.string.zm_lbl_filters_title_with_count_212356, cnt);
    }

    public void setIgnoreFileType(boolean ignoreFileType) {
        this.ignoreFileType = ignoreFileType;
    }

    public void setIgnoreSelectedSession(boolean ignoreSelectedSession) {
        this.ignoreSelectedSession = ignoreSelectedSession;
    }

    public void setIgnoreSentBy(boolean ignoreSentBy) {
        this.ignoreSentBy = ignoreSentBy;
    }
    @Override
    public String toString() {
        // Null ids print as empty strings. hashCode hashes this text, so changing the format
        // changes every hash value.
        return "MMFilterParams{" +
                "fileType=" + fileType +
                ",searchInSelectedSessionId=" + (searchInSelectedSessionId == null ? "" : searchInSelectedSessionId) +
                ",sentBySelectedJid=" + (sentBySelectedJid == null ? "" : sentBySelectedJid) +
                ",whenType=" + whenType +
                ", startTime=" + startTime +
                ",endTime=" + endTime +
                ",atType=" + atType +
                ",filtersType=" + filtersType +
                ",ignoreFileType=" + ignoreFileType +
                ",ignoreSelectedSession=" + ignoreSelectedSession +
                ",ignoreSentBy=" + ignoreSentBy +

                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class must match exactly, so a subclass instance is never equal to this one.
        if (obj == null || SearchFilterParams.class != obj.getClass()) {
            return false;
        }
        SearchFilterParams other = (SearchFilterParams) obj;
        boolean result;
        // A null id equals only a null id, while an empty id is a distinct value.
        result = fileType == other.fileType
                && (searchInSelectedSessionId != null ? searchInSelectedSessionId.equals(other.searchInSelectedSessionId) : other.searchInSelectedSessionId == null)
                && (sentBySelectedJid != null ? sentBySelectedJid.equals(other.sentBySelectedJid) : other.sentBySelectedJid == null)
                && whenType == other.whenType
                && startTime == other.startTime
                && endTime == other.endTime
                && atType == other.atType
                && filtersType == other.filtersType
                && ignoreFileType == other.ignoreFileType
                && ignoreSelectedSession == other.ignoreSelectedSession
                && ignoreSentBy == other.ignoreSentBy;
        // Logs the overall result and each per-field comparison on every call, whether the objects
        // are equal or not.
        ZMLog.f("MMSearchFilterParams", new StringBuilder("equals").append('\n').append("result:").append(result).append('\n')
                .append("fileType == filterParams.getFileType(): ").append(fileType == other.fileType).append('\n')
                .append("searchInSelectedSessionId: ").append(searchInSelectedSessionId != null ? searchInSelectedSessionId.equals(other.searchInSelectedSessionId) : other.searchInSelectedSessionId == null).append('\n')
                .append("sentBySelectedJid: ").append(sentBySelectedJid != null ? sentBySelectedJid.equals(other.sentBySelectedJid) : other.sentBySelectedJid == null).append('\n')
                .append("whenType: ").append(whenType == other.whenType).append('\n').append("startTime: ").append(startTime == other.startTime).append('\n')
                .append("endTime: ").append(endTime == other.endTime).append('\n').append("atType: ").append(atType == other.atType).append('\n')
                .append("filtersType: ").append(filtersType == other.filtersType).append('\n').append("ignoreFileType: ").append(ignoreFileType == other.ignoreFileType).append('\n')
                .append("ignoreSelectedSession: ").append(ignoreSelectedSession == other.ignoreSelectedSession).append('\n')
                .append("ignoreSentBy: ").append(ignoreSentBy == other.ignoreSentBy).append('\n').toString());
        return result;
    }

    @Override
    public int hashCode() {
        // Every field that equals compares appears in toString, so equal objects hash alike. A
        // null id and an empty id also hash alike, even though they are unequal.
        return toString().hashCode();
    }
}
