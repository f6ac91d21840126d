package us.zoom.androidlib.util;

import java.util.Locale;

/** Makes the short form of a name that an avatar without a picture shows. */
public interface INameAbbrGenerator {
   String getNameAbbreviation(String name, Locale locale);
}
