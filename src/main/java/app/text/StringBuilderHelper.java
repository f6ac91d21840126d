package app.text;

/** Builders of texts. */
public final class StringBuilderHelper {
   private StringBuilderHelper() {
   }

   /** A builder that starts with the given text. */
   public static StringBuilder newBuilderWithString(String text) {
      return new StringBuilder(text);
   }
}
