package com.belrozo.videobox.util;

/**
 * Helpers on PBX SMS attachments.
 */
public final class PtUtils {
    private PtUtils() {
    }

    /** Whether an attachment of this file type is a picture (types 1, 4 and 5), shown as an image. */
    public static boolean isImageType(int fileType) {
        return fileType == 1 || fileType == 4 || fileType == 5;
    }
}
