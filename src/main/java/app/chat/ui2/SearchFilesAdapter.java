/*
 * Backs the file-search list, where each row is an OriginalCallItem bound to the ContentFile
 * inside a SearchResultItem. SearchResultItem.fromSearchResult builds items from search results by
 * resolving the file through MMFileContentMgr and converting highlight positions. replaceFileItem
 * later swaps in a refreshed copy of a file and keeps its highlights. The adapter also handles
 * share requests from rows and, in recentIds, tracks which remote files without a local copy have
 * been displayed.
 */
package app.chat.ui2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.view.mm.MMContentSearchFilesListView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.im.util.ChatUtils;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;

public class SearchFilesAdapter extends BaseAdapter implements OriginalCallItem.AdapterCallback {
    public Context context;
    public MMContentSearchFilesListView filesListView;
    /**
     * Display order; indexOfFile, replaceFileItem and getView all index into this list.
     */
    public List<SearchResultItem> results = new ArrayList<>();
    public boolean selectable = false;
    /**
     * File keys of the selected files; getView copies membership into each file's selected flag.
     */
    public Set<String> selectedIds = new HashSet<>();
    public List<String> recentIds = new ArrayList<>();
    public int sortMode = ChatUtils.getAllFilesSearchSortType();

    /**
     * Sorts in descending order either way: the flag picks the key, timestamp when true and file
     * size when false. Example: timestamps 200 and 100 give a difference of 100, so compare
     * returns -1 and the 200 item sorts first.
     */
    public static final class SearchResultComparator implements Comparator {
        public boolean ascending;

        public SearchResultComparator(boolean z) {
            this.ascending = z;
        }

        @Override
        public final int compare(Object obj, Object obj2) {
            long timeStamp;
            long fileSize;
            SearchResultItem searchResultItem = (SearchResultItem) obj;
            SearchResultItem searchResultItem2 = (SearchResultItem) obj2;
            if (this.ascending) {
                timeStamp = searchResultItem.file.getTimeStamp();
                fileSize = searchResultItem2.file.getTimeStamp();
            } else {
                timeStamp = searchResultItem.file.getFileSize();
                fileSize = searchResultItem2.file.getFileSize();
            }
            timeStamp -= fileSize;
            if (timeStamp > 0) {
                return -1;
            }
            return timeStamp == 0 ? 0 : 1;
        }
    }

    public static final class SearchResultItem {
        public ContentFile file;

        public SearchResultItem(ContentFile contentFile) {
            this.file = contentFile;
        }

        /**
         * Returns null when the result has no file id, the content manager is unavailable, or the
         * id does not resolve to a ZoomFile, so callers must skip nulls. Otherwise it copies each
         * match's type and highlight ranges into MatchInfo objects attached to the new
         * ContentFile.
         */
        public static SearchResultItem fromSearchResult(IMProtos.FileFilterSearchResult fileFilterSearchResult) {
            if (fileFilterSearchResult == null || AppUtils.isEmpty(fileFilterSearchResult.getFileId())) {
                return null;
            }
            MMFileContentMgr zoomFileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
            if (zoomFileContentMgr == null) {
                return null;
            }
            ZoomFile fileWithWebFileID = zoomFileContentMgr.getFileWithWebFileID(fileFilterSearchResult.getFileId());
            if (fileWithWebFileID == null) {
                return null;
            }
            SearchResultItem searchResultItem = new SearchResultItem(ContentFile.fromZoomFile(fileWithWebFileID, zoomFileContentMgr));
            ArrayList<ContentFile.MatchInfo> arrayList = new ArrayList<>();
            Iterator<IMProtos.FileMatchInfo> it = fileFilterSearchResult.getMatchInfosList().iterator();
            while (it.hasNext()) {
                IMProtos.FileMatchInfo fileMatchInfo = it.next();
                ContentFile.MatchInfo matchInfo = new ContentFile.MatchInfo();
                fileMatchInfo.getContent();
                matchInfo.type = fileMatchInfo.getType();
                for (IMProtos.HighlightPositionItem highlightPositionItem : fileMatchInfo.getMatchInfosList()) {
                    ContentFile.HighlightRange highlightRange = new ContentFile.HighlightRange();
                    // Type 1 positions are byte offsets into the file name.
                    if (fileMatchInfo.getHighlightType() == 1) {
                        // Math.max keeps both converted offsets at 0 or above.
                        highlightRange.start = Math.max(AppUtils.countCharsInBytes(searchResultItem.file.getName(), highlightPositionItem.getStart()), 0);
                        highlightRange.end = Math.max(AppUtils.countCharsInBytes(searchResultItem.file.getName(), highlightPositionItem.getEnd()), 0);
                    } else {
                        // Other highlight types keep their positions as given.
                        highlightRange.end = highlightPositionItem.getEnd();
                        highlightRange.start = highlightPositionItem.getStart();
                    }
                    matchInfo.ranges.add(highlightRange);
                }
                arrayList.add(matchInfo);
            }
            searchResultItem.file.setMatchInfos(arrayList);
            return searchResultItem;
        }

