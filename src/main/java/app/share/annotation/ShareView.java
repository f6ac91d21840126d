package app.share.annotation;

/**
 * <p>Marker interface.</p>
 */
public interface ShareView {
}
