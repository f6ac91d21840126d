/*
 * Holds a device's operating-system version (baseOS, codeName, release, sdk) as an immutable
 * value, plus the builder that assembles one. The builder stores values in nullable fields, build
 * checks that all four were set, and only then creates the concrete AutoValue_DeviceInfo_Version,
 * whose constructor passes them here for a second null check.
 */
package com.brivivel.android.app.model;

/**
 * The value class of {@link DeviceInfo.Version}: its properties, equality by value, and its builder, which
 * reports every property left unset.
 */
abstract class $AutoValue_DeviceInfo_Version extends DeviceInfo.Version {
   private final String baseOS;
   private final String codeName;
   private final String release;
   private final int sdk;

   /**
    * Null checks run in parameter order, so with several nulls the exception names baseOS first;
    * sdk is a primitive and needs no check.
    */
   $AutoValue_DeviceInfo_Version(String baseOS, String codeName, String release, int sdk) {
      if (baseOS == null) {
         throw new NullPointerException("Null baseOS");
      }
      this.baseOS = baseOS;
      if (codeName == null) {
         throw new NullPointerException("Null codeName");
      }
      this.codeName = codeName;
      if (release == null) {
         throw new NullPointerException("Null release");
      }
      this.release = release;
      this.sdk = sdk;
   }

   @Override
   public String baseOS() {
      return baseOS;
   }

   @Override
   public String codeName() {
      return codeName;
   }

   @Override
   public String release() {
      return release;
   }

   @Override
   public int sdk() {
      return sdk;
   }

   @Override
   public String toString() {
      return "Version{"
            + "baseOS=" + baseOS + ", "
            + "codeName=" + codeName + ", "
            + "release=" + release + ", "
            + "sdk=" + sdk
            + "}";
   }

   @Override
   public boolean equals(Object o) {
      if (o == this) {
         return true;
      }
      // Accepts any DeviceInfo.Version, not only this class, and reads the other side through its
      // accessors, so a different implementation with the same four values compares equal.
      if (!(o instanceof DeviceInfo.Version)) {
         return false;
      }
      DeviceInfo.Version that = (DeviceInfo.Version) o;
      return this.baseOS.equals(that.baseOS())
            && this.codeName.equals(that.codeName())
            && this.release.equals(that.release())
            && this.sdk == that.sdk();
   }

   @Override
   public int hashCode() {
      // Multiplies by 1000003 before mixing in each property with XOR, so the order of the
      // properties affects the result; the first step turns 1 into 1000003 before baseOS is mixed
      // in.
      int h = 1;
      h *= 1000003;
      h ^= baseOS.hashCode();
      h *= 1000003;
      h ^= codeName.hashCode();
      h *= 1000003;
      h ^= release.hashCode();
      h *= 1000003;
      h ^= sdk;
      return h;
   }

   static final class Builder extends DeviceInfo.Version.Builder {
      private String baseOS;
      private String codeName;
      private String release;
      /**
       * Boxed so that an sdk never set stays null and build can tell it apart from an sdk of 0.
       */
      private Integer sdk;

      Builder() {
      }

      @Override
      public DeviceInfo.Version.Builder baseOS(String baseOS) {
         this.baseOS = baseOS;
         return this;
      }

      @Override
      public DeviceInfo.Version.Builder codeName(String codeName) {
         this.codeName = codeName;
         return this;
      }

      @Override
      public DeviceInfo.Version.Builder release(String release) {
         this.release = release;
         return this;
      }

      @Override
      public DeviceInfo.Version.Builder sdk(int sdk) {
         this.sdk = sdk;
         return this;
      }

      @Override
      public DeviceInfo.Version build() {
         // Collects the name of every unset property instead of stopping at the first; with only
         // codeName and release set, the message reads "Missing required properties: baseOS sdk".
         StringBuilder missing = new StringBuilder();
      if (baseOS == null) {
         missing.append(" baseOS");
      }
      if (codeName == null) {
         missing.append(" codeName");
      }
      if (release == null) {
         missing.append(" release");
      }
      if (sdk == null) {
         missing.append(" sdk");
      }
         if (missing.length() > 0) {
            throw new IllegalStateException("Missing required properties:" + missing);
         }
         return new AutoValue_DeviceInfo_Version(baseOS, codeName, release, sdk);
      }
   }
}
