package us.zoom.androidlib.util;

import java.util.Locale;

/**
 * Initials: the first letter of the first word and of the last word ("Ann Lee Smith" -> "AS");
 * a one-word name gives its first letter. Empty for a blank name.
 */
public class DefaultNameAbbrGenerator implements INameAbbrGenerator {
   @Override
   public String getNameAbbreviation(String name, Locale locale) {
      if (name == null || name.trim().isEmpty()) {
         return "";
      }
      String[] words = name.trim().split("\\s+");
      String first = words[0].substring(0, words[0].offsetByCodePoints(0, 1));
      if (words.length == 1) {
         return first.toUpperCase(locale == null ? Locale.ROOT : locale);
      }
      String lastWord = words[words.length - 1];
      String last = lastWord.substring(0, lastWord.offsetByCodePoints(0, 1));
      return (first + last).toUpperCase(locale == null ? Locale.ROOT : locale);
   }
}