        /**
         * Two items are equal when their files have the same file key, whatever else they hold;
         * hashCode uses the same key when it is not empty.
         */
        @Override
        public final boolean equals(Object obj) {
            if (!(obj instanceof SearchResultItem)) {
                return false;
            }
            return AppUtils.stringEquals(this.file.getFileKey(), ((SearchResultItem) obj).file.getFileKey());
        }

        @Override
        public final int hashCode() {
            String fileKey = this.file.getFileKey();
            return !AppUtils.isEmpty(fileKey) ? fileKey.hashCode() : super.hashCode();
        }
    }

    public SearchFilesAdapter(Context context, boolean z) {
        this.context = context;
        this.selectable = z;
    }

    /**
     * Linear scan that returns the first position whose file key equals str, or -1 for an empty
     * key or when nothing matches.
     */
    public final int indexOfFile(String str) {
        if (AppUtils.isEmpty(str)) {
            return -1;
        }
        for (int i = 0; i < this.results.size(); i++) {
            if (str.equals(this.results.get(i).file.getFileKey())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Ignores requests without a target id or without files; otherwise passes them to
     * FileShareHelper with this adapter's context.
     */
    @Override
    public void onMoreShareAction(String str, ArrayList<String> arrayList, ArrayList<String> arrayList2) {
        if (!AppUtils.isEmpty(str) && !AndroidUtils.isEmptyList(arrayList)) {
            FileShareHelper.shareFiles(this.context, str, arrayList, arrayList2);
        }
    }

    /**
     * Rebuilds the item for str from the content manager and replaces it in place, carrying over
     * the old item's match infos so that highlights persist. The same str is used as the web file
     * id for the lookup and as the file key for the position. A file not already in results is not
     * added.
     */
    public void replaceFileItem(String str) {
        if (!AppUtils.isEmpty(str)) {
            MMFileContentMgr zoomFileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
            if (zoomFileContentMgr != null) {
                ZoomFile fileWithWebFileID = zoomFileContentMgr.getFileWithWebFileID(str);
                if (fileWithWebFileID != null) {
                    ContentFile fromZoomFile = ContentFile.fromZoomFile(fileWithWebFileID, zoomFileContentMgr);
                    int indexOfFile = indexOfFile(str);
                    SearchResultItem searchResultItem = new SearchResultItem(fromZoomFile);
                    if (indexOfFile != -1) {
                        SearchResultItem searchResultItem2 = this.results.get(indexOfFile);
                        if (searchResultItem2 != null) {
                            fromZoomFile.setMatchInfos(searchResultItem2.file.getMatchInfos());
                        }
                        this.results.set(indexOfFile, searchResultItem);
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public int getCount() {
        return this.results.size();
    }

    @Override
    public Object getItem(int i) {
        return (SearchResultItem) this.results.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SearchResultItem searchResultItem = this.results.get(i);
        OriginalCallItem originalCallItem = null;
        if (searchResultItem != null) {
            if (view instanceof OriginalCallItem) {
                originalCallItem = (OriginalCallItem) view;
            } else {
                originalCallItem = new OriginalCallItem(this.context);
                originalCallItem.setOnClickOperatorListener(this.filesListView);
                originalCallItem.setOnMoreShareActionListener(this);
            }
            // Only remote files without a local copy are tracked. Removing before adding moves an
            // id that is already present to the end instead of duplicating it, so the most
            // recently shown id is last.
            if (searchResultItem.file.getWebFileId() != null && TextUtils.isEmpty(searchResultItem.file.getLocalPath())) {
                this.recentIds.remove(searchResultItem.file.getWebFileId());
                this.recentIds.add(searchResultItem.file.getWebFileId());
            }
            // The selected flag is recomputed on every bind, so a recycled row does not keep a
            // stale selection.
            searchResultItem.file.setSelected(this.selectedIds.contains(searchResultItem.file.getFileKey()));
            originalCallItem.bind(searchResultItem.file, false, null);
        }
        // Null when the position holds a null item.
        return originalCallItem;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}
