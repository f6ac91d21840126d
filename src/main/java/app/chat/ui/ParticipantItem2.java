/*
 * Holds one participant row for a meeting list. The constructor takes a snapshot of a CmmUser's
 * name, pronouns, raise-hand time, unread count, attention flag and audio/video status. getView
 * then binds that snapshot to an inflated or recycled row view. While binding, it reads live data
 * from ConfMgr for the role label, recording, avatar, reactions, interpretation language and
 * attention indicators. The avatar path is fetched once on the first bind and cached in the item.
 * matchesSearch filters rows by screen name.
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
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmFeedbackMgr;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.InterpretationMgr;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.util.ParticipantListHelper;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.EmojiTextView;

import app.client.core.util.ThemeUtils;
import app.conf.intent.ConfHelper;
import app.conf.intent.MeetingUtils;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;

public final class ParticipantItem2 {
    public CmmUser user;
    public String avatarPath;
    public String screenName;
    /**
     * Starts empty so that getView's isEmpty check has a value when no user was given.
     */
    public String pronouns = "";
    /**
     * Built from the user's conference ID and device ID, giving a key per user and device.
     */
    public String userKey;
    public long uniqueId;
    /**
     * Stays 0 when a view-only talker has no QA buddy record.
     */
    public long raiseHandTime;
    public long nodeId;
    public boolean audioOn;
    /**
     * Defaults to 0 when the user has no audio status. getView hides the mic icon, keeping its
     * space, when this equals 2.
     */
    public long audioType = 0L;
    public boolean videoSending;
    /**
     * Defaults to true, so the video icon is shown unless the video status says otherwise.
     */
    public boolean videoSource = true;
    /**
     * Field initializers run before the constructor body, so this is still false when the unread
     * count is computed. It only hides the badge in getView if it is set afterwards.
     */
    public boolean chatHidden = false;
    public int unreadCount;
    /**
     * getView makes the attention icon INVISIBLE when this is true and VISIBLE otherwise, but only
     * when attention tracking applies.
     */
    public boolean attentionMode = false;
    /**
     * Guards the lazy avatar fetch in getView, so the picture path is read once per item.
     */
    public boolean avatarLoaded = false;
    /**
     * 0 means a regular participant. 1 labels the row as remote admin, and any other non-zero
     * value labels it as assistant admin.
     */
    public int roleType = 0;
    public ParticipantItem stateHolder = new ParticipantItem();

    public ParticipantItem2(CmmUser user) {
        this.user = user;
        // With a null user every field keeps its default, and getView shows an empty name.
        if (user != null) {
            // For view-only users who can talk, the raise-hand time comes from their QA buddy
            // record instead of from the user.
            if (user.isViewOnlyUserCanTalk()) {
                ZoomQABuddy zoomQABuddy = ParticipantListHelper.qaBuddy(user.getNodeId());
                if (zoomQABuddy != null) {
                    raiseHandTime = zoomQABuddy.getRaiseHandTimestamp();
                }
            } else {
                raiseHandTime = user.getRaiseHandTimestamp();
            }
            screenName = user.getScreenName();
            pronouns = user.getPronouns();
            user.getUserFBID();
            nodeId = user.getNodeId();
            avatarLoaded = false;
            // The badge count is the number of entries returned, e.g. three entries give 3; null
            // gives 0.
            String[] buddyids = ConfMgr.getInstance().getUnreadChatMessagesByUser(nodeId, false);
            unreadCount = (buddyids != null && !chatHidden) ? buddyids.length : 0;
            attentionMode = user.isInAttentionMode();

            ConfAppProtos.CmmAudioStatus audioStatus = user.getAudioStatusObj();
            if (audioStatus != null) {
                audioOn = !audioStatus.getIsMuted();
                audioType = audioStatus.getAudiotype();
            }
            ConfAppProtos.CmmVideoStatus videoStatus = user.getVideoStatusObj();
            if (videoStatus != null) {
                videoSending = videoStatus.getIsSending();
                videoSource = videoStatus.getIsSource();
            }
            userKey= user.getConfUserID()+user.getUserDeviceId();
            uniqueId = user.getUniqueUserID();
        }
    }

    /**
     * @param leftMeetingCount how many times has this guy left meeting.
     */
    public final View getView(Context ctx, View convertView, int leftMeetingCount) {
        // The "paneList" tag marks views inflated here. A recycled view with no tag or another tag
        // is replaced with a fresh one.
        boolean needInflate = convertView == null || !"paneList".equals(convertView.getTag());
        if (needInflate) {
            convertView = View.inflate(ctx, R.layout.zm_plist_item, null);
            convertView.setTag("paneList");
        }
        if (!"paneList".equals(convertView.getTag())) {
            return convertView;
        }
        AvatarView avatarView = (AvatarView) convertView.findViewById(R.id.avatarView);
        TextView txtScreenName = (TextView) convertView.findViewById(R.id.txtScreenName);
        TextView txtPronouns = (TextView) convertView.findViewById(R.id.txtPronouns);
        TextView txtRole = (TextView) convertView.findViewById(R.id.txtRole);
        TextView txtUnread = (TextView) convertView.findViewById(R.id.txtUnreadMessageCount);
        ImageView imgAudio = (ImageView) convertView.findViewById(R.id.imgAudio);
        ImageView imgVideo = (ImageView) convertView.findViewById(R.id.imgVideo);
        ImageView imgRecording = (ImageView) convertView.findViewById(R.id.imgRecording);
        ImageView imgCloudRecording = (ImageView) convertView.findViewById(R.id.imgCMRRecording);
        final ImageView imgRaiseHand = (ImageView) convertView.findViewById(R.id.imgRaiseHand);
        ImageView imgEmoji = (ImageView) convertView.findViewById(R.id.imgEmoji);
        EmojiTextView txtEmoji = (EmojiTextView) convertView.findViewById(R.id.txtEmoji);
        TextView imgLan = (TextView) convertView.findViewById(R.id.imgLan);
        ImageView imgAttention = (ImageView) convertView.findViewById(R.id.imgAttention);
        ImageView imgCC = (ImageView) convertView.findViewById(R.id.imgCc);
        ImageView imgPureAudio = (ImageView) convertView.findViewById(R.id.imgPureAudio);
        TextView txtLeftCount = (TextView) convertView.findViewById(R.id.txtLeftCount);
        ImageView imgArrow = (ImageView) convertView.findViewById(R.id.imgArrow);

        // The rejoin count is shown only from the fourth departure on: 3 hides it, 4 shows the
        // plural text for 4.
        if (leftMeetingCount >= 4) {
            txtLeftCount.setText(ctx.getResources().getQuantityString(R.plurals.zm_e2e_plist_rejoin_times_171869, leftMeetingCount, leftMeetingCount));
            txtLeftCount.setVisibility(View.VISIBLE);
        } else {
            txtLeftCount.setVisibility(View.GONE);
        }
        // virtual participants
        if (roleType != 0) {
            // Only roleType 1 gets the remote-admin label; every other non-zero value gets the
            // assistant-admin label.
            txtScreenName.setText(roleType == 1 ? R.string.zm_remote_admin_label_218048 : R.string.zm_assistant_admin_name_255811);
            avatarView.setVisibility(View.VISIBLE);
            AvatarView.a params = new AvatarView.a();
            // The admin avatar drawable follows the current theme.
            if (ThemeUtils.isDarkMode()) {
                params.e = R.drawable.zm_ic_admin_avatar_dark;
                params.c = null;
            } else {
                params.e = R.drawable.zm_ic_admin_avatar;
                params.c = null;
            }
            avatarView.b(params);
            convertView.setBackgroundResource(R.drawable.zm_list_selector_normal);
            // Every status indicator is hidden because a recycled view may still show a previous
            // participant's icons.
            txtRole.setVisibility(View.GONE);
            txtUnread.setVisibility(View.GONE);
            imgAudio.setVisibility(View.GONE);
            imgVideo.setVisibility(View.GONE);
            imgRecording.setVisibility(View.GONE);
            imgCloudRecording.setVisibility(View.GONE);
            imgRaiseHand.setVisibility(View.GONE);
            imgLan.setVisibility(View.GONE);
            imgAttention.setVisibility(View.GONE);
            imgCC.setVisibility(View.GONE);
            imgPureAudio.setVisibility(View.GONE);
            txtLeftCount.setVisibility(View.GONE);
            imgArrow.setVisibility(View.GONE);
            convertView.setBackgroundResource(R.drawable.zm_list_selector_normal);
        } else {
            imgArrow.setVisibility(View.VISIBLE);
            txtScreenName.setText(screenName);
            // Pronouns are wrapped in parentheses, e.g. "she/her" shows as "(she/her)".
            if (!pronouns.isEmpty()) {
                txtPronouns.setVisibility(View.VISIBLE);
                txtPronouns.setText("(" + pronouns + ")");
            } else {
                txtPronouns.setVisibility(View.GONE);
            }
            // The background is reset to the normal selector first; rows for other users may
            // switch it to the guest selector below.
            convertView.setBackgroundResource(R.drawable.zm_list_selector_normal);

            // In a layout editor preview the conference lookups are skipped, and only the cached
            // fields below are bound.
            if (!convertView.isInEditMode()) {
                ConfMgr confMgr = ConfMgr.getInstance();
                CmmConfStatus confStatus = confMgr.getConfStatusObj();
                CmmUser myself = confMgr.getMyself();
                CmmUser vc = confMgr.getUserById(nodeId);
                CmmAttentionTrackMgr attentionTrackMgr = confMgr.getAttentionTrackAPI();
                confMgr.getShareObj();
                // If the user is no longer in the conference, this returns before the audio, video
                // and unread indicators below are bound.
                if (vc == null) {
                    return convertView;
                }
                boolean isHost = MeetingUtils.isMasterHost(nodeId);
                boolean isCoHost = MeetingUtils.isCoHostOrModerator(nodeId);
                txtRole.setVisibility(View.VISIBLE);
                // The viewer's own row gets a "me" label variant; host takes precedence over
                // co-host.
                if (confStatus != null && confStatus.isMyself(nodeId)) {
                    if (isHost) {
                        txtRole.setText(ctx.getResources().getString(R.string.zm_lbl_role_me_host_128136));
                    } else if (isCoHost) {
                        txtRole.setText(ctx.getResources().getString(R.string.zm_lbl_role_me_cohost_128136));
                    } else {
                        txtRole.setText(ctx.getResources().getString(R.string.zm_lbl_role_me));
                    }
                } else {
                    // For other users the label priority is host, co-host, silent mode, guest; if
                    // none applies, the label is hidden.
                    boolean isE2EMeeting = false;
                    if (ConfMgr.getInstance().getConfContext() != null) {
                        isE2EMeeting = ConfMgr.getInstance().getConfContext().isE2EEncMeeting();
                    }

                    // Guests are highlighted only when the viewer is not a guest and the meeting
                    // is not end-to-end encrypted.
                    boolean isGuest = MeetingUtils.shouldHighlightGuest(vc) && !MeetingUtils.isGuest() && !isE2EMeeting;
                    convertView.setBackgroundResource(isGuest ? R.drawable.zm_list_selector_guest : R.drawable.zm_list_selector_normal);
                    if (isHost) {
                        txtRole.setText(ctx.getResources().getString(R.string.zm_lbl_role_host_128136));
                    } else if (isCoHost) {
                        txtRole.setText(ctx.getResources().getString(R.string.zm_lbl_role_cohost_128136));
                    } else if (vc.inSilentMode()) {
                        txtRole.setText(ctx.getResources().getString(R.string.zm_lbl_role_in_silent_mode));
                    } else if (isGuest) {
                        txtRole.setText(ctx.getResources().getString(R.string.zm_lbl_role_guest_128136));
                    } else {
                        txtRole.setVisibility(View.GONE);
                    }
                }
                // The CC icon is shown only when the viewer is master host and this user can both
                // act as CC editor and edit CC.
                imgCC.setVisibility(MeetingUtils.isMyselfMasterHost() && vc.canActAsCCEditor() ? (vc.canEditCC() ? View.VISIBLE : View.GONE) : View.GONE);
                boolean isVideoRecording = vc.isRecording();
                RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
                // Cloud recording is flagged only on host or co-host rows while it is running and
                // not paused. It takes precedence over the user's own recording icon.
                boolean isCMR = recordMgr != null && recordMgr.recordingMeetingOnCloud() && !recordMgr.isCMRPaused() && (isHost || isCoHost);
                if (isCMR) {
                    imgRecording.setVisibility(View.GONE);
                    imgCloudRecording.setVisibility(recordMgr.isMyRecordIndicatorAvailable() ? View.VISIBLE : View.GONE);
                    imgCloudRecording.setContentDescription(ctx.getResources().getString(R.string.zm_description_plist_status_recording));
                } else if (isVideoRecording) {
                    imgCloudRecording.setVisibility(View.GONE);
                    imgRecording.setVisibility(View.VISIBLE);
                    imgRecording.setContentDescription(ctx.getResources().getString(R.string.zm_description_plist_status_recording));
                } else {
                    imgRecording.setVisibility(View.GONE);
                    imgCloudRecording.setVisibility(View.GONE);
                }
                AvatarView.a params = new AvatarView.a();
                params.a(screenName, screenName);
                if (confStatus != null && !confStatus.isAvatarAllowed()) {
                    params.a = "";
                } else {
                    // Phone-only and H.323 users get fixed avatar drawables; others use their
                    // small picture path.
                    if (vc.isPureCallInUser()) {
                        params.e = R.drawable.avatar_phone_green;
                        params.c = null;
                    } else if (vc.isH323User()) {
                        params.e = R.drawable.zm_h323_avatar;
                        params.c = null;
                    } else {
                        // The path is read on the first bind only, so later binds keep using the
                        // cached path even if the user's picture changes.
                        if (!avatarLoaded) {
                            avatarPath = vc.getSmallPicPath();
                            avatarLoaded = true;
                        }
                        params.a = avatarPath;
                    }
                }
                avatarView.b(params);
                //emoji
                ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().setEmojiView(imgEmoji, txtEmoji, vc.getEmojiReactionUnicode(), vc.getEmojiReactionType(), vc.getEmojiReactionSkinTone());
                //NVF or raised hand
                if (vc.getRaiseHandState()) {
                    imgRaiseHand.setVisibility(View.VISIBLE);
                    imgRaiseHand.setContentDescription(ctx.getResources().getString(R.string.zm_description_plist_status_raise_hand));
                    imgRaiseHand.setImageDrawable(ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().getRaiseHandVideoReactionDrawable(vc.getSkinTone()));
                } else {
                    // Without a raised hand, the same icon shows non-verbal feedback, but only if
                    // the feedback has not expired and video emoji reactions are enabled.
                    int emojiIndex = vc.getFeedback();
                    Drawable d = null;
                    if (!vc.isNonVerbalFeedbackExpired() && ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().isNVFVideoEmojiReactionEnable()) {
                        d = ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().getNVFVideoReactionDrawable(emojiIndex, vc.getEmojiReactionSkinTone());
                    }
                    if (d != null) {
                        imgRaiseHand.setVisibility(View.VISIBLE);
                        imgRaiseHand.setImageDrawable(d);
                        imgRaiseHand.setContentDescription(CmmFeedbackMgr.getEmoijAccTxt(emojiIndex, false));
                    } else {
                        imgRaiseHand.setVisibility(View.GONE);
                    }
                }
                InterpretationMgr interpretationAPI = ConfMgr.getInstance().getInterpretationObj();
                if (MeetingUtils.isInterpretationActive(interpretationAPI)) {
                    imgLan.setVisibility(View.VISIBLE);
                    int activeLan = vc.isInterpreter() ? vc.getInterpreterActiveLan() : vc.getParticipantActiveLan();
                    // Only language indices 0 to 15 are shown; e.g. -1 or 16 hides the language
                    // badge.
                    if (activeLan >= 0 && activeLan < 16) {
                        ConfAppProtos.CustomInterpreteLanInfo info = interpretationAPI.getInterpreteLanDetailByIntID(activeLan);
                        if (info != null) {
                            interpretationAPI.setIcon(imgLan, info.getIconContent());
                        }
                    } else {
                        imgLan.setVisibility(View.GONE);
                    }
                } else {
                    imgLan.setVisibility(View.GONE);
                }
                //attention
                if (attentionTrackMgr != null && attentionTrackMgr.isConfAttentionTrackEnabled() && ConfHelper.isShareRunning() && myself != null && (myself.isHost() || myself.isCoHost() || myself.isBOModerator())) {
                    imgAttention.setVisibility(attentionMode ? View.INVISIBLE : View.VISIBLE);
                } else {
                    imgAttention.setVisibility(View.GONE);
                }
                if (vc.isSharingPureComputerAudio()) {
                    imgPureAudio.setVisibility(View.VISIBLE);
                    imgPureAudio.setContentDescription(ctx.getResources().getString(R.string.zm_accessibility_audio_sharing_41468));
                } else {
                    imgPureAudio.setVisibility(View.GONE);
                }
            }

            // Type 2 makes the mic icon INVISIBLE rather than GONE, so the row layout keeps its
            // width.
            boolean isParticipant = audioType != 2L;
            avatarView.setVisibility(View.VISIBLE);
            imgAudio.setVisibility(isParticipant ? View.VISIBLE : View.INVISIBLE);
            imgVideo.setVisibility(videoSource ? View.VISIBLE : View.INVISIBLE);
            // The mic resource is picked from edit mode, mute state, audio type and node ID, and
            // it may be an animated drawable.
            int resId = ParticipantListHelper.micIcon(convertView.isInEditMode(), audioOn, audioType, nodeId);
            imgAudio.setImageResource(resId);
            imgVideo.setImageResource(videoSending ? R.drawable.zm_video_on : R.drawable.zm_video_off);
            imgAudio.setContentDescription(ctx.getResources().getString(audioOn ? R.string.zm_description_plist_status_audio_on :
                    R.string.zm_description_plist_status_audio_off));
            imgVideo.setContentDescription(ctx.getResources().getString(videoSending ? R.string.zm_description_plist_status_video_on :
                    R.string.zm_description_plist_status_video_off));
            Drawable drawable = imgAudio.getDrawable();
            // Animated mic drawables must be started explicitly, or they show only their first
            // frame.
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }

            if (chatHidden || unreadCount <= 0) {
                txtUnread.setVisibility(View.GONE);
            } else {
                txtUnread.setVisibility(View.VISIBLE);
                // Counts of 100 or more are capped as text, e.g. 42 shows "42" and 150 shows
                // "99+".
                String unreadStr = (unreadCount < 100 ? String.valueOf(unreadCount) : "99+");
                txtUnread.setText(unreadStr);
                txtUnread.setContentDescription(ctx.getResources().getString(R.string.zm_description_plist_status_unread_chat_message, unreadStr));

                // The "sdk_no_chat" preference hides the badge even after its text was set.
                boolean isHideMsg = PreferenceUtil.readBooleanValue("sdk_no_chat", false);
                if (isHideMsg) {
                    txtUnread.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    /**
     * An empty query matches every row. Only the screen name is lowercased, using the display
     * locale, so callers must pass a query that is already lowercase. For example, "Ann Lee"
     * matches "ann", and a null name matches only an empty query.
     */
    public final boolean matchesSearch(String queryLower) {
        if (AppUtils.isEmpty(queryLower)) {
            return true;
        } else {
            String targetLower = screenName == null ? "" : screenName;
            return targetLower.toLowerCase(AndroidUtils.getDisplayLocale()).contains(queryLower);
        }
    }
}
