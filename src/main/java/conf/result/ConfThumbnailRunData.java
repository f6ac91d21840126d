/*
 * Mutable record of a thumbnail to run: the conference instance type, the user id, the thumbnail
 * mode and the video scene to show it in. All fields are public and can change after construction.
 */
package conf.result;

import conf.scene.session.MainThumbnailSession;

import app.video.scene.BaseVideoScene;

public final class ConfThumbnailRunData {

    public MainThumbnailSession.ThumbnailMode type;
    public int confInstType;
    public BaseVideoScene scene;
    public long userId;

    /**
     * Parameter order differs from field order: instance type and user id come first and the scene
     * comes last. toString labels the fields with m-prefixed names.
     */
    public ConfThumbnailRunData(int instType, long userId, MainThumbnailSession.ThumbnailMode type, BaseVideoScene scene) {
        this.confInstType = instType;
        this.userId = userId;
        this.type = type;
        this.scene = scene;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ZmConfThumbnailRunData{mConfInstType=");
        sb.append(this.confInstType);
        sb.append(", mUserId=");
        sb.append(this.userId);
        sb.append(", mType=");
        sb.append(this.type);
        sb.append(", mScene=");
        sb.append(this.scene);
        sb.append('}');
        return sb.toString();
    }
}
