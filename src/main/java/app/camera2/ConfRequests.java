package app.camera2;

/** Requests the main process sends to the meeting's conf service (lock state, call out). */
public final class ConfRequests {
    private ConfRequests() {
    }

    /** The service side that answers them. */
    public interface CallHost {
    }
}
