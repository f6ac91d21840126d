/*
 * Keeps per-group video rendering units for a conference view and drives them through the
 * conference session managers. The single instance from getInstance maps each group index to a
 * UnitState. A UnitState holds at most one preview unit, one active-speaker unit and one share
 * unit, plus per-user units keyed by user id. Start methods turn a percentage rectangle into
 * pixels with computeUnitInfo, create a unit through createVideoUnit2, configure it and store it.
 * Update methods re-apply the geometry, and destroy methods tear a unit down and clear its slot. A
 * group that has a share unit refuses new preview, active and user units.
 */
package app.camera.control;

import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.RendererUnitInfo;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.conf.intent.ConfHelper;
import meeting.api.ShareVideoUnit;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.internal.jni.helper.ZoomMeetingSDKMeetingHelper;
import us.zoom.sdk.MobileRTCVideoUnitRenderInfo;

public class VideoUnitManager
{
  public static final String TAG = "j";
  public static VideoUnitManager instance;
  /**
   * Slots keyed by group index. The has, update, refresh and destroy methods treat a missing entry
   * as empty and return early.
   */
  public Map<Integer, UnitState> unitStates = new HashMap<>();
  
  public VideoUnitManager()
  {
    us.zoom.internal.j_2.s();
  }
  
  // Clamps the percentage rectangle to [0, 100] and scales it to the view size.
  public static RendererUnitInfo computeUnitInfo(ShareVideoUnit unit, int viewWidth, int viewHeight)
  {
    // Clamps the passed unit's fields in place, so the caller's object keeps the clamped values
    // after the call.
    if (unit.left < 0) {
      unit.left = 0;
    } else if (unit.left > 100) {
      unit.left = 100;
    }
    if (unit.top < 0) {
      unit.top = 0;
    } else if (unit.top > 100) {
      unit.top = 100;
    }
    if (unit.width < 0) {
      unit.width = 0;
    } else if (unit.width > 100) {
      unit.width = 100;
    }
    if (unit.height < 0) {
      unit.height = 0;
    } else if (unit.height > 100) {
      unit.height = 100;
    }
    // Multiplying before dividing keeps integer precision. A left of 33 on a 1080-wide view gives
    // 33*1080/100 = 356, whereas 33/100*1080 would give 0. A width of 150 is clamped to 100 and
    // spans all 1080 pixels.
    return new RendererUnitInfo(unit.left * viewWidth / 100, unit.top * viewHeight / 100, unit.width * viewWidth / 100, unit.height * viewHeight / 100);
  }
  
  /**
   * Creates the instance lazily under the class monitor, so every call synchronizes.
   */
  public static synchronized VideoUnitManager getInstance()
  {
    if (instance == null) {
      instance = new VideoUnitManager();
    }
    return instance;
  }
  
  /**
   * Chooses the user a unit shows based on the conference's client count. It returns without
   * setting anything for view-only meetings and for a count of exactly one.
   */
  public static void selectActiveUser(us.zoom.internal.j_2 videoUnit)
  {
    CmmUserList userList = ConfMgr.getInstance().getUserList();
    if (userList == null)
    {
      // With no user list, the unit gets b(1) and a(1L) only when the helper's a().b() check
      // passes; otherwise nothing is set.
      if (ZoomMeetingSDKMeetingHelper.a().b())
      {
        videoUnit.b(1);
        videoUnit.a(1L);
      }
      return;
    }
    // On-hold clients are left out of this count, which drives every branch below.
    int userCount = ConfMgr.getInstance().getClientWithoutOnHoldUserCount(true);
    if (ConfMgr.getInstance().isViewOnlyMeeting()) {
      return;
    }
    if (userCount == 1) {
      return;
    }
    CmmUser peerUser;
    long nodeId;
    // The node id is the peer's when there are exactly two clients and a peer user is found,
    // otherwise 1 for the active speaker.
    if ((userCount == 2) && ((peerUser = userList.getPeerUser(false, true)) != null)) {
      nodeId = peerUser.getNodeId();
    } else {
      nodeId = 1L;
    }
    // A node id of 0 or less skips all setup. Trace: two clients with peer node 42 call a(42). Two
    // clients with no peer found give nodeId 1 and still take the two-client branch, so a(1L) is
    // called.
    if ((nodeId > 0L) && (videoUnit != null))
    {
      videoUnit.b(1);
      VideoSessionMgr videoMgr = ConfMgr.getInstance().getVideoObj();
      if (userCount == 2)
      {
        videoUnit.a(nodeId);
        return;
      }
      // For any count other than 1 and 2, manual mode pins the video manager's selected user;
      // otherwise id 1 is used.
      if ((videoMgr != null) && (videoMgr.isManualMode()))
      {
        videoUnit.a(videoMgr.getSelectedUser());
        return;
      }
      videoUnit.a(1L);
    }
  }
  
