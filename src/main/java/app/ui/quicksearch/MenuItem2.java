/*
 * Holds the display state of one menu row: an int action code, a label and optional sub label,
 * selected and disabled flags, a text color, an opaque extra object, and an icon given in one of
 * three forms (Drawable, drawable resource id or path string). The many constructors each fill a
 * different subset of these fields and leave the rest at their defaults. The getters only return
 * stored values, so choosing which icon form to show is left to whoever reads the item. After
 * construction, the setters and updateMenuItem change fields in place.
 */
package app.ui.quicksearch;

import android.graphics.drawable.Drawable;

import com.brivivel.zoom.R;

/**
 * Menu item implementation of {@link MenuEntry}. Used in menu framework.
 */
public class MenuItem2 implements MenuEntry
{
	/**
	 * Same value as the default of mIconRes, so getIconRes returns ICON_NONE for any item whose
	 * constructor and setters never supplied an icon resource.
	 */
	public static final int ICON_NONE			    = -1;
	
	/**
	 * The action codes below are assigned drawable resource ids, so each action value is itself a
	 * valid drawable id; the live stream options action shares the generic arrow drawable.
	 */
	public static final int ACTION_MORE_LIVE_STREAM_WORKPLACE = R.drawable.zm_menu_icon_more_workplace;
	public static final int ACTION_MORE_CUSTOM_LIVE_STREAM = R.drawable.zm_menu_icon_more_custom;
	public static final int ACTION_MORE_LIVE_STREAM_YOUTOBE = R.drawable.zm_menu_icon_more_youtube;
	public static final int ACTION_MORE_LIVE_STREAM_FACEBOOK = R.drawable.zm_menu_icon_more_facebook;
	public static final int ACTION_MORE_LIVE_STREAM_OPTIONS = R.drawable.zm_next_arrow;
	public static final int ACTION_PLIST_INVITE_TYPE_ROOM_SYSTEM = R.drawable.zm_menu_icon_plist_room_system;
	public static final int ACTION_PLIST_INVITE_TYPE_ZOOM_PHONE = R.drawable.zm_menu_icon_plist_zoom_phone;
	public static final int ACTION_PLIST_INVITE_TYPE_ZOOM_ROOMS = R.drawable.zm_menu_icon_plist_zoom_rooms;
	public static final int ACTION_PLIST_INVITE_TYPE_COPY_LINK = R.drawable.zm_menu_icon_plist_copylink;
	public static final int ACTION_PLIST_INVITE_TYPE_BY_PHONE = R.drawable.zm_menu_icon_plist_phone;
	public static final int ACTION_PLIST_INVITE_TYPE_ADDR_BOOK = R.drawable.zm_menu_icon_plist_contacts;

    /**
     * The icon constants are drawable resource ids that fit setIconRes or the constructors taking
     * an int icon; using only these leaves getIcon returning null, because mIcon is a separate
     * field.
     */
    public static final int ICON_EDIT               = R.drawable.zm_menu_icon_edit;
    
    public static final int ICON_JOIN_MEETING       = R.drawable.zm_menu_icon_join_meeting;
    
    public static final int ICON_MORE_CHAT          = R.drawable.zm_menu_icon_more_chat;
    
    public static final int ICON_SHARE_BOOKMARK     = R.drawable.zm_menu_icon_share_bookmark;
    
    public static final int ICON_SHARE_CAMERA       = R.drawable.zm_menu_icon_share_camera;
    
    public static final int ICON_SHARE_DOCMENT      = R.drawable.zm_menu_icon_share_doc;
    
    public static final int ICON_SHARE_PHOTO        = R.drawable.zm_menu_icon_share_photo;
    
    public static final int ICON_SHARE_SCREEN       = R.drawable.zm_menu_icon_share_screen;
    
    public static final int ICON_SHARE_WEB_URL      = R.drawable.zm_menu_icon_share_link;
    
    public static final int ICON_SHARE_WHITEBOARD   = R.drawable.zm_menu_icon_share_whiteboard;
    
