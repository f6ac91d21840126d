package app.camera2;

/** The conf service's phone-call queries (call-me status, call-out support); as a service class it is never started. */
public final class CallHolder extends base.app.core.ServiceBase {

    /** The service side that answers them. */
    public interface CallHost {
    }
}
