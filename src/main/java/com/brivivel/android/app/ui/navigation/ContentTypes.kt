/*
 * Holds the int ids that SwitcherParams.contentTypeId carries, so ContentSwitcher can say which
 * screen to open. The ids run from 1 to 48 with no gaps or repeats. ContentSwitcherMap turns each
 * id into a fragment class.
 */
package com.brivivel.android.app.ui.navigation

/**
 * Ids of the screens the content switcher can open.
 */
object ContentTypes {
    /**
     * This id has no class in ContentSwitcherMap. It opens a screen only when its params are
     * BaseFragmentParams; with any other params, createFragment throws.
     */
    const val FRAGMENT = 1
    const val SESSION = 2
    const val SPEAKER = 3
    const val ATTENDEE = 4
    const val ATTENDEE_FILTER = 5
    /**
     * This id opens the same fragment class as ATTENDEE.
     */
    const val BADGE = 6
    const val EXHIBITOR = 7
    const val SPONSOR = 8
    const val PRODUCT = 9
    const val ALL_PRODUCTS = 10
    const val ALL_MEDIA = 11
    const val ALL_DOCUMENTS = 12
    const val ORGANIZATION_DESCRIPTION = 13
    const val INTERACTIVE_MAP = 14
    const val RATE_OR_REVIEW = 15
    const val SPONSORED_POSTS = 16
    const val POST_LIKES = 17
    const val ACTIVITY_STREAM_POST = 18
    const val ACTIVITY_STREAM_CREATE_POST = 19
    const val ACTIVITY_STREAM_EDIT_POST = 20
    const val IMAGE_PREVIEW = 21
    const val CAMERA = 22
    /**
     * A public conversation, or one that needs joining, opens ChannelFragment instead.
     */
    const val CONVERSATION = 23
    const val CREATE_CONVERSATION = 24
    const val MANAGE_CHAT_PARTICIPANTS = 25
    const val MEET_NOW_PRE_MEETING = 26
    const val MEET_NOW_MEMBERS = 27
    const val MEETING_FAILED = 28
    const val EXPLAIN_PERMISSIONS = 29
    const val SOCIAL_CONNECT = 30
    const val REGISTRATION_COMPLETED = 31
    const val FULLSCREEN_PHOTO_GALLERY = 32
    const val SCHEDULE_TIMEZONE = 33
    const val ZOOM_MEETING = 34
    const val HLS_PLAYER = 35
    const val WEB_PLAYER = 36
    const val CHAT_PARTICIPANTS = 37
    const val CHANNELS = 38
    /**
     * When the params name an existing conversation, this id opens AddParticipantsFragment
     * instead.
     */
    const val SELECT_PARTICIPANTS = 39
    const val CONVERSATIONS = 40
    const val PHOTO_GALLERY = 41
    const val VIDEO_GALLERY = 42
    const val CHAT_DETAILS = 43
    const val SESSION_ACTIVITY_STREAM = 44
    const val TICKET_REGISTRATION = 45
    /** The one-to-one call with an organization's representative (MeetingParams). */
    const val MEETING = 46
    /** Crop a picture (ImageCropParams); the crop's address is the result. */
    const val IMAGE_CROP = 47
    /** A schedule's sessions (ScheduleFeatureParams). */
    const val SCHEDULE = 48
}
