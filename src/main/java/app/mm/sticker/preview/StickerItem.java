/*
 * Holds one sticker-grid entry; the no-argument constructor makes type 2, the file-id constructor
 * type 3.
 */
package app.mm.sticker.preview;

public final class StickerItem {

    public String fileId;
    public int status;
    public String uploadingPath;
    public int type = 0;
    public boolean downloaded = false;

    public StickerItem() {
        type = 2;
    }

    public StickerItem(String fileId) {
        type = 3;
        this.fileId = fileId;
    }
}