    public static final int ICON_MORE_SRAT_RECORD   = R.drawable.zm_menu_icon_more_start_record;
    
    public static final int ICON_SHARE_BOX          = R.drawable.zm_menu_icon_share_box;

    public static final int ICON_SHARE_GOOGLE_DRIVE = R.drawable.zm_menu_icon_share_google_drive;

    public static final int ICON_SHARE_ONEDRIVE     = R.drawable.zm_menu_icon_share_onedrive;

    public static final int ICON_SHARE_ONEDRIVE_LIGHT     = R.drawable.zm_menu_icon_share_onedrive_light;

    public static final int ICON_SHARE_SHAREPOINT = R.drawable.zm_menu_icon_share_sharepoint;
    
    public static final int ICON_ADD_COMMENTS_MESSAGE  = R.drawable.zm_menu_icon_reply; 
    
    public static final int ICON_PLIST_ASK_ALL_UNMUTE = R.drawable.zm_menu_icon_plist_unmute;
    
    public static final int ICON_MORE_VIEW_FULL_TRANSCRIPT = R.drawable.zm_menu_icon_more_view_full_trans;
    
    public static final int ICON_MORE_ENABLE_LIVE_TRANSCRIPT = R.drawable.zm_menu_icon_more_enable_live_transcript;
    
    public static final int ICON_MORE_DISABLE_LIVE_TRANSCRIPT = R.drawable.zm_menu_icon_more_disable_live_transcript;
    
    public static final int ICON_MORE_SECURITY = R.drawable.zm_menu_icon_more_security;
    
    public static final int ICON_MORE_VB = R.drawable.zm_menu_icon_more_virtual_background;

    public static final int ICON_MORE_ENABLE_ORIGINAL_SOUND = R.drawable.zm_menu_icon_more_enable_original_sound;
    
    public static final int ICON_MORE_DISABLE_ORIGINAL_SOUND = R.drawable.zm_menu_icon_more_disable_original_sound;
    
    public static final int ICON_INVITE_CONTACT = R.drawable.zm_menu_icon_invite_contact;
    
    public static final int ICON_ADD_CONTACT    = R.drawable.zm_menu_icon_add_contact;	    
    
    public static final int ICON_STAR           = R.drawable.zm_menu_icon_star_v2;
    
    public static final int ICON_UNSTAR         = R.drawable.zm_menu_icon_unstar_v2;

    public static final int ICON_UNREAD         = R.drawable.zm_menu_icon_mark_as_unread;
    
    public static final int ICON_READ           = R.drawable.zm_menu_icon_mark_as_read;  
    
    public static final int ICON_MORE_DISCONNECT_AUDIO = R.drawable.zm_menu_icon_disconnect_audio;  
    
    public static final int ICON_BLOCK           = R.drawable.zm_menu_icon_block;
    
    public static final int ICON_MARK_NOT_SPAM           = R.drawable.zm_menu_icon_mark_not_spam;
    
    public static final int ICON_SAVE_IMAGE           = R.drawable.zm_menu_icon_save_image;
    
    public static final int ICON_SAVE_EMOJI           = R.drawable.zm_menu_icon_save_as_emoji;
    
    public static final int ICON_PHONE           = R.drawable.zm_menu_icon_phone;
    
    public static final int ICON_SEND_TEXT_MESSAGE           = R.drawable.zm_menu_icon_sms;
    
    public static final int ICON_SHARE           = R.drawable.zm_menu_icon_share;
    
    public static final int ICON_COPY           = R.drawable.zm_menu_icon_copy;
    
    public static final int ICON_SEND_EMAIL           = R.drawable.zm_menu_icon_send_email;
    
    public static final int ICON_PLAY           = R.drawable.zm_menu_icon_play;

    public static final int ICON_MUTE           = R.drawable.zm_menu_icon_mute_channel;
    
    public static final int ICON_UNMUTE           = R.drawable.zm_menu_icon_unmute_channel;

