/*
 * Overlays an emoji reaction image on a user's video tile and keeps matching text for
 * accessibility. After a successful subscribe, the unit registers itself with the shared video
 * emoji controller and asks it to check this unit for a reaction. Each later area update triggers
 * the same check. showVideoEmojiReaction and removeVideoEmojiReaction add or remove the image at
 * slot INDEX_EMOJI. mIsEmojiSet and mEmojiAccText record whether that image is present and what it
 * says.
 */
package com.belrozo.videobox.confapp.meeting.scene.uservideo;

import android.graphics.Bitmap;

import app.conf.intent.ConfHelper;

import com.belrozo.videobox.confapp.meeting.reaction.IVideoEmojiContainer;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr;
import com.belrozo.videobox.confapp.meeting.reaction.ZmVideoEmojiController;
import com.belrozo.videobox.confapp.meeting.reaction.ZmVideoEmojiParam;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;

public class ZmEmojiUserVideoRenderUnit extends ZmUserVideoRenderUnit implements IVideoEmojiContainer {

  private static final String TAG = "ZmEmojiUserVideoRenderU";

  /**
   * True only after an emoji image was added at INDEX_EMOJI and not yet removed.
   */
  private boolean mIsEmojiSet;
  /**
   * Spoken text of the current reaction, appended by getAccessibilityDescription and reset to
   * empty on removal.
   */
  private String mEmojiAccText = "";

  /**
   * Render image slot used for both adding and removing the emoji, so removal touches only this
   * image.
   */
  private static final int INDEX_EMOJI = 10;

  public ZmEmojiUserVideoRenderUnit(int videoType, int videoSource, int shareStatus) {
    super(videoType, videoSource, shareStatus);
  }

  public ZmEmojiUserVideoRenderUnit(int videoType, int videoSource, int shareStatus,
                                    int renderType) {
    super(videoType, videoSource, shareStatus, renderType);
  }

  @Override
  public long getEmojiUserId() {
    return getUserId();
  }

  @Override
  public boolean removeVideoEmojiReaction() {
    // With nothing shown, removal counts as success, so repeated calls return true without
    // touching render images.
    if (!mIsEmojiSet) {
      return true;
    }

    // State is cleared only if the image really went away; on failure the flag stays set, so a
    // later call tries again.
    if (removeRenderImage(INDEX_EMOJI)) {
      mEmojiAccText = "";
      mIsEmojiSet = false;
      return true;
    }

    return false;
  }

  @Override
  public boolean showVideoEmojiReaction(ZmVideoEmojiParam zmVideoEmojiParam) {
    // The text is stored before the bitmap is fetched, so it remains even when no bitmap comes
    // back and false is returned.
    mEmojiAccText = zmVideoEmojiParam.getAccText();

    ZmVideoEmojiController videoEmojiCtrl = ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl();
    int width = mRenderUnitArea.getWidth();
    int height = mRenderUnitArea.getHeight();
    Bitmap emojiBitmap = videoEmojiCtrl.getVideoEmojiReactionBitmap(zmVideoEmojiParam, width,
        height, false);
    if (emojiBitmap == null) {
      return false;
    }

    // A non-zero return from addRenderImage means the image was added. The rectangle comes from
    // ConfHelper.computeAlignedRect, using the area size and the bitmap size.
    mIsEmojiSet = addRenderImage(emojiBitmap,
        ConfHelper.computeAlignedRect(mRenderUnitArea.getWidth(),
            mRenderUnitArea.getHeight(),
            emojiBitmap.getWidth(), emojiBitmap.getHeight(), 65537),
        INDEX_EMOJI) != 0L;
    return mIsEmojiSet;
  }

  @Override
  public String getAccessibilityDescription() {
    // For example, a base description "Video" with text "Thumbs up" gives "Video, Thumbs up". With
    // no reaction the result ends in ", ".
    return new StringBuilder(super.getAccessibilityDescription()).append(", ")
        .append(mEmojiAccText)
        .toString();
  }

  @Override
  public boolean subscribe(long renderUnitArea) {
    // If the base subscribe fails, the controller is never told about this unit.
    if (!super.subscribe(renderUnitArea)) {
      return false;
    }

    ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().registerContainer(this);
    ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().checkShowVideoEmojiReaction(this);
    return true;
  }

  @Override
  public boolean unsubscribe(boolean renderUnitArea) {
    if (!super.unsubscribe(renderUnitArea)) {
      return false;
    }

    // The image is removed only when the argument is true. Unregistering happens either way once
    // the base unsubscribe succeeds.
    if (renderUnitArea) {
      removeVideoEmojiReaction();
    }
    ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().unregisterContainer(this);
    return true;
  }

  @Override
  public void updateRenderInfo(ZmRenderUnitArea zmRenderUnitArea) {
    super.updateRenderInfo(zmRenderUnitArea);
    // The check runs after the base update, so the controller sees the new area width and height.
    ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().checkShowVideoEmojiReaction(this);
  }

}
