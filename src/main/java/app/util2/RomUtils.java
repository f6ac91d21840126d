/*
 * Detects the device's ROM family by reading system properties through a spawned shell process.
 * checkEmui and checkMiui cache a 1/0 result in SharedPreferences under an int key, where -1 means
 * not yet probed. isMiuiV6Above caches a parsed version in a static field. getSystemProp runs
 * "getprop" through execCommand and returns its joined standard output.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import app.util.AppUtils.AndroidUtils;
import us.zoom.androidlib.util.ZMLog;

public class RomUtils {
    /**
     * -2 means build.prop has not been read yet; -1 means reading or parsing failed.
     */
    public static int miuiVersionCode = -2;

    public static boolean isEmui(Context context) {
	return checkEmui(context, true);
    }

    /**
     * A Samsung brand is always reported as false. When defaultValue is true and nothing is
     * cached, false is returned without probing. Otherwise the property is probed and the result
     * is committed, so later calls read only the cache.
     */
    public static boolean checkEmui(Context context, boolean defaultValue) {
	if(isSamsung()) {
	    return false;
	}
	if(context == null) {
	    return defaultValue ? false : !AppUtils.isEmpty(getSystemProp("ro.build.version.emui"));
	}
	SharedPreferences prefs = context.getSharedPreferences("", Context.MODE_MULTI_PROCESS);
	int typeHuawei = prefs.getInt("rom_type_emui", -1);
	if(typeHuawei == -1) {
	    if(defaultValue) {
		return false;
	    } else {
		typeHuawei = !AppUtils.isEmpty(getSystemProp("ro.build.version.emui")) ? 1 : 0;
		SharedPreferences.Editor editor = context.getSharedPreferences("", Context.MODE_PRIVATE).edit();
		editor.putInt("rom_type_emui", typeHuawei);
		editor.commit();
		return typeHuawei == 1;
	    }
	}
	return typeHuawei == 1;
    }

    public static boolean isMiuiV6Above() {
	String desVersionCode;
	// build.prop is read only once per process; later calls reuse the cached code.
	if(miuiVersionCode == -2) {
	    Properties properties = new Properties();
	    desVersionCode = "-1";
	    FileInputStream fis = null;
	    try {
		fis = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
		properties.load(fis);
		desVersionCode = properties.getProperty("", "-1");
	    } catch (Exception e) {
		ZMLog.b("", e, "getSystemProperty exception, key=%s", "");
	    }
	    miuiVersionCode = -1;
	    try{
		miuiVersionCode = Integer.parseInt(desVersionCode);
	    }catch(Exception e) {
		ZMLog.b("", e, "isMIUIV6Above, convert MIUI version code to integer failed. sMiuiVersionCode=%s", desVersionCode);
	    }
	}

	// Codes of 4 and above count as true; otherwise the build fingerprint decides.
	if(miuiVersionCode >= 4) {
	    return true;
	}

	String fingerprint = Build.FINGERPRINT;
	return fingerprint == null ? false : fingerprint.contains("");
    }
    
    public static boolean isMiui(Context context) {
	return checkMiui(context, true);
    }

    /**
     * Follows the same cache and defaultValue rules as checkEmui, using hasRomMarker as the probe.
     */
    public static boolean checkMiui(Context context, boolean defaultValue) {
	if(isSamsung()) {
	    return false;
	}
	if(context == null) {
	    return defaultValue ? false : hasRomMarker();
	}
	SharedPreferences prefs = context.getSharedPreferences("", Context.MODE_MULTI_PROCESS);
	int typeXiaomi = prefs.getInt("", -1);
	if(typeXiaomi == -1) {
	    if(defaultValue) {
		return false;
	    } else {
		typeXiaomi = hasRomMarker()? 1 : 0;
		SharedPreferences.Editor editor = context.getSharedPreferences("", Context.MODE_PRIVATE).edit();
		editor.putInt("", typeXiaomi);
		editor.commit();
		return typeXiaomi == 1;
	    }
	}
	return typeXiaomi == 1;
    }

    public static boolean isSamsung() {
	return "samsung".equals(Build.BRAND);
    }

    public static boolean hasRomMarker() {
	return !TextUtils.isEmpty(getSystemProp("")) || !TextUtils.isEmpty(getSystemProp(""));
    }

    /**
     * Returns "" rather than null when the command fails or prints nothing.
     */
    public static String getSystemProp(String propName) {
	RomUtils.CommandResult result = execCommand("getprop " + propName, false);
	String msg = "";
	if(!TextUtils.isEmpty(result.successMsg)) {
	    msg = result.successMsg;
	}
	return msg;
    }
    
    /**
     * Writes each non-null command line and then "exit" to the process's stdin. It waits for exit
     * and then reads stdout and stderr fully. Lines are joined with no separator.
     */
    public static CommandResult execCommand(String command, boolean isRootCommand) {
	String[] commands = new String[]{command};
	Process process = null;
	DataOutputStream os = null;
	BufferedReader successResult = null;
	BufferedReader errorResult = null;
	StringBuilder successMsg = null;
	StringBuilder errorMsg = null;

	int result = -1;

	try {
	    process = Runtime.getRuntime().exec(isRootCommand ? "" : "");
	} catch (IOException e) {
	    // A process that cannot be started yields exit code -1 and null for both messages.
	    return new CommandResult(-1, (String)null, (String)null);
	}
	try {
	    os = new DataOutputStream(process.getOutputStream());
	    for(int index = 0; index < commands.length; ++index) {
		String cmd = commands[index];
		if(cmd != null) {
		    os.write(cmd.getBytes());
		    os.writeBytes("\n");
		    os.flush();
		}
	    }
	    os.writeBytes("exit\n");
	    os.flush();
	    result = process.waitFor();
	    successMsg = new StringBuilder();
	    errorMsg = new StringBuilder();
	    successResult = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
	    errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream(), StandardCharsets.UTF_8));

	    String line;
	    while((line = successResult.readLine()) != null) {
		successMsg.append(line);
	    }
	    while((line = errorResult.readLine()) != null) {
		errorMsg.append(line);
	    }
	} catch (Throwable e) {
	    // whatever output was read so far is still returned
	} finally {
	    // Streams are closed and the process is destroyed on every path after it starts.
	    AndroidUtils.closeQuietly(os, successResult, errorResult);
	    if(process != null) {
		process.destroy();
	    }
	}
	return new CommandResult(result, successMsg == null ? null : successMsg.toString(), errorMsg != null? errorMsg.toString() : null);
    }
	
    public static class CommandResult {
	public int exitCode;
	public String errorMsg;
	public String successMsg;

	/**
	 * The message parameters come in the opposite order to the field declarations.
	 */
	public CommandResult(int exitCode, String successMsg, String errorMsg) {
	    this.exitCode = exitCode;
	    this.successMsg = successMsg;
	    this.errorMsg = errorMsg;
	}
    }
}
