/*
 * Builds and holds the objects of one event, chosen by appId and eventId, and hands them to
 * fragments through one inject overload per fragment type. Property initializers and the two init
 * blocks run in the order written. The config provider and the event's slice of the app store come
 * first. The first init then wires the schedule epics and starts the config feed, and the second
 * init, placed after the live-stream store, schedules the stream-end broadcast. Providers, stores
 * and controllers are created at most once and shared by every fragment injected from this
 * instance. Presenters are built anew on each inject call, except floatingWindowPresenter, which
 * is one shared instance.
 */
package com.brivivel.android.app.dagger.components

import com.brivivel.android.app.data.reductor.AppStageState
import com.brivivel.android.app.data.reductor.Events
import com.brivivel.android.app.data.reductor.SchedulesEpics
import com.brivivel.android.app.data.reductor.SchedulesReducer
import com.brivivel.android.app.data.reductor.meta.AppStageMapReducerImpl
import com.brivivel.android.app.utils.Utils
import com.zensarix.reductor.Action
import com.zensarix.reductor.Dispatcher
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.gallery.FullScreenGalleryFragment
import com.brivivel.android.app.fragments.guide.AllDocumentsFragment
import com.brivivel.android.app.fragments.guide.AllMediaFragment
import com.brivivel.android.app.mvp.sponsors.AllMediaPresenter
import com.brivivel.android.app.providers.datasets.MediaProvider
import com.brivivel.android.app.fragments.guide.AllProductsFragment
import com.brivivel.android.app.mvp.sponsors.AllDocumentsPresenter
import com.brivivel.android.app.providers.datasets.DocumentsProvider
import com.brivivel.android.app.mvp.products.AllProductsPresenter
import com.brivivel.android.app.providers.datasets.ProductsProvider
import com.brivivel.android.app.fragments.schedule.timezone.ScheduleTimezoneFragment
import com.brivivel.android.app.fragments.schedule.timezone.ScheduleTimezonePresenterImpl
import com.brivivel.android.app.providers.datasets.AppConfigsProvider
import com.brivivel.android.app.providers.datasets.ScheduleConfigsProvider
import com.brivivel.android.app.providers.datasets.ScheduleProvider
import com.brivivel.android.app.fragments.quadanex.MeetingFailedFragment
import com.brivivel.android.app.fragments.quadanex.QuadaNexMembersFragment
import com.brivivel.android.app.mvp.quadanex.MeetingFailedPresenter
import com.brivivel.android.app.mvp.quadanex.QuadaNexActionsPresenter
import com.brivivel.android.app.mvp.quadanex.QuadaNexAttendeesPresenter
import com.brivivel.android.app.providers.datasets.RepresentativesProvider
import com.brivivel.android.app.data.reductor.UserAttendee
import com.brivivel.android.app.providers.datasets.UserAttendeeProvider
import com.brivivel.android.app.fragments.schedule.SessionTicketsBottomSheetFragment
import com.brivivel.android.app.mvp.schedule.SessionTicketsPresenter
import com.brivivel.android.app.providers.datasets.RegistrationProvider
import com.brivivel.android.app.data.reductor.MeetingState
import com.brivivel.android.app.data.reductor.MeetingStateReducer
import com.brivivel.android.app.providers.players.MeetingsProvider
import com.zensarix.reductor.Cursor
import io.reactivex.rxjava3.schedulers.Schedulers
import com.zensarix.reductor.Cursors
import com.zensarix.reductor.Store
import com.brivivel.android.app.fragments.chat.CreateConversationFragment
import com.brivivel.android.app.model.settings.HubSettings
import com.brivivel.android.app.mvp.chat.ConversationCreatePresenter
import com.brivivel.android.app.data.reductor.meta.UserProfile
import com.brivivel.android.app.providers.datasets.UserProfileProvider
import com.brivivel.android.app.utils.AppMetadataHelper
import timber.log.Timber
import com.brivivel.android.app.fragments.chat.SuggestedConversationsBottomSheet
import com.brivivel.android.app.mvp.chat.SuggestedConversationsPresenter
import com.brivivel.android.app.providers.datasets.ConversationsProvider
import com.brivivel.android.app.fragments.guide.ProductDetailsFragment
import com.brivivel.android.app.fragments.quadanex.QuadaNexSettingsFragment
import com.brivivel.android.app.mvp.quadanex.QuadaNexSettingsPresenter
import com.brivivel.android.app.mvp.schedule.stream.FloatingWindowPresenter
import com.brivivel.android.app.data.reductor.meta.getStream
import com.brivivel.zoom.ZoomHelper
import com.brivivel.zoom.ZoomMeetingState
import com.brivivel.android.app.fragments.chat.ChatParticipantsFragment
import com.brivivel.android.app.fragments.chat.ConversationFragment
import com.brivivel.android.app.fragments.chat.ChannelFragment
import com.brivivel.android.app.mvp.chat.ChatBlocksPresenter
import com.brivivel.android.app.mvp.chat.ChatPresenter

/**
 * The graph of one open event ("app stage"), written by hand: each inject(X) sets the members X
 * takes, including those declared without @Inject.
 */
