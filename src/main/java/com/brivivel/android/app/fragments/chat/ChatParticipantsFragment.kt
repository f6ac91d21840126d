/*
 * Shows a read-only list of a group's chat participants, taken from the ParticipantListParams
 * stored under "content_params" in the fragment arguments. onViewCreated first styles and fills
 * the header from the injected colors cursor and those params. It then turns off pull-to-refresh,
 * hands the participant list to the adapter and attaches the adapter to the recycler view. Tapping
 * a participant goes through onShowParticipant, which builds badge switcher params and asks the
 * content switcher to open them with a slide-up transition. Failures there are logged, not thrown.
 */
package com.brivivel.android.app.fragments.chat

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.swap
import com.brivivel.android.app.adapters.chat.participants.ParticipantListAdapter
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params
import com.brivivel.android.app.ui.navigation.params.ChatParticipantParams
import com.brivivel.android.app.ui.navigation.params.ParticipantListParams
import com.brivivel.android.app.ui.navigation.transition.buildActivityTransition
import com.brivivel.android.app.ui.navigation.transition.slideUp
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.google.android.material.appbar.AppBarLayout
import com.zensarix.reductor.Cursor
import javax.inject.Inject
import timber.log.Timber

class ChatParticipantsFragment: BaseAppFragmentKt(), ParametrizedFragment, AppStageInjectable {

    /**
     * Read once in setupHeader; nothing here subscribes to it, so it must already be injected when
     * onViewCreated runs or the lateinit access throws.
     */
    @Inject lateinit var colorsCursor: Cursor<AppearanceSettings.Colors>

    private val appBar by bindView<AppBarLayout>(R.id.appbar)
    private val toolbar by bindView<Toolbar>(R.id.toolbar)
    private val titleText by bindView<TextView>(R.id.title_text_view)
    private val subtitleText by bindView<TextView>(R.id.subtitle_text_view)
    private val headerIcon by bindView<View>(R.id.avatar_image_view)
    private val swipeRefreshLayout by bindView<SwipeRefreshLayout>(R.id.swipe_layout)
    private val recyclerView by bindView<RecyclerView>(R.id.recycler_view)
    private val participantsAdapter = ParticipantListAdapter()

    override fun startInModalMode() = true

    /**
     * The two try blocks are kept apart so that a failure to build the params returns early, while
     * a failure to switch is logged with the already built params in its message.
     */
    private fun onShowParticipant(participant: ChatParticipant) {
        val params = try {
            SwitcherParams.create(ContentTypes.BADGE, ChatParticipantParams(participant, true),
                    buildActivityTransition().slideUp())
        } catch (e: Throwable) {
            Timber.e(e, "Failed to get switcher params")
            return
        }
        try {
            contentSwitcher().switchContent(params)
        } catch (e: Throwable) {
            Timber.e(e, "Failed to switch to [$params]")
        }
    }

    private fun setupHeader() {
        // The header shows only the title and the participant count, so the icon is removed from
        // layout and the subtitle is forced visible.
        headerIcon.visibility = View.GONE
        subtitleText.visibility = View.VISIBLE

        val colors = colorsCursor.state
        titleText.setTextColor(colors.text())
        subtitleText.setTextColor(colors.subtitle())
        appBar.setBackgroundColor(colors.background())
        toolbar.navigationIcon = Utils.tintedDrawable(toolbar.context, R.drawable.ic_arrow_back, colors.foreground())
        toolbar.setNavigationOnClickListener { closeFragment() }

        // A null arguments bundle or a missing "content_params" entry throws
        // IllegalStateException; params of any other ContentParams type fail the cast with
        // ClassCastException.
        val params = (arguments?.let {
            it.getParcelable<ContentParams>("content_params")
                    ?: throw IllegalStateException("Parameters not found")
        } ?: throw IllegalStateException("Fragment arguments is empty")) as ParticipantListParams
        titleText.text = params.participantGroupTitle
        // The count comes straight from the list size, so three participants pass 3 into the
        // number_of_people string.
        subtitleText.text = getString(R.string.number_of_people, params.participants.size)
    }

    override fun getLayoutResource() = R.layout.fragment_participant_list
    override fun injectMembers(component: AppStageComponent) = component.inject(this)
    override fun hideSystemToolbar() = true
    override fun getParams() = params()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupHeader()

        // The list comes fixed from the arguments and there is nothing to reload, so the swipe
        // gesture is switched off.
        with(swipeRefreshLayout) {
            isEnabled = false
        }

        // Same lookup as in setupHeader, with the same exceptions on missing or mistyped
        // arguments.
        val participantListParams = (arguments?.let {
            it.getParcelable<ContentParams>("content_params")
                    ?: throw IllegalStateException("Parameters not found")
        } ?: throw IllegalStateException("Fragment arguments is empty")) as ParticipantListParams

        with(participantsAdapter) {
            swap(participantListParams.participants)
            // Each tapped ChatParticipant is passed to onShowParticipant, which opens that
            // participant's badge.
            setParticipantClickListener(::onShowParticipant)
        }

        with(recyclerView) {
            adapter = participantsAdapter
        }
    }

}
