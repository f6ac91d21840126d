/*
 * Result enums for room system operations. PairingRoomResult covers unknown, success and failures
 * such as a missing meeting, a missing pairing code or no privilege. CallOutRoomResult covers
 * unknown, success, ringing, timeout, failure, busy and decline.
 */
package meeting.api;

public interface RoomSystemResults {
    enum PairingRoomResult {
        PairingRoomSystem_Unknown,
        /**<Pairing successfully .*/
        PairingRoomSystem_Success,
        /**<Meeting not exists .*/
        PairingRoomSystem_Meeting_Not_Exist,
        PairingRoomSystem_Paringcode_Not_Exist,
        PairingRoomSystem_No_Privilege,
        PairingRoomSystem_Other_Error,
    }

    enum CallOutRoomResult {
        CallOutRoomSystem_Unknown,
        /**<Call out success .*/
        CallOutRoomSystem_Success,
        /**<Room system is ringing .*/
        CallOutRoomSystem_Ring,
        CallOutRoomSystem_Timeout,
        CallOutRoomSystem_Failed,
        CallOutRoomSystem_Busy,
        CallOutRoomSystem_Decline,
    }
}
