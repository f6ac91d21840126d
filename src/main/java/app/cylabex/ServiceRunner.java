/*
 * Runnable that, when run on any thread or executor, simply invokes runTask on the held
 * KubiBinder.
 */
package app.cylabex;

import com.belrozo.videobox.kubi.KubiService;

public final class ServiceRunner implements Runnable {
    public final KubiService.KubiBinder service;

    public ServiceRunner(KubiService.KubiBinder service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.runTask();
    }
}
