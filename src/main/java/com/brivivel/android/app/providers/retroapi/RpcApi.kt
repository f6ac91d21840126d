package com.brivivel.android.app.providers.retroapi

import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.attendee.OrganizationRepresentative
import com.brivivel.android.app.model.briefcase.ContentHideBriefcase
import com.brivivel.android.app.model.chat.ChatMessage
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.model.config.AppConfig
import com.brivivel.android.app.model.features.items.FileItem
import com.brivivel.android.app.model.features.items.Product
import com.brivivel.android.app.model.media.MediaItem
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.providers.datasets.RegistrationProvider
import com.brivivel.android.app.providers.retroapi.api.ProfileApi
import com.brivivel.android.app.providers.retroapi.api.StreamApi
import io.reactivex.rxjava3.core.Single

/**
 * The events server's calls.
 */
interface RpcApi : StreamApi, ProfileApi {
    fun getAppConfig(appId: String, eventId: String): Single<AppConfig>

    fun getProducts(appId: String, eventId: String, featureId: String, organizationType: String,
                    organizationId: String): Single<List<Product>>

    fun getMedia(appId: String, eventId: String, featureId: String, organizationId: String): Single<List<MediaItem>>

    fun getDocuments(appId: String, eventId: String, featureId: String, organizationId: String): Single<List<FileItem>>

    /** The people who represent an organization, with whether each can take a call now. */
    fun getRepresentatives(appId: String, eventId: String, featureId: String, organizationId: String): Single<List<OrganizationRepresentative>>

    /** The signed-in user as an attendee of the event. */
    fun getCurrentAttendee(appId: String, eventId: String): Single<Attendee>

    /** One person of the event, by attendee id or by the id of an organization's representative. */
    fun getAttendee(appId: String, eventId: String, attendeeId: String): Single<Attendee>

    /** The signed-in user's registration tickets (the user's own and those they manage). */
    fun getRegistrationTickets(appId: String, eventId: String): Single<List<RegistrationTicket>>

    /** The sessions open to registration, with their seats. */
    fun getRegistrationSessions(appId: String, eventId: String): Single<List<RegistrationProvider.ScheduleSession>>

    /** Registers a ticket for a session or gives the session up; the ticket as it is now. */
    fun setTicketSessionRegistered(appId: String, eventId: String, ticketId: String, sessionId: String,
                                   registered: Boolean): Single<RegistrationTicket>

    /** Completes a ticket's session registration. */
    fun completeTicketRegistration(appId: String, eventId: String, ticketId: String): Single<RegistrationTicket>

    /** The signed-in user's conversations. */
    fun getConversations(appId: String, eventId: String): Single<List<Conversation>>

    /** Makes a chat with these people; a private ([direct]) one that exists already is answered as it is. */
    fun createConversation(appId: String, eventId: String, participantIds: List<String>, direct: Boolean): Single<Conversation>

    /** Joins a channel; answers it as joined. */
    fun joinConversation(appId: String, eventId: String, conversationId: String): Single<Conversation>

    /** Deletes a conversation from the user's list; answers whether it was deleted. */
    fun deleteConversation(appId: String, eventId: String, conversationId: String): Single<Boolean>

    /** Leaves a channel; answers whether the user is still in it. */
    fun leaveConversation(appId: String, eventId: String, conversationId: String): Single<Boolean>

    /** The event's notifications to the user. */
    fun getNotifications(appId: String, eventId: String): Single<List<com.brivivel.android.app.model.notifications.Notification>>

    /** The messages of a conversation, newest first. */
    fun getMessages(appId: String, eventId: String, conversationId: String): Single<List<ChatMessage>>

    /** Sends a message by the user; answers the message as stored. */
    fun sendMessage(appId: String, eventId: String, conversationId: String, text: String): Single<ChatMessage>

    /** Whether the user muted the conversation's notifications. */
    fun isConversationMuted(appId: String, eventId: String, conversationId: String): Single<Boolean>

    /** Mutes or unmutes the conversation; answers the new state. */
    fun setConversationMuted(appId: String, eventId: String, conversationId: String, muted: Boolean): Single<Boolean>

    /** The ids of the attendees the user blocked. */
    fun getBlockedAttendees(appId: String, eventId: String): Single<List<String>>

    /** Blocks or unblocks an attendee; answers the blocked ids afterwards. */
    fun setAttendeeBlocked(appId: String, eventId: String, attendeeId: String, blocked: Boolean): Single<List<String>>

    /**
     * The event's attendees whose name or company holds [phrase] and who pass [filter], by name,
     * [count] from [offset]; the user and the people of [excludeConversationId] (if any) left out.
     */
    fun searchAttendees(appId: String, eventId: String, phrase: String,
                        filter: com.brivivel.android.app.model.attendee.AttendeeFilter,
                        excludeConversationId: String?, offset: Int, count: Int): Single<com.brivivel.android.app.model.attendee.AttendeeSearchResult>

    /** Adds people to a group chat; answers the chat with them. */
    fun addConversationParticipants(appId: String, eventId: String, conversationId: String, participantIds: List<String>): Single<Conversation>

    /** Renames a group chat; answers the chat as it is now. */
    fun renameConversation(appId: String, eventId: String, conversationId: String, title: String): Single<Conversation>