  /**
   * Passes false as the first argument and casts the result. Each caller checks the video manager
   * for null before this call and checks the result for null after it.
   */
  public static us.zoom.internal.j_2 createVideoUnit2(RendererUnitInfo unitInfo, int viewWidth, int viewHeight, int groupIndex)
  {
    return (us.zoom.internal.j_2)ConfMgr.getInstance().getVideoObj().createVideoUnit(false, viewWidth, viewHeight, unitInfo, groupIndex);
  }
  
  /**
   * Applies a new pixel rectangle to the group's share unit and returns its data handle. It
   * returns 0 when the group or its share unit is missing. A null or unchanged rectangle does no
   * work but still returns the handle.
   */
  public final long updateUnitInfo(RendererUnitInfo unitInfo, int viewWidth, int viewHeight, int groupIndex)
  {
    UnitState unitState = this.unitStates.get(groupIndex);
    if (unitState == null) {
      return 0L;
    }
    ShareUnit2 shareUnit = unitState.shareUnit;
    if (shareUnit == null) {
      return 0L;
    }
    if (unitInfo == null)
    {
      ZMLog.a(ShareUnit2.TAG, "updateUnitInfo: unitInfo is null");
    }
    else
    {
      int left = unitInfo.left;
      // Only a change in one of the four values triggers the layout and border work, so repeat
      // calls with the same rectangle cost only this comparison.
      if (!((shareUnit.left == left) && (shareUnit.top == unitInfo.top) && (shareUnit.width == unitInfo.width) && (shareUnit.height == unitInfo.height)))
      {
        int oldWidth = shareUnit.width;
        int width = unitInfo.width;
        shareUnit.left = left;
        shareUnit.top = unitInfo.top;
        shareUnit.width = width;
        shareUnit.height = unitInfo.height;
        ShareSessionMgr shareMgr = ConfMgr.getInstance().getShareObj();
        if (shareMgr == null)
        {
          ZMLog.a(ShareUnit2.TAG, "updateUnitInfo: shareMgr is null");
        }
        else
        {
          ZMLog.f(ShareUnit2.TAG, "updateUnitInfo: [%d, %d, %d, %d]", shareUnit.left, shareUnit.top, shareUnit.width, shareUnit.height);
          shareMgr.updateUnitLayout(shareUnit.dataHandle, unitInfo, viewWidth, viewHeight);
          // Redraw the border for the new layout
          if ((shareUnit.borderVisible) && (shareUnit.borderBitmap != null) && (!shareUnit.destroyed))
          {
            // Reached only when the border is visible, has a bitmap, and destroyShare has not
            // marked the unit destroyed. The manager is fetched again here.
            ShareSessionMgr borderShareMgr = ConfMgr.getInstance().getShareObj();
            if (borderShareMgr == null)
            {
              ZMLog.a(ShareUnit2.TAG, "showBorder: shareMgr is null");
            }
            else
            {
              RenderUnit.PicInfo borderPic = shareUnit.borderPic;
              int picWidth;
              int picHeight;
              // The size comes from the cached picture when one exists, otherwise from the bitmap.
              if (borderPic != null)
              {
                picWidth = borderPic.width;
                picHeight = borderPic.height;
              }
              else
              {
                picWidth = shareUnit.borderBitmap.getWidth();
                picHeight = shareUnit.borderBitmap.getHeight();
              }
              // Without a cached picture, removePic runs before addPic with the same index 2. A
              // zero handle leaves borderPic null, so the next changed layout takes this branch
              // again.
              if (shareUnit.borderPic == null)
              {
                borderShareMgr.removePic(shareUnit.dataHandle, 2);
                long picHandle = borderShareMgr.addPic(shareUnit.dataHandle, 2, shareUnit.borderBitmap, 255, 0, 0, 0, picWidth, picHeight);
                if (picHandle != 0L) {
                  shareUnit.borderPic = new RenderUnit.PicInfo(picHandle, shareUnit.borderBitmap.getWidth(), shareUnit.borderBitmap.getHeight());
                }
                ZMLog.f(ShareUnit2.TAG, "showBorder, mUserId=%d, dataHandle=%d", shareUnit.userId, picHandle);
              }
              else
              {
                // With a cached picture, only its placement changes, at origin 0,0 with the cached
                // size.
                borderShareMgr.movePic2(shareUnit.dataHandle, 2, 0, 0, picWidth, picHeight);
              }
              shareUnit.borderVisible = true;
            }
          }
        }
      }
    }
    return unitState.shareUnit.dataHandle;
  }
  
