package app.camera2;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;

/** Whether this user's audio is connected in the meeting (asked through the conf service, code 9). */
public final class AudioConnectedCallable implements java.util.concurrent.Callable<Boolean> {
    public AudioConnectedCallable(ConfServiceHost.ServiceStub host) {
    }

    @Override
    public Boolean call() {
        CmmUser me = ConfMgr.getInstance().getMyself();
        return me != null && me.getAudioStatusObj() != null && me.getAudioStatusObj().getAudiotype() != 2;
    }
}
