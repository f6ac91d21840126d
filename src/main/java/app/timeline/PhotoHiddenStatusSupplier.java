/*
 * Supplies the hidden status of a timeline photo's entry. The status is read on each get call, so
 * later changes to the entry are seen.
 */
package app.timeline;

import androidx.core.util.Supplier;

import com.brivivel.android.app.model.timeline.TimeLinePhoto;

public final class PhotoHiddenStatusSupplier implements Supplier {
    public final TimeLinePhoto photo;

    public PhotoHiddenStatusSupplier(TimeLinePhoto timeLinePhoto) {
        this.photo = timeLinePhoto;
    }

    @Override // androidx.core.util.Supplier
    public final Object get() {
        return this.photo.entry.hidden.status();
    }
}
