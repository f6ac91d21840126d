/*
 * Immutable event saying that annotation has started, whether it is the local user's own, and the
 * native view handle it applies to.
 */
package conf.result;

public final class AnnotateStartedEvent {

    public final boolean isMySelfAnnotation;
    public final long viewHandle;

    public AnnotateStartedEvent(boolean isMySelfAnnotation, long viewHandler) {
        this.isMySelfAnnotation = isMySelfAnnotation;
        this.viewHandle = viewHandler;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // The log text uses the name ZmAnnotateStartedUpEvent, which differs from the class name,
        // so logs must be searched by that string.
        sb.append("ZmAnnotateStartedUpEvent{isMySelfAnnotation=");
        sb.append(this.isMySelfAnnotation);
        sb.append(", viewHandle=");
        sb.append(this.viewHandle);
        sb.append('}');
        return sb.toString();
    }
}
