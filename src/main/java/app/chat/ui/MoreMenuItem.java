/*
 * Menu item built on MenuItem2 in one of three ways. It is created with a fixed leading value of
 * 90, or with a ResolveInfo and a ready drawable, or with an icon looked up from the action code.
 * The lookup is a static switch from action codes to MenuItem2 constants, so a new action that
 * needs an icon needs its own case there. itemInfo and resolveInfo carry extra data next to the
 * item, and only the ResolveInfo constructor sets resolveInfo.
 */
package app.chat.ui;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import app.client.core.util.ThemeUtils;
import app.more.MoreItemInfo;
import app.ui.quicksearch.MenuItem2;

public final class MoreMenuItem extends MenuItem2 {
    /**
     * Extra info attached to the item; no constructor here sets it, so callers assign it after
     * construction.
     */
    public MoreItemInfo itemInfo;
    /**
     * Stays null unless the ResolveInfo constructor was used.
     */
    public ResolveInfo resolveInfo = null;

    static {
        new SparseArray<>();
    }

    /**
     * Passes the fixed value 90 where the other constructors pass the action, and hands action on
     * as the fourth argument of a different MenuItem2 overload.
     */
    public MoreMenuItem(String title, boolean enabled, int action) {
        super(90, title, enabled, action);
    }

    /**
     * The caller supplies the drawable directly, the item is always enabled, and no data object is
     * attached.
     */
    public MoreMenuItem(ResolveInfo resolveInfo, String title, Drawable drawable, int action, int actionType) {
        super(action, title, true, drawable, null, actionType);
        this.resolveInfo = resolveInfo;
    }

    /**
     * The item is always enabled, and its icon comes from toIconSrc(action), so an action without
     * a case there gets icon 0.
     */
    public MoreMenuItem(String title, int action, Object data, int actionType) {
        super(action, title, true, toIconSrc(action), data, actionType);
    }

    // maps a menu action to its icon
    private static int toIconSrc(int action) {
        int icSrc;
        switch (action) {
            case 21:
                icSrc = MenuItem2.ICON_PLIST_ASK_ALL_UNMUTE;
                break;
            case 46:
            case 58:
                icSrc = MenuItem2.ICON_MORE_ENABLE_LIVE_TRANSCRIPT;
                break;
            case 47:
                icSrc = MenuItem2.ICON_MORE_DISABLE_LIVE_TRANSCRIPT;
                break;
            case 48:
                icSrc = MenuItem2.ICON_MORE_VIEW_FULL_TRANSCRIPT;
                break;
            case 49:
                icSrc = MenuItem2.ICON_MORE_MEETING_SETTINGS;
                break;
            case 33:
                icSrc = MenuItem2.ICON_MORE_RAISE_HANDS;
                break;
            case 34:
                icSrc = MenuItem2.ICON_MORE_LOWER_HANDS;
                break;
            case 35:
                icSrc = MenuItem2.ICON_MORE_SRAT_RECORD;
                break;
            case 50:
                icSrc = MenuItem2.ICON_MORE_VB;
                break;
            case 38:
                icSrc = MenuItem2.ICON_MORE_DISCONNECT_AUDIO;
                break;
            case 39:
                icSrc = MenuItem2.ICON_MORE_SECURITY;
                break;
            case 40:
                icSrc = MenuItem2.ICON_MORE_CHAT;
                break;
            // Chosen from the theme when the item is built, so an item created in light mode keeps
            // the light icon if the theme changes later.
            case 1:
                icSrc = ThemeUtils.isDarkMode() ? MenuItem2.ICON_SHARE_ONEDRIVE : MenuItem2.ICON_SHARE_ONEDRIVE_LIGHT;
                break;
            case 2:
                icSrc = MenuItem2.ICON_SHARE_GOOGLE_DRIVE;
                break;
            case 3:
                icSrc = MenuItem2.ICON_SHARE_BOX;
                break;
            case 4:
                icSrc = MenuItem2.ICON_SHARE_PHOTO;
                break;
            case 5:
                icSrc = MenuItem2.ICON_SHARE_DOCMENT;
                break;
            case 6:
                icSrc = MenuItem2.ICON_SHARE_WEB_URL;
                break;
            case 7:
                icSrc = MenuItem2.ICON_SHARE_BOOKMARK;
                break;
            case 8:
                icSrc = MenuItem2.ICON_SHARE_SCREEN;
                break;
            case 9:
                icSrc = MenuItem2.ICON_SHARE_CAMERA;
                break;
            case 10:
                icSrc = MenuItem2.ICON_SHARE_WHITEBOARD;
                break;
            case 37:
                icSrc = MenuItem2.ICON_MORE_END_ALL_BO;
                break;
            case 43:
                icSrc = MenuItem2.ICON_MORE_LOGIN_AS_HOST;
                break;
            case 44:
                icSrc = MenuItem2.ICON_MORE_CLAIM_HOST_ROLE;
                break;
            case 51:
                icSrc = MenuItem2.ACTION_MORE_LIVE_STREAM_OPTIONS;
                break;
            case 52:
                icSrc = MenuItem2.ACTION_MORE_LIVE_STREAM_YOUTOBE;
                break;
            case 53:
                icSrc = MenuItem2.ACTION_MORE_LIVE_STREAM_FACEBOOK;
                break;
            case 54:
                icSrc = MenuItem2.ACTION_MORE_LIVE_STREAM_WORKPLACE;
                break;
            case 55:
                icSrc = MenuItem2.ACTION_MORE_CUSTOM_LIVE_STREAM;
                break;
            case 84:
                icSrc = MenuItem2.ACTION_PLIST_INVITE_TYPE_COPY_LINK;
                break;
            case 85:
                icSrc = MenuItem2.ACTION_PLIST_INVITE_TYPE_ADDR_BOOK;
                break;
            case 86:
                icSrc = MenuItem2.ACTION_PLIST_INVITE_TYPE_ZOOM_ROOMS;
                break;
            case 87:
                icSrc = MenuItem2.ACTION_PLIST_INVITE_TYPE_BY_PHONE;
                break;
            case 88:
                icSrc = MenuItem2.ACTION_PLIST_INVITE_TYPE_ROOM_SYSTEM;
                break;
            case 89:
                icSrc = MenuItem2.ACTION_PLIST_INVITE_TYPE_ZOOM_PHONE;
                break;
            case 42:
                icSrc = MenuItem2.ICON_MORE_ENABLE_ORIGINAL_SOUND;
                break;
            case 56:
                icSrc = MenuItem2.ICON_MORE_DISABLE_ORIGINAL_SOUND;
                break;
            case 41:
                icSrc = MenuItem2.ICON_MORE_LANGUAGE_INTERPRETATION;
                break;
            // Any unmapped action, e.g. 90, yields 0 rather than throwing, so callers get an item
            // with no icon resource.
            default:
                icSrc = 0;
                break;
        }
        return icSrc;
    }
}
