/*
 * A bottom sheet that lists the meeting connections reported as unencrypted, as one text block
 * built from ConfMgr. The text is rebuilt in onViewCreated, on every onResume, and when the
 * message handler gets an UNENCRYPTED_CHANGE event while the sheet is resumed. The handler is
 * created in onViewCreated, registered in onResume and unregistered in onPause.
 * getUnencryptedExceptionString assembles the lines and passes the per-id lists to
 * buildUnencryptedInfoList, which fetches each entry through getUnencryptedInfoById.
 */
package app.chat.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.camera2.AppContext2;
import conf.contextgroup.ConfWindowType;
import app.conf.handler.WeakInnerMsgHandler;
import app.conf.message.ConfInnerMsg;
import app.conf.message.ConfUiEvent;
import app.conf.intent.ConfUiHelper;
import app.ui.BaseBottomSheet;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;

import java.util.ArrayList;
import java.util.HashSet;

import us.zoom.androidlib.util.ZMLog;

public final class UnencryptedConnectionsSheet extends BaseBottomSheet {

    /**
     * The event types this sheet subscribes to; only UNENCRYPTED_CHANGE is added.
     */
    public static final HashSet<ConfUiEvent> UNENCRYPTED_TYPES = new HashSet<>();
    static {
        UNENCRYPTED_TYPES.add(ConfUiEvent.UNENCRYPTED_CHANGE);
    }

