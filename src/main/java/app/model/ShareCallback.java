/*
 * Empty interface that declares no methods.
 */
package app.model;

public interface ShareCallback {

}
