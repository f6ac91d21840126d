/*
 * Shows a screen of message-search filters (file type, search scope, sender, time range and
 * mentions of me) that edits one SearchFilterParams object and hands it back to the caller. launch
 * packs the mode, an optional fixed session id and the params into arguments. onActivityCreated
 * reads them on first creation, while onCreateView restores them after recreation from what
 * onSaveInstanceState wrote. onResume adapts the panels to the mode and refreshes the labels; the
 * update methods reset ids that no longer resolve to a name. Each option opens a picker whose
 * result onActivityResult stores, and Apply turns the time preset into concrete times and returns
 * the params as the activity result.
 */
package app.chat.ui2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brivivel.zoom.R;
import com.belrozo.cmmlib.CmmTime;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.chat.input.FileTypeFilterFragment;
import app.chat.input.MMSelectSessionSearchFragment;
import app.chat.input.ParticipantStateHolder;
import app.im.util.ChatUtils;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;

public class SearchFiltersFragment extends ZMDialogFragment implements View.OnClickListener {

    public View backButton;
    public Button resetButton;

    public View fileTypePanel;
    public View fileTypeOption;
    public TextView fileTypeText;
    public ImageView fileTypeArrow;

    public View searchInPanel;
    public View searchInOption;
    public TextView searchInText;

    public View sentByOption;
    public TextView sentByText;
    public ImageView sentByArrow;

    public View whenOption;
    public TextView whenText;

    public View atMePanel;
    public View atMeLayout;
    public CheckedTextView atMeCheckBox;

    public Button applyButton;

    /**
     * Mode that shapes the screen: 1 fixes the sender to yourself, 2 fixes the file type to
     * whiteboard, 3 is the mentions filter, which hides file type and time. Other values show
     * every option unlocked.
     */
    public int filtersType;
    /**
     * When non-empty, this session is the fixed search scope: its panel is hidden, onResume writes
     * it into the params, and Reset keeps it.
     */
    public String sessionId;
    /**
     * Scratch calendar reused by Apply; each preset branch re-seeds it with the current time
     * before setting fields.
     */
    public final Calendar calendar = Calendar.getInstance();
    /**
     * The single params object every option edits; it is what gets saved on recreation and
     * returned on Apply.
     */
    public SearchFilterParams filterParams;

    public static void launch(@NonNull Fragment fragment, int requestCode,
                              int filtersType, String sessionId, SearchFilterParams filterParams) {
        // Without params there is nothing to edit, so no screen is opened.
        if (filterParams == null) {
            return;
        }

        // These keys must match the ones onActivityCreated reads back.
        Bundle args = new Bundle();
        args.putInt("filtersType", filtersType);
        args.putString("filtersSessionId", sessionId);
        args.putSerializable("filterParams", filterParams);

        SimpleActivity.r(fragment, SearchFiltersFragment.class.getName(), args,
                requestCode, 3, false, 1);
    }

    /**
     * Returns the "my notes" label when the id is your own JID, otherwise the buddy's display
     * name. It returns null for an empty id, a missing messenger or an unknown buddy, and callers
     * treat null as a cue to fall back to a default.
     */
    @Nullable
    public final String resolveSessionName(String sessionId) {
        ZoomBuddy buddy;
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (!AppUtils.isEmpty(sessionId) && zoomMessenger != null) {
            ZoomBuddy self = zoomMessenger.getMyself();
            if (self != null && AppUtils.stringEquals(self.getJid(), sessionId)) {
                String displayName = BuddyNameUtil.getMyDisplayName(self);
                return getString(R.string.zm_mm_msg_my_notes_65147, displayName);
            } else {
                buddy = zoomMessenger.getBuddyWithJID(sessionId);
                if (buddy != null) {
                    return BuddyNameUtil.getBuddyDisplayName(buddy, null);
                }
            }
        }

        return null;
    }

