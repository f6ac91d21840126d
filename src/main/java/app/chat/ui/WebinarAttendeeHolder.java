/*
 * Takes a snapshot of a webinar attendee's display state when it is built from a CmmUser.
 * inflateView later binds that snapshot to a reusable list row. The fields are read once in the
 * constructor, so binding does not query the meeting again, except for share and
 * attention-tracking state.
 */
package app.chat.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.CmmAttentionTrackMgr;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.util.ParticipantListHelper;
import app.conf.intent.ConfHelper;
import app.conf.intent.MeetingUtils;

public final class WebinarAttendeeHolder {
  public String screenName;
  public long nodeId;
  public boolean isGuest;
  public boolean isRaisingHand;
  public boolean isInAttention;
  public int skinTone = 0;

  public boolean isAudioOn;
  // read once with the other fields, so a sort sees one talking state throughout
  public boolean isTalking;
  // 2 means the attendee has no audio
  public long audioType = 2L;

  public WebinarAttendeeHolder(CmmUser user) {
    // Users failing this check keep the defaults: null name, no flags, skin tone 0 and audioType
    // 2, so their row shows no audio icon.
    if (user.isViewOnlyUserCanTalk()) {
      screenName = user.getScreenName();
      nodeId = user.getNodeId();
      // Set only when shouldHighlightGuest(user) holds and MeetingUtils.isGuest() is false.
      isGuest = MeetingUtils.shouldHighlightGuest(user) && !MeetingUtils.isGuest();

      // Raised hand and skin tone come from the Q&A buddy. Without a buddy they stay false and 0.
      ZoomQABuddy buddy = ParticipantListHelper.qaBuddy(nodeId);
      if (buddy != null) {
        isRaisingHand = MeetingUtils.isRaisedHand(buddy.getJID());
      }
      isInAttention = user.isInAttentionMode();
      if (buddy != null) {
        skinTone = buddy.getSkinTone();
      }

      ConfAppProtos.CmmAudioStatus audioStatus = ParticipantListHelper.audioStatus(nodeId);
      // With no audio status, audio stays off with type 2.
      if (audioStatus != null) {
        isAudioOn = !audioStatus.getIsMuted();
        audioType = audioStatus.getAudiotype();
        isTalking = audioStatus.getIsTalking();
      }
    }
  }

  public View inflateView(Context context, View convertView) {
    // A row is reused only if it carries the "webinar" tag, so rows inflated from another layout
    // are never bound here.
    if (convertView == null || !"webinar".equals(convertView.getTag())) {
      convertView = View.inflate(context, R.layout.zm_qa_webinar_attendee_email_item, null);
      convertView.setTag("webinar");
    }
    TextView txtName = (TextView) convertView.findViewById(R.id.txtName);
    TextView txtRole = (TextView) convertView.findViewById(R.id.txtRole);
    convertView.findViewById(R.id.txtEmail);
    ImageView imgAudio = (ImageView) convertView.findViewById(R.id.imgAudio);
    ImageView imgRaiseHand = (ImageView) convertView.findViewById(R.id.imgRaiseHand);
    ImageView imgAttention =
        (ImageView) convertView.findViewById(R.id.imgAttention);

    txtName.setText(screenName);

    if (isGuest) {
      convertView.setBackgroundResource(R.drawable.zm_list_selector_guest);
      txtRole.setText(R.string.zm_lbl_role_guest_128136);
      txtRole.setVisibility(View.VISIBLE);
    } else {
      convertView.setBackgroundResource(R.drawable.zm_list_selector_normal);
      txtRole.setVisibility(View.GONE);
    }
    imgRaiseHand.setVisibility(isRaisingHand ? View.VISIBLE : View.GONE);
    imgRaiseHand.setImageDrawable(
        ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().getRaiseHandVideoReactionDrawable(skinTone));
    CmmAttentionTrackMgr atm = ConfMgr.getInstance().getAttentionTrackAPI();
    if (ConfHelper.isShareRunning()
        && atm != null && atm.isConfAttentionTrackEnabled()) {
      // INVISIBLE keeps the icon's space when the attendee is in attention; the icon is shown when
      // they are not.
      imgAttention.setVisibility(isInAttention ? View.INVISIBLE : View.VISIBLE);
    } else {
      imgAttention.setVisibility(View.GONE);
    }

    // Type 2 hides the icon; any other type shows it with an on or off description.
    if (audioType != 2L) {
      imgAudio.setVisibility(View.VISIBLE);
      imgAudio.setContentDescription(context.getString(
          isAudioOn ?
              R.string.zm_description_plist_status_audio_on
              : R.string.zm_description_plist_status_audio_off));
      // Grey is requested only in layout-preview edit mode.
      boolean isGreyAudio = convertView.isInEditMode();
      imgAudio.setImageResource(ParticipantListHelper.micIcon(isGreyAudio, isAudioOn, audioType, nodeId));
      Drawable drawable = imgAudio.getDrawable();
      // If micIcon yields an animation, it is started so it plays in the row.
      if (drawable instanceof AnimationDrawable) {
        ((AnimationDrawable) drawable).start();
      }
    } else {
      imgAudio.setVisibility(View.GONE);
    }

    return convertView;
  }

}
