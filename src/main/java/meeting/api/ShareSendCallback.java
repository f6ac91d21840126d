/*
 * Receives share-send updates: list or per-target changes with the current view parameters, plus
 * reset, start and stop notices.
 */
package meeting.api;

import java.util.List;

import app.model.ShareTarget;

public interface ShareSendCallback {

    void onSendListChanged(List<ViewParams> shareParams,
                           ViewParams currentParam);

    void onSendTargetsChanged(ShareTarget id, List<ViewParams> shareParams,
                              ViewParams currentParam);

    void onSendReset();

    void onStartSend();

    void onStopSend();

}