    @Override
    public View onGetContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_in_meeting_info_unencrypted_connections, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Guards against a pause that happens before onViewCreated has created the handler.
        if (messageHandler != null) {
            ConfUiHelper.removeConfInnerMsgTypes(this, ConfWindowType.Dialog, messageHandler, UNENCRYPTED_TYPES,
                    true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshing before subscribing picks up changes made while paused, since the handler
        // ignores events unless the sheet is resumed.
        refresh();
        if (messageHandler != null) {
            ConfUiHelper.addConfInnerMsgTypes(this, ConfWindowType.Dialog, messageHandler, UNENCRYPTED_TYPES);
        }
    }

    public UnencryptedMessageHandler messageHandler;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backButton = view.findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The meeting info sheet is shown before this one is dismissed by its tag, so the
                // user lands back on meeting info; a detached sheet does nothing.
                if (UnencryptedConnectionsSheet.this.getActivity() == null) return;
                MeetingInfoBottomSheet.showSheet(UnencryptedConnectionsSheet.this.getActivity().getSupportFragmentManager());
                FragmentManager fragmentManager = UnencryptedConnectionsSheet.this.getActivity().getSupportFragmentManager();
                BaseBottomSheet.dismiss(fragmentManager, "InMeetingUnencryptedConnectionsBottomSheet");
            }
        });
        hintView = (TextView) view.findViewById(R.id.txtVerifyHint);
        hintView.setMovementMethod(ScrollingMovementMethod.getInstance());
        hintView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Text that fits within the configured maximum lines leaves the parent free to
                // intercept, so the sheet drags normally.
                if (hintView.getLayout().getLineCount() <= getResources().getInteger(R.integer.zm_unencrypted_connections_show_max_lines)) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }

                // Longer text stops the parent from intercepting during down and move so the hint
                // can scroll, and up gives control back; returning false still lets the TextView's
                // scrolling movement method handle the event.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        messageHandler = new UnencryptedMessageHandler(this);
        refresh();
    }

    public static final class UnencryptedMessageHandler extends WeakInnerMsgHandler<UnencryptedConnectionsSheet> {

        public UnencryptedMessageHandler(UnencryptedConnectionsSheet owner) {
            super(owner);
        }

        @Override
        public <T> boolean handleInnerMsg(ConfInnerMsg<T> msg) {
            ZMLog.f("InMeetingUnencryptedConnectionsBottomSheet", "handleInnerMsg msg=%s mRef=" + mRef, msg.toString());
            // The message is consumed (true) only when the owner is present and resumed and the
            // type is UNENCRYPTED_CHANGE; otherwise it returns false.
            if (mRef == null) return false;

            UnencryptedConnectionsSheet objRef = mRef.get();
            if (objRef == null || !objRef.isResumed()) {
                return false;
            }

            if (msg.msgType == ConfUiEvent.UNENCRYPTED_CHANGE) {
                objRef.refresh();
                return true;
            }

            return false;
        }
    }

    public static String buildUnencryptedInfoList(ArrayList<Long> userlist, ArrayList<Long> zoom_webList,
                                                  ArrayList<Long> phoneList, long exception_count, boolean isQa) {
        final StringBuilder str = new StringBuilder();
        final CmmConfStatus status = ConfMgr.getInstance().getConfStatusObj();
        String item_prefix = AppContext2.getInstance().getResources().getString(R.string.zm_encryption_separator_211920);
        // Entries of phoneList and then zoom_webList are always listed, one per line after the
        // separator; an id that is not found gives a line with only the separator.
        for (int i = 0; i < phoneList.size(); i++) {
            str.append(item_prefix);
            str.append(getUnencryptedInfoById(phoneList.get(i), isQa));
            str.append("\n");
        }
        for (int i = 0; i < zoom_webList.size(); i++) {
            str.append(item_prefix);
            str.append(getUnencryptedInfoById(zoom_webList.get(i), isQa));
            str.append("\n");
        }
        // userlist entries are listed only when exception_count is at most 10 and the id still
        // resolves to a user, or in Q&A mode to a buddy; above 10 the caller shows a count summary
        // for that list instead.
        if (exception_count <= 10) {
            for (int i = 0; i < userlist.size(); i++) {
                if (!isQa) {
                    if (ConfMgr.getInstance().getUserById(userlist.get(i)) != null) {
                        str.append(item_prefix);
                        str.append(getUnencryptedInfoById(userlist.get(i), false));
                        str.append("\n");
                    }
                } else {
                    ZoomQAComponent component = ConfMgr.getInstance().getQAComponent();
                    if (component != null && component.getBuddyByNodeID(userlist.get(i)) != null) {
                        str.append(item_prefix);
                        str.append(getUnencryptedInfoById(userlist.get(i), true));
                        str.append("\n");
                    }
                }
            }
        }
        return str.toString();
    }

    public static String getUnencryptedInfoById(long userId, boolean isQa) {
        // Q&A mode looks the id up as a Q&A buddy by node id, otherwise as a conference user; a
        // missing component or entry gives an empty string.
        if (!isQa) {
            CmmUser user = ConfMgr.getInstance().getUserById(userId);
            if (user == null) {
                return "";
            }
            return user.getUnencryptedInfo();
        } else {
            ZoomQAComponent component = ConfMgr.getInstance().getQAComponent();
            if (component == null) {
                return "";
            }
            ZoomQABuddy user = component.getBuddyByNodeID(userId);
            if (user == null) {
                return "";
            }
            return user.getUnencryptedInfo();
        }
    }

    public void refresh() {
        ZMLog.f("InMeetingUnencryptedConnectionsBottomSheet", "refresh");
        // Before onViewCreated sets hintView there is nothing to fill, so the call does nothing.
        if (hintView == null) {
            return;
        }
        hintView.setText(getUnencryptedExceptionString());
    }

    public TextView backButton;
    public TextView hintView;

    private String getUnencryptedExceptionString() {
        final StringBuilder str = new StringBuilder();
        final ConfMgr confMgr = ConfMgr.getInstance();
        final CmmConfContext confContext = confMgr.getConfContext();
        if (confContext == null) {
            return "";
        }

        final CmmConfStatus status = confMgr.getConfStatusObj();
        // Returns empty, leaving the hint blank, when there is no conference context, no status,
        // or the unencrypted data prompt is disabled.
        if (status == null || !confContext.isUnencryptedDataPromptEnabled()) {
            return "";
        }
        final long exception_count = ConfMgr.getInstance().getUnencryptedExceptionCount();
        final Context context = AppContext2.getInstance();
        final Resources resources = context.getResources();

        String item_prefix = resources.getString(R.string.zm_encryption_separator_211920);
        // The live-stream line, when it applies, always comes first, before any summary or
        // per-user lines.
        if (status.isLiveUnencrypted()) {
            str.append(item_prefix);
            str.append(resources.getString(R.string.zm_encryption_live_stream_211920));
            str.append("\n");
        }

        ArrayList<Long> zip = new ArrayList<Long>();
        ArrayList<Long> zoom = new ArrayList<Long>();
        ArrayList<Long> phone = new ArrayList<Long>();
        ArrayList<Long> zipAttendee = new ArrayList<Long>();
        ArrayList<Long> zoomAttendee = new ArrayList<Long>();
        ArrayList<Long> phoneAttendee = new ArrayList<Long>();
        final boolean isWeinar = confContext.isWebinar();
        boolean hasUncrypttedUser = confMgr.getUnencryptedUsers(zip, zoom, phone);
        boolean hasUncrypttedAttendee = false;
        // Attendee lists are fetched only for webinars; otherwise they stay empty and
        // hasUncrypttedAttendee stays false.
        if (isWeinar) {
            hasUncrypttedAttendee = confMgr.getUnencryptedAttendees(zipAttendee, zoomAttendee, phoneAttendee);
        }
        // With more than 10 exceptions, the zip list and, in webinars, zipAttendee are shown as
        // plural counts instead of being listed; e.g. 12 exceptions with zip holding 3 ids outside
        // a webinar add one participant-count line for 3.
        if (exception_count > 10) {
            int itemCount = zip.size();
            CharSequence quantityStr = null;
            if (!isWeinar) {
                if (itemCount > 0) {
                    quantityStr = resources.getQuantityString(R.plurals.zm_exception_telephone_participant_211920, itemCount, itemCount);
                    str.append(item_prefix);
                    str.append(quantityStr);
                    str.append("\n");
                }
            } else {
                int webinarCount = zipAttendee.size();
                // When both counts are above zero they share one line, the panelist phrase
                // followed by the attendee tail; a single non-zero count gets its own phrase, and
                // zero for both adds nothing.
                if (itemCount > 0 && webinarCount > 0) {
                    quantityStr = resources.getQuantityString(R.plurals.zm_exception_telephone_panelist_211920, itemCount, itemCount);
                    str.append(item_prefix);
                    str.append(quantityStr);
                    quantityStr = resources.getQuantityString(
                            R.plurals.zm_exception_telephone_panelist_attendee_tail_211920,
                            webinarCount, webinarCount);
                    str.append(quantityStr);
                    str.append("\n");
                } else if (itemCount > 0) {
                    quantityStr = resources.getQuantityString(R.plurals.zm_exception_telephone_panelist_211920, itemCount, itemCount);
                    str.append(item_prefix);
                    str.append(quantityStr);
                    str.append("\n");
                } else if (webinarCount > 0) {
                    quantityStr = resources.getQuantityString(R.plurals.zm_exception_telephone_attendee_211920, webinarCount, webinarCount);
                    str.append(item_prefix);
                    str.append(quantityStr);
                    str.append("\n");
                }
            }
        }
        // Users are appended before attendees; each builder call gets the same exception_count, so
        // lists summarized above are not listed again.
        if (hasUncrypttedUser) {
            str.append(buildUnencryptedInfoList(zip, zoom, phone, exception_count, false));
        }
        if (hasUncrypttedAttendee) {
            str.append(buildUnencryptedInfoList(zipAttendee, zoomAttendee, phoneAttendee, exception_count, true));
        }
        ZMLog.f("InMeetingUnencryptedConnectionsBottomSheet",
                "getUnencryptedExceptionString, result = " + str.toString());
        return str.toString();
    }
}
