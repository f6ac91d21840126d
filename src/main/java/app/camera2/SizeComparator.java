/*
 * Orders Size objects by pixel area, smallest first. For example, 640x480 (307200) sorts before
 * 1280x720 (921600). The controller argument is ignored.
 */
package app.camera2;

import android.util.Size;

import java.util.Comparator;

public final class SizeComparator implements Comparator {

    public SizeComparator(CameraActivity controller) {
    }

    @Override
    public final int compare(Object first, Object second) {
        Size firstSize = (Size) first;
        Size secondSize = (Size) second;
        return (firstSize.getHeight() * firstSize.getWidth()) - (secondSize.getHeight() * secondSize.getWidth());
    }
}