  /**
   * Tears the preview down with a(), r() and q() in that order, the same order the other destroy
   * methods use. It then empties the slot, so hasPreview turns false and startPreview can run
   * again.
   */
  public final void destroyPreview(int groupIndex)
  {
    UnitState unitState = this.unitStates.get(groupIndex);
    if (unitState == null) {
      return;
    }
    us.zoom.internal.j_2 previewUnit = unitState.previewUnit;
    if (previewUnit != null)
    {
      previewUnit.a();
      unitState.previewUnit.r();
      unitState.previewUnit.q();
      unitState.previewUnit = null;
    }
  }
  
  /**
   * Returns false without storing a unit when the video manager is missing, the group already has
   * a preview or a share, or unit creation fails.
   */
  public final boolean startPreview(MobileRTCVideoUnitRenderInfo renderInfo, int viewWidth, int viewHeight, int groupIndex)
  {
    VideoSessionMgr videoMgr = ConfMgr.getInstance().getVideoObj();
    if (videoMgr == null) {
      return false;
    }
    if ((hasPreview(groupIndex)) || (hasShare(groupIndex))) {
      return false;
    }
    RendererUnitInfo unitInfo = computeUnitInfo(renderInfo, viewWidth, viewHeight);
    us.zoom.internal.j_2 videoUnit = createVideoUnit2(unitInfo, viewWidth, viewHeight, groupIndex);
    if (videoUnit == null) {
      return false;
    }
    // The label embeds the group index; for example, group 3 gives MyPreview_3.
    videoUnit.a("MyPreview_" + groupIndex);
    videoUnit.b(renderInfo.e);
    videoUnit.a(-16777216);
    videoUnit.c(false);
    videoMgr.setAspectMode(videoUnit.f(), renderInfo.f);
    videoUnit.p();
    // In every start method the user or camera choice comes after p(); here it is the camera id
    // from ConfHelper.chooseCameraId(false).
    videoUnit.b(ConfHelper.chooseCameraId(false));
    // Writes into the group's existing UnitState entry instead of creating one.
    this.unitStates.get(groupIndex).previewUnit = videoUnit;
    return true;
  }
  