class AppStageComponent(val app: AppComponent, val appId: String, val eventId: String) {

    /**
     * Loads the event's config for this appId and eventId. colorsCursor, hubSettingsCursor,
     * allSessions, the sponsor lookup and many presenters read it, and the first init pushes each
     * loaded config into the store, so it has to be declared above them.
     */
    val appConfigsProvider = AppConfigsProvider(app.rpcApi, appId, eventId)

    /**
     * Built on appConfigsProvider, so it has to stay below it; findSession asks it for a schedule
     * by id.
     */
    val scheduleProvider = ScheduleProvider(appConfigsProvider)

    /** This event's state in the app's store, and its actions' way there. */
    val appStageCursor: Cursor<AppStageState> = Cursors.map(app.store) { it.appStates().get(Utils.extractAppEventKey(eventId, appId)) ?: AppStageState() }

    /**
     * Wraps every action with dispatchToEvent(eventId, appId, action) before it reaches the shared
     * app.store, so the app-level reducer can route it to this event's entry. Anything passed that
     * is not an Action fails the cast with ClassCastException. The filter in the first init undoes
     * this wrapping.
     */
    val appStageDispatcher = Dispatcher { app.store.dispatch(AppStageMapReducerImpl.dispatchToEvent(eventId, appId, it as Action)) }

    /**
     * Gets a cursor on only the schedules part of this event's state and writes back through
     * appStageDispatcher, so its changes land in the same entry that appStageCursor reads.
     */
    val scheduleConfigsProvider = ScheduleConfigsProvider(Cursors.map(appStageCursor) { it.schedules() }, appStageDispatcher)

    /**
     * Kotlin runs initializers and init blocks top to bottom, so this block sees the properties
     * above already set; placed higher, it would find them unset.
     */
    init {
        // The schedule epics take this event's actions; its saved settings are read back, its loaded config kept.
        val actions = app.actions.filter { it.type == AppStageMapReducerImpl.DISPATCH_TO_EVENT && it.values[0] == eventId && it.values[1] == appId }
                .map { it.values[2] as Action }
        // Only wrapped actions whose first two values match this eventId and appId pass, and the
        // third value, the inner action, is what the epics get. Each epic runs on these actions
        // and appStageCursor, and every action it emits goes back through appStageDispatcher,
        // wrapped again. An error in one epic is logged and ends only that epic's subscription.
        SchedulesEpics().run { listOf(clear(app.persister), save(app.persister), saveNeedConfirmOverlap(app.persister),
                saveViewPosition(app.persister), updateRegistrationFromSnapshot()) }
                .forEach { it.run(actions, appStageCursor).subscribe(appStageDispatcher::dispatch) { e -> Timber.e(e, "Schedule epic failed") } }
        // Carries the persister in its values and goes through appStageDispatcher, so it is
        // wrapped for this event like any other action and reaches this event's schedules state.
        appStageDispatcher.dispatch(Action(SchedulesReducer.REHYDRATE, arrayOf(app.persister)))
        // Sent straight to app.store without wrapping, so it is handled at app level and carries
        // only the eventId.
        app.store.dispatch(Action(Events.UserEventsActions.ADD_EVENTS, arrayOf(eventId)))
        // The config cursor holds an Optional. An empty value is skipped, and each present config
        // is dispatched as APP_CONFIG_UPDATED into this event's state. Because this subscribe sits
        // in the init block, it exists before any fragment is injected.
        appConfigsProvider.cursor.subscribe { config -> config.ifPresent { appStageDispatcher.dispatch(Action("APP_CONFIG_UPDATED", arrayOf(it))) } }
    }

    /**
     * The event's bar colors; plain until the config is loaded.
     */
    val colorsCursor: Cursor<AppearanceSettings.Colors> = Cursors.map(appConfigsProvider.cursor) { config ->
        val c = config.map { it.data().colors() }.orElse(null)
        // Only a list of exactly four colors is used, in order, as the four arguments. A missing
        // config, a null list or any other length, say three entries, falls back to the defaults,
        // where DEFAULT_FOREGROUND fills both the second and the third slot.
        if (c != null && c.size == 4) AppearanceSettings.Colors.create(c[0], c[1], c[2], c[3])
        else AppearanceSettings.Colors.create(DEFAULT_BACKGROUND, DEFAULT_FOREGROUND, DEFAULT_FOREGROUND, DEFAULT_SUBTITLE)
    }

    val productsProvider = ProductsProvider(app.rpcApi, appId, eventId)

    /**
     * Each call builds a fresh presenter but reuses the shared productsProvider and colorsCursor,
     * so every AllProductsFragment reads the same provider instance.
     */
    fun inject(fragment: AllProductsFragment) {
        fragment.colorsCursor = colorsCursor
        fragment.presenter = AllProductsPresenter(productsProvider)
    }

    val documentsProvider = DocumentsProvider(app.rpcApi, appId, eventId)

    fun inject(fragment: AllDocumentsFragment) {
        fragment.colorsCursor = colorsCursor
        fragment.presenter = AllDocumentsPresenter(app.context, documentsProvider)
    }

