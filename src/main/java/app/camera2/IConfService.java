package app.camera2;

import android.os.RemoteException;

/**
 * What the meeting side asks of the main side of the app (sign-in state, the phone and room
 * features, chat data); AppContext2.confService holds the main side's answerer.
 */
public interface IConfService {

   boolean isSignedIn() throws RemoteException;

   boolean isSignedInStrict() throws RemoteException;

   boolean disablePhoneAudio() throws RemoteException;

   int getPTLoginType() throws RemoteException;

   boolean isTaiWanZH() throws RemoteException;

   boolean isPairedZR() throws RemoteException;

   boolean canControlZRMeeting() throws RemoteException;

   boolean hasActivePhoneCall() throws RemoteException;

   boolean isZoomPhoneSupported() throws RemoteException;

   boolean isInFront() throws RemoteException;

   int invokeConfService(String[] pbData, String[] dataPath, String identity, long data, String filePrefix,
         int fileType) throws RemoteException;

   byte[] getFavoriteListWithFilter(String filter) throws RemoteException;

   String getLocalPicturePath(String jid) throws RemoteException;

   String getURLByType(int type) throws RemoteException;

   String syncConfChatOption(String pbData, int size) throws RemoteException;
}
