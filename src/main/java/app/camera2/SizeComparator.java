package app.camera2;

import android.util.Size;

import java.util.Comparator;

/**
 * Orders sizes by pixel area, smallest first. The constructor argument is not kept.
 */
public final class SizeComparator implements Comparator {

    public SizeComparator(CameraActivity controller) {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Size size = (Size) obj;
        Size size2 = (Size) obj2;
        return (size.getHeight() * size.getWidth()) - (size2.getHeight() * size2.getWidth());
    }
}
