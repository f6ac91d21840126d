/*
 * Orders span objects by their start offset in the given text. A null text makes every pair equal,
 * and null spans sort first.
 */
package app.util2;

import android.text.Spanned;

import java.util.Comparator;

public class SpanComparator<T> implements Comparator<T> {
    public Spanned text;

    public SpanComparator(Spanned text) {
	this.text = text;
    }

    @Override
    public int compare(T lhs, T rhs) {
	if(this.text == null) {
	    return 0;
	} else if(lhs == null && rhs == null) {
	    return 0;
	} else if(lhs == null) {
	    return -1;
	} else {
	    return rhs == null ? 1 : this.text.getSpanStart(lhs) - this.text.getSpanStart(rhs);
	}
    }
}