    public final void updateFileTypeText() {
        // Every label updater bails out when the fragment is detached, the params are missing or
        // its view was not found, so all of them are safe to call before onCreateView.
        if (!isAdded() || filterParams == null || fileTypeText == null) {
            return;
        }

        // Codes 1 to 8 map to labels below; any other code leaves the previous text in place.
        int fileType = filterParams.getFileType();
        if(filtersType == 2) { //in a whiteboard
            fileTypeText.setText(getString(R.string.zm_lbl_filters_file_type_whiteboard_212356));
            return;
        }
        switch (fileType) {
            case 1:
                fileTypeText.setText(R.string.zm_lbl_filters_file_type_all_type_212356);
                break;
            case 2:
                fileTypeText.setText(R.string.zm_lbl_filters_file_type_image_212356);
                break;
            case 3:
                fileTypeText.setText(R.string.zm_lbl_filters_file_type_video_212356);
                break;
            case 4:
                fileTypeText.setText(R.string.zm_lbl_filters_file_type_document_212356);
                break;
            case 5:
                fileTypeText.setText(R.string.zm_lbl_filters_file_type_presentation_212356);
                break;
            case 6:
                fileTypeText.setText(R.string.zm_lbl_filters_file_type_spreadsheet_212356);
                break;
            case 7:
                fileTypeText.setText(getString(R.string.zm_lbl_filters_file_type_whiteboard_212356));
                break;
            case 8:
                fileTypeText.setText(R.string.zm_lbl_filters_file_type_other_212356);
                break;
            default:
                break;
        }
    }

    public final void updateSearchInText() {
        if (!isAdded() || filterParams == null || searchInText == null) {
            return;
        }

        // Two sentinel ids stand for all chats and starred messages; anything else is looked up as
        // a real session.
        String searchInSessionId = filterParams.getSearchInSelectedSessionId();
        String searchInName = null;
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (AppUtils.areNonEmptyEqual(searchInSessionId, "filter_selected_type_all_session_id")) {
            searchInName = getString(R.string.zm_lbl_filters_search_in_all_chats_212356);
        } else if (AppUtils.areNonEmptyEqual(searchInSessionId, "filter_selected_type_starred_session_id")) {
            searchInName = getString(R.string.zm_mme_starred_message_title_name_274700);
        } else if (zoomMessenger != null && !AppUtils.isEmpty(searchInSessionId)) {
            ZoomChatSession session = zoomMessenger.getSessionById(searchInSessionId);
            if (session != null) {
                // A one-to-one chat is named after the other person, or after yourself for your
                // own notes, while a group uses its group display name.
                if (!session.isGroup()) {
                    searchInName = resolveSessionName(searchInSessionId);
                } else {
                    ZoomGroup group = zoomMessenger.getGroupById(searchInSessionId);
                    if (group != null) {
                        searchInName = group.getGroupDisplayName(getContext());
                    }
                }
            }
        }

        // An id that cannot be named, such as a session that has since gone away, is shown and
        // stored as all chats. This keeps the params in step with the label the user sees.
        if (AppUtils.isEmpty(searchInName)) {
            searchInName = getString(R.string.zm_lbl_filters_search_in_all_chats_212356);
            filterParams.setSearchInSelectedSessionId("filter_selected_type_all_session_id");
        }
        searchInText.setText(searchInName);
    }

    public final void updateSentByText() {
        String senderName = null;
        if (!isAdded() || filterParams == null || sentByText == null) {
            return;
        }

        String sentBySelectedJid = filterParams.getSentBySelectedJid();
        ZoomMessenger zoomMessenger;
        // In mode 1 the sender is always yourself, so the stored JID is ignored. If your own buddy
        // cannot be read, the plain "you" label is shown instead.
        if (filtersType == 1) {
            zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger != null) {
                ZoomBuddy self = zoomMessenger.getMyself();
                if (self != null) {
                    senderName = BuddyNameUtil.getBuddyDisplayName(self, null);
                    senderName = getString(R.string.zm_mm_msg_my_notes_65147, senderName);
                }
            }

            if (AppUtils.isEmpty(senderName)) {
                senderName = getString(R.string.zm_lbl_content_you);
            }
        } else if (AppUtils.areNonEmptyEqual(sentBySelectedJid, "search_member_selected_type_anyone_jid")) {
            senderName = getString(R.string.zm_lbl_filters_sent_by_anyone_212356);
        } else {
            // Any other JID is named through resolveSessionName. An unknown one is reset to anyone
            // in both the label and the params.
            senderName = resolveSessionName(sentBySelectedJid);
            if (AppUtils.isEmpty(senderName)) {
                senderName = getString(R.string.zm_lbl_filters_sent_by_anyone_212356);
                filterParams.setSentBySelectedJid("search_member_selected_type_anyone_jid");
            }
        }

