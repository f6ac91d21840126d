/*
 * Builds the in-meeting reaction panel: a row of emoji buttons and a row of feedback toggles (yes,
 * no, slower, faster, raise hand) whose clicks become calls on an OnSelectListener. init inflates
 * the layout, wires the buttons to onClick, hides rows the emoji controller or meeting settings
 * disable, then pulls the current state from my own user through updateCurrentStatus. selectedId
 * is the shared state: onClick and updateCurrentStatus write it, and refreshBtnVisibility turns it
 * into the selected look and the raise/lower hand label. Emoji clicks are one-shot, while the
 * feedback toggles keep at most one choice selected.
 */
package com.belrozo.videobox.confapp.meeting.reaction;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.analytics.MeetingAnalytics;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.util.EmojiUtil;

public class ZmEmojiReactionSendingPanel extends LinearLayout implements View.OnClickListener {

    private ImageView mBtnHeart;
    private ImageView mBtnJoy;
    private ImageView mBtnOpenMouth;
    private ImageView mBtnTada;
    private ImageView mBtnClap;
    private ImageView mBtnThumbup;
    private ImageView mBtnMore;

    private View emojis;

    private View feedBacks;

    private TextView mBtnYes;
    private TextView mBtnNo;
    private TextView mBtnSlower;
    private TextView mBtnFaster;
    private TextView mBtnRaiseHand;

    private View yesBg;
    private View noBg;
    private View slowerBg;
    private View fasterBg;
    private View raiseHandBg;

    private View mMoreArea;

    /**
     * Holds the R.id of the selected feedback's text view (btnYes, btnNo, btnSlower, btnFaster or
     * btnRaiseHand), never the clickable background id, or -1 when none is selected.
     */
    private int selectedId = -1;

    /**
     * While null, onClick returns at once, so clicks neither notify anyone nor change the
     * selection or analytics.
     */
    private OnSelectListener mListener;

    public ZmEmojiReactionSendingPanel(Context context) {
        super(context);
        init(context);
    }