    val mediaProvider = MediaProvider(app.rpcApi, appId, eventId)

    fun inject(fragment: AllMediaFragment) {
        fragment.colorsCursor = colorsCursor
        fragment.presenter = AllMediaPresenter(mediaProvider)
    }

    /**
     * Only app.keenHelper is set; nothing specific to this event is passed.
     */
    fun inject(fragment: FullScreenGalleryFragment) {
        fragment.keenHelper = app.keenHelper
    }

    fun inject(fragment: ScheduleTimezoneFragment) {
        fragment.colorsCursor = colorsCursor
        // The three providers it gets are the same instances that ScheduleFragment and
        // SessionFragment use, so all of them share the schedule settings kept in this event's
        // store entry.
        fragment.presenter = ScheduleTimezonePresenterImpl(appConfigsProvider, scheduleProvider, scheduleConfigsProvider)
    }

    /**
     * Shared by the attendee list, the sponsor and exhibitor presenters and the RELOAD middleware
     * of userAttendeeStore, which asks it for the current attendee.
     */
    val representativesProvider = RepresentativesProvider(app.rpcApi, appId, eventId)

    fun inject(fragment: QuadaNexMembersFragment) {
        fragment.colorsCursor = colorsCursor
        fragment.presenter = QuadaNexAttendeesPresenter(representativesProvider)
        fragment.actionsPresenter = QuadaNexActionsPresenter()
    }

    /**
     * The signed-in user's attendee record; a reload action fetches it from the server.
     */
    val userAttendeeStore: Store<UserAttendee.State> = Store.create(UserAttendee.Reducer(), UserAttendee.initialState()).apply {
        // The middleware sees every action dispatched to this store, but only RELOAD starts work.
        // It fetches the current attendee from representativesProvider on the io scheduler, then
        // dispatches loaded with the result or failed with the error. This block does nothing for
        // any other action type.
        addMiddleware { action, store ->
            if (action.type == UserAttendee.ActionsCreator.RELOAD) {
                representativesProvider.currentAttendee()
                        .subscribeOn(Schedulers.io())
                        .subscribe({ store.dispatch(UserAttendee.actionsCreator.loaded(it)) },
                                { store.dispatch(UserAttendee.actionsCreator.failed(it)) })
            }
        }
    }

    /**
     * The same userAttendeeStore fills both constructor arguments. QuadaNexSettingsPresenter and
     * the session post presenters share this one provider, and the stream config request in
     * MeetingFragment waits on it.
     */
    val userAttendeeProvider = UserAttendeeProvider(userAttendeeStore, userAttendeeStore)

    /**
     * Shared by the ticket sheet and both ticket registration presenters.
     */
    val registrationProvider = RegistrationProvider(app.rpcApi, appId, eventId)

    /** The one-to-one call with an organization's representative. */
    val meetingStore: Store<MeetingState> = Store.create(MeetingStateReducer(), MeetingState())

    /**
     * Both arguments are meetingStore. sessionPlayerPresenter() reads meetingState.callInfo
     * through this provider and ends calls with endCallWith.
     */
    val meetingsProvider = MeetingsProvider(meetingStore, meetingStore)

    fun inject(fragment: SessionTicketsBottomSheetFragment) {
        fragment.ticketsPresenter = SessionTicketsPresenter(registrationProvider)
    }

    fun inject(fragment: MeetingFailedFragment) {
        fragment.colorsCursor = colorsCursor
        fragment.presenter = MeetingFailedPresenter(appConfigsProvider)
    }

    fun inject(fragment: ChatParticipantsFragment) {
        fragment.colorsCursor = colorsCursor
    }

    /**
     * Picks a floating player by the session's stream type, checking WebStream first, and returns
     * null when none fits. A WebStream, BrivivelStream or RtmpStream needs a VirtualSession, whose
     * inner session id is passed; a ZoomStream takes any session type. For example, a WebStream on
     * a session that is not a VirtualSession matches no branch and yields null. The lambda reads
     * liveStreamStore and lazy providers declared further down, so it must not be called before
     * the constructor has finished.
     */
    val floatingWindowPresenter = FloatingWindowPresenter(app.context) { session ->
        val stream = session.getStream()
        if (stream is com.brivivel.android.app.model.features.items.WebStream && session is com.brivivel.android.app.data.reductor.meta.LiveStreamInfo.VirtualSession) {
            com.brivivel.android.app.floatingwindow.players.WebFloatingPlayer(app.context, eventId, session.session.id(), stream).apply {
                presenter = com.brivivel.android.app.mvp.schedule.stream.WebPlayerPresenter(webPlayerProvider)
                // Unlike the inline players, the floating and fullscreen players get a
                // SessionPlayerPresenter built only from liveStreamStore, without the session
                // lookup or the call hooks.
                sessionPlayerPresenter = com.brivivel.android.app.mvp.schedule.stream.SessionPlayerPresenter(liveStreamStore)
            }
        } else if ((stream is com.brivivel.android.app.model.features.items.BrivivelStream || stream is com.brivivel.android.app.model.features.items.RtmpStream)
                && session is com.brivivel.android.app.data.reductor.meta.LiveStreamInfo.VirtualSession) {
            com.brivivel.android.app.floatingwindow.players.HLSFloatingPlayer(app.context, eventId, session.session.id()).apply {
                presenter = com.brivivel.android.app.mvp.schedule.stream.HLSPlayerPresenter(hlsPlayerProvider)
                sessionPlayerPresenter = com.brivivel.android.app.mvp.schedule.stream.SessionPlayerPresenter(liveStreamStore)
            }
        } else if (stream is com.brivivel.android.app.model.features.items.ZoomStream) {
            com.brivivel.android.app.floatingwindow.players.ZoomFloatingPlayer(app.context, eventId, stream).apply {
                presenter = com.brivivel.android.app.mvp.schedule.stream.ZoomPlayerPresenter(app.context, zoomProvider, userProfileProvider)
                sessionPlayerPresenter = com.brivivel.android.app.mvp.schedule.stream.SessionPlayerPresenter(liveStreamStore)
            }
        } else null
    }

