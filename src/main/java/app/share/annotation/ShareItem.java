/*
 * Pairs a share type with its payload, which the factory checks by runtime type.
 */
package app.share.annotation;

/**
 * <p>Provides local share data.</p>
 */
public final class ShareItem<T> {
  public final ShareType type;
  public final T         data;

  public ShareItem(ShareType type, T data) {
    this.type = type;
    this.data = data;
  }
}
