/*
 * Builds a file search filter from a keyword, sort type, sender choice and SearchFilterParams, and
 * runs it through the search manager. It returns the string the manager gives back. It returns
 * "search_error" when the search manager, the messenger or the current user is missing, or when
 * the result is empty.
 */
package app.chat.ui2;

import android.text.TextUtils;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.SearchMgr;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import app.util2.AppUtils;

public final class FileSearchHelper{

    /**
     * The query always asks for page 1 with a page size of 99.
     */
    public static String searchFiles(String keyword, int sortType, boolean sentByMe, SearchFilterParams searchFilterParams) {
        String searchInSelectedSessionId = searchFilterParams.getSearchInSelectedSessionId();
        SearchMgr searchMgr = PTApp.getInstance().getSearchMgr();
        if (searchMgr == null) {
            return "search_error";
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return "search_error";
        }
        ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself == null) {
            return "search_error";
        }

        IMProtos.FileSearchFilter.Builder newBuilder = IMProtos.FileSearchFilter.newBuilder();
        newBuilder.setKeyWord(keyword);
        newBuilder.setPageNum(1);
        newBuilder.setPageSize(99);
        newBuilder.setType(1);
        newBuilder.setSortType(sortType);
        newBuilder.setFileType(searchFilterParams.getFileType());
        newBuilder.setStartTime(searchFilterParams.getStartTime());
        newBuilder.setEndTime(searchFilterParams.getEndTime());
        // The empty, all-sessions and starred sentinels leave the session unset; an id with no
        // matching session adds no session limit either.
        if (TextUtils.isEmpty(searchInSelectedSessionId) || AppUtils.areNonEmptyEqual(searchInSelectedSessionId, "filter_selected_type_all_session_id") || AppUtils.areNonEmptyEqual(searchInSelectedSessionId, "filter_selected_type_starred_session_id")) {
        } else {
            ZoomChatSession sessionById = zoomMessenger.getSessionById(searchInSelectedSessionId);
            if (sessionById != null) {
                // A group session limits the search by session id; any other session is treated as
                // one-to-one, and its id is used as the sender jid.
                if (sessionById.isGroup()) {
                    newBuilder.setOnlyP2P(false);
                    newBuilder.setSessionId(searchInSelectedSessionId);

                } else {
                    newBuilder.setOnlyP2P(true);
                    newBuilder.setSenderJid(searchInSelectedSessionId);
                }
            }
        }
        // sentByMe wins over a selected sender; the anyone sentinel or an empty jid leaves the
        // sender unset.
        if (sentByMe) {
            newBuilder.setSendbyId(myself.getJid());
        } else if (!AppUtils.isEmpty(searchFilterParams.getSentBySelectedJid()) && !AppUtils.areNonEmptyEqual(searchFilterParams.getSentBySelectedJid(), "search_member_selected_type_anyone_jid")) {
            newBuilder.setSendbyId(searchFilterParams.getSentBySelectedJid());

        }
        // Starred is set only by the starred session sentinel.
        newBuilder.setIsStarred(AppUtils.areNonEmptyEqual(searchInSelectedSessionId, "filter_selected_type_starred_session_id"));
        String searchFilesContent = searchMgr.searchFilesContent(newBuilder.build());
        if (!AppUtils.isEmpty(searchFilesContent)) {
            return searchFilesContent;
        }
        return "search_error";
    }
}
