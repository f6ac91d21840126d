/*
 * Base screen for picking chat participants: it wires a toolbar, a search field, a strip of chips
 * for the chosen attendees and a paged attendee list, and hands search, filter, selection and
 * load-more events to abstract hooks that subclasses implement. onViewCreated builds the chip
 * helper and the selection helper (from the "content_params" argument, cast to
 * SelectParticipantsParams) before the toolbar, search field and list are set up, because those
 * setups use both helpers. Keystrokes either remove a selected chip through chipsPresenter or run
 * a search that is reported to keenHelper and then passed to onSearch. The presenter is attached
 * only between onStart and onStop, and the lateinit cursors, presenter and keenHelper must be
 * assigned before onViewCreated runs.
 */
package com.brivivel.android.app.fragments.chat

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.chat.participants.AttendeeParticipantAdapter
import com.brivivel.android.app.analytics.keen.KeenHelper
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.settings.HubSettings
import com.brivivel.android.app.mvp.chat.ParticipantChipsPresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.params.SelectParticipantsParams
import com.brivivel.android.app.ui.navigation.params.isSingleChoice
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.BrivivelEditText
import com.brivivel.android.app.widget.SimpleTextWatcher
import com.brivivel.android.app.widget.behavior.FixAppBarLayoutBehavior
import com.brivivel.android.app.widget.controller.FilterPanelController
import com.brivivel.android.app.widget.progress.MaterialProgressView
import com.google.android.material.appbar.AppBarLayout
import com.zensarix.reductor.Cursor

