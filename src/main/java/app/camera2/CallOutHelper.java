package app.camera2;

/** The conf service's call-out progress query. */
public final class CallOutHelper {
    private CallOutHelper() {
    }

    /** The service side that answers it. */
    public interface CallHost {
    }
}
