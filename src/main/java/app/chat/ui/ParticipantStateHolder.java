package app.chat.ui;

/**
 * The list state of one participant row (kept with the row's item while the list is shown).
 */
public class ParticipantStateHolder {
}
