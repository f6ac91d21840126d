package meeting.api;

import us.zoom.androidlib.util.IListener;

/**
 * Pairing results include the room ID, while call-out results carry only the outcome.
 */
public interface RoomSystemListener extends IListener {
    /**
     * Notify the result of pairing operation.
     *
     * @param result See{@link RoomSystemResults.PairingRoomResult}.
     */
    void onPairingResult(RoomSystemResults.PairingRoomResult result, long roomId);

    /**
     * Notify the result of callout operation.
     *
     * @param result See{@link RoomSystemResults.CallOutRoomResult}.
     */
    void onCallOutResult(RoomSystemResults.CallOutRoomResult result);
}
