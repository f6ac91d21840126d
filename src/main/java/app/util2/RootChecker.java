/*
 * Reports whether the device appears rooted. It checks a fixed list of su binary paths and stops
 * at the first one that exists. A hit is then confirmed by running "which su", and the result is
 * true only if that prints output. Each step is logged.
 */
package app.util2;
import app.common.util.CommonUtils;

import java.io.File;

import us.zoom.androidlib.util.ZMLog;

public class RootChecker {
    public static boolean rootDetected = false;

    public static final boolean isRooted() {
	ZMLog.f("ZmRootCheckUtils", "checkRootMethod1 start");
	boolean isRooted = false;
	int i = 0;
	String file;
	String paths[] = {
	    "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
	    "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
	    "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"
	};
	int count = paths.length;
	while(i < count) {
	    file = paths[i];
	    if(CommonUtils.fileExists(file)) {
		isRooted = true;
		break;
	    }
	    i++;
	}
	ZMLog.f("ZmRootCheckUtils", "checkRootMethod1 end");
	
	// A found file alone is not enough: an empty "which su" output makes the result false.
	if(isRooted) { // confirm with "which su"
	    RomUtils.CommandResult result = RomUtils.execCommand("which su", false);
	    ZMLog.f("ZmRootCheckUtils", CommonUtils.newBuilderWithString("checkRootMethodByWhich, result = ").append(result.exitCode).toString());
            ZMLog.f("ZmRootCheckUtils", "checkRootMethodByWhich, successMsg = " + result.successMsg);
            ZMLog.f("ZmRootCheckUtils", "checkRootMethodByWhich, errorMsg = " + result.errorMsg);
	    return !AppUtils.isEmpty(result.successMsg);
	}
	return isRooted;
    }
}
