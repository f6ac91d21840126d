/*
 * Read-only view of a language: its numeric id and abbreviations.
 */
package meeting.api;

public interface LanguageInfo {

    int getLanguageID();

    String getLanguageAbbreviations();
}