    /**
     * Created on first access, from an inline, fullscreen or floating HLS player, and then shared
     * by all of them.
     */
    val hlsPlayerProvider by lazy {
        com.brivivel.android.app.providers.players.HLSPlayerProvider(app.context, app.rpcApi)
    }

    fun inject(fragment: com.brivivel.android.app.fragments.schedule.stream.HLSFullscreenPlayerFragment) {
        fragment.presenter = com.brivivel.android.app.mvp.schedule.stream.HLSPlayerPresenter(hlsPlayerProvider)
        fragment.sessionPlayerPresenter = com.brivivel.android.app.mvp.schedule.stream.SessionPlayerPresenter(liveStreamStore)
        fragment.floatingWindowPresenter = floatingWindowPresenter
    }

    /** The session live in this event and where its player is shown. */
    val liveStreamStore: Store<com.brivivel.android.app.data.reductor.meta.LiveStreamState> = Store.create(
            com.brivivel.android.app.data.reductor.meta.LiveStreamReducer(),
            com.brivivel.android.app.data.reductor.meta.LiveStreamState())

    /**
     * Lazy like the HLS provider; the ObjectMapper is made here and is referenced by this provider
     * alone.
     */
    val webPlayerProvider by lazy {
        com.brivivel.android.app.providers.players.WebPlayerProvider(app.context, com.fasterxml.jackson.databind.ObjectMapper())
    }

    fun inject(fragment: com.brivivel.android.app.fragments.schedule.stream.WebFullscreenPlayerFragment) {
        fragment.presenter = com.brivivel.android.app.mvp.schedule.stream.WebPlayerPresenter(webPlayerProvider)
        fragment.sessionPlayerPresenter = com.brivivel.android.app.mvp.schedule.stream.SessionPlayerPresenter(liveStreamStore)
        fragment.floatingWindowPresenter = floatingWindowPresenter
    }

    /** The session meetings of the meeting SDK (one for the app; its notification tells and opens this event's live session). */
    val zoomProvider by lazy {
        // Receives liveStreamStore, so the meeting side and the session players work from the same
        // live-session store instance.
        com.brivivel.android.app.providers.players.ZoomProvider(app.context, liveStreamStore, app.rpcApi, appId, eventId)
    }

    /** A session player's live-session presenter; a one-to-one call in progress must be ended first. */
    private fun sessionPlayerPresenter() = com.brivivel.android.app.mvp.schedule.stream.SessionPlayerPresenter(
            liveStreamStore,
            ::findSession,
            { meetingsProvider.meetingState.callInfo?.takeIf { it.callStatus is com.brivivel.android.app.model.attendee.CallStatus.InProgress }?.callee },
            { meetingsProvider.meetingState.callInfo?.let { meetingsProvider.endCallWith(it.callee) } })

    /** The time by which the session players tell a session upcoming, open or ended. */
    var clock: () -> Long = System::currentTimeMillis