    /** Sets (null: removes) a group chat's picture; answers the chat as it is now. */
    fun setConversationPicture(appId: String, eventId: String, conversationId: String, picture: String?): Single<Conversation>

    /** Posts in a session's feed by the user; answers the post as stored. */
    fun createPost(appId: String, eventId: String, sessionId: String, text: String, imageUrl: String?,
                   crossPostTo: List<String>): Single<com.brivivel.android.app.model.timeline.posts.Post>

    /** Whether the organizer closed a session's chat: its feed is read-only. */
    fun isSessionChatClosed(appId: String, eventId: String, sessionId: String): Single<Boolean>

    /** A session's feed, newest first. */
    fun getPosts(appId: String, eventId: String, sessionId: String): Single<List<com.brivivel.android.app.model.timeline.posts.Post>>

    /** One post of a feed. */
    fun getPost(appId: String, eventId: String, postId: String): Single<com.brivivel.android.app.model.timeline.posts.Post>

    /** Changes the text of the user's own post; answers the post as stored. */
    fun editPost(appId: String, eventId: String, postId: String, text: String): Single<com.brivivel.android.app.model.timeline.posts.Post>

    /** The ids of the attendees who liked a post. */
    fun getPostLikes(appId: String, eventId: String, postId: String): Single<List<String>>

    /** The user likes (or no longer likes) a post; answers who likes it now. */
    fun setPostLiked(appId: String, eventId: String, postId: String, liked: Boolean): Single<List<String>>

    /** Reports a post to the organizer; answers whether the report was taken. */
    fun complainPost(appId: String, eventId: String, postId: String): Single<Boolean>

    /** Hides a post ([ContentHideBriefcase.ContentHideAttrs.contentId]) from the user's feed; answers whether it was hidden. */
    fun hidePost(appId: String, eventId: String, attrs: ContentHideBriefcase.ContentHideAttrs): Single<Boolean>

    /** A post's replies, oldest first. */
    fun getReplies(appId: String, eventId: String, postId: String): Single<List<com.brivivel.android.app.model.timeline.posts.PostReply>>

    /** The user replies to a post; answers the reply as stored. */
    fun replyToPost(appId: String, eventId: String, postId: String, text: String): Single<com.brivivel.android.app.model.timeline.posts.PostReply>

    /** Changes the text of the user's own reply. */
    fun editReply(appId: String, eventId: String, replyId: String, text: String): Single<com.brivivel.android.app.model.timeline.posts.PostReply>

    /** The user's bookmarks, as "type:id" keys. */
    fun getBookmarks(appId: String, eventId: String): Single<List<String>>

    /** Bookmarks an item of [objectType] or removes its bookmark; answers the bookmarks afterwards. */
    fun setBookmarked(appId: String, eventId: String, objectType: String, objectId: String, bookmarked: Boolean): Single<List<String>>

    /** The user's notes on an item, oldest first. */
    fun getNotes(appId: String, eventId: String, objectType: String, objectId: String): Single<List<String>>

    /** Adds a note on an item; answers its notes afterwards. */
    fun addNote(appId: String, eventId: String, objectType: String, objectId: String, text: String): Single<List<String>>

    /** An organization's profile (exhibitor), found in any feature of the event. */
    fun getExhibitor(appId: String, eventId: String, exhibitorId: String): Single<com.brivivel.android.app.model.features.items.Exhibitor>

    /** The event's tags (id and name). */
    fun getTags(appId: String, eventId: String): Single<List<com.brivivel.android.app.model.features.items.Tag>>

    /** A speaker of the event. */
    fun getSpeaker(appId: String, eventId: String, speakerId: String): Single<com.brivivel.android.app.model.features.items.Speaker>

    /** The posts an organization sponsored (those of the feeds of the sessions it sponsors), newest first. */
    fun getSponsoredPosts(appId: String, eventId: String, organizationId: String): Single<List<com.brivivel.android.app.model.timeline.posts.Post>>

    /** The user's rating and review of an item (none or one). */
    fun getRatings(appId: String, eventId: String, objectType: String, objectId: String):
            Single<List<com.brivivel.android.app.model.briefcase.RatingBriefcase.RatingAttrs>>

    /** Rates an item 1 to 5 with a review; answers [getRatings] afterwards. */
    fun rate(appId: String, eventId: String, objectType: String, objectId: String, rate: Float, comment: String):
            Single<List<com.brivivel.android.app.model.briefcase.RatingBriefcase.RatingAttrs>>

    /** The event's map [mapId]; without one, the map that holds [booth]. */
    fun getExhibitMap(appId: String, eventId: String, mapId: String?, booth: String): Single<com.brivivel.android.app.model.features.items.ExhibitMap>

    /** Where the event takes place. */
    fun getEventCard(appId: String, eventId: String): Single<com.brivivel.android.app.model.events.EventCard>

    /** The conference a one-to-one call runs in, for the signed-in attendee's device. */
    fun getCallStreamConfig(appId: String, eventId: String, callId: String): Single<com.brivivel.android.app.model.stream.StreamConfig>
}

/** The server refuses a post, like or reply in a session's feed: the event bans the attendee from it ([banned]), or its chat is closed. */
class FeedActionRefusedException(val banned: Boolean) : IllegalStateException(if (banned) "Attendee banned from the feed" else "Session chat closed")
