/*
 * Asks the user to pick one of several vanity meeting links offered by the conference, or cancel
 * and leave. onCreateDialog reads the vanity meeting ID for the title and the VanityURLInfo list
 * from ConfMgr's conference context. It wraps each entry in a VanityLinkItem and fills the
 * linkAdapter field, reusing that adapter when one exists. Picking an item confirms that link's
 * meeting number with ConfMgr and refreshes ConfActivity. Cancel reports leave reason "1" and ends
 * the call. The fragment is not cancelable, so one of these must be chosen.
 */
package app.meeting.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;

import app.conf.intent.MeetingUtils;
import app.ui.quicksearch.AlertDialogBuilder;
import app.ui.quicksearch.ItemList;
import app.ui.quicksearch.MenuItem2;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class SelectPersonalLinkDialog extends ZMDialogFragment {
    public ItemList<VanityLinkItem> linkAdapter;

    public SelectPersonalLinkDialog() {
        super();
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title;
        ItemList existingAdapter;
        ItemList<VanityLinkItem> listedAdapter;
        DialogInterface.OnClickListener itemClickListener;
        Activity activity = getActivity();
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        // Without a conference context the title is formatted with an empty string in place of the
        // vanity ID.
        title = getString(R.string.zm_lbl_select_personal_link_title_100629, new Object[]{
                ((confContext != null) ? confContext.getVanityMeetingID() : "")
        });
        // listedAdapter stays null unless at least one link entry is read, so a missing or empty
        // list leaves linkAdapter null once it is reassigned below.
        listedAdapter = null;

        ArrayList<VanityLinkItem> itemList = new ArrayList<VanityLinkItem>();
        CmmConfContext urlConfContext = ConfMgr.getInstance().getConfContext();
        if (urlConfContext == null) {
            ZMLog.f("SelectPersonalLinkToJoinDialog", "createUpdateAdapter, fail to get conf Context!");
        }
        else {
            ConfAppProtos.VanityURLInfoList vanityURLInfoList = urlConfContext.getMultiVanityURLs();
            if (vanityURLInfoList != null) {
                List<ConfAppProtos.VanityURLInfo> vanityURLInfos = vanityURLInfoList.getVanityURLInfosList();
                if (vanityURLInfos != null && vanityURLInfos.size() != 0) {
                    for (ConfAppProtos.VanityURLInfo vanityUrl: vanityURLInfos) {
                        VanityLinkItem vanityItem = new VanityLinkItem(vanityUrl);
                        // Links from the user's own account get a space and the localized "your
                        // company" text added to their URL label.
                        if (vanityUrl.getSameAccount()) {
                            String yourCompanyStr = getString(R.string.zm_lbl_your_company_100629);
                            StringBuilder sb = new StringBuilder();
                            sb.append(vanityItem.getLabel());
                            sb.append(" ");
                            sb.append(yourCompanyStr);
                            vanityItem.setLabel(sb.toString());
                        }
                        itemList.add(vanityItem);
                    }

                    // An existing adapter is cleared before the new items are added, so
                    // re-creating the dialog does not duplicate the links.
                    existingAdapter = linkAdapter;
                    if (existingAdapter == null) {
                        // A new adapter uses a custom 16-unit text size for its rows.
                        listedAdapter = new ItemList<VanityLinkItem>(this.getActivity(), false);
                        listedAdapter.useCustomTextSize = true;
                        listedAdapter.textSize = 16.0F;
                        linkAdapter = listedAdapter;
                    }
                    else {
                        existingAdapter.items.clear();
                    }

                    linkAdapter.addAll(itemList);
                    listedAdapter = linkAdapter;
                }
            }
        }

        // This overwrites the field with the result of this pass, which is null when no links were
        // found, even if an adapter existed before.
        linkAdapter = listedAdapter;
        itemClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is an index into the adapter items, which keep the same order as the
                // VanityURLInfo list they were built from.
                VanityLinkItem item = linkAdapter.items.get(which);
                ConfMgr.getInstance().onUserConfirmOptionalVanityURLs(item.vanityUrlInfo.getMeetingNO());
                // the meeting screen's title bar shows the picked meeting
                if (activity instanceof ConfActivity) {
                    ((ConfActivity) activity).refresh();
                }
            }
        };


        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.title = title;
        builder.useCustomTitleStyle = true;
        builder.titleTextSize = 13.0F;
        builder.titleTextColor = getResources().getColor(R.color.zm_ui_kit_color_gray_747487);
        // Content type 2 shows the adapter as a clickable list, and item clicks go to
        // itemClickListener.
        builder.contentType = 2;
        builder.adapter = linkAdapter;
        builder.contentType = 2;
        builder.itemClickListener = itemClickListener;

        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The leave reason is reported whatever the host, but the call is ended only when
                // the host is ConfActivity.
                ConfMgr.getInstance().notifyConfLeaveReason("1", true);
                if (activity instanceof ConfActivity) {
                    MeetingUtils.endCall(((ConfActivity)activity));
                }
            }
        };

        builder.negativeText = builder.context.getString(R.string.zm_btn_cancel);
        builder.negativeListener = cancelListener;
        ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = dialog;
        dialog.setCancelable(builder.cancelable);
        DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }

        return dialog;
    }

    /**
     * A list row carrying its VanityURLInfo so a click can find the meeting number. Its label
     * starts as the vanity URL with no icon, and the no-argument constructor leaves vanityUrlInfo
     * null.
     */
    public static final class VanityLinkItem extends MenuItem2 {
        public ConfAppProtos.VanityURLInfo vanityUrlInfo;

        public VanityLinkItem() {
            super();
        }

        public VanityLinkItem(ConfAppProtos.VanityURLInfo vanityURLInfo) {
            super();
            this.vanityUrlInfo = vanityURLInfo;
            this.setLabel(vanityURLInfo.getVanityURL());
            this.setIcon(null);
        }
    }
}
