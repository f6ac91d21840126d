/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package app.meeting.call;

public final class CallEvents {}