    /**
     * Bound to the main looper, so sendStreamEnd runs on the main thread, and removeCallbacks on
     * this handler can cancel what it posted.
     */
    private val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())

    /** Tells the app the live session ended: its meeting or web stream leaves. */
    private val sendStreamEnd = Runnable {
        // setPackage limits the broadcast to this app's own package. The action name comes from a
        // string resource, so receivers must register that same resource value.
        app.context.sendBroadcast(android.content.Intent(app.context.getString(com.brivivel.android.app.R.string.stream_end_action))
                .setPackage(app.context.packageName))
    }

    /**
     * Must stay below liveStreamStore, mainHandler, sendStreamEnd and clock, which this block or
     * its callbacks use.
     */
    init {
        // The live session's end (by [clock]) is broadcast when it comes.
        liveStreamStore.subscribe { state ->
            mainHandler.removeCallbacks(sendStreamEnd)
            // Only a VirtualSession has an end time to wait for. Any other live stream, or none,
            // leaves session null, and nothing is scheduled. Since the pending broadcast was
            // removed just above, each state change cancels the earlier timer before possibly
            // setting a new one.
            val session = (state.liveStream as? com.brivivel.android.app.data.reductor.meta.LiveStreamInfo.VirtualSession)?.session
            // The end time is placed in the session's own zone, or in the system default zone when
            // the session gives none, and converted to epoch millis.
            val end = session?.endTime()?.atZone(session.settings()?.zoneId() ?: org.threeten.bp.ZoneId.systemDefault())?.toInstant()?.toEpochMilli()
            // An end already reached posts nothing. For example, an end of 1,000,000 with clock at
            // 940,000 posts the broadcast 60,000 ms later; with clock at 1,000,000 nothing is
            // posted.
            if (end != null && end > clock()) mainHandler.postDelayed(sendStreamEnd, end - clock())
        }
    }

    /** A session of one of the event's schedules. */
    fun findSession(scheduleId: String, sessionId: String): com.brivivel.android.app.model.features.items.Session? =
            scheduleProvider.getSchedule(scheduleId)?.sessions()?.firstOrNull { it.id() == sessionId }

    /** The sessions of all the event's schedules. */
    fun allSessions(): List<com.brivivel.android.app.model.features.items.Session> =
            appConfigsProvider.appStageConfig?.data()?.getFeaturesByClass(com.brivivel.android.app.model.features.guide.ScheduleFeature::class.java)
                    ?.flatMap { it.sessions() }.orEmpty()

    /**
     * Session lists and the time-zone type are passed as function references. Both presenters
     * therefore read them at each call and see a config that loads later, rather than a copy taken
     * at inject time.
     */
    fun inject(fragment: com.brivivel.android.app.fragments.schedule.TicketRegistrationFragment) {
        fragment.presenter = com.brivivel.android.app.mvp.schedule.TicketRegistrationPresenter(registrationProvider, ::allSessions,
                scheduleConfigsProvider::scheduleTimeZoneType)
        fragment.ticketModificationPresenter = com.brivivel.android.app.mvp.schedule.TicketRegistrationModificationPresenter(registrationProvider, ::allSessions)
        fragment.appColorsCursor = colorsCursor
        fragment.keenHelper = app.keenHelper
    }

    /**
     * followBookmarkController and sessionReminderController are declared further down, but inject
     * can only be called on a constructed instance, so both are set by then. The sponsor and
     * exhibitor profiles get these same two instances.
     */
    fun inject(fragment: com.brivivel.android.app.fragments.schedule.ScheduleFragment) {
        fragment.scheduleProvider = scheduleProvider
        fragment.timeZoneType = scheduleConfigsProvider::scheduleTimeZoneType
        fragment.bookmarkController = followBookmarkController
        fragment.sessionReminderController = sessionReminderController
    }

    fun inject(fragment: com.brivivel.android.app.fragments.schedule.SessionFragment) {
        // Passes the lookup and the reload as references, so the fragment finds sessions in
        // whatever config appConfigsProvider holds at that moment and can make it load again.
        fragment.findSession = ::findSession
        fragment.timeZoneType = scheduleConfigsProvider::scheduleTimeZoneType
        fragment.loadEvent = appConfigsProvider::reload
    }

    fun inject(fragment: com.brivivel.android.app.fragments.schedule.stream.HLSInlinePlayerFragment) {
        fragment.presenter = com.brivivel.android.app.mvp.schedule.stream.HLSPlayerPresenter(hlsPlayerProvider)
        // Inline players use sessionPlayerPresenter(), which can end an in-progress one-to-one
        // call. Their access presenter's time lambda calls clock() anew each time, so a replaced
        // clock takes effect.
        fragment.sessionPlayerPresenter = sessionPlayerPresenter()
        fragment.sessionAccessPresenter = com.brivivel.android.app.mvp.schedule.stream.VirtualSessionAccessPresenter(::findSession) { clock() }
        fragment.floatingWindowPresenter = floatingWindowPresenter
    }

    fun inject(fragment: com.brivivel.android.app.fragments.schedule.stream.WebInlinePlayerFragment) {
        fragment.presenter = com.brivivel.android.app.mvp.schedule.stream.WebPlayerPresenter(webPlayerProvider)
        fragment.sessionPlayerPresenter = sessionPlayerPresenter()
        fragment.sessionAccessPresenter = com.brivivel.android.app.mvp.schedule.stream.VirtualSessionAccessPresenter(::findSession) { clock() }
        fragment.floatingWindowPresenter = floatingWindowPresenter
    }

    fun inject(fragment: com.brivivel.android.app.fragments.schedule.stream.ZoomInlinePlayerFragment) {
        fragment.presenter = com.brivivel.android.app.mvp.schedule.stream.ZoomPlayerPresenter(app.context, zoomProvider, userProfileProvider)
        fragment.sessionPlayerPresenter = sessionPlayerPresenter()
        fragment.sessionAccessPresenter = com.brivivel.android.app.mvp.schedule.stream.VirtualSessionAccessPresenter(::findSession) { clock() }
        fragment.floatingWindowPresenter = floatingWindowPresenter
    }

    fun inject(fragment: com.brivivel.android.app.fragments.schedule.stream.ZoomFullscreenPlayerFragment) {
        fragment.presenter = com.brivivel.android.app.mvp.schedule.stream.ZoomPlayerPresenter(app.context, zoomProvider, userProfileProvider)
        // Only the fullscreen Zoom player gets a view-mode presenter, built on the same lazy
        // zoomProvider as the other Zoom players.
        fragment.modePresenter = com.brivivel.android.app.mvp.schedule.stream.ZoomViewModePresenter(zoomProvider)
        fragment.sessionPlayerPresenter = sessionPlayerPresenter()
        fragment.floatingWindowPresenter = floatingWindowPresenter
    }

    /** A session's meeting, which a one-to-one call must not run beside. */
    private val virtualSession = object : QuadaNexSettingsPresenter.VirtualSession {
        // True whenever the meeting SDK's current state is anything but Idle, read from
        // ZoomHelper.stateChannel at each access.
        override val isInProgress: Boolean
            get() = ZoomHelper.stateChannel.value.meetingState !is ZoomMeetingState.Idle

        // Delegates to ZoomHelper.leaveMeeting, so QuadaNexSettingsPresenter can end a session
        // meeting through this object alone.
        override fun leave() = ZoomHelper.leaveMeeting()
    }

    fun inject(fragment: QuadaNexSettingsFragment) {
        fragment.colorsCursor = colorsCursor
        // The presenter gets meetingsProvider for one-to-one calls and virtualSession for the
        // session meeting, the two sides that must not run together.
        fragment.presenter = QuadaNexSettingsPresenter(meetingsProvider, userAttendeeProvider, virtualSession)
        fragment.floatingWindowPresenter = floatingWindowPresenter
    }

    fun inject(fragment: ProductDetailsFragment) {
        fragment.colorsCursor = colorsCursor
        fragment.keenHelper = app.keenHelper
    }

    /** Who is blocked, and per chat the blocked people the user chose to write on despite. */
    val chatBlocksStore: Store<com.brivivel.android.app.data.reductor.meta.ChatBlocks.State> = Store.create(
            com.brivivel.android.app.data.reductor.meta.ChatBlocks.Reducer(), com.brivivel.android.app.data.reductor.meta.ChatBlocks.initialState())

    /**
     * Gets chatBlocksStore, and ChatBlocksPresenter receives that same store, so the chat
     * presenters built on this provider work on one block list.
     */
    val conversationsProvider = ConversationsProvider(app.rpcApi, appId, eventId, chatBlocksStore)

    fun inject(sheet: SuggestedConversationsBottomSheet) {
        sheet.suggestedConversationsPresenter = SuggestedConversationsPresenter(conversationsProvider)
    }

    /** The signed-in user's profile; a reload fetches it, a changed setting is sent to the server. */
    val userProfileStore: Store<UserProfile.State> = Store.create(UserProfile.Reducer(), UserProfile.initialState()).apply {
        // RELOAD fetches the profile on the io scheduler and dispatches loaded or failed. Any
        // other action type except ENABLE_SETTING starts no work here.
        addMiddleware { action, store ->
            when (action.type) {
                UserProfile.ActionsCreator.RELOAD -> app.rpcApi.fetchProfile()
                        .subscribeOn(Schedulers.io())
                        .subscribe({ store.dispatch(UserProfile.actionsCreator.loaded(it)) },
                                { store.dispatch(UserProfile.actionsCreator.failed(it)) })
                // Sends values[0], cast to String, and values[1] turned to text, so true becomes
                // "true". A success does nothing, and a failure is only logged with the setting's
                // name; the store's state is not touched by this request.
                UserProfile.ActionsCreator.ENABLE_SETTING -> app.rpcApi
                        .profileSettings(action.values[0] as String, action.values[1].toString())
                        .subscribeOn(Schedulers.io())
                        .subscribe({ }, { Timber.e(it, "Failed to save setting %s", action.values[0]) })
            }
        }
    }

    /**
     * Both store parameters are userProfileStore. The Zoom, chat and post presenters all receive
     * this one provider, so they see one profile.
     */
    val userProfileProvider = UserProfileProvider(app.rpcApi, userProfileStore, userProfileStore, AppMetadataHelper(app.context))

    /** How the event shows its people. */
    val hubSettingsCursor: Cursor<HubSettings> = Cursors.map(appConfigsProvider.cursor) { HubSettings() }

    fun inject(fragment: CreateConversationFragment) {
        fragment.settingsCursor = hubSettingsCursor
        fragment.colorsCursor = colorsCursor
        fragment.presenter = ConversationCreatePresenter(appConfigsProvider, userProfileProvider, conversationsProvider)
    }

    fun inject(fragment: ConversationFragment) {
        fragment.chatPresenter = ChatPresenter(conversationsProvider)
        fragment.chatBlocksPresenter = ChatBlocksPresenter(conversationsProvider, userProfileProvider, chatBlocksStore)
        fragment.settingsCursor = hubSettingsCursor
    }

    fun inject(fragment: com.brivivel.android.app.fragments.chat.ChannelsFragment) {
        fragment.channelsPresenter = com.brivivel.android.app.mvp.chat.ChannelListPresenter(conversationsProvider)
        // The notifications presenter gets the notifications request for this appId and eventId
        // and a lambda that always returns null.
        fragment.notificationsPresenter = com.brivivel.android.app.mvp.notifications.NotificationsPresenter(
                app.rpcApi.getNotifications(appId, eventId)) { null }
        fragment.colorsCursor = colorsCursor
        // Each config emission maps to an AppSettings.State built from an empty map; the config's
        // content is not read.
        fragment.settingsCursor = Cursors.map(appConfigsProvider.cursor) {
            com.brivivel.android.app.data.reductor.AppSettings.State(emptyMap())
        }
    }

    fun inject(fragment: com.brivivel.android.app.fragments.chat.ConversationsFragment) {
        fragment.conversationsPresenter = com.brivivel.android.app.mvp.chat.ConversationListPresenter(
                appConfigsProvider, userProfileProvider, conversationsProvider)
        fragment.colorsCursor = colorsCursor
    }

    fun inject(fragment: com.brivivel.android.app.fragments.event.PhotoGalleryFragment) {
        fragment.appConfigsProvider = appConfigsProvider
        fragment.keenHelper = app.keenHelper
    }

    fun inject(fragment: com.brivivel.android.app.fragments.event.VideoGalleryFragment) {
        fragment.appConfigsProvider = appConfigsProvider
        fragment.keenHelper = app.keenHelper
    }

    fun inject(fragment: ChannelFragment) {
        fragment.chatPresenter = ChatPresenter(conversationsProvider)
    }

    /**
     * The search presenters of both participant selection fragments and MentionsFragment use this
     * one instance.
     */
    val attendeesProvider = com.brivivel.android.app.providers.datasets.AttendeesProvider(app.rpcApi, appId, eventId)

    /**
     * Shared by the create, edit, activity stream and post detail presenters.
     */
    val postsProvider = com.brivivel.android.app.providers.datasets.PostsProvider(app.rpcApi, appId, eventId)

    fun inject(fragment: com.brivivel.android.app.fragments.activity.CreatePostFragment) {
        fragment.colorsCursor = colorsCursor
        fragment.presenter = com.brivivel.android.app.mvp.schedule.activity.BuildPostPresenter(app.context, postsProvider, userProfileProvider)
    }

    fun inject(fragment: com.brivivel.android.app.fragments.activity.EditPostFragment) {
        fragment.colorsCursor = colorsCursor
        fragment.presenter = com.brivivel.android.app.mvp.schedule.activity.EditPostPresenter(postsProvider)
    }

    fun inject(fragment: com.brivivel.android.app.fragments.schedule.activity.SessionActivityStreamFragment) {
        fragment.colorsCursor = colorsCursor
        fragment.presenter = com.brivivel.android.app.mvp.schedule.activity.SessionActivityStreamPresenter(app.context, postsProvider, userAttendeeProvider)
    }

    fun inject(fragment: com.brivivel.android.app.fragments.schedule.activity.SessionPostDetailsFragment) {
        fragment.colorsCursor = colorsCursor
        fragment.presenter = com.brivivel.android.app.mvp.schedule.activity.SessionPostPresenter(app.context, postsProvider, userAttendeeProvider)
    }

    fun inject(fragment: com.brivivel.android.app.fragments.MentionsFragment) {
        fragment.attendeesProvider = attendeesProvider
    }

    fun inject(fragment: com.brivivel.android.app.fragments.chat.ChatDetailsFragment) {
        fragment.colorsCursor = colorsCursor
        fragment.presenter = com.brivivel.android.app.mvp.chat.ChatDetailsPresenter(conversationsProvider, userProfileProvider, appConfigsProvider)
    }

    /**
     * Shared setup for the participant selection fragments. SelectParticipantsFragment and
     * AddParticipantsFragment call it first and then each add a search presenter and a block
     * presenter of their own.
     */
    private fun injectSelection(fragment: com.brivivel.android.app.fragments.chat.BaseParticipantsSelectionFragment) {
        fragment.hubSettingsCursor = hubSettingsCursor
        fragment.colorsCursor = colorsCursor
        fragment.chipsPresenter = com.brivivel.android.app.mvp.chat.ParticipantChipsPresenter()
        fragment.keenHelper = app.keenHelper
    }

    fun inject(fragment: com.brivivel.android.app.fragments.chat.SelectParticipantsFragment) {
        injectSelection(fragment)
        fragment.attendeesPresenter = com.brivivel.android.app.mvp.chat.AttendeeSearchPresenter(attendeesProvider)
        fragment.eventBlocksPresenter = com.brivivel.android.app.mvp.chat.EventBlocksPresenter(conversationsProvider)
    }

    fun inject(fragment: com.brivivel.android.app.fragments.chat.AddParticipantsFragment) {
        injectSelection(fragment)
        fragment.attendeesPresenter = com.brivivel.android.app.mvp.chat.AttendeeSearchPresenter(attendeesProvider)
        fragment.eventBlocksPresenter = com.brivivel.android.app.mvp.chat.EventBlocksPresenter(conversationsProvider)
    }

    fun inject(fragment: com.brivivel.android.app.fragments.chat.ChatParticipantsManagerFragment) {
        fragment.participantsPresenter = com.brivivel.android.app.mvp.chat.ParticipantListPresenter(conversationsProvider)
        fragment.colorsCursor = colorsCursor
    }

    val organizationsProvider = com.brivivel.android.app.providers.datasets.OrganizationsProvider(app.rpcApi, appId, eventId)

    fun inject(fragment: com.brivivel.android.app.fragments.quadanex.pages.MeetingOrganizationDetailsFragment) {
        // The sponsor lookup scans the SponsorsFeature entries of the current config for the first
        // sponsor with the given id. With no config loaded, or no match, it returns null.
        fragment.presenter = com.brivivel.android.app.mvp.quadanex.MeetingOrganizationPresenter(organizationsProvider) { id ->
            appConfigsProvider.appStageConfig?.data()?.getFeaturesByClass(com.brivivel.android.app.model.features.guide.SponsorsFeature::class.java)
                    ?.flatMap { it.sponsors() }?.firstOrNull { it.id() == id }
        }
        fragment.colorsCursor = colorsCursor
    }

    /**
     * Built on userAttendeeStore, so it works from the same attendee state that
     * userAttendeeProvider exposes.
     */
    val liveSwitchProvider = com.brivivel.android.app.providers.players.LiveSwitchProvider(app.context, userAttendeeStore)

    fun inject(fragment: com.brivivel.android.app.fragments.quadanex.MeetingFragment) {
        fragment.colorsCursor = colorsCursor
        // The stream config lambda first waits for a non-null attendee from userAttendeeProvider,
        // ignores its value, and only then requests the call's stream config. If that wait errors,
        // the request is never made.
        fragment.presenter = com.brivivel.android.app.mvp.quadanex.MeetingPresenter(meetingsProvider, liveSwitchProvider,
                conversationsProvider) { callId ->
            userAttendeeProvider.nonNullAttendeeSingle().flatMap { app.rpcApi.getCallStreamConfig(appId, eventId, callId) }
        }
    }

    companion object {
        /**
         * Hex literals above Int.MAX_VALUE are Long in Kotlin, so toInt() keeps the same 32 bits
         * as a signed Int, the form colorsCursor passes to Colors.create.
         */
        const val DEFAULT_BACKGROUND = 0xFFFFFFFF.toInt()
        const val DEFAULT_FOREGROUND = 0xFF212121.toInt()
        const val DEFAULT_SUBTITLE = 0xFF757575.toInt()
    }

    /** The user's bookmarks of the event's items. */
    val followBookmarkController = com.brivivel.android.app.widget.controller.FollowBookmarkController(app.rpcApi, appId, eventId)

    /** The reminders set on sessions. */
    val sessionReminderController = com.brivivel.android.app.widget.controller.SessionReminderController(app.context, app.persister, appId, eventId)

    /**
     * Builds a fresh GuideItemMenuPresenter on the shared followBookmarkController and hands that
     * same controller to the fragment, so the menu and the fragment's other bookmark uses share
     * one instance. ExhibitorProfileFragment is wired the same way with ExhibitorPresenter.
     */
    fun inject(fragment: com.brivivel.android.app.fragments.guide.SponsorProfileFragment) {
        fragment.presenter = com.brivivel.android.app.mvp.sponsors.SponsorPresenter(app.context, app.keenHelper, representativesProvider)
        fragment.menuPresenter = com.brivivel.android.app.mvp.sponsors.GuideItemMenuPresenter(followBookmarkController, app.rpcApi, appId, eventId)
        fragment.meetActionsPresenter = QuadaNexActionsPresenter()
        fragment.colorsCursor = colorsCursor
        fragment.sessionReminderController = sessionReminderController
        fragment.bookmarkController = followBookmarkController
    }

    fun inject(sheet: com.brivivel.android.app.fragments.guide.FullContactBottomSheet) {
        sheet.keenHelper = app.keenHelper
        sheet.colorsCursor = colorsCursor
    }

    fun inject(fragment: com.brivivel.android.app.fragments.guide.ExhibitorProfileFragment) {
        fragment.presenter = com.brivivel.android.app.mvp.sponsors.ExhibitorPresenter(app.context, app.keenHelper, representativesProvider)
        fragment.menuPresenter = com.brivivel.android.app.mvp.sponsors.GuideItemMenuPresenter(followBookmarkController, app.rpcApi, appId, eventId)
        fragment.meetActionsPresenter = QuadaNexActionsPresenter()
        fragment.colorsCursor = colorsCursor
        fragment.sessionReminderController = sessionReminderController
        fragment.bookmarkController = followBookmarkController
    }

    /**
     * The crop and camera presenters take only the app context and nothing specific to this event.
     */
    fun inject(fragment: com.brivivel.android.app.fragments.camera.ImageCropFragment) {
        fragment.cropPresenter = com.brivivel.android.app.mvp.camera.ImageCropPresenter(app.context)
    }

    fun inject(fragment: com.brivivel.android.app.fragments.camera.CameraFragment) {
        fragment.cameraPresenter = com.brivivel.android.app.mvp.camera.CameraPresenter(app.context)
    }
}
