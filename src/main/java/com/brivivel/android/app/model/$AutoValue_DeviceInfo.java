/*
 * Holds a DeviceInfo's eleven String properties and its Version as final fields, none of them
 * null, with toString, equals and hashCode all based on value. The nested Builder's build checks
 * every property at once and passes the values, in declaration order, to AutoValue_DeviceInfo's
 * constructor. equals accepts any DeviceInfo and compares through its accessors.
 */
package com.brivivel.android.app.model;

/**
 * The value class of {@link DeviceInfo}: its properties, equality by value, and its builder, which
 * reports every property left unset.
 */
abstract class $AutoValue_DeviceInfo extends DeviceInfo {
   /**
    * Each field is final and set only in the constructor, which rejects null.
    */
   private final String brand;
   private final String device;
   private final String display;
   private final String hardware;
   private final String host;
   private final String id;
   private final String manufacturer;
   private final String model;
   private final String product;
   private final String serial;
   private final DeviceInfo.Version version;
   private final String timezone;

   /**
    * Each argument is checked in order, and the first null throws a NullPointerException naming
    * it; for example, a null host gives "Null host". So every field is non-null for the object's
    * whole life.
    */
   $AutoValue_DeviceInfo(String brand, String device, String display, String hardware, String host, String id, String manufacturer, String model, String product, String serial, DeviceInfo.Version version, String timezone) {
      if (brand == null) {
         throw new NullPointerException("Null brand");
      }
      this.brand = brand;
      if (device == null) {
         throw new NullPointerException("Null device");
      }
      this.device = device;
      if (display == null) {
         throw new NullPointerException("Null display");
      }
      this.display = display;
      if (hardware == null) {
         throw new NullPointerException("Null hardware");
      }
      this.hardware = hardware;
      if (host == null) {
         throw new NullPointerException("Null host");
      }
      this.host = host;
      if (id == null) {
         throw new NullPointerException("Null id");
      }
      this.id = id;
      if (manufacturer == null) {
         throw new NullPointerException("Null manufacturer");
      }
      this.manufacturer = manufacturer;
      if (model == null) {
         throw new NullPointerException("Null model");
      }
      this.model = model;
      if (product == null) {
         throw new NullPointerException("Null product");
      }
      this.product = product;
      if (serial == null) {
         throw new NullPointerException("Null serial");
      }
      this.serial = serial;
      if (version == null) {
         throw new NullPointerException("Null version");
      }
      this.version = version;
      if (timezone == null) {
         throw new NullPointerException("Null timezone");
      }
      this.timezone = timezone;
   }

   /**
    * The accessors return the stored references as they are; no copy is made.
    */
   @Override
   public String brand() {
      return brand;
   }

   @Override
   public String device() {
      return device;
   }

   @Override
   public String display() {
      return display;
   }

   @Override
   public String hardware() {
      return hardware;
   }

   @Override
   public String host() {
      return host;
   }

   @Override
   public String id() {
      return id;
   }

   @Override
   public String manufacturer() {
      return manufacturer;
   }

   @Override
   public String model() {
      return model;
   }

   @Override
   public String product() {
      return product;
   }

   @Override
   public String serial() {
      return serial;
   }

   @Override
   public DeviceInfo.Version version() {
      return version;
   }

   @Override
   public String timezone() {
      return timezone;
   }

   @Override
   public String toString() {
      // Fields are joined in declaration order, as in DeviceInfo{brand=..., device=..., ...,
      // timezone=...}.
      return "DeviceInfo{"
            + "brand=" + brand + ", "
            + "device=" + device + ", "
            + "display=" + display + ", "
            + "hardware=" + hardware + ", "
            + "host=" + host + ", "
            + "id=" + id + ", "
            + "manufacturer=" + manufacturer + ", "
            + "model=" + model + ", "
            + "product=" + product + ", "
            + "serial=" + serial + ", "
            + "version=" + version + ", "
            + "timezone=" + timezone
            + "}";
   }

   @Override
   public boolean equals(Object o) {
      // The same instance is equal at once, without the field comparisons.
      if (o == this) {
         return true;
      }
      // Any DeviceInfo may compare equal, not only this class, since the other side is read
      // through its accessors.
      if (!(o instanceof DeviceInfo)) {
         return false;
      }
      DeviceInfo that = (DeviceInfo) o;
      // No null checks are needed on this side because the constructor rejects nulls;
      // String.equals returns false for a null from the other side.
      return this.brand.equals(that.brand())
            && this.device.equals(that.device())
            && this.display.equals(that.display())
            && this.hardware.equals(that.hardware())
            && this.host.equals(that.host())
            && this.id.equals(that.id())
            && this.manufacturer.equals(that.manufacturer())
            && this.model.equals(that.model())
            && this.product.equals(that.product())
            && this.serial.equals(that.serial())
            && this.version.equals(that.version())
            && this.timezone.equals(that.timezone());
   }

