/*
 * A marker interface with no methods; ErrorHandler casts its holder to LoginErrorView.
 */
package app.domains.v3.tabs;

public interface ErrorView {
}
