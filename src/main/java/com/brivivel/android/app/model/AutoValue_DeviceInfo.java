/*
 * Supplies the concrete DeviceInfo value, whose constructor hands all twelve properties to the
 * parent class in one fixed order, and a Jackson module that writes any DeviceInfo as one JSON
 * object. Registering JacksonModule on an ObjectMapper makes that mapper use the serializer below
 * for DeviceInfo.
 */
package com.brivivel.android.app.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;

/**
 * The concrete value of {@link DeviceInfo}, with the Jackson module that writes it as JSON under
 * its property names.
 */
final class AutoValue_DeviceInfo extends $AutoValue_DeviceInfo {
   AutoValue_DeviceInfo(String brand, String device, String display, String hardware, String host, String id, String manufacturer, String model, String product, String serial, DeviceInfo.Version version, String timezone) {
      super(brand, device, display, hardware, host, id, manufacturer, model, product, serial, version, timezone);
   }

   static final class JacksonModule extends SimpleModule {
      JacksonModule() {
         super("AutoValue_DeviceInfo");
         // Registered for the DeviceInfo type, so it applies whatever concrete class the value
         // has; keys are written in the fixed order below, one string field per accessor.
         addSerializer(DeviceInfo.class, new StdSerializer<DeviceInfo>(DeviceInfo.class) {
            @Override
            public void serialize(DeviceInfo value, JsonGenerator gen, SerializerProvider provider) throws IOException {
               gen.writeStartObject();
               gen.writeStringField("brand", value.brand());
               gen.writeStringField("device", value.device());
               gen.writeStringField("display", value.display());
               gen.writeStringField("hardware", value.hardware());
               gen.writeStringField("host", value.host());
               gen.writeStringField("id", value.id());
               gen.writeStringField("manufacturer", value.manufacturer());
               gen.writeStringField("model", value.model());
               gen.writeStringField("product", value.product());
               gen.writeStringField("serial", value.serial());
                  // The nested version goes through the provider, which looks up a serializer for
                  // its runtime type, so registering the Version module on the same mapper makes
                  // this field use the keys that module writes.
                  provider.defaultSerializeField("version", value.version(), gen);
               gen.writeStringField("timezone", value.timezone());
               gen.writeEndObject();
            }
         });
      }
   }
}
