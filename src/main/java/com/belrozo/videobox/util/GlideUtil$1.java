/*
 * Supplies proxy credentials to java.net's default authentication hook. When asked, it lists the
 * proxies the platform reports for one fixed URL and takes the first that is not a direct
 * connection. It then asks PTApp or ConfMgr for a stored user name and password, choosing PTApp
 * when the current process is the PT process. Both lookups fill one-element arrays as out
 * parameters and return a status code. Credentials come back only when the status is 1 and both
 * strings are non-empty; otherwise the result is null.
 */
package com.belrozo.videobox.util;

import android.text.TextUtils;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.PTApp;

import base.app.core.AppConfig;
import app.camera2.AppContext2;
import app.util.AppUtils.AndroidUtils;
import app.net.ProxyInfo;

import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.util.Set;

import us.zoom.androidlib.util.ZMLog;

public final class GlideUtil$1 extends Authenticator {
    @Override
    public final PasswordAuthentication getPasswordAuthentication() {
        Set<String> names = AppConfig.Keys.NAMES;
        ProxyInfo[] proxies = AndroidUtils.getProxies(AppContext2.getContext(), "http://aafxbcfyfsghwcwu");

        // first proxy that is not a direct connection
        ProxyInfo proxy = null;
        // Proxies are checked in the order returned. If the array is empty or every entry is
        // DIRECT, proxy stays null and the method returns null.
        for (int i = 0; i < proxies.length; i++) {
            if (proxies[i].getType() != Proxy.Type.DIRECT) {
                proxy = proxies[i];
                break;
            }
        }

        String[] userInfo = null;
        if (proxy != null) {
            String[] userName = new String[1];
            String[] password = new String[1];
            // HTTP proxies map to 1, and every other non-direct type, such as SOCKS, maps to 0.
            int proxyType = proxy.getType() == Proxy.Type.HTTP ? 1 : 0;
            if (AppContext2.getInstance().isPTProcess()) {
                int result = PTApp.getInstance().getAuthInfo(proxyType, proxy.getHost(), proxy.getPort(), userName, password);
                // Only whether a password exists is logged; its value is replaced by asterisks.
                ZMLog.f(GlideUtil.class.getName(), "getAuthenticator, res=%d, host=%s, port=%d, uname=%s, psw=%s", result,
                        proxy.getHost(), proxy.getPort(), userName[0] == null ? "<null>" : userName[0],
                        password[0] != null ? "******" : "<null>");
                if (result == 1 && !TextUtils.isEmpty(userName[0]) && !TextUtils.isEmpty(password[0])) {
                    userInfo = new String[]{userName[0], password[0]};
                }
            } else {
                int result = ConfMgr.getInstance().getAuthInfo(proxyType, proxy.getHost(), proxy.getPort(), userName, password);
                ZMLog.f(GlideUtil.class.getName(), "getAuthenticator, res=%d, host=%s, port=%d, uname=%s, psw=%s", result,
                        proxy.getHost(), proxy.getPort(), userName[0] == null ? "<null>" : userName[0],
                        password[0] != null ? "******" : "<null>");
                if (result == 1 && !TextUtils.isEmpty(userName[0]) && !TextUtils.isEmpty(password[0])) {
                    userInfo = new String[]{userName[0], password[0]};
                }
            }
        }

        // Null means no credentials are offered for the proxy challenge.
        if (userInfo == null) {
            return null;
        }

        String userName = userInfo[0];
        String password = userInfo[1];

        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            return new PasswordAuthentication(userName, password.toCharArray());
        }

        return null;
    }
}