  /**
   * Stores one unit per user in each group. It returns false when that user is already present in
   * the group or the group has a share. A group with no state counts as having no user video.
   */
  public final boolean startVideo(MobileRTCVideoUnitRenderInfo renderInfo, int viewWidth, int viewHeight, int groupIndex, long userId)
  {
    VideoSessionMgr videoMgr = ConfMgr.getInstance().getVideoObj();
    if (videoMgr == null) {
      return false;
    }
    UnitState unitState = this.unitStates.get(groupIndex);
    boolean hasUserVideo = (unitState != null) && (unitState.userVideoUnits.containsKey(userId));
    if ((hasUserVideo) || (hasShare(groupIndex))) {
      return false;
    }
    RendererUnitInfo unitInfo = computeUnitInfo(renderInfo, viewWidth, viewHeight);
    us.zoom.internal.j_2 videoUnit = createVideoUnit2(unitInfo, viewWidth, viewHeight, groupIndex);
    if (videoUnit == null) {
      return false;
    }
    videoUnit.b(0);
    // The label carries both keys; for example, group 2 and user 1001 give Video_2_1001.
    videoUnit.a("Video_" + groupIndex + "_" + userId);
    videoUnit.a(false);
    videoUnit.b(renderInfo.e);
    videoUnit.a(-16777216);
    videoUnit.c(false);
    videoMgr.setAspectMode(videoUnit.f(), renderInfo.f);
    videoUnit.p();
    videoUnit.a(userId);
    // The map key is the userId passed to a(), and refreshUserVideo later passes that key back to
    // a().
    this.unitStates.get(groupIndex).userVideoUnits.put(userId, videoUnit);
    return true;
  }
  
  /**
   * Uses the same teardown order as destroyPreview. Emptying the slot lets startActiveVideo create
   * a new unit for the group.
   */
  public final void destroyActiveVideo(int groupIndex)
  {
    UnitState unitState = this.unitStates.get(groupIndex);
    if (unitState == null) {
      return;
    }
    us.zoom.internal.j_2 activeUnit = unitState.activeUnit;
    if (activeUnit != null)
    {
      activeUnit.a();
      unitState.activeUnit.r();
      unitState.activeUnit.q();
      // v() is checked after q(), on the unit that was just torn down; only a true result clears
      // activeVideoAttached.
      if (unitState.activeUnit.v()) {
        unitState.activeVideoAttached = false;
      }
      unitState.activeUnit = null;
    }
  }
  
  public final void refreshUserVideo(long userId, int groupIndex)
  {
    // Active-speaker selection runs first, so the active unit is refreshed even when confStatus,
    // the group or its map is missing.
    refreshActiveVideo(groupIndex);
    CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
    if (confStatus == null) {
      return;
    }
    UnitState unitState = this.unitStates.get(groupIndex);
    if (unitState == null) {
      return;
    }
    Map<Long, us.zoom.internal.j_2> userVideoUnits = unitState.userVideoUnits;
    if (userVideoUnits == null) {
      return;
    }
    // HashMap order is unspecified, so when several keys match userId, which one gets refreshed
    // can vary. The matched key, not userId, is what gets passed to a().
    Iterator<Map.Entry<Long, us.zoom.internal.j_2>> iterator = userVideoUnits.entrySet().iterator();
    while (iterator.hasNext())
    {
      Map.Entry<Long, us.zoom.internal.j_2> entry = iterator.next();
      // Only the first unit showing the same user is refreshed
      if (confStatus.isSameUser(1, userId, 1, entry.getKey().longValue()))
      {
        entry.getValue().a(entry.getKey().longValue());
        return;
      }
    }
  }
  
  /**
   * Re-applies geometry, the e value and the color to an existing preview. Unlike updateVideo and
   * updateActiveVideo, it calls neither a(false) nor c(false). It does nothing when no preview
   * exists.
   */
  public final void updatePreview(MobileRTCVideoUnitRenderInfo renderInfo, int viewWidth, int viewHeight, int groupIndex)
  {
    VideoSessionMgr videoMgr = ConfMgr.getInstance().getVideoObj();
    if (videoMgr == null) {
      return;
    }
    RendererUnitInfo unitInfo = computeUnitInfo(renderInfo, viewWidth, viewHeight);
    UnitState unitState = this.unitStates.get(groupIndex);
    if (unitState == null) {
      return;
    }
    us.zoom.internal.j_2 previewUnit = unitState.previewUnit;
    if (previewUnit == null) {
      return;
    }
    previewUnit.a(viewWidth, viewHeight, unitInfo);
    unitState.previewUnit.b(renderInfo.e);
    unitState.previewUnit.a(-16777216);
    videoMgr.setAspectMode(unitState.previewUnit.f(), renderInfo.f);
  }
  
