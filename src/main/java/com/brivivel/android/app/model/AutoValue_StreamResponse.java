/*
 * Immutable page of results carrying a list of items of type T, a cursor string, a hasNext flag
 * and a total count. Instances are made only through the nested Builder, whose build() checks that
 * all four values were set and then calls the private constructor. toBuilder() seeds a new Builder
 * from an existing response so one field can be changed and the rest kept. equals, hashCode and
 * toString use all four fields, and equals accepts any StreamResponse by reading the other object
 * through its accessors.
 */
package com.brivivel.android.app.model;

import java.util.List;

public final class AutoValue_StreamResponse<T> extends StreamResponse<T> {

  private final List<T> items;

  private final String cursor;

  private final boolean hasNext;

  private final int totalCount;

  /**
   * Private, so the Builder is the only way in. Its setters reject a null items or cursor, which
   * lets equals and hashCode below dereference those fields without null checks.
   */
  private AutoValue_StreamResponse(
      List<T> items,
      String cursor,
      boolean hasNext,
      int totalCount) {
    this.items = items;
    this.cursor = cursor;
    this.hasNext = hasNext;
    this.totalCount = totalCount;
  }

  @Override
  public List<T> items() {
    return items;
  }

  @Override
  public String cursor() {
    return cursor;
  }

  @Override
  public boolean hasNext() {
    return hasNext;
  }

  @Override
  public int totalCount() {
    return totalCount;
  }

  @Override
  public String toString() {
    return "StreamResponse{"
        + "items=" + items + ", "
        + "cursor=" + cursor + ", "
        + "hasNext=" + hasNext + ", "
        + "totalCount=" + totalCount
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof StreamResponse) {
      StreamResponse<?> that = (StreamResponse<?>) o;
      // Accepts any StreamResponse, not just this class, so a different implementation holding the
      // same four values compares equal.
      return (this.items.equals(that.items()))
           && (this.cursor.equals(that.cursor()))
           && (this.hasNext == that.hasNext())
           && (this.totalCount == that.totalCount());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the four fields in declaration order: multiply by 1000003, then XOR in the field's
    // hash. With an empty list, whose hashCode is 1, the value after items is 1000003 ^ 1 =
    // 1000002.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= items.hashCode();
    h$ *= 1000003;
    h$ ^= cursor.hashCode();
    h$ *= 1000003;
    // These are the same values Boolean.hashCode uses for true and false.
    h$ ^= hasNext ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= totalCount;
    return h$;
  }

  @Override
  public StreamResponse.Builder<T> toBuilder() {
    return new AutoValue_StreamResponse.Builder<T>(this);
  }

  public static final class Builder<T> extends StreamResponse.Builder<T> {
    private List<T> items;
    private String cursor;
    /**
     * Boxed so that null can mean "never set". build() uses this to tell a missing hasNext or
     * totalCount apart from false or 0.
     */
    private Boolean hasNext;
    private Integer totalCount;
    public Builder() {
    }
    /**
     * Used by toBuilder(). It keeps the list reference that source.items() returns rather than
     * building a new list.
     */
    private Builder(StreamResponse<T> source) {
      this.items = source.items();
      this.cursor = source.cursor();
      this.hasNext = source.hasNext();
      this.totalCount = source.totalCount();
    }
    @Override
    public StreamResponse.Builder<T> items(List<T> items) {
      if (items == null) {
        throw new NullPointerException("Null items");
      }
      this.items = items;
      return this;
    }
    @Override
    public StreamResponse.Builder<T> cursor(String cursor) {
      if (cursor == null) {
        throw new NullPointerException("Null cursor");
      }
      this.cursor = cursor;
      return this;
    }
    @Override
    public StreamResponse.Builder<T> hasNext(boolean hasNext) {
      this.hasNext = hasNext;
      return this;
    }
    @Override
    public StreamResponse.Builder<T> totalCount(int totalCount) {
      this.totalCount = totalCount;
      return this;
    }
    @Override
    public StreamResponse<T> build() {
      if (this.items == null
          || this.cursor == null
          || this.hasNext == null
          || this.totalCount == null) {
        StringBuilder missing = new StringBuilder();
        if (this.items == null) {
          missing.append(" items");
        }
        if (this.cursor == null) {
          missing.append(" cursor");
        }
        if (this.hasNext == null) {
          missing.append(" hasNext");
        }
        if (this.totalCount == null) {
          missing.append(" totalCount");
        }
        // Names every unset field. For example, a builder given only items and cursor fails with
        // "Missing required properties: hasNext totalCount".
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_StreamResponse<T>(
          this.items,
          this.cursor,
          this.hasNext,
          this.totalCount);
    }
  }

}