   @Override
   public int hashCode() {
      // Each step multiplies by 1000003 and XORs in the next field's hash, in the same field order
      // as equals. For two fields a and b this gives ((1000003 ^ a) * 1000003) ^ b, and int
      // overflow wraps silently.
      int h = 1;
      h *= 1000003;
      h ^= brand.hashCode();
      h *= 1000003;
      h ^= device.hashCode();
      h *= 1000003;
      h ^= display.hashCode();
      h *= 1000003;
      h ^= hardware.hashCode();
      h *= 1000003;
      h ^= host.hashCode();
      h *= 1000003;
      h ^= id.hashCode();
      h *= 1000003;
      h ^= manufacturer.hashCode();
      h *= 1000003;
      h ^= model.hashCode();
      h *= 1000003;
      h ^= product.hashCode();
      h *= 1000003;
      h ^= serial.hashCode();
      h *= 1000003;
      h ^= version.hashCode();
      h *= 1000003;
      h ^= timezone.hashCode();
      // Equal objects have equal field hashes and so equal results, while unequal objects may
      // still collide.
      return h;
   }

   /**
    * Collects properties through chained setters that return the same builder; a setter accepts
    * null and leaves the check to build.
    */
   static final class Builder extends DeviceInfo.Builder {
      private String brand;
      private String device;
      private String display;
      private String hardware;
      private String host;
      private String id;
      private String manufacturer;
      private String model;
      private String product;
      private String serial;
      private DeviceInfo.Version version;
      private String timezone;

      /**
       * Package-private, so only code in this package can start a builder; every property starts
       * null.
       */
      Builder() {
      }

      /**
       * Calling a setter again replaces the earlier value, so the last one wins.
       */
      @Override
      public DeviceInfo.Builder brand(String brand) {
         this.brand = brand;
         return this;
      }

      @Override
      public DeviceInfo.Builder device(String device) {
         this.device = device;
         return this;
      }

      @Override
      public DeviceInfo.Builder display(String display) {
         this.display = display;
         return this;
      }

      @Override
      public DeviceInfo.Builder hardware(String hardware) {
         this.hardware = hardware;
         return this;
      }

      @Override
      public DeviceInfo.Builder host(String host) {
         this.host = host;
         return this;
      }

      @Override
      public DeviceInfo.Builder id(String id) {
         this.id = id;
         return this;
      }

      @Override
      public DeviceInfo.Builder manufacturer(String manufacturer) {
         this.manufacturer = manufacturer;
         return this;
      }

      @Override
      public DeviceInfo.Builder model(String model) {
         this.model = model;
         return this;
      }

      @Override
      public DeviceInfo.Builder product(String product) {
         this.product = product;
         return this;
      }

      @Override
      public DeviceInfo.Builder serial(String serial) {
         this.serial = serial;
         return this;
      }

      @Override
      public DeviceInfo.Builder version(DeviceInfo.Version version) {
         this.version = version;
         return this;
      }

      @Override
      public DeviceInfo.Builder timezone(String timezone) {
         this.timezone = timezone;
         return this;
      }

      @Override
      public DeviceInfo build() {
         // Every unset property is appended with a leading space, so the error lists them all at
         // once: with brand and serial unset, the message is "Missing required properties: brand
         // serial".
         StringBuilder missing = new StringBuilder();
      if (brand == null) {
         missing.append(" brand");
      }
      if (device == null) {
         missing.append(" device");
      }
      if (display == null) {
         missing.append(" display");
      }
      if (hardware == null) {
         missing.append(" hardware");
      }
      if (host == null) {
         missing.append(" host");
      }
      if (id == null) {
         missing.append(" id");
      }
      if (manufacturer == null) {
         missing.append(" manufacturer");
      }
      if (model == null) {
         missing.append(" model");
      }
      if (product == null) {
         missing.append(" product");
      }
      if (serial == null) {
         missing.append(" serial");
      }
      if (version == null) {
         missing.append(" version");
      }
      if (timezone == null) {
         missing.append(" timezone");
      }
         // The check runs only after all twelve tests, so nothing is built while a property is
         // unset.
         if (missing.length() > 0) {
            throw new IllegalStateException("Missing required properties:" + missing);
         }
         // All twelve values are non-null here, so the constructor's own checks cannot throw.
         return new AutoValue_DeviceInfo(brand, device, display, hardware, host, id, manufacturer, model, product, serial, version, timezone);
      }
   }
}