    /**
     * Shared by all three constructors. Every view looked up here must exist in
     * zm_emoji_reaction_sending_panel, since click listeners are set on them without null checks.
     */
    private void init(Context context) {
        inflate(context, R.layout.zm_emoji_reaction_sending_panel, this);

        emojis = findViewById(R.id.emojis);

        mBtnHeart = findViewById(R.id.btnHeart);
        mBtnJoy = findViewById(R.id.btnJoy);
        mBtnOpenMouth = findViewById(R.id.btnOpenMouth);
        mBtnTada = findViewById(R.id.btnTada);
        mBtnClap = findViewById(R.id.btnClap);
        mBtnThumbup = findViewById(R.id.btnThumbup);
        mBtnMore = findViewById(R.id.btnMore);
        mMoreArea = findViewById(R.id.moreArea);

        feedBacks = findViewById(R.id.feedbacks);
        mBtnYes = findViewById(R.id.btnYes);
        mBtnNo = findViewById(R.id.btnNo);
        mBtnSlower = findViewById(R.id.btnSlower);
        mBtnFaster = findViewById(R.id.btnFaster);
        mBtnRaiseHand = findViewById(R.id.btnRaiseHand);

        yesBg = findViewById(R.id.yesBg);
        noBg = findViewById(R.id.noBg);
        slowerBg = findViewById(R.id.slowerBg);
        fasterBg = findViewById(R.id.fasterBg);
        raiseHandBg = findViewById(R.id.raiseHandBg);

        mBtnHeart.setOnClickListener(this);
        mBtnJoy.setOnClickListener(this);
        mBtnOpenMouth.setOnClickListener(this);
        mBtnTada.setOnClickListener(this);
        mBtnClap.setOnClickListener(this);
        mBtnThumbup.setOnClickListener(this);
        mBtnMore.setOnClickListener(this);
        yesBg.setOnClickListener(this);
        noBg.setOnClickListener(this);
        slowerBg.setOnClickListener(this);
        fasterBg.setOnClickListener(this);
        raiseHandBg.setOnClickListener(this);

        // Each feedback background gets a spoken label built from a generic button template filled
        // with that feedback's text; the raise-hand label is later rewritten by
        // refreshBtnVisibility.
        if (getResources() != null) {
            yesBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_mm_lbl_yes_12050)));
            noBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_mm_lbl_no_12050)));
            slowerBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_reaction_label_slow_234726)));
            fasterBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_reaction_label_fast_234726)));
            raiseHandBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_btn_raise_hand)));
        }


        // The clap and thumbs-up icons are drawn for the user's current skin tone, using the same
        // reaction types 1 and 2 that onClick sends for these two buttons.
        int skinToneIndex = EmojiUtil.getSkinToneIndex();
        Drawable clapDrawable = ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().getNormalVideoReactionDrawable(1, skinToneIndex);
        Drawable thumbupDrawable = ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().getNormalVideoReactionDrawable(2, skinToneIndex);
        mBtnClap.setImageDrawable(clapDrawable);
        mBtnThumbup.setImageDrawable(thumbupDrawable);

        emojis.setVisibility(ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().isNormalVideoEmojiReactionEnable() ? VISIBLE : GONE);
        feedBacks.setVisibility(ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().isNVFVideoEmojiReactionEnable() ? VISIBLE : GONE);
        // Raise hand is hidden in view-only meetings; when there is no conference context the more
        // area keeps whatever visibility the layout gives it.
        raiseHandBg.setVisibility(ConfMgr.getInstance().isViewOnlyMeeting() ? GONE : VISIBLE);
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null) {
            mMoreArea.setVisibility(confContext.isUseAllEmojis() ? VISIBLE : GONE);
        }

        // Runs last, once every view field is assigned, so the initial selection is drawn on the
        // inflated views.
        updateCurrentStatus();
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }

        // -1 means nothing to track; only branches that set a code report it to MeetingAnalytics
        // after the listener call.
        int emojiCode = -1;

        int id = v.getId();
        if (id == R.id.btnHeart) {
            emojiCode = 'a';
            // Plain emoji send with isFeedback false and a fixed skin tone of 1; clap and thumbs
            // up instead pass the stored skin tone so the sent reaction matches the icon drawn in
            // init.
            mListener.onSelectVideoEmojiReaction(3, 1, false);
        } else if (id == R.id.btnJoy) {
            emojiCode = 'b';
            mListener.onSelectVideoEmojiReaction(4, 1, false);
        } else if (id == R.id.btnOpenMouth) {
            emojiCode = 'c';
            mListener.onSelectVideoEmojiReaction(5, 1, false);
        } else if (id == R.id.btnTada) {
            emojiCode = 'd';
            mListener.onSelectVideoEmojiReaction(6, 1, false);
        } else if (id == R.id.btnClap) {
            mListener.onSelectVideoEmojiReaction(1, EmojiUtil.getSkinToneIndex(), false);
        } else if (id == R.id.btnThumbup) {
            emojiCode = 'Z';
            mListener.onSelectVideoEmojiReaction(2, EmojiUtil.getSkinToneIndex(), false);
        } else if (id == R.id.btnMore) {
            mListener.onMoreEmojiClick();
        } else if (id == R.id.yesBg) {
            // Feedback buttons toggle: tapping Yes with nothing selected sends type 2, tracks 'T'
            // and selects btnYes; tapping it again sends type 0 and clears the selection to -1.
            // Tapping No while Yes is selected sends type 3 directly, replacing Yes without a type
            // 0 in between.
            if (selectedId != R.id.btnYes) {
                mListener.onSelectVideoEmojiReaction(2, 1, true);
                emojiCode = 'T';
                selectedId = R.id.btnYes;
            } else {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            }
        } else if (id == R.id.noBg) {
            if (selectedId != R.id.btnNo) {
                mListener.onSelectVideoEmojiReaction(3, 1, true);
                emojiCode = 'U';
                selectedId = R.id.btnNo;
            } else {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            }
        } else if (id == R.id.slowerBg) {
            if (selectedId != R.id.btnSlower) {
                mListener.onSelectVideoEmojiReaction(5, 1, true);
                emojiCode = 'V';
                selectedId = R.id.btnSlower;
            } else {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            }
        } else if (id == R.id.fasterBg) {
            if (selectedId != R.id.btnFaster) {
                mListener.onSelectVideoEmojiReaction(4, 1, true);
                emojiCode = 'W';
                selectedId = R.id.btnFaster;
            } else {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            }
        } else if (id == R.id.raiseHandBg) {
            // Unlike the other toggles, the selection changes only if the listener returns true,
            // so a refused raise or lower leaves the button as it was; a successful raise also
            // replaces any selected feedback.
            if (selectedId == R.id.btnRaiseHand) {
                if (mListener.onRaiseHand(false)) {
                    selectedId = -1;
                }
            } else {
                if (mListener.onRaiseHand(true)) {
                    selectedId = R.id.btnRaiseHand;
                }
            }
        }

        if (emojiCode != -1) {
            MeetingAnalytics.trackEmojiClick(emojiCode);
        }
        // Runs after every click that reaches this point, emoji and more included, so the
        // highlight mirrors selectedId.
        refreshBtnVisibility();
    }

    /**
     * Changes no visibility: it marks as selected only the background whose text view id equals
     * selectedId, and swaps the raise-hand text and spoken label between raise and lower.
     */
    public void refreshBtnVisibility() {
        if (yesBg != null) {
            yesBg.setSelected(selectedId == R.id.btnYes);
        }

        if (noBg != null) {
            noBg.setSelected(selectedId == R.id.btnNo);
        }

        if (slowerBg != null) {
            slowerBg.setSelected(selectedId == R.id.btnSlower);
        }

        if (fasterBg != null) {
            fasterBg.setSelected(selectedId == R.id.btnFaster);
        }

        if (raiseHandBg != null) {
            raiseHandBg.setSelected(selectedId == R.id.btnRaiseHand);
        }

        if (mBtnRaiseHand != null && getResources() != null) {
            if (selectedId == R.id.btnRaiseHand) {
                mBtnRaiseHand.setText(R.string.zm_btn_lower_hand);
                raiseHandBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                        getResources().getString(R.string.zm_btn_lower_hand)));
            } else {
                mBtnRaiseHand.setText(R.string.zm_btn_raise_hand);
                raiseHandBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                        getResources().getString(R.string.zm_btn_raise_hand)));
            }
        }
    }

    public void setListener(OnSelectListener listener) {
        mListener = listener;
    }

    /**
     * onRaiseHand returns whether the request was accepted; the panel updates its selection only
     * on true.
     */
    public interface OnSelectListener {
        void onSelectVideoEmojiReaction(String emojiLabel);

        void onSelectVideoEmojiReaction(int emojiType, int skinTone, boolean isFeedback);

        void onMoreEmojiClick();

        boolean onRaiseHand(boolean raise);
    }

    /**
     * Maps my own user's feedback code onto the ids onClick uses: 2 yes, 3 no, 4 faster, 5 slower
     * (the same types onClick sends) and 1 raise hand. A raised hand wins over any feedback, so
     * feedback 3 with the hand up selects btnRaiseHand. An unknown code or a missing user leaves
     * selectedId unchanged rather than clearing it; the view is refreshed either way.
     */
    public void updateCurrentStatus() {
        CmmUser user = ConfMgr.getInstance().getMyself();
        if (user != null) {
            switch (user.getFeedback()) {
                case 2:
                    selectedId = R.id.btnYes;
                    break;
                case 3:
                    selectedId = R.id.btnNo;
                    break;
                case 4:
                    selectedId = R.id.btnFaster;
                    break;
                case 5:
                    selectedId = R.id.btnSlower;
                    break;
                case 1:
                    selectedId = R.id.btnRaiseHand;
                    break;
                default:
                    break;
            }
            if (user.getRaiseHandState()) {
                selectedId = R.id.btnRaiseHand;
            }
        }
        refreshBtnVisibility();
    }

    /**
     * Like the other constructors, ends in init, so the panel is fully wired whichever one the
     * inflater or caller uses.
     */
    public ZmEmojiReactionSendingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZmEmojiReactionSendingPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

}
