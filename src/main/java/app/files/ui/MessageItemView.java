package app.files.ui;

import android.content.Context;
import android.graphics.Rect;
import android.widget.LinearLayout;

/**
 * Base row view for a message item. It only stores the callbacks; nothing in this class calls
 * them, so the subclass that draws the row decides when each one fires.
 */
public abstract class MessageItemView extends LinearLayout {
    
    public MessageItemView(Context context) {
        super(context);
    }

    /**
     * Each row is bound to one PbxMessageItem, read and replaced through this abstract pair.
     */
    public abstract PbxMessageItem getSmsItem();

    public abstract void setSmsItem(PbxMessageItem smsItem);

    /**
     * The listener interfaces here declare no methods, so any implementation satisfies them. They
     * only give each callback slot below its own type.
     */
    public interface PhoneNumberClickListener {
    }

    public interface LinkPreviewClickListener {
    }

    public interface MeetingNoClickListener {
    }

    public interface FileClickListener {
    }

    public interface ImageClickListener {
    }

    public interface StatusImageClickListener {
    }

    public interface ContextMenuListener {
    }

    public interface FileContextMenuListener {
    }

    public interface ImageContextMenuListener {
    }

    /**
     * These fields are public, so code can also assign them directly, bypassing the setters. The
     * getters and setters below read and write these same fields with no extra step. Every field
     * is null until something sets it.
     */
    public PhoneNumberClickListener phoneNumberListener;
    public LinkPreviewClickListener linkPreviewListener;
    public MeetingNoClickListener meetingNoListener;
    public FileClickListener fileClickListener;
    public ImageClickListener imageClickListener;
    public StatusImageClickListener statusImageListener;
    public ContextMenuListener contextMenuListener;
    public FileContextMenuListener fileContextMenuListener;
    public ImageContextMenuListener imageContextMenuListener;

    /**
     * Return file click listener
     */
    public FileClickListener getOnClickFileListener() {
        return fileClickListener;
    }

    /**
     * Return image click listener
     */
    public ImageClickListener getOnClickImageListener() {
        return imageClickListener;
    }

    /**
     * Return link preview click listener
     */
    public LinkPreviewClickListener getOnClickLinkPreviewListener() {
        return linkPreviewListener;
    }

    /**
     * Return meeting number click listener
     */
    public MeetingNoClickListener getOnClickMeetingNOListener() {
        return meetingNoListener;
    }

    /**
     * Return phone number click listener
     */
    public PhoneNumberClickListener getOnClickPhoneNumberListener() {
        return phoneNumberListener;
    }

    /**
     * Return status image click listener
     */
    public StatusImageClickListener getOnClickStatusImageListener() {
        return statusImageListener;
    }

    /**
     * Return context menu listener
     */
    public ContextMenuListener getOnShowContextMenuListener() {
        return contextMenuListener;
    }

    /**
     * Return file context menu listener
     */
    public FileContextMenuListener getOnShowFileContextMenuListener() {
        return fileContextMenuListener;
    }

    /**
     * Return image context menu listener
     */
    public ImageContextMenuListener getOnShowImageContextMenuListener() {
        return imageContextMenuListener;
    }

    /**
     * Register a callback to be invoked when a file is clicked.
     *
     * @param listener The callback that will run
     */
    public void setOnClickFileListener(FileClickListener listener) {
        // Passing null clears the callback, and the matching getter then returns null, so readers
        // must check before use.
        fileClickListener = listener;
    }

    /**
     * Register a callback to be invoked when an image is clicked.
     *
     * @param listener The callback that will run
     */
    public void setOnClickImageListener(ImageClickListener listener) {
        imageClickListener = listener;
    }

    /**
     * Register a callback to be invoked when a link preview is clicked.
     *
     * @param listener The callback that will run
     */
    public void setOnClickLinkPreviewListener(LinkPreviewClickListener listener) {
        linkPreviewListener = listener;
    }

    /**
     * Register a callback to be invoked when a meeting number is clicked.
     *
     * @param listener The callback that will run
     */
    public void setOnClickMeetingNOListener(MeetingNoClickListener listener) {
        meetingNoListener = listener;
    }

    /**
     * Register a callback to be invoked when a phone number is clicked.
     *
     * @param listener The callback that will run
     */
    public void setOnClickPhoneNumberListener(PhoneNumberClickListener listener) {
        phoneNumberListener = listener;
    }

    /**
     * Register a callback to be invoked when a status image is clicked.
     *
     * @param listener The callback that will run
     */
    public void setOnClickStatusImageListener(StatusImageClickListener listener) {
        this.statusImageListener = listener;
    }

    /**
     * Register a callback to be invoked when a context menu is shown.
     *
     * @param listener The callback that will run
     */
    public void setOnShowContextMenuListener(ContextMenuListener listener) {
        this.contextMenuListener = listener;
    }

    /**
     * Register a callback to be invoked when a file context menu is shown.
     *
     * @param listener The callback that will run
     */
    public void setOnShowFileContextMenuListener(FileContextMenuListener listener) {
        fileContextMenuListener = listener;
    }

    /**
     * Register a callback to be invoked when an image context menu is shown.
     *
     * @param listener The callback that will run
     */
    public void setOnShowImageContextMenuListener(ImageContextMenuListener listener) {
        imageContextMenuListener = listener;
    }

    /**
     * Subclasses report where the message sits on screen as a Rect.
     */
    public abstract Rect getMessageLocationOnScreen();

}