        sentByText.setText(senderName);
    }

    @Override
    public void dismiss() {
        // Closing goes through the base class's finishFragment rather than a plain dialog dismiss.
        finishFragment(true);
    }

    public final void updateWhenText() {
        String text = null;
        if (!isAdded() || filterParams == null || whenText == null) {
            return;
        }

        int type = this.filterParams.getWhenType();
        // Types 0 to 4 are presets whose label is fixed text; their concrete times are only worked
        // out on Apply.
        if (type == 0) {
            text = getString(R.string.zm_lbl_filters_when_anytime_212356);
        } else if (type == 1) {
            text = getString(R.string.zm_lbl_filters_when_toady_212356);
        } else if (type == 2) {
            text = getString(R.string.zm_lbl_filters_when_yesterday_212356);
        } else if (type == 3) {
            text = getString(R.string.zm_lbl_filters_when_last_7_days_212356);
        } else if (type == 4) {
            text = getString(R.string.zm_lbl_filters_when_last_30_days_212356);
        } else if (type == 5) {
            // custom range
            if (this.filterParams.getStartTime() == 0 || this.filterParams.getEndTime() == 0) {
                return;
            }

            // Dates are shown to the day only. When start and end fall on the same calendar day
            // they format to the same string, and a single date is shown instead of a range.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy", AndroidUtils.getDisplayLocale());
            text = dateFormat.format(this.filterParams.getStartTime());
            String endTimeText = dateFormat.format(this.filterParams.getEndTime());
            if (!AppUtils.areNonEmptyEqual(text, endTimeText)) {
                text = getString(R.string.zm_lbl_filters_when_custom_range_time_212356, text, endTimeText);
            }
        }

        // For a type outside 0 to 5, text is still null here and the label is cleared.
        whenText.setText(text);
    }

    public final void updateAtMeCheck() {
        if (!isAdded() || filterParams == null || atMeCheckBox == null) {
            return;
        }

        // The box is checked only when the at type is exactly 1.
        atMeCheckBox.setChecked(filterParams.getAtType() == 1);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        // Arguments are read only on first creation. After recreation, onCreateView has already
        // restored the saved params, and reading the arguments again would discard the user's
        // edits.
        if (args != null && savedInstanceState == null) {
            filtersType = args.getInt("filtersType", 0);
            sessionId = args.getString("filtersSessionId");
            filterParams = (SearchFilterParams) args.getSerializable("filterParams");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results only update the params; no label is touched here. The labels are rebuilt from
        // the params by onResume.
        if (this.filterParams == null) {
            return;
        }

        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            String selectedItemTag = "selectedFileType";
            // A missing extra falls back to 1, the all-types code.
            int selectedItem = data.getIntExtra(selectedItemTag, 1);
            this.filterParams.setFileType(selectedItem);
            return;
        }

        if (requestCode == 1
                && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            String selectedItem = data.getStringExtra("selectedItem");
            // An empty pick means all chats, stored as the all-chats sentinel.
            if (AppUtils.isEmpty(selectedItem)) {
                selectedItem = "filter_selected_type_all_session_id";
            }

            this.filterParams.setSearchInSelectedSessionId(selectedItem);
            // Changing the scope resets the sender to anyone, so a sender picked under the old
            // scope is not carried over. In mode 1 the sender is fixed to yourself and is kept.
            if (filtersType != 1) {
                this.filterParams.setSentBySelectedJid("search_member_selected_type_anyone_jid");
            }
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            String selectedItem = data.getStringExtra("selectedItem");
            // An empty pick from the session picker means anyone.
            if (AppUtils.isEmpty(selectedItem)) {
                selectedItem = "search_member_selected_type_anyone_jid";
            }
            this.filterParams.setSentBySelectedJid(selectedItem);
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            // The group member picker reports its choice under a different extra key from the
            // session picker.
            String selectedItem = data.getStringExtra("memberSelectedBuddyJid");
            if (AppUtils.isEmpty(selectedItem)) {
                selectedItem = "search_member_selected_type_anyone_jid";
            }
            this.filterParams.setSentBySelectedJid(selectedItem);
        } else if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }

            // A missing extra defaults to type 0 (anytime) with unset times; preset times are
            // recomputed on Apply.
            int type = data.getIntExtra("when_type", 0);
            long startTime = data.getLongExtra("when_start_time", 0L);
            long endTime = data.getLongExtra("when_end_time", 0L);

            this.filterParams.setWhenType(type);
            this.filterParams.setStartTime(startTime);
            this.filterParams.setEndTime(endTime);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by identity against the fields filled in onCreateView.
        if (v == backButton) {
            dismiss();
        } else if (v == this.resetButton) {
            if (filterParams != null) {
                // Reset restores each option to its mode default: whiteboard (7) in mode 2 and all
                // types (1) otherwise. The scope is reset only when no session is fixed, and the
                // sender only when it is not locked to yourself. Reset does not return a result;
                // only Apply does.
                filterParams.setFileType(filtersType == 2 ? 7 : 1);
                if (AppUtils.isEmpty(sessionId)) {
                    filterParams.setSearchInSelectedSessionId("filter_selected_type_all_session_id");
                }
                if (filtersType != 1) {
                    filterParams.setSentBySelectedJid("search_member_selected_type_anyone_jid");
                }

                filterParams.setWhenType(0);
                filterParams.setStartTime(0);
                filterParams.setEndTime(0);
                filterParams.setAtType(0);

                // All labels are refreshed at once because reset may have changed every option.
                updateFileTypeText();
                updateSearchInText();
                updateSentByText();
                updateWhenText();
                updateAtMeCheck();
            }
        } else if (v == fileTypeOption) {
            if (filterParams != null) {
                Bundle args = new Bundle();
                // The current type is passed so the picker can show it as selected.
                args.putInt("fileType", filterParams.getFileType());

                SimpleActivity.r(this, FileTypeFilterFragment.class.getName(), args, 5, 3, false, 1);
            }
        } else if (v == searchInOption) {
            if (filterParams == null) {
                return;
            }
            ZMActivity zmActivity = (ZMActivity) getActivity();
            if(zmActivity != null) {
                // The my-notes entry is offered in the picker only when that feature is enabled.
                boolean showMyNotes = ChatUtils.isMyNotesEnabled();
                MMSelectSessionSearchFragment.open(this, new Bundle(), true, false, showMyNotes, 1, 1, filterParams.getSearchInSelectedSessionId());
            }
        } else if (v == sentByOption) {
            if (filterParams == null) {
                return;
            }
            ZMActivity zmActivity = (ZMActivity) getActivity();
            if(zmActivity != null) {
                String selectedSessionId = filterParams.getSearchInSelectedSessionId();
                // With no single conversation in scope (all chats or starred) there are no members
                // to list, so the sender is chosen from the session picker. A specific scope opens
                // member search for that chat, with the current sender preselected.
                if (AppUtils.areNonEmptyEqual(selectedSessionId, "filter_selected_type_all_session_id")
                        || AppUtils.areNonEmptyEqual(selectedSessionId, "filter_selected_type_starred_session_id")) {
                    boolean showMyNotes = ChatUtils.isMyNotesEnabled();
                    MMSelectSessionSearchFragment.open(this, new Bundle(), true, false, showMyNotes, 3, 2, filterParams.getSentBySelectedJid());

                } else {
                    String groupJid = filterParams.getSearchInSelectedSessionId();
                    String memberJid = filterParams.getSentBySelectedJid();

                    // An empty scope id opens nothing.
                    if (!AppUtils.isEmpty(groupJid)) {
                        Bundle args = new Bundle();
                        args.putString("groupJid", groupJid);
                        args.putInt("uiMode", 1);
                        args.putString("selectedBuddyJid", memberJid);

                        SimpleActivity.y(this, GroupMemberSearchFragment.class.getName(), args,
                                2, false, 1);
                    }
                }
            }
        } else if (v == whenOption) {
            if (filterParams != null) {
                // The current preset and times go to the picker. Note that the keys sent here
                // differ from the "when_*" keys read back in onActivityResult.
                int type = filterParams.getWhenType();
                long startTime = filterParams.getStartTime();
                long endTime = filterParams.getEndTime();

                Bundle args = new Bundle();
                args.putInt("whenType", type);
                args.putLong("whenStartTime", startTime);
                args.putLong("whenEndTime", endTime);

                SimpleActivity.q(this, ParticipantStateHolder.class.getName(), args,
                        4, 3, 0);
            }
        } else if (v == atMeLayout) {
            // The params and the checkbox are flipped together, so the box always mirrors the
            // stored at type.
            if (isAdded() && filterParams != null && atMeCheckBox != null) {
                if (atMeCheckBox.isChecked()) {
                    filterParams.setAtType(0);
                    atMeCheckBox.setChecked(false);
                } else {
                    filterParams.setAtType(1);
                    atMeCheckBox.setChecked(true);
                }
            }
        } else if (v == applyButton) {
            if (filterParams == null) {
                return;
            }

            if (calendar != null && getContext() != null && filterParams != null) {
                // Presets are turned into concrete millisecond bounds from this clock. When it
                // reports zero or less, the stored times are returned unchanged.
                long now = CmmTime.getMMNow();
                if (now > 0) {
                    Date date = new Date(now);
                    int type = filterParams.getWhenType();
                    // Anytime clears both bounds. A custom range (5) falls through all branches
                    // and keeps the times chosen in the picker.
                    if (type == 0) {
                        filterParams.setStartTime(0);
                        filterParams.setEndTime(0);
                    } else if (type == 1) {
                        // when is today
                        calendar.setTime(date);
                        // Today, taking 14:30 as an example: the same calendar is first set to
                        // 23:59:59.000 for the end, then back to 00:00:00.000 for the start.
                        calendar.set(Calendar.HOUR_OF_DAY, 23);
                        calendar.set(Calendar.MINUTE, 59);
                        calendar.set(Calendar.SECOND, 59);
                        calendar.set(Calendar.MILLISECOND, 0);
                        long endTime = calendar.getTimeInMillis();
                        filterParams.setEndTime(endTime);

                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        long startTime = calendar.getTimeInMillis();
                        filterParams.setStartTime(startTime);
                    } else if (type == 2) {
                        // when is yesterday
                        calendar.setTime(date);
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        // Yesterday's start is today's midnight moved back one day.
                        calendar.add(Calendar.DATE, -1);
                        long startTime = calendar.getTimeInMillis();
                        filterParams.setStartTime(startTime);

                        calendar.setTime(date);
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        // Yesterday's end is today's midnight minus one second, which gives
                        // 23:59:59.000 of yesterday.
                        calendar.add(Calendar.SECOND, -1);
                        long endTime = calendar.getTimeInMillis();
                        filterParams.setEndTime(endTime);
                    } else if (type == 3) {
                        calendar.setTime(date);
                        calendar.set(Calendar.HOUR_OF_DAY, 23);
                        calendar.set(Calendar.MINUTE, 59);
                        calendar.set(Calendar.SECOND, 59);
                        calendar.set(Calendar.MILLISECOND, 0);
                        long endTime = calendar.getTimeInMillis();
                        filterParams.setEndTime(endTime);

                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        // The start moves back six days, not seven, because today counts as one of
                        // the seven days; the end is tonight's 23:59:59.000.
                        calendar.add(Calendar.DATE, -6);
                        long startTime = calendar.getTimeInMillis();
                        filterParams.setStartTime(startTime);
                    } else if (type == 4) {
                        calendar.setTime(date);
                        calendar.set(Calendar.HOUR_OF_DAY, 23);
                        calendar.set(Calendar.MINUTE, 59);
                        calendar.set(Calendar.SECOND, 59);
                        calendar.set(Calendar.MILLISECOND, 0);
                        long endTime = calendar.getTimeInMillis();
                        filterParams.setEndTime(endTime);

                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        // Same pattern for 30 days: today plus the 29 days before it.
                        calendar.add(Calendar.DATE, -29);
                        long startTime = calendar.getTimeInMillis();
                        filterParams.setStartTime(startTime);
                    }
                    // The computed bounds are only logged; this formatter does not feed back into
                    // the params.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", AndroidUtils.getDisplayLocale());
                    ZMLog.f("MMSearchFiltersFragment", "mStartTime: " + dateFormat.format(filterParams.getStartTime()));
                    ZMLog.f("MMSearchFiltersFragment", "mEndTime: " + dateFormat.format(filterParams.getEndTime()));
                }
            }

            Intent intent = new Intent();
            // The caller reads the edited params back under this key.
            intent.putExtra("filters_serializable", filterParams);

            Activity activity = getActivity();
            // The result is set only while the fragment is attached to an activity, but the screen
            // closes either way.
            if (activity != null) {
                activity.setResult(Activity.RESULT_OK, intent);
            }

            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any of these views may be absent from the layout, so each listener is attached only to
        // views that were found. Every attached view routes its taps to onClick.
        View root = inflater.inflate(R.layout.zm_mm_search_filter_fragment,
                container, false);

        backButton = root.findViewById(R.id.btnBack);
        TextView titleView = root.findViewById(R.id.txtTitle);
        resetButton = root.findViewById(R.id.resetBtn);
        fileTypePanel = root.findViewById(R.id.file_type_panel);
        fileTypeOption = root.findViewById(R.id.optionFileType);
        fileTypeText = root.findViewById(R.id.txtFileType);
        fileTypeArrow = root.findViewById(R.id.imgFileTypeArrow);
        searchInPanel = root.findViewById(R.id.search_in_panel);
        searchInOption = root.findViewById(R.id.optionSearchIn);
        searchInText = root.findViewById(R.id.txtSearchIn);
        sentByOption = root.findViewById(R.id.optionSentBy);
        sentByText = root.findViewById(R.id.txtSentBy);
        sentByArrow = root.findViewById(R.id.imgSentByArrow);
        whenOption = root.findViewById(R.id.optionWhen);
        whenText = root.findViewById(R.id.txtWhen);
        atMePanel = root.findViewById(R.id.atMePanel);
        atMeLayout = root.findViewById(R.id.atMeLayout);
        atMeCheckBox = root.findViewById(R.id.chkAtMe);
        applyButton = root.findViewById(R.id.btnApply);

        if (backButton != null) {
            backButton.setOnClickListener(this);
        }

        if (resetButton != null) {
            resetButton.setOnClickListener(this);
        }

        if (fileTypeOption != null) {
            fileTypeOption.setOnClickListener(this);
        }

        if (searchInOption != null) {
            searchInOption.setOnClickListener(this);
        }

        if (sentByOption != null) {
            sentByOption.setOnClickListener(this);
        }

        if (whenOption != null) {
            whenOption.setOnClickListener(this);
        }

        if (atMeLayout != null) {
            atMeLayout.setOnClickListener(this);
        }

        if (applyButton != null) {
            applyButton.setOnClickListener(this);
        }

        // Recreated state is restored here, before onActivityCreated runs; the keys match
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            filterParams = (SearchFilterParams) savedInstanceState.getSerializable("mFilterParams");
            filtersType = savedInstanceState.getInt("mFiltersType");
            sessionId = savedInstanceState.getString("mSessionId");
        }

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isAdded()) {
            // A fresh default object is created when none came in, so the updaters and Apply
            // always have params to work on.
            if (filterParams == null) {
                filterParams = new SearchFilterParams();
            }

            // If any required view is missing, the screen is left unconfigured rather than half
            // set up.
            if (fileTypePanel == null || fileTypeOption == null || atMePanel == null
                    || whenOption == null || searchInPanel == null || sentByOption == null
                    || fileTypeArrow == null || sentByArrow == null) {
                return;
            }
            // The mentions mode shows only scope, sender and the at-me toggle. It returns early so
            // the file type and time options stay hidden.
            if (filtersType == 3) { // at me filter
                fileTypePanel.setVisibility(View.GONE);
                atMePanel.setVisibility(View.VISIBLE);
                whenOption.setVisibility(View.GONE);

                // The scope panel is shown only when no session is fixed; otherwise the fixed
                // session is written into the params and never shown.
                if (TextUtils.isEmpty(sessionId)) {
                    searchInPanel.setVisibility(View.VISIBLE);
                    updateSearchInText();
                } else {
                    searchInPanel.setVisibility(View.GONE);
                    filterParams.setSearchInSelectedSessionId(sessionId);
                }
                updateSentByText();
                updateAtMeCheck();

                return;
            }

            fileTypePanel.setVisibility(View.VISIBLE);
            atMePanel.setVisibility(View.GONE);

            // A locked option stays visible but cannot be tapped and loses its arrow: file type in
            // mode 2, sender in mode 1.
            fileTypeOption.setClickable(filtersType != 2);
            fileTypeArrow.setVisibility(filtersType == 2 ? View.GONE : View.VISIBLE);
            sentByOption.setClickable(filtersType != 1);
            sentByArrow.setVisibility(filtersType == 1 ? View.GONE : View.VISIBLE);

            if (TextUtils.isEmpty(sessionId)) {
                searchInPanel.setVisibility(View.VISIBLE);
                updateSearchInText();
            } else {
                searchInPanel.setVisibility(View.GONE);
                filterParams.setSearchInSelectedSessionId(sessionId);
            }
            whenOption.setVisibility(View.VISIBLE);

            updateFileTypeText();
            updateSentByText();
            updateWhenText();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys are the ones onCreateView reads back after recreation.
        outState.putInt("mFiltersType", filtersType);
        outState.putString("mSessionId", sessionId);
        outState.putSerializable("mFilterParams", filterParams);
    }
}
