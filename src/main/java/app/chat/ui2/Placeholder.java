/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package app.chat.ui2;

public class Placeholder {}