    public static final int ICON_PROFILE           = R.drawable.zm_menu_icon_profile;

    public static final int ICON_PIN           = R.drawable.zm_menu_icon_pin;

    public static final int ICON_UNPIN           = R.drawable.zm_menu_icon_unpin;

	public static final int ICON_DELETE_ITEM           = R.drawable.zm_menu_icon_delete_item;

    public static final int ICON_MORE_END_ALL_BO = R.drawable.zm_menu_icon_more_end_all_bo;

    public static final int ICON_MORE_MEETING_SETTINGS = R.drawable.zm_menu_icon_more_settings;

    public static final int ICON_MORE_RAISE_HANDS = R.drawable.zm_menu_icon_more_raise_hand;

    public static final int ICON_MORE_LOWER_HANDS = R.drawable.zm_menu_icon_more_lower_hand;

    public static final int ICON_MORE_LANGUAGE_INTERPRETATION = R.drawable.zm_menu_icon_more_language_interpretation;

    public static final int ICON_MORE_CLAIM_HOST_ROLE = R.drawable.zm_menu_icon_more_claim_host_key;

    public static final int ICON_MORE_LOGIN_AS_HOST = R.drawable.zm_menu_icon_more_sign_in_as_host;

	/**
	 * Defaults to 0, the same action the label-and-Drawable constructor passes explicitly.
	 */
	private int				mAction     = 0;
	private String			mLabel;
	private boolean			mSelected   = false;
	private boolean			mDisable    = false;
	/**
	 * 0 is the default text color and is also what the (int, String, boolean) constructor passes
	 * explicitly.
	 */
	private int mTextColor = 0;
	
	/**
	 * Null unless set by setSubLabel or by a constructor with a subLabel argument.
	 */
	private String mSubLabel;
	
	/**
	 * Only the two six-argument constructors ending in a boolean set this, and no setter changes
	 * it.
	 */
	private boolean mIsMultiLabelStyle = false;
	
	/**
	 * One of three independent icon sources, next to mIconRes and mIconPath; nothing here keeps
	 * them consistent or picks one, and updateMenuItem can replace only this Drawable.
	 */
	private Drawable mIcon;
	
	private int mIconRes = -1;
	
	/**
	 * Set only by the icon-path constructor, which leaves mShowIcon false.
	 */
	private String mIconPath;
	
	/**
	 * Off by default; the (int, String, int, int) and (int, String, String, int) constructors
	 * force it on, while the others take it as an argument or leave it false.
	 */
	private boolean mShowIcon = false;
	public static final int ICON_PARK = R.drawable.zm_menu_icon_park;
    public static final int ICON_REMIND = R.drawable.zm_menu_icon_remind_me;
    public static final int ICON_CANCEL_REMINDER = R.drawable.zm_menu_icon_cancel_reminder;
    public static final int ICON_INVITE_TO_MEETING = R.drawable.zm_menu_icon_invite_to_meeting;
    public static final int ICON_HAND_OFF_TO_ROOM = R.drawable.zm_menu_icon_hand_off_to_room;
    public static final int ICON_MINIMIZE = R.drawable.zm_menu_icon_minimize;
	public static final int ICON_SWITCH_TO_CARRIER = R.drawable.zm_menu_icon_switch_to_carrier;
    /**
     * Uses the same drawable as ICON_MARK_NOT_SPAM.
     */
    public static final int ICON_UNBLOCK = R.drawable.zm_menu_icon_mark_not_spam;

	public MenuItem2() {
	}

	@Override
	public int getAction()
	{
		return mAction;
	}

    /**
     * mExtraData is declared further down and is assigned only by the constructors with an
     * extraData argument, so this is null for every other item.
     */
    public Object getExtraData() {
        return mExtraData;
    }

    @Override
	public Drawable getIcon()
	{
		return mIcon;
	}

	public String getIconPath() {
		return mIconPath;
	}

	public int getIconRes() {
		return mIconRes;
	}

	@Override
	public String getLabel()
	{
		return mLabel;
	}

