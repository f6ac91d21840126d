/*
 * Field-less event whose toString always prints zero for the current page, the page count, the
 * change type and the page id.
 */
package conf.result;

public final class WbPageChangedEvent {
    @Override
    public final String toString() {

        return "ZmWBPageChangedEvent{currentPage=" + "0" + ", totalPageNum=" + "0" + ", changeType=" + "0" + ", pageId=" + "0" + '}';
    }

}
