/*
 * Shows a feature's documents in a pull-to-refresh list and hands a tapped document to a
 * permission helper before downloading it. onViewCreated styles the toolbar from the injected
 * colour state, sets up the list and the permission helper's callbacks, then passes the feature
 * and organization ids from the fragment arguments to the presenter. The presenter is attached in
 * onStart and detached in onStop, so it can push file lists and reload state only while the
 * fragment is started. The helper is wired to call presenter.download when permission is granted
 * and openPermissionPrompt when an explanation is needed.
 */
package com.brivivel.android.app.fragments.guide

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.brivivel.android.app.ui.navigation.ContentParamsReader

import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.swap
import com.brivivel.android.app.adapters.documents.DocumentListItem
import com.brivivel.android.app.adapters.documents.DocumentsAdapter
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.features.items.FileItem
import com.brivivel.android.app.mvp.sponsors.AllDocumentsPresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.AllDocumentsParams
import com.brivivel.android.app.ui.navigation.params.PermissionsParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.permissions.DownloadPermissionHelper
import com.brivivel.android.app.utils.permissions.MeetingPermissionsHelper
import com.brivivel.android.app.widget.decorators.DividerItemDecoration
import com.zensarix.reductor.Cursor

import javax.inject.Inject

import timber.log.Timber

/**
 * Injection through injectMembers must run before onViewCreated, since that method reads both
 * injected fields.
 */
class AllDocumentsFragment : BaseAppFragmentKt(), AppStageInjectable, ParametrizedFragment, AllDocumentsPresenter.View {

    @Inject lateinit var presenter: AllDocumentsPresenter
    /**
     * Read only once, in setupToolbar, so a later colour change is not applied to a toolbar that
     * is already built.
     */
    @Inject lateinit var colorsCursor: Cursor<AppearanceSettings.Colors>

    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val recyclerView: RecyclerView by bindView(R.id.recycler_view)
    private val swipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.swipe_layout)

    private val documentsAdapter = DocumentsAdapter()

    private val filedDownloadPermissionHelper = DownloadPermissionHelper<FileItem>()

    override fun getLayoutResource(): Int = R.layout.fragment_all_documents

    override fun startInModalMode(): Boolean = true

    override fun getParams(): com.brivivel.android.app.ui.navigation.ContentParams {
        return ContentParamsReader.read(this)
    }

    override fun hideSystemToolbar(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupRecyclerView()

        // The callbacks are set before the list has any items, so the helper has both targets in
        // place by the time a click can reach it.
        filedDownloadPermissionHelper.setOnExplainPermission(this::openPermissionPrompt)
        filedDownloadPermissionHelper.setOnPermissionGranted(presenter::download)

        // A missing Bundle or a missing content_params entry throws IllegalStateException, and an
        // entry of another ContentParams type fails the cast with ClassCastException, so the
        // screen cannot run without AllDocumentsParams.
        val params = arguments?.let {
            (it.getParcelable<ContentParams>("content_params")
                    ?: throw IllegalStateException("Parameters not found")) as AllDocumentsParams
        } ?: throw IllegalStateException("Fragment arguments is empty")

        // Runs before onStart attaches the view, so the presenter knows which feature it is
        // loading before it can report any files.
        presenter.setFeatureInfo(params.featureId, params.organizationId)
    }

    private fun setupToolbar() {
        val colors = colorsCursor.state

        toolbar.apply {
            setTitle(R.string.documents)
            setBackgroundColor(colors.background())
            setTitleTextColor(colors.text())
            // The back arrow is tinted with the foreground colour to match the toolbar's colour
            // scheme.
            navigationIcon = Utils.tintedDrawable(
                    context, R.drawable.ic_arrow_back, colors.foreground()
            )
            setNavigationOnClickListener { closeFragment() }
        }
    }

    private fun setupRecyclerView() {
        // A pull asks the presenter to reload; SwipeRefreshLayout shows its spinner for the
        // gesture itself, and onReloading clears it later.
        swipeRefreshLayout.setOnRefreshListener {
            presenter.reload()
        }

        recyclerView.apply {
            adapter = documentsAdapter
                    .apply {
                        documentListener = this@AllDocumentsFragment::onDocumentClick
                    }

            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                    DividerItemDecoration(ContextCompat.getDrawable(requireContext(), R.drawable.default_divider))
            )
        }
    }

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    override fun onStop() {
        // Detached before super.onStop, so no presenter callback reaches the view after it stops.
        presenter.detachView()
        super.onStop()
    }

    override fun onFilesUpdated(files: List<DocumentListItem.DocumentItem>) {
        documentsAdapter.swap(files)
    }

    override fun onReloading(isReloading: Boolean) {
        // Only the end of a reload is handled: the pull gesture already turned the spinner on, so
        // true needs no action and false hides it.
        if (!isReloading) {
            swipeRefreshLayout.isRefreshing = false
        }
    }

    internal fun onDocumentClick(documentItem: DocumentListItem.DocumentItem) {
        // The result is reported through the callbacks set in onViewCreated, not returned here.
        filedDownloadPermissionHelper.requestPermission(requireContext(), documentItem.file)
    }

    /**
     * Runs in two guarded steps: it builds the switcher params, then switches content. A failure
     * in either step is logged and stops there, so no exception escapes to the helper that called
     * this.
     */
    private fun openPermissionPrompt(params: PermissionsParams) {
        kotlin.runCatching {
            // Reuses MeetingPermissionsHelper's explain request code for the explanation screen.
            SwitcherParams.Producer.create(
                    ContentTypes.EXPLAIN_PERMISSIONS,
                    params,
                    requestCode = MeetingPermissionsHelper.EXPLAIN_REQUEST_CODE
            )
        }.onFailure { Timber.e(it, "Failed to get switcher params") }
        .getOrNull()
        ?.let { switcherParams ->
            kotlin.runCatching { contentSwitcher().switchContent(switcherParams) }
                    .onFailure { Timber.e(it, "Failed to switch to [$switcherParams]") }
        }
        ?.isFailure ?: false
    }
}