  public final void updateVideo(MobileRTCVideoUnitRenderInfo renderInfo, int viewWidth, int viewHeight, int groupIndex, long userId)
  {
    VideoSessionMgr videoMgr = ConfMgr.getInstance().getVideoObj();
    if (videoMgr == null) {
      return;
    }
    RendererUnitInfo unitInfo = computeUnitInfo(renderInfo, viewWidth, viewHeight);
    UnitState unitState = this.unitStates.get(groupIndex);
    // Only updates a unit that startVideo stored for this user; unknown users and groups are
    // ignored, and no unit is created.
    if ((unitState == null) || (!unitState.userVideoUnits.containsKey(userId))) {
      return;
    }
    us.zoom.internal.j_2 videoUnit = unitState.userVideoUnits.get(userId);
    if (videoUnit == null) {
      return;
    }
    videoUnit.a(viewWidth, viewHeight, unitInfo);
    videoUnit.a(false);
    videoUnit.b(renderInfo.e);
    videoUnit.a(-16777216);
    videoUnit.c(false);
    videoMgr.setAspectMode(videoUnit.f(), renderInfo.f);
  }
  
  /**
   * Tears down every per-user unit in the group in the a(), r(), q() order, skipping null entries.
   * The map is cleared once after the loop, because removing entries inside the for-each would
   * throw ConcurrentModificationException.
   */
  public final void destroyAllVideos(int groupIndex)
  {
    UnitState unitState = this.unitStates.get(groupIndex);
    if (unitState == null) {
      return;
    }
    for (Map.Entry<Long, us.zoom.internal.j_2> entry : unitState.userVideoUnits.entrySet())
    {
      us.zoom.internal.j_2 videoUnit = entry.getValue();
      if (videoUnit != null)
      {
        videoUnit.a();
        videoUnit.r();
        videoUnit.q();
        // A true v() on any one unit clears activeVideoAttached for the whole group.
        if (videoUnit.v()) {
          unitState.activeVideoAttached = false;
        }
      }
    }
    unitState.userVideoUnits.clear();
  }
  
  /**
   * Creates the group's single active-speaker unit. It returns false when the video manager is
   * missing, the group already has an active unit or a share, or creation fails.
   */
  public final boolean startActiveVideo(MobileRTCVideoUnitRenderInfo renderInfo, int viewWidth, int viewHeight, int groupIndex)
  {
    VideoSessionMgr videoMgr = ConfMgr.getInstance().getVideoObj();
    if (videoMgr == null) {
      return false;
    }
    if ((hasActiveVideo(groupIndex)) || (hasShare(groupIndex))) {
      return false;
    }
    RendererUnitInfo unitInfo = computeUnitInfo(renderInfo, viewWidth, viewHeight);
    us.zoom.internal.j_2 videoUnit = createVideoUnit2(unitInfo, viewWidth, viewHeight, groupIndex);
    if (videoUnit == null) {
      return false;
    }
    videoUnit.a("ActiveVideo_" + groupIndex);
    videoUnit.a(false);
    videoUnit.b(renderInfo.e);
    videoUnit.a(-16777216);
    videoUnit.c(false);
    videoMgr.setAspectMode(videoUnit.f(), renderInfo.f);
    videoUnit.p();
    // selectActiveUser may leave the unit without a user, as in a view-only meeting or one with a
    // single client.
    selectActiveUser(videoUnit);
    this.unitStates.get(groupIndex).activeUnit = videoUnit;
    return true;
  }
  
