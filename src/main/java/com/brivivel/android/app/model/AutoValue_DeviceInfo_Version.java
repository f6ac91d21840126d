/*
 * Gives DeviceInfo.Version its concrete class, which only forwards the four properties to its
 * parent, and a Jackson module whose serializer writes a version as a flat JSON object.
 */
package com.brivivel.android.app.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;

/**
 * The concrete value of {@link DeviceInfo.Version}, with the Jackson module that writes it as JSON under
 * its property names.
 */
final class AutoValue_DeviceInfo_Version extends $AutoValue_DeviceInfo_Version {
   AutoValue_DeviceInfo_Version(String baseOS, String codeName, String release, int sdk) {
      super(baseOS, codeName, release, sdk);
   }

   static final class JacksonModule extends SimpleModule {
      JacksonModule() {
         super("AutoValue_DeviceInfo_Version");
         addSerializer(DeviceInfo.Version.class, new StdSerializer<DeviceInfo.Version>(DeviceInfo.Version.class) {
            @Override
            public void serialize(DeviceInfo.Version value, JsonGenerator gen, SerializerProvider provider) throws IOException {
               gen.writeStartObject();
               // Two keys differ from the accessor names: baseOS goes out as "base_os" and sdk as
               // "sdk_int", so readers of this JSON must use those keys.
               gen.writeStringField("base_os", value.baseOS());
               gen.writeStringField("codeName", value.codeName());
               gen.writeStringField("release", value.release());
               // sdk is written as a JSON number, not a string; for sdk 30 the object ends with
               // "sdk_int":30.
               gen.writeNumberField("sdk_int", value.sdk());
               gen.writeEndObject();
            }
         });
      }
   }
}
