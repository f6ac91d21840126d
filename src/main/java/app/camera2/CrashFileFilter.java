/*
 * Accepts a file only if it is a regular file, its name starts with "crash-", and it was last
 * modified less than 86,400,000 ms (24 hours) before now. The constructor argument is ignored.
 */
package app.camera2;

import java.io.File;
import java.io.FileFilter;

public final class CrashFileFilter implements FileFilter {
    public CrashFileFilter(AppContext2 groupIndexBase) {
    }

    @Override
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public final boolean accept(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        String name = file.getName();
        long lastModified = file.lastModified();
        return !name.startsWith("crash-") ? false : System.currentTimeMillis() - lastModified < 24 * 60 * 60 * 1000;
    }
}