	public String getSubLabel() {
		return mSubLabel;
	}

	public int getTextColor() {
		return mTextColor;
	}

	@Override
	public boolean isDisable()
	{
		return mDisable;
	}

	public boolean isMultiLabelStyle() {
		return mIsMultiLabelStyle;
	}

	@Override
	public boolean isSelected()
	{
		return mSelected;
	}

	public boolean isShowIcon() {
		return mShowIcon;
	}

	public void setAction(int a)
	{
		mAction = a;
	}

	public void setIcon(Drawable icon)
	{
		mIcon = icon;
	}

    public void setIconRes(int iconRes) {
        this.mIconRes = iconRes;
    }

	public void setLabel(String str)
	{
		mLabel = str;
	}

    public void setSelected(boolean flag)
	{
		mSelected = flag;
	}

	public void setShowIcon(boolean showIcon) {
		this.mShowIcon = showIcon;
	}

	public void setSubLabel(String subLabel) {
		this.mSubLabel = subLabel;
	}

	public void setTextColor(int textColor) {
		this.mTextColor = textColor;
	}			

	/**
	 * Apart from the constructors and updateMenuItem, this is the only way to change the flag read
	 * by isDisable.
	 */
	public void setmDisable(boolean flag) {
		this.mDisable = flag;
	}
	
	/**
	 * MenuEntry Constructor
	 * @param action The identifier of menu action
	 * @param label The menu display label
	 */
	public MenuItem2(int action, String label) {
		// A bare null can only match the Drawable parameter, so this resolves to (int, String,
		// Drawable, boolean) and gives an item with no icon that is not selected.
		this(action, label, null, false);
	}

	public MenuItem2(int action, String label, boolean showIcon) {
		// Resolves to the (int, String, int, boolean) overload, so the text color is 0 and no icon
		// resource is set, leaving getIconRes at -1.
		this(action, label, 0, showIcon);
	}
	
	/**
	 * Leaves mShowIcon false and every icon field at its default.
	 */
	public MenuItem2(int action, String label, int TextColor) {
		this.mAction = action;
		this.mLabel = label;	
		this.mTextColor = TextColor;
	}
	
	public MenuItem2(int action, String label, int TextColor, boolean showIcon) {
		this.mAction = action;
		this.mLabel = label;	
		this.mTextColor = TextColor;
		this.mShowIcon = showIcon;
	}

    /**
     * Showing the icon is forced on here; for example, (5, "Copy", 0, ICON_COPY) yields action 5,
     * color 0, icon resource ICON_COPY and isShowIcon true.
     */
    public MenuItem2(int action, String label, int TextColor, int icon) {
        this.mAction = action;
        this.mLabel = label;
        this.mTextColor = TextColor;
        this.mIconRes = icon;
        this.mShowIcon = true;
    }

	/**
	 * Text color stays 0 here, unlike the overload above, which takes a color and forces the icon
	 * on.
	 */
	public MenuItem2(int action, String label, boolean showIcon, int icon) {
		this.mAction = action;
		this.mLabel = label;	
		this.mShowIcon = showIcon;
		this.mIconRes = icon;
	}

	/**
	 * A sub label with a resource icon forces the icon on but keeps the single-label style, since
	 * mIsMultiLabelStyle stays false.
	 */
	public MenuItem2(int action, String label, String subLabel, int icon) {
		this.mAction = action;
		this.mLabel = label;	
		this.mSubLabel = subLabel;
		this.mShowIcon = true;
		this.mIconRes = icon;
	}

	/**
	 * No icon of any kind is set, so isShowIcon stays false and getIconRes stays -1.
	 */
	public MenuItem2(int action, String label, String subLabel) {
		this.mAction = action;
		this.mLabel = label;	
		this.mSubLabel = subLabel;
	}

    private Object mExtraData;

	public MenuItem2(int action, String label, boolean showIcon, int icon, Object extraData) {
		this.mAction = action;
		this.mLabel = label;	
		this.mShowIcon = showIcon;
		this.mIconRes = icon;
        this.mExtraData = extraData;
	}

