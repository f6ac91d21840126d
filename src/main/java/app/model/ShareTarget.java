/*
 * Mutable holder with a single public name field.
 */
package app.model;

public class ShareTarget  {
    public String name;
}
