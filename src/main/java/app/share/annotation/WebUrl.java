/*
 * Wraps a URL string so the factory recognises web-view payloads.
 */
package app.share.annotation;

/**
 * <p>Web url data.</p>
 */
public final class WebUrl {
  public final String url;

  public WebUrl(String url) {
    this.url = url;
  }
}
