/*
 * Empty base class that AudioConfView and SimpleConfView extend.
 */
package meeting.api;

public class ConfViewBase {

}