    /**
     * Same as the previous constructor, plus a text color.
     */
    public MenuItem2(int action, String label, boolean showIcon, int icon, Object extraData, int textColor) {
        this.mAction = action;
        this.mLabel = label;
        this.mShowIcon = showIcon;
        this.mIconRes = icon;
        this.mExtraData = extraData;
        this.mTextColor = textColor;
    }
    
	/**
	 * The Drawable counterpart of the resource-id constructor with extraData; getIconRes still
	 * returns -1.
	 */
	public MenuItem2(int action, String label, boolean showIcon, Drawable icon, Object extraData) {
		this.mAction = action;
		this.mLabel = label;	
		this.mShowIcon = showIcon;
		this.mIcon = icon;
        this.mExtraData = extraData;
	}

    public MenuItem2(int action, String label, boolean showIcon, Drawable icon, Object extraData, int textColor) {
        this.mAction = action;
        this.mLabel = label;
        this.mShowIcon = showIcon;
        this.mIcon = icon;
        this.mExtraData = extraData;
        this.mTextColor = textColor;
    }

	/**
	 * The icon is given only as a path string, and isShowIcon reports false unless setShowIcon is
	 * called later.
	 */
	public MenuItem2(int action, String label, String subLabel, String iconPath, Object extraData, boolean multiStyle) {
		this.mAction = action;
		this.mLabel = label;	
		this.mSubLabel = subLabel;
		this.mIconPath = iconPath;
        this.mExtraData = extraData;
        this.mIsMultiLabelStyle = multiStyle;
	}

    /**
     * Same as the path constructor, but with a Drawable icon instead of a path.
     */
    public MenuItem2(int action, String label, String subLabel, Drawable icon, Object extraData, boolean multiStyle) {
        this.mAction = action;
        this.mLabel = label;
        this.mSubLabel = subLabel;
        this.mIcon = icon;
        this.mExtraData = extraData;
        this.mIsMultiLabelStyle = multiStyle;
    }
	
	/**
	 * MenuEntry Constructor, with action 0
	 * @param label The menu display label
	 * @param icon Menu icon
	 */
	public MenuItem2(String label, Drawable icon) {
		// Resolves to (int, String, Drawable, boolean), giving action 0, not selected and not
		// disabled.
		this(0, label, icon, false);
	}

	/**
	 * MenuEntry Constructor
	 * @param action The identifier of menu action
	 * @param label the menu display label
	 * @param icon the menu icon
	 * @param selected is the menu selected
	 */
	public MenuItem2(int action, String label, Drawable icon, boolean selected) {
		// Delegates with disable false, so this chain and the ones that reach it end in the
		// five-argument constructor.
		this(action, label, icon, selected, false);
	}

	/**
	 * The only constructor that sets the selected and disabled flags directly.
	 */
	public MenuItem2(int action, String label, Drawable icon, boolean selected, boolean disable) {
		this.mAction = action;
		this.mLabel = label;
		this.mIcon = icon;
		this.mSelected = selected;
		this.mDisable = disable;
	}

	@Override
	public String toString() {
		// Returns only the label, so anything that renders items through toString shows just the
		// label; with a null label this returns null.
		return mLabel;
	}

    /**
     * Rewrites only the label and both flags, while the icon, sub label, text color, extra data
     * and action are kept.
     */
    public void updateMenuItem(String label, boolean isSelected, boolean disable) {
        this.mLabel = label;
        this.mSelected = isSelected;
        this.mDisable = disable;
    }

    /**
     * Also swaps the Drawable, but mIconRes and mIconPath are untouched, so an item that had a
     * resource id still reports it from getIconRes.
     */
    public void updateMenuItem(String label, Drawable icon, boolean isSelected, boolean disable) {
        this.mLabel = label;
        this.mIcon = icon;
        this.mSelected = isSelected;
        this.mDisable = disable;
    }
}
