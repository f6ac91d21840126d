package app.service;

/** Whether the meeting's service (app.ConfService) is running in this process. */
public final class ServiceState {
    private static final ServiceState INSTANCE = new ServiceState();
    private volatile boolean running;

    public static ServiceState getInstance() {
        return INSTANCE;
    }

    public boolean isServiceRunning() {
        return running;
    }

    public void setServiceRunning(boolean running) {
        this.running = running;
    }
}
