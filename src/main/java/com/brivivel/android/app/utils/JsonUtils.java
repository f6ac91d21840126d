/*
 * A Jackson serializer and deserializer pair for note tags. A Bookmarkable is written as an object
 * with its id and type, and it is read back as a BookmarkableRef that holds only those two
 * strings, not the item it came from. Both sides must agree on the field names id and type.
 */
package com.brivivel.android.app.utils;

import com.brivivel.android.app.data.Bookmarkable;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

/**
 * Jackson helpers of the app's models.
 */
public final class JsonUtils {
   private JsonUtils() {
   }

   /**
    * A note's tag is stored as the item's reference: {"id": ..., "type": ...}.
    */
   public static class NoteAttrsTagsContentSerializer extends JsonSerializer<Bookmarkable> {
      @Override
      public void serialize(Bookmarkable value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
         gen.writeStartObject();
         // Only id and type are written, so a round trip yields a BookmarkableRef rather than the
         // item's own class.
         gen.writeStringField("id", value.getId());
         gen.writeStringField("type", value.getBookmarkableType());
         gen.writeEndObject();
      }
   }

   /**
    * Reads a tag back as a reference to the item (its id and kind).
    */
   public static class NoteAttrsTagsContentDeserializer extends JsonDeserializer<Bookmarkable> {
      @Override
      public Bookmarkable deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
         JsonNode node = p.getCodec().readTree(p);
         // path returns a missing node instead of null for an absent field, so a tag that lacks id
         // or type still yields a ref rather than throwing.
         return new BookmarkableRef(node.path("id").asText(), node.path("type").asText());
      }
   }

   /**
    * An item known only by its id and kind.
    */
   public static final class BookmarkableRef implements Bookmarkable {
      private final String id;
      private final String type;

      public BookmarkableRef(String id, String type) {
         this.id = id;
         this.type = type;
      }

      @Override
      public String getId() {
         return id;
      }

      @Override
      public String getBookmarkableType() {
         return type;
      }

      @Override
      public boolean equals(Object o) {
         // Equality and the hash both use id and type, so two refs read from the same tag are
         // equal and collapse into one in a set or as a map key.
         return o instanceof BookmarkableRef && id.equals(((BookmarkableRef) o).id) && type.equals(((BookmarkableRef) o).type);
      }

      @Override
      public int hashCode() {
         return id.hashCode() * 31 + type.hashCode();
      }
   }
}
