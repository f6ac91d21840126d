/*
 * Value holding an advertisement's attributes: a url and a fileurl, a caption, a button string,
 * one image, a list of images, a googlePlay string and a session id. Only caption is required. The
 * constructor throws on a null caption and stores every other argument as given, so equals,
 * hashCode and toString handle null for every field except caption. There is no builder, so
 * instances come straight from the public constructor.
 */
package com.brivivel.android.app.model.ads;

import com.brivivel.android.app.model.media.Image;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public final class AutoValue_Advertisement_AdAttrs extends Advertisement.AdAttrs {

  private final String url;

  private final String fileurl;

  private final String caption;

  private final String button;

  private final Image image;

  private final List<Image> images;

  private final String googlePlay;

  private final String sessionId;

  /**
   * Arguments follow the field order. Six of them are Strings, so swapping two of them still
   * compiles; callers must keep url, fileurl, caption, button, googlePlay and sessionId in this
   * order.
   */
  public AutoValue_Advertisement_AdAttrs(
      String url,
      String fileurl,
      String caption,
      String button,
      Image image,
      List<Image> images,
      String googlePlay,
      String sessionId) {
    this.url = url;
    this.fileurl = fileurl;
    if (caption == null) {
      throw new NullPointerException("Null caption");
    }
    this.caption = caption;
    this.button = button;
    this.image = image;
    this.images = images;
    this.googlePlay = googlePlay;
    this.sessionId = sessionId;
  }

  @Override
  public String url() {
    return url;
  }

  @Override
  public String fileurl() {
    return fileurl;
  }

  @Override
  public String caption() {
    return caption;
  }

  @Override
  public String button() {
    return button;
  }

  @Override
  public Image image() {
    return image;
  }

  @Override
  public List<Image> images() {
    return images;
  }

  @Override
  public String googlePlay() {
    return googlePlay;
  }

  /**
   * Maps sessionId to the JSON key session.
   */
  @JsonProperty("session")
  @Override
  public String sessionId() {
    return sessionId;
  }

  @Override
  public String toString() {
    return "AdAttrs{"
        + "url=" + url + ", "
        + "fileurl=" + fileurl + ", "
        + "caption=" + caption + ", "
        + "button=" + button + ", "
        + "image=" + image + ", "
        + "images=" + images + ", "
        + "googlePlay=" + googlePlay + ", "
        + "sessionId=" + sessionId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Advertisement.AdAttrs) {
      Advertisement.AdAttrs that = (Advertisement.AdAttrs) o;
      // Each optional field is compared null-aware, so a null url equals only another null url.
      // The images lists are compared element by element, in order.
      return ((this.url == null) ? (that.url() == null) : this.url.equals(that.url()))
           && ((this.fileurl == null) ? (that.fileurl() == null) : this.fileurl.equals(that.fileurl()))
           && (this.caption.equals(that.caption()))
           && ((this.button == null) ? (that.button() == null) : this.button.equals(that.button()))
           && ((this.image == null) ? (that.image() == null) : this.image.equals(that.image()))
           && ((this.images == null) ? (that.images() == null) : this.images.equals(that.images()))
           && ((this.googlePlay == null) ? (that.googlePlay() == null) : this.googlePlay.equals(that.googlePlay()))
           && ((this.sessionId == null) ? (that.sessionId() == null) : this.sessionId.equals(that.sessionId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Optional fields contribute 0 when null, which keeps the hash consistent with equals.
    h$ ^= (url == null) ? 0 : url.hashCode();
    h$ *= 1000003;
    h$ ^= (fileurl == null) ? 0 : fileurl.hashCode();
    h$ *= 1000003;
    h$ ^= caption.hashCode();
    h$ *= 1000003;
    h$ ^= (button == null) ? 0 : button.hashCode();
    h$ *= 1000003;
    h$ ^= (image == null) ? 0 : image.hashCode();
    h$ *= 1000003;
    h$ ^= (images == null) ? 0 : images.hashCode();
    h$ *= 1000003;
    h$ ^= (googlePlay == null) ? 0 : googlePlay.hashCode();
    h$ *= 1000003;
    h$ ^= (sessionId == null) ? 0 : sessionId.hashCode();
    return h$;
  }

}
