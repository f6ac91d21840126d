/*
 * Turns a content type id and its params into the fragment to show. The screens table links each
 * id to a fragment class. createFragment checks some special cases first and uses the table only
 * when none applies. The special cases are params that carry their own fragment, a participant
 * picker for an existing chat, and a conversation that should open as a channel. Every fragment
 * built through ContentSwitcherCompat.asFragment gets the params under ContentParamsReader.KEY,
 * where ContentParamsReader.read finds them. The BaseFragmentParams path is the exception: that
 * fragment keeps the arguments Bundle it was saved with.
 */
package com.brivivel.android.app.ui.navigation

import androidx.fragment.app.Fragment
import com.brivivel.android.app.fragments.chat.ChatParticipantsFragment
import com.brivivel.android.app.fragments.chat.CreateConversationFragment
import com.brivivel.android.app.fragments.chat.ConversationFragment
import com.brivivel.android.app.fragments.camera.ImagePreviewFragment
import com.brivivel.android.app.fragments.guide.AllDocumentsFragment
import com.brivivel.android.app.fragments.guide.AllMediaFragment
import com.brivivel.android.app.fragments.guide.AllProductsFragment
import com.brivivel.android.app.fragments.guide.ProductDetailsFragment
import com.brivivel.android.app.fragments.quadanex.MeetingFailedFragment
import com.brivivel.android.app.fragments.quadanex.QuadaNexMembersFragment
import com.brivivel.android.app.fragments.quadanex.QuadaNexSettingsFragment
import com.brivivel.android.app.fragments.schedule.timezone.ScheduleTimezoneFragment

/**
 * Which screen each [ContentTypes] id opens.
 */
object ContentSwitcherMap {

    /**
     * Every ContentTypes id except FRAGMENT has an entry here, 47 in all. ATTENDEE and BADGE both
     * map to AttendeeFragment, so that fragment's class alone does not tell the two apart. A new
     * id must be added here, or createFragment throws for it unless an earlier branch catches it.
     */
    private val screens: Map<Int, Class<out Fragment>> = mapOf(
            ContentTypes.SCHEDULE_TIMEZONE to ScheduleTimezoneFragment::class.java,
            ContentTypes.SCHEDULE to com.brivivel.android.app.fragments.schedule.ScheduleFragment::class.java,
            ContentTypes.ALL_PRODUCTS to AllProductsFragment::class.java,
            ContentTypes.ALL_DOCUMENTS to AllDocumentsFragment::class.java,
            ContentTypes.ALL_MEDIA to AllMediaFragment::class.java,
            ContentTypes.MEET_NOW_MEMBERS to QuadaNexMembersFragment::class.java,
            ContentTypes.MEETING_FAILED to MeetingFailedFragment::class.java,
            ContentTypes.IMAGE_PREVIEW to ImagePreviewFragment::class.java,
            ContentTypes.CHAT_PARTICIPANTS to ChatParticipantsFragment::class.java,
            ContentTypes.MEET_NOW_PRE_MEETING to QuadaNexSettingsFragment::class.java,
            ContentTypes.PRODUCT to ProductDetailsFragment::class.java,
            ContentTypes.CREATE_CONVERSATION to CreateConversationFragment::class.java,
            ContentTypes.CONVERSATION to ConversationFragment::class.java,
            ContentTypes.ACTIVITY_STREAM_CREATE_POST to com.brivivel.android.app.fragments.activity.CreatePostFragment::class.java,
            ContentTypes.ACTIVITY_STREAM_EDIT_POST to com.brivivel.android.app.fragments.activity.EditPostFragment::class.java,
            ContentTypes.SESSION_ACTIVITY_STREAM to com.brivivel.android.app.fragments.schedule.activity.SessionActivityStreamFragment::class.java,
            ContentTypes.ACTIVITY_STREAM_POST to com.brivivel.android.app.fragments.schedule.activity.SessionPostDetailsFragment::class.java,
            ContentTypes.CHAT_DETAILS to com.brivivel.android.app.fragments.chat.ChatDetailsFragment::class.java,
            ContentTypes.CHANNELS to com.brivivel.android.app.fragments.chat.ChannelsFragment::class.java,
            ContentTypes.SELECT_PARTICIPANTS to com.brivivel.android.app.fragments.chat.SelectParticipantsFragment::class.java,
            ContentTypes.MANAGE_CHAT_PARTICIPANTS to com.brivivel.android.app.fragments.chat.ChatParticipantsManagerFragment::class.java,
            ContentTypes.CONVERSATIONS to com.brivivel.android.app.fragments.chat.ConversationsFragment::class.java,
            ContentTypes.PHOTO_GALLERY to com.brivivel.android.app.fragments.event.PhotoGalleryFragment::class.java,
            ContentTypes.VIDEO_GALLERY to com.brivivel.android.app.fragments.event.VideoGalleryFragment::class.java,
            ContentTypes.FULLSCREEN_PHOTO_GALLERY to com.brivivel.android.app.fragments.gallery.FullScreenGalleryFragment::class.java,
            ContentTypes.WEB_PLAYER to com.brivivel.android.app.fragments.schedule.stream.WebFullscreenPlayerFragment::class.java,
            ContentTypes.SESSION to com.brivivel.android.app.fragments.schedule.SessionFragment::class.java,
            ContentTypes.EXHIBITOR to com.brivivel.android.app.fragments.guide.ExhibitorProfileFragment::class.java,
            ContentTypes.SPONSOR to com.brivivel.android.app.fragments.guide.SponsorProfileFragment::class.java,
            ContentTypes.TICKET_REGISTRATION to com.brivivel.android.app.fragments.schedule.TicketRegistrationFragment::class.java,
            ContentTypes.ZOOM_MEETING to com.brivivel.android.app.fragments.schedule.stream.ZoomFullscreenPlayerFragment::class.java,
            ContentTypes.MEETING to com.brivivel.android.app.fragments.quadanex.MeetingFragment::class.java,
            ContentTypes.HLS_PLAYER to com.brivivel.android.app.fragments.schedule.stream.HLSFullscreenPlayerFragment::class.java,
            ContentTypes.IMAGE_CROP to com.brivivel.android.app.fragments.camera.ImageCropFragment::class.java,
            ContentTypes.CAMERA to com.brivivel.android.app.fragments.camera.CameraFragment::class.java,
            ContentTypes.EXPLAIN_PERMISSIONS to com.brivivel.android.app.fragments.permissions.ExplainPermissionsFragment::class.java,
            ContentTypes.ATTENDEE to com.brivivel.android.app.fragments.attendee.AttendeeFragment::class.java,
            ContentTypes.BADGE to com.brivivel.android.app.fragments.attendee.AttendeeFragment::class.java,
            ContentTypes.REGISTRATION_COMPLETED to com.brivivel.android.app.fragments.schedule.RegistrationCompletedFragment::class.java,
            ContentTypes.POST_LIKES to com.brivivel.android.app.fragments.schedule.activity.PostLikesFragment::class.java,
            ContentTypes.ORGANIZATION_DESCRIPTION to com.brivivel.android.app.fragments.guide.OrganizationDescriptionFragment::class.java,
            ContentTypes.SPEAKER to com.brivivel.android.app.fragments.guide.SpeakerFragment::class.java,
            ContentTypes.SPONSORED_POSTS to com.brivivel.android.app.fragments.guide.SponsoredPostsFragment::class.java,
            ContentTypes.RATE_OR_REVIEW to com.brivivel.android.app.fragments.guide.RateReviewFragment::class.java,
            ContentTypes.ATTENDEE_FILTER to com.brivivel.android.app.fragments.chat.AttendeeFilterFragment::class.java,
            ContentTypes.SOCIAL_CONNECT to com.brivivel.android.app.fragments.activity.SocialConnectFragment::class.java,
            ContentTypes.INTERACTIVE_MAP to com.brivivel.android.app.fragments.guide.InteractiveMapFragment::class.java
    )

