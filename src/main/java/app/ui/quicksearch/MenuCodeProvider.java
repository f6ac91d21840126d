/*
 * Contract for anything that supplies one int code through getCode.
 */
package app.ui.quicksearch;

public interface MenuCodeProvider {
    int getCode();
}
