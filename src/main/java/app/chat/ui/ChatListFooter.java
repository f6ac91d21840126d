/*
 * Builds the footer under a chat search list, with panels for searching messages, searching
 * contents and opening contact requests, and gives each panel its own click listener that holds
 * this footer. setSearchInclude stores the query, puts it into both search labels, and shows the
 * contact-requests panel only when the query appears in that panel's title. The two visibility
 * setters work separately: setHideContent can show or hide the contents panel, while
 * setOnlyContact only ever hides, so setOnlyContact(false) changes nothing and no method here
 * shows the message panel again.
 */
package app.chat.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.AppUtils;

import com.brivivel.zoom.R;

public class ChatListFooter  extends LinearLayout {

    public View contentsPanel;
    public TextView contentsSearchView;
    public View contactRequestsPanel;
    public View messagePanel;
    public TextView messageSearchView;
    public String searchText;

    public ChatListFooter(Context context) {
        super(context);
        // The layout is inflated into this view first, so the findViewById lookups below search
        // the footer's own children.
        LinearLayout.inflate(getContext(), R.layout.zm_chat_list_footer, this);
        messageSearchView = (TextView) findViewById(R.id.zm_message_search_include);
        contentsSearchView = (TextView) findViewById(R.id.zm_contents_search_include);
        messagePanel = findViewById(R.id.panel_message_include);
        contentsPanel = findViewById(R.id.panel_contents_include);
        contactRequestsPanel = findViewById(R.id.panel_contact_requests);
        messagePanel.setOnClickListener(new InviteButtonClickListener(this));
        contentsPanel.setOnClickListener(new OpenSearchClickListener(this));
        contactRequestsPanel.setOnClickListener(new ContactRequestsClickListener(this));
    }

    public void setHideContent(boolean isHide) {
        if (isHide) {
            contentsPanel.setVisibility(View.GONE);
        } else {
            contentsPanel.setVisibility(View.VISIBLE);
        }
    }

    public void setOnlyContact(boolean isOnlyContact) {
        if (isOnlyContact) {
            messagePanel.setVisibility(View.GONE);
            contentsPanel.setVisibility(View.GONE);
        }
    }

    public void setSearchInclude(String searchText) {
        this.searchText = searchText;

        messageSearchView.setText(getResources().getString(R.string.zm_mm_msg_im_search_include_content_18680, searchText));
        contentsSearchView.setText(getResources().getString(R.string.zm_mm_msg_im_search_include_files, searchText));

        boolean isIncludeContactText = false;
        // The match ignores case and runs only for a non-empty query. If the title were "Contact
        // Requests", the query "REQ" would show the panel, while "chat" or an empty query would
        // hide it.
        if (!AppUtils.isEmpty(searchText)) {
            String contactText = getResources().getString(R.string.zm_contact_requests_83123);
            isIncludeContactText = contactText.toLowerCase().contains(searchText.toLowerCase());
        }
        contactRequestsPanel.setVisibility(isIncludeContactText ? View.VISIBLE : View.GONE);
    }
}
