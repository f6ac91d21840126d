package app.share.annotation;

/**
 * <p>Defines callback methods for edit events.</p>
 */
public interface ShareEditListener {
    void onStartEdit();
    /**
     * ShareErrorRunnable reports errors here; AnnotationHandle sends the start and stop calls.
     */
    void onShareError();
    void onStopEdit();
}