  public final void destroyShare(int groupIndex)
  {
    UnitState unitState = this.unitStates.get(groupIndex);
    if (unitState == null) {
      return;
    }
    ShareUnit2 shareUnit = unitState.shareUnit;
    if (shareUnit != null)
    {
      ZMLog.f(ShareUnit2.TAG, "onDestroy, mUserId=%d", shareUnit.userId);
      ShareSessionMgr shareMgr = ConfMgr.getInstance().getShareObj();
      if (shareMgr == null)
      {
        ZMLog.a(ShareUnit2.TAG, "onDestroy: shareMgr is null");
      }
      else
      {
        shareMgr.destroySDKShareUnit(shareUnit);
        // destroyed is set only after destroySDKShareUnit runs, but the slot is cleared even when
        // the manager is missing. updateUnitInfo checks this flag before redrawing a border.
        shareUnit.destroyed = true;
      }
      unitState.shareUnit = null;
    }
  }
  
  /**
   * Mirrors updateVideo for the group's active unit; it does not re-select the user, which is the
   * job of refreshActiveVideo.
   */
  public final void updateActiveVideo(MobileRTCVideoUnitRenderInfo renderInfo, int viewWidth, int viewHeight, int groupIndex)
  {
    VideoSessionMgr videoMgr = ConfMgr.getInstance().getVideoObj();
    if (videoMgr == null) {
      return;
    }
    RendererUnitInfo unitInfo = computeUnitInfo(renderInfo, viewWidth, viewHeight);
    UnitState unitState = this.unitStates.get(groupIndex);
    if (unitState == null) {
      return;
    }
    us.zoom.internal.j_2 activeUnit = unitState.activeUnit;
    if (activeUnit == null) {
      return;
    }
    activeUnit.a(viewWidth, viewHeight, unitInfo);
    unitState.activeUnit.a(false);
    unitState.activeUnit.b(renderInfo.e);
    unitState.activeUnit.a(-16777216);
    unitState.activeUnit.c(false);
    videoMgr.setAspectMode(unitState.activeUnit.f(), renderInfo.f);
  }
  
  /**
   * Re-runs selectActiveUser on an existing active unit. For example, when the count goes from two
   * clients to three, the unit moves from the peer's id to the manual selection or to id 1.
   */
  public final void refreshActiveVideo(int groupIndex)
  {
    UnitState unitState = this.unitStates.get(groupIndex);
    if (unitState == null) {
      return;
    }
    us.zoom.internal.j_2 activeUnit = unitState.activeUnit;
    if (activeUnit == null) {
      return;
    }
    selectActiveUser(activeUnit);
  }
  
  /**
   * Each has method returns false for a group with no state, and the start methods rely on that to
   * allow creation.
   */
  public final boolean hasPreview(int groupIndex)
  {
    UnitState unitState = this.unitStates.get(groupIndex);
    return (unitState != null) && (unitState.previewUnit != null);
  }
  
  public final boolean hasActiveVideo(int groupIndex)
  {
    UnitState unitState = this.unitStates.get(groupIndex);
    return (unitState != null) && (unitState.activeUnit != null);
  }
  
  public final boolean hasShare(int groupIndex)
  {
    UnitState unitState = this.unitStates.get(groupIndex);
    return (unitState != null) && (unitState.shareUnit != null);
  }
  
  /**
   * Mutable slots for one group index: start methods fill them, and destroy methods tear the units
   * down and set the slots to null.
   */
  public final class UnitState
  {
    public us.zoom.internal.j_2 activeUnit;
    public boolean activeVideoAttached = false;
    public us.zoom.internal.j_2 pendingUnit;
    public us.zoom.internal.j_2 previewUnit;
    public ShareUnit2 shareUnit;
    /**
     * Keyed by the user id given to startVideo. The map is created empty, so startVideo and
     * updateVideo can call containsKey on it directly.
     */
    public Map<Long, us.zoom.internal.j_2> userVideoUnits = new HashMap<>();
  }
}
