/*
 * Wraps a Snackbar so that its margins can be set. The reference is held in a static weak field,
 * so every instance shares the Snackbar passed to the latest constructor. Calls return null or do
 * nothing once it has been collected.
 */
package app.util2;

import android.graphics.Rect;
import android.view.ViewGroup;

import com.google.android.material.snackbar.Snackbar;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class SnackbarHolder {
    public static WeakReference<Snackbar> snackbarRef;

    public SnackbarHolder(WeakReference<Snackbar> ref) {
	snackbarRef = ref;
    }

    public Snackbar getSnackbar() {
	return snackbarRef != null && snackbarRef.get() != null ? (Snackbar)snackbarRef.get() : null;
    }

    public SnackbarHolder setMargins(int left, int top, int right, int bottom) {
	if(getSnackbar() != null) {
	    // The cast throws ClassCastException if the view's layout params are not
	    // MarginLayoutParams.
	    ViewGroup.LayoutParams param = getSnackbar().getView().getLayoutParams();
	    ((ViewGroup.MarginLayoutParams)param).setMargins(left, top, right, bottom);
	    getSnackbar().getView().setLayoutParams(param);
	    try {
		// Also writes the same margins reflectively into the superclass field originalMargins. Any
		// reflection failure is ignored, leaving only the layout params changed.
		Class classz = Class.forName("com.google.android.material.snackbar.Snackbar").getSuperclass();
		if(classz != null) {
		    Field originalMarginsField = classz.getDeclaredField("originalMargins");
		    originalMarginsField.setAccessible(true);
		    Rect margins = new Rect();
		    margins.left = left;
		    margins.bottom = bottom;
		    margins.top = top;
		    margins.right = right;
		    originalMarginsField.set(getSnackbar(), margins);
		}
	    } catch (IllegalAccessException e) {
	    } catch (NoSuchFieldException e) {
	    } catch (ClassNotFoundException e) {
	    }
	}
	return this;
    }
}
