/*
 * Empty marker interface with no members; SmsContentFilesFragment implements it.
 */
package app.files.ui;

public interface ContentFilesTag {
}