    /**
     * This is a plain table lookup. It returns null for FRAGMENT and for any id outside 1..48, so
     * callers must handle null. It skips createFragment's special cases, so for CONVERSATION it
     * always answers ConversationFragment, even when createFragment would open ChannelFragment.
     */
    @JvmStatic
    fun fragmentClassFor(contentTypeId: Int): Class<out Fragment>? = screens[contentTypeId]

    /**
     * The screen for [params], with its params in the arguments.
     */
    @JvmStatic
    fun createFragment(params: SwitcherParams<*>): Fragment {
        // The people picker of a chat that exists adds to it.
        val p = params.params
        // A screen given as a fragment is made from its class and arguments.
        if (p is com.brivivel.android.app.ui.navigation.params.BaseFragmentParams) return p.instantiate()
        // This check looks only at the params type, not at contentTypeId. Any
        // SelectParticipantsParams with a non-null conversation goes to AddParticipantsFragment
        // whatever id it came with. With a null conversation it falls through to the table, which
        // gives SelectParticipantsFragment under SELECT_PARTICIPANTS.
        if (p is com.brivivel.android.app.ui.navigation.params.SelectParticipantsParams && p.conversation != null) {
            // AddParticipantsFragment receives the same SelectParticipantsParams under the usual
            // key, so it reads them as the picker would.
            return ContentSwitcherCompat.asFragment(p, com.brivivel.android.app.fragments.chat.AddParticipantsFragment::class.java)
        }
        // A channel (a group chat with a purpose, that people join), or a chat the user is not in, opens on the channel screen.
        if (params.contentTypeId == ContentTypes.CONVERSATION && p is com.brivivel.android.app.ui.navigation.params.ConversationParams &&
                com.brivivel.android.app.utils.ConversationHelper(p.conversation).run { isPublicConversation || isJoinRequired }) {
            // Both conditions must hold: the id is CONVERSATION and the params are
            // ConversationParams. ConversationParams sent under any other id go through the table.
            // ChannelFragment gets the same ConversationParams it would have had as
            // ConversationFragment.
            return ContentSwitcherCompat.asFragment(p, com.brivivel.android.app.fragments.chat.ChannelFragment::class.java)
        }
        // The table is reached only after the branches above, so its SELECT_PARTICIPANTS and
        // CONVERSATION entries are fallbacks. An unmapped id fails here: id 99, for example,
        // throws IllegalArgumentException("No screen for content type 99").
        val fragmentClass = fragmentClassFor(params.contentTypeId)
                ?: throw IllegalArgumentException("No screen for content type ${params.contentTypeId}")
        // asFragment builds the class through its declared no-argument constructor by reflection,
        // so every class in the table needs one.
        return ContentSwitcherCompat.asFragment(params.params, fragmentClass)
    }
}
