/*
 * Lazily created singleton that registers a listener with the call repository event sink and
 * offers static actions on call history numbers. unblockPhoneNumber and markPhoneNumbersNotSpam
 * share one path. They reject an empty number or a missing network, wrap the entry in a one-item
 * protobuf list, then hand it to the repository controller returned by clearRepository.
 * addListener and removeListener edit the sink's listener collection directly, so they work
 * without the instance.
 */
package app.im.util;

import android.content.Context;
import android.text.TextUtils;

import app.camera2.AppContext2;
import app.util2.NetworkUtil;

import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.server.ISIPCallRepositoryController;
import com.belrozo.videobox.sip.server.ISIPCallRepositoryEventSinkListenerUI;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;

public class PbxCallHistoryManager {

    public static volatile PbxCallHistoryManager instance;

    /**
     * Empty anonymous subclass, so every callback keeps the base behaviour; the constructor
     * registers it through addListener.
     */
    public ISIPCallRepositoryEventSinkListenerUI.b_2 uiListener = new ISIPCallRepositoryEventSinkListenerUI.b_2() {
    };

    public PbxCallHistoryManager() {
        addListener(uiListener);
    }

    /**
     * Returns the single PBX-Call-History-Manager instance.
     *
     * @return the global singleton instance.
     */
    public static PbxCallHistoryManager getInstance() {
        if (instance == null) {
            // The second null check under the lock stops two threads that both saw null from each
            // building a manager.
            synchronized (PbxCallHistoryManager.class) {
                if (instance == null) {
                    instance = new PbxCallHistoryManager();
                }
            }
        }
        return instance;
    }

    public static void addListener(ISIPCallRepositoryEventSinkListenerUI.a listener) {
        if (listener == null) {
            return;
        }
        // This local instance is the sink listener UI, not the manager; it shadows the static
        // field.
        ISIPCallRepositoryEventSinkListenerUI instance = ISIPCallRepositoryEventSinkListenerUI.a();
        Objects.requireNonNull(instance);
        IListener[] listeners = instance.b.getAll();
        // Removes every entry identical to listener before adding it, so registering the same
        // object twice leaves one entry.
        for (int i = 0; i < listeners.length; i++) {
            if (listeners[i] == listener) {
                ISIPCallRepositoryEventSinkListenerUI.a sinkListenerUI = (ISIPCallRepositoryEventSinkListenerUI.a) listeners[i];
                instance.b.remove(sinkListenerUI);
            }
        }
        instance.b.add(listener);
    }

    public static boolean unblockPhoneNumber(com.belrozo.videobox.view.sip.CallHistoryNumber callHistoryItemData) {
        // A null callHistoryItemData throws here; an empty or null number returns false.
        if (TextUtils.isEmpty(callHistoryItemData.number)) {
            return false;
        }
        ZMLog.f("CmmPBXCallHistoryManager", "unblockPhoneNumber, number:%s", callHistoryItemData.number);
        Context context = AppContext2.getInstance();
        if (!NetworkUtil.isNetworkAvailable(context)) {
            return false;
        }
        // Null historyId and ownerName become empty strings, because protobuf string setters
        // reject null; an entry with only number and type sends id "" and owner name "".
        PhoneProtos.CmmSIPCallUnblockNumberParam param = PhoneProtos.CmmSIPCallUnblockNumberParam.newBuilder()
                .setId(callHistoryItemData.historyId != null ? callHistoryItemData.historyId : "")
                .setT(callHistoryItemData.type)
                .setPhoneNumber(callHistoryItemData.number)
                .setOwnerName(callHistoryItemData.ownerName != null ? callHistoryItemData.ownerName : "").build();
        List<PhoneProtos.CmmSIPCallUnblockNumberParam> unblockNumParams = new ArrayList<>();
        unblockNumParams.add(param);
        PhoneProtos.CmmSIPCallUnblockNumberParamList list =
                PhoneProtos.CmmSIPCallUnblockNumberParamList.newBuilder()
                        .addAllParams(unblockNumParams).build();
        if (list == null) {
            return false;
        }
        ISIPCallRepositoryController controller = PbxCallHistoryManager.clearRepository();
        // Returns false when the controller is missing; otherwise returns the controller's own
        // result.
        return controller != null && controller.unblockPhoneNumbers(list);
    }

    public static void removeListener(ISIPCallRepositoryEventSinkListenerUI.a listener) {
        if (listener == null) {
            return;
        }
        ISIPCallRepositoryEventSinkListenerUI.a().b.remove(listener);
    }

    public static boolean markPhoneNumbersNotSpam(com.belrozo.videobox.view.sip.CallHistoryNumber callHistoryItemData) {
        // Same checks and request as unblockPhoneNumber; only the final controller call differs.
        if (TextUtils.isEmpty(callHistoryItemData.number)) {
            return false;
        }
        ZMLog.f("CmmPBXCallHistoryManager", "markPhoneNumbersNotSpam, number:%s", callHistoryItemData.number);
        Context context = AppContext2.getInstance();
        if (!NetworkUtil.isNetworkAvailable(context)) {
            return false;
        }
        PhoneProtos.CmmSIPCallUnblockNumberParam param = PhoneProtos.CmmSIPCallUnblockNumberParam.newBuilder()
                .setId(callHistoryItemData.historyId != null ? callHistoryItemData.historyId : "")
                .setT(callHistoryItemData.type)
                .setPhoneNumber(callHistoryItemData.number)
                .setOwnerName(callHistoryItemData.ownerName != null ? callHistoryItemData.ownerName : "").build();
        List<PhoneProtos.CmmSIPCallUnblockNumberParam> unblockNumParams = new ArrayList<>();
        unblockNumParams.add(param);
        PhoneProtos.CmmSIPCallUnblockNumberParamList list =
                PhoneProtos.CmmSIPCallUnblockNumberParamList.newBuilder()
                        .addAllParams(unblockNumParams).build();
        if (list == null) {
            return false;
        }
        ISIPCallRepositoryController controller = PbxCallHistoryManager.clearRepository();
        return controller != null && controller.markPhoneNumbersNotSpam(list);
    }

    /**
     * Refreshes call state twice through SipCallManager, then returns the call API's repository
     * controller; callers treat a null result as failure.
     */
    public static ISIPCallRepositoryController clearRepository() {
        SipCallManager.getInstance().refreshCallState();
        SipCallManager.getInstance().refreshCallState();
        return SipCallManager.getSipCallAPI().getCallRepositoryController();
    }
}
