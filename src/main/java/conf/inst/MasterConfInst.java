/*
 * Conference instance bound to instance type 2, logging under its own tag, with a public static
 * slot for a shared instance.
 */
package conf.inst;

import com.belrozo.videobox.conference.jni.confinst.ZmConfInst;

public class MasterConfInst extends ZmConfInst {

    @Override
    public String getTag() {
        return "ZmBoMasterConfInst";
    }

    public static MasterConfInst instance;
 
    public MasterConfInst() {
        super(2);
    }
}