abstract class BaseParticipantsSelectionFragment :
        BaseAppFragmentKt(),
        ParametrizedFragment,
        ParticipantChipsPresenter.View {
    companion object {
        /**
         * onScrolled asks for more rows once fewer than this many items remain past the last
         * visible one, e.g. 100 items with position 75 visible gives 25 < 30; it can fire on every
         * scroll step while under the threshold, so onLoadMoreResults may be called repeatedly.
         */
        const val LOADING_THRESHOLD = 30
    }

    /**
     * These ids are looked up in the layout returned by getLayoutResource.
     */
    val toolbar: Toolbar by bindView(R.id.toolbar)
    val appBarLayout: AppBarLayout by bindView(R.id.appbar)
    val recyclerView: RecyclerView by bindView(R.id.recycler_view)
    val emptyText: TextView by bindView(R.id.empty_text)
    val searchEditText: BrivivelEditText by bindView(R.id.attendee_search)
    val progressView: MaterialProgressView by bindView(R.id.progress_wheel)
    val filterResultsView: View by bindView(R.id.filter_results_layout)

    /**
     * Read through state for hub settings passed to the adapter and for the colours applied to the
     * toolbar, menu, filter panel and app bar.
     */
    lateinit var hubSettingsCursor: Cursor<HubSettings>
    lateinit var colorsCursor: Cursor<AppearanceSettings.Colors>

    /**
     * Created in onViewCreated; its selectedChipId is -1 when no chip is selected, which the
     * search and key handlers rely on.
     */
    private lateinit var chipsHelper: ParticipantChipsHelper
    lateinit var chipsPresenter: ParticipantChipsPresenter

    lateinit var participantsAdapter: AttendeeParticipantAdapter
    lateinit var participantSelectionHelper: ParticipantSelectionHelper
    /**
     * Built in setupMenu; clearing filters from its panel calls onClearFilters.
     */
    lateinit var filterPanelController: FilterPanelController

    lateinit var keenHelper: KeenHelper

    override fun getLayoutResource(): Int {
        return R.layout.fragment_select_participants
    }

    override fun hideSystemToolbar(): Boolean {
        return true
    }

    override fun startInModalMode(): Boolean {
        return true
    }

    /**
     * Besides hiding the keyboard, expands the app bar and moves focus to the list so the search
     * field stops receiving keys.
     */
    internal fun hideKeyboard() {
        Utils.hideKeyboard(context, searchEditText)
        appBarLayout.setExpanded(true)
        recyclerView.requestFocus()
    }

    /**
     * Registered as the selection helper's max-reached callback; throws IllegalStateException if
     * the arguments or the parameters are missing.
     */
    internal fun onMaxSelectedAttendeeReached() {
        val limit = arguments?.let { args ->
            val params = args.getParcelable<ContentParams>("content_params")
                    ?: throw IllegalStateException("Parameters not found")
            (params as SelectParticipantsParams).participantLimit
        } ?: throw IllegalStateException("Fragment arguments is empty")
        val message = getString(R.string.people_selection_limit_reached, limit)
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * oldSize and currentSize are the before and count values of onTextChanged; a change of length
     * while a chip is selected is taken as a keystroke aimed at that chip rather than a new
     * search.
     */
    private fun onSearchPhraseChanged(phrase: CharSequence, oldSize: Int, currentSize: Int) {
        // delete single chip by single Backspace
        val selectedChipId = chipsHelper.selectedChipId.takeIf { it != -1 && oldSize != currentSize }
        when {
            // Example: with an empty field and a chip selected, typing "a" gives before 0 and
            // count 1, so the chip is removed and the field is reset to "a" with the cursor at 1.
            selectedChipId != null -> {
                chipsPresenter.removeChip(selectedChipId)

                // return allowed rest of the phrase to the input.
                // We assume that the number of removed characters
                // is the same number of letters that should be returned back.
                if (currentSize > oldSize) {
                    searchEditText.setText(phrase.subSequence(oldSize, currentSize))
                    searchEditText.setSelection(currentSize - oldSize)
                } else {
                    // A deletion (count smaller than before) only removes the chip and empties the
                    // field.
                    searchEditText.setText(null)
                }
            }
            else -> search(phrase)
        }
    }

    /**
     * A null phrase is ignored; otherwise the phrase is reported to analytics before the subclass
     * searches, including an empty phrase.
     */
    private fun search(searchPhrase: CharSequence?) {
        searchPhrase?.let {
            keenHelper.reportAttendeeSearch(it.toString())
            onSearch(it)
        }
    }

    /**
     * Subclass hooks: the first four are driven by this class's views and helpers, and
     * isAbleToSelectAttendee validates each selection attempt for the selection helper.
     */
    abstract fun onSearch(searchPhrase: CharSequence)
    abstract fun onAttendeesSelectionChanged(attendees: List<Attendee>)
    abstract fun onParticipantsSelected(participants: ArrayList<ChatParticipant>)
    abstract fun onSelectFilters()
    abstract fun onClearFilters()
    abstract fun onLoadMoreResults()
    abstract fun isAbleToSelectAttendee(attendee: Attendee, showError: Boolean): Boolean

    /**
     * Needs colorsCursor; throws if the arguments or the parameters are missing, because the
     * create item's visibility depends on them.
     */
    private fun setupMenu(menuToolbar: Toolbar) {
        menuToolbar.inflateMenu(R.menu.menu_participants_selection)

        filterPanelController = FilterPanelController(filterResultsView) {
            onClearFilters()
        }.apply {
            panelColor = colorsCursor.state.background()
        }

        // setting up filter item
        menuToolbar.menu.findItem(R.id.attendee_filter).actionView
                .findViewById<ImageView>(R.id.filters_icon)
                .apply {
                    setColorFilter(colorsCursor.state.foreground())
                    setOnClickListener { onSelectFilters() }
                }

        // setting up party create item
        menuToolbar.menu.findItem(R.id.create_conversation)
                .apply {
                    icon = Utils.tintedDrawable(icon, colorsCursor.state.foreground())
                    setOnMenuItemClickListener {
                        participantSelectionHelper.createParty()
                        true
                    }
                    // The create-conversation item is shown only for multiple choice.
                    isVisible = !(arguments?.let { args ->
                        val params = args.getParcelable<ContentParams>("content_params")
                                ?: throw IllegalStateException("Parameters not found")
                        (params as SelectParticipantsParams).isSingleChoice()
                    } ?: throw IllegalStateException("Fragment arguments is empty"))
                }
    }

    /**
     * The adapter receives participantSelectionHelper, so this must run after onViewCreated has
     * created that helper.
     */
    private fun setupParticipantsView() {
        recyclerView.apply {
            participantsAdapter = AttendeeParticipantAdapter(context, participantSelectionHelper, hubSettingsCursor.state)
            adapter = participantsAdapter
            layoutManager = LinearLayoutManager(context)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Uses the fragment's list rather than the callback parameter; only a
                    // LinearLayoutManager gives the last visible position.
                    val layoutManager = this@apply.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val itemCount = layoutManager.itemCount
                        val lastVisible = layoutManager.findLastVisibleItemPosition()

                        if (itemCount - lastVisible < LOADING_THRESHOLD) {
                            onLoadMoreResults()
                        }
                    }
                }

                override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
                    // Clearing the chip selection on drag keeps later typing from being taken as a
                    // chip removal.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        hideKeyboard()
                        chipsHelper.clearSelection()
                    }
                }
            })
        }
    }

    private fun setupSearchView() {
        searchEditText.apply {
            addTextChangedListener(object : SimpleTextWatcher() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // start is dropped; onSearchPhraseChanged assumes new characters begin at
                    // index before.
                    onSearchPhraseChanged(s, before, count)
                }
            })
            setOnEditorActionListener { v, actionId, event ->
                when (actionId) {
                    // Reruns the search with the full current text, then hides the keyboard; other
                    // IME actions are left unhandled.
                    EditorInfo.IME_ACTION_SEARCH -> {
                        search(searchEditText.text)
                        hideKeyboard()
                        true
                    }
                    else -> false
                }
            }
            // Backspace on an empty field needs two presses to delete a chip: the first selects
            // the last chip, the second removes it; checking ACTION_UP handles each press once,
            // and returning true consumes the event.
            setOnKeyListener { view, i, keyEvent ->
                // force select last chip on Backspace after last character is removed
                var result = false
                if (i == KeyEvent.KEYCODE_DEL && keyEvent.action == KeyEvent.ACTION_UP
                        && text.isNullOrEmpty()) {
                    val selectedChipId = chipsHelper.selectedChipId
                    if (selectedChipId == -1) {
                        chipsHelper.selectLast()
                    } else {
                        chipsPresenter.removeChip(selectedChipId)
                    }
                    result = true
                }

                result
            }
        }
    }

    /**
     * The title comes from the parameters, while colours and the close icon come from
     * colorsCursor; the menu is set up last on the same toolbar.
     */
    private fun setupToolbar() {
        toolbar.apply {
            arguments?.let { args ->
                val params = args.getParcelable<ContentParams>("content_params")
                        ?: throw IllegalStateException("Parameters not found")
                title = (params as SelectParticipantsParams).title
            } ?: throw IllegalStateException("Fragment arguments is empty")
            setSubtitleTextAppearance(context, R.style.Text_12)
            setTitleTextColor(colorsCursor.state.text())
            setSubtitleTextColor(colorsCursor.state.subtitle())
            navigationIcon = Utils.tintedDrawable(context, R.drawable.ic_close,
                    colorsCursor.state.foreground())
            setNavigationOnClickListener { closeFragment() }
        }

        setupMenu(toolbar)
    }

    /**
     * Attendees without a badge get no chip; otherwise the badge's full name labels it and any
     * typed filter text is cleared.
     */
    override fun onInsertChip(position: Int, chipId: Int, attendee: Attendee) {
        attendee.badge()
                ?.let {
                    chipsHelper.insertChip(position, chipId, it.attrs().fullName())

                    if (searchEditText.text?.isNotEmpty() == true) {
                        searchEditText.setText(null)
                    }
                }
    }

    override fun onUpdateChip(chipId: Int, attendee: Attendee) {
        attendee.badge()
                ?.let {
                    chipsHelper.updateChip(chipId, it.attrs().fullName())
                }
    }

    /**
     * The whole list is rebound because only the attendee, not its row position, is known here.
     */
    override fun onRemoveChip(chipId: Int, attendee: Attendee) {
        chipsHelper.removeChip(chipId)
        participantSelectionHelper.uncheck(attendee)
        participantsAdapter.notifyDataSetChanged()
    }

    /**
     * Required by ParticipantChipsPresenter.View; nothing happens here.
     */
    override fun onParticipantChipSelected(attendee: Attendee) {
        // not used currently
    }

    /**
     * Chip callbacks only forward chip ids to the presenter, which later calls back onInsertChip,
     * onUpdateChip or onRemoveChip.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        chipsHelper = ParticipantChipsHelper(view)
                .apply {
                    setOnRemove({ chipsPresenter.removeChip(it.id) })
                    setOnSelect({ chipsPresenter.onChipSelected(it.id) })
                }

        // The helper's callbacks route confirmation, validation, selection changes and the limit
        // back to this fragment's hooks; missing arguments or parameters throw
        // IllegalStateException.
        participantSelectionHelper = arguments?.let { args ->
            val params = args.getParcelable<ContentParams>("content_params")
                    ?: throw IllegalStateException("Parameters not found")
            ParticipantSelectionHelper(params as SelectParticipantsParams, { onParticipantsSelected(it) })
                    .apply {
                        setOnValidateSelection({ attendee, showError ->
                            isAbleToSelectAttendee(attendee, showError)
                        })
                        setOnSelectionChanged({ onAttendeesSelectionChanged(it) })
                        setOnSelectionMaxReached({ onMaxSelectedAttendeeReached() })
                    }
        } ?: throw IllegalStateException("Fragment arguments is empty")

        // fix to immobilise AppBarLayout
        appBarLayout.setBackgroundColor(colorsCursor.state.background())
        // Called after the background colour is set, before the toolbar, search field and list are
        // set up.
        FixAppBarLayoutBehavior.disableDragGestures(appBarLayout)

        setupToolbar()
        setupSearchView()
        setupParticipantsView()
    }

    /**
     * The presenter is attached first so chip callbacks reach this view; the search then refreshes
     * results for whatever text the field already holds.
     */
    override fun onStart() {
        super.onStart()
        chipsPresenter.attachView(this)
        search(searchEditText.text)

        // Focus and keyboard are requested after a 500 ms delay rather than immediately.
        searchEditText.postDelayed({ Utils.requestFocusAndKeyboard(searchEditText) }, 500L)
    }

    /**
     * Detaching before super.onStop stops presenter callbacks once the fragment is stopping.
     */
    override fun onStop() {
        chipsPresenter.detachView()
        super.onStop()
    }

    /**
     * The lambda is evaluated once; a null subtitle selects the 20 style for the title, a non-null
     * one the smaller 14 style to fit both lines.
     */
    fun Toolbar.updateSubtitle(text: () -> String?) {
        val subtitle = text()
        setTitleTextAppearance(context,
                if (subtitle != null) R.style.Text_14_Medium else R.style.Text_20_Medium)
        setTitleTextColor(colorsCursor.state.text())
        setSubtitle(subtitle)
    }
}
