/*
 * Shows the details page for one meeting organization, either an exhibitor or a sponsor, with a
 * header image, title and slogan, contact and social links, an HTML profile in a WebView, and a
 * list of tags. In onViewCreated it reads MeetingOrganizationParams from the "content_params"
 * argument and passes its organizationId to the presenter. The presenter is attached only between
 * onStart and onStop, and while attached it calls back onDetailsUpdated and onTagsUpdated, which
 * fill the bound views. Taps on the links open the browser, the dialer or an email app.
 */
package com.brivivel.android.app.fragments.quadanex.pages

import android.net.MailTo
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.brivivel.android.app.ui.navigation.ContentParamsReader

import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.swap
import com.brivivel.android.app.adapters.guide.details.DetailsAdapter
import com.brivivel.android.app.adapters.guide.details.DetailsItem
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.SocialItem
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.ads.AdsTarget
import com.brivivel.android.app.model.features.items.Exhibitor
import com.brivivel.android.app.model.features.items.Sponsor
import com.brivivel.android.app.mvp.quadanex.MeetingOrganizationPresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.params.MeetingOrganizationParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.BrowserUtils
import com.brivivel.android.app.utils.IntentUtils
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.images.PicassoProvider
import com.brivivel.android.app.utils.images.loadSafe
import com.brivivel.android.app.widget.decorators.BetweenItemsDecoration
import com.brivivel.android.app.widget.image.RoundedForegroundImageView
import com.zensarix.reductor.Cursor

import java.nio.charset.StandardCharsets

import javax.inject.Inject

class MeetingOrganizationDetailsFragment : BaseAppFragmentKt(), AppStageInjectable, ParametrizedFragment,
    MeetingOrganizationPresenter.View,
    ChildBottomSheetPageCollapsedListener {

    @Inject
    lateinit var presenter: MeetingOrganizationPresenter

    /**
     * Read through state only inside click listeners, so the browser gets the background color
     * current at tap time rather than when the links were bound.
     */
    @Inject
    lateinit var colorsCursor: Cursor<AppearanceSettings.Colors>

    private val rootNestedScrollView by bindView<NestedScrollView>(R.id.meeting_organization_details_root)
    private val imageView by bindView<RoundedForegroundImageView>(R.id.guide_image_view)
    private val titleView by bindView<TextView>(R.id.guide_title)
    private val subtitleView by bindView<TextView>(R.id.guide_subtitle)
    private val sloganView by bindView<TextView>(R.id.guide_slogan)

    private val mWebsiteView by bindView<TextView>(R.id.guide_website)
    private val mEmailView by bindView<TextView>(R.id.guide_email)
    private val mPhoneView by bindView<TextView>(R.id.guide_phone)

    private val mWebsiteLayout by bindView<View>(R.id.guide_website_layout)
    private val mEmailLayout by bindView<View>(R.id.guide_email_layout)
    private val mPhoneLayout by bindView<View>(R.id.guide_phone_layout)

    private val mLinkedinView by bindView<View>(R.id.attendee_linkedin)
    private val mFacebookView by bindView<View>(R.id.attendee_facebook)
    private val mTwitterView by bindView<View>(R.id.attendee_twitter)

    private val instagramView by bindView<View>(R.id.attendee_instagram)

    private val mSocialLayout by bindView<View>(R.id.guide_social_layout)

    private val webView by bindView<WebView>(R.id.web_view)

    private val tagsRecyclerView by bindView<RecyclerView>(R.id.tags_list)

    /**
     * Created once per fragment instance; setupTags sets it on the RecyclerView again on every tag
     * update.
     */
    private val tagsAdapter = DetailsAdapter(true)

    override fun getLayoutResource() = R.layout.fragment_meeting_organization_details

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun onStart() {
        super.onStart()
        // Pairing attach here with detach in onStop means presenter callbacks, which write to
        // bound views, only arrive while the fragment is started.
        presenter.attachView(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView()
    }

    private fun initSocialLinks(data: SocialItem) {
        val email: String = data.email
        val phone: String = data.phone
        val webSite: String = data.website

        val linkedin: String = data.linkedIn
        val facebook: String = data.facebook
        val twitter: String = data.twitter
        val instagram: String = data.instagram

        // The whole social block is shown when at least one of the four links is non-empty; each
        // icon below is shown or hidden on its own with isNotBlank.
        val showSocialBlockLayout =
            !TextUtils.isEmpty(linkedin) || !TextUtils.isEmpty(facebook) || !TextUtils.isEmpty(twitter) || !TextUtils.isEmpty(instagram)

        // Each listener captures the local string, so every onDetailsUpdated call replaces the
        // previous listeners with ones bound to the new values.
        mLinkedinView.setOnClickListener {
            BrowserUtils.openBrowser(requireActivity(), colorsCursor.state.background(), linkedin)
        }

        mFacebookView.setOnClickListener {
            BrowserUtils.openBrowser(requireActivity(), colorsCursor.state.background(), facebook)
        }

        mTwitterView.setOnClickListener {
            BrowserUtils.openBrowser(requireActivity(), colorsCursor.state.background(), twitter)
        }

        instagramView.setOnClickListener {
            BrowserUtils.openBrowser(requireActivity(), colorsCursor.state.background(), instagram)
        }

        mLinkedinView.visibility = if (linkedin.isNotBlank()) View.VISIBLE else View.GONE
        mFacebookView.visibility = if (facebook.isNotBlank()) View.VISIBLE else View.GONE
        mTwitterView.visibility = if (twitter.isNotBlank()) View.VISIBLE else View.GONE
        instagramView.visibility = if (instagram.isNotBlank()) View.VISIBLE else View.GONE

        mSocialLayout.visibility = if (showSocialBlockLayout) View.VISIBLE else View.GONE
        mEmailView.text = email
        mPhoneView.text = phone
        mWebsiteView.text = webSite

        // A layout with a blank value is set to GONE and cannot be tapped, even though its click
        // listener is still attached below.
        mEmailLayout.visibility = if (email.isNotBlank()) View.VISIBLE else View.GONE
        mPhoneLayout.visibility = if (phone.isNotBlank()) View.VISIBLE else View.GONE
        mWebsiteLayout.visibility = if (webSite.isNotBlank()) View.VISIBLE else View.GONE

        mPhoneLayout.setOnClickListener { IntentUtils.showDialer(it.context, phone) }
        mEmailLayout.setOnClickListener { IntentUtils.sendEmail(it.context, email) }
        mWebsiteLayout.setOnClickListener {
            BrowserUtils.openBrowser(requireActivity(), colorsCursor.state.background(), webSite)
        }
    }

    private fun setupContent(content: String?) {
        // Null or blank content hides the WebView and returns before the client is set up or the
        // arguments are read.
        if (content.isNullOrBlank()) {
            webView.visibility = View.GONE
            return
        } else {
            webView.visibility = View.VISIBLE
        }

        webView.isHorizontalScrollBarEnabled = false
        // A new client is installed on each call with content, replacing any earlier one.
        webView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
            }

            // Returning true stops the WebView from navigating by itself: mailto links go to an
            // email app with the parsed recipient, and every other URL opens outside the page.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (MailTo.isMailTo(url)) {
                    IntentUtils.sendEmail(view.context, MailTo.parse(url).to)
                } else {
                    IntentUtils.openBrowser(view.context, url)
                }
                return true
            }
        }
        // Throws IllegalStateException when the arguments or "content_params" are missing; the
        // cast throws ClassCastException if the params are of another ContentParams type.
        arguments?.let {
            val contentParams = it.getParcelable<ContentParams>("content_params")
                ?: throw IllegalStateException("Parameters not found")
            val param = contentParams as MeetingOrganizationParams

            // The profile text is wrapped by createDarkStyledHtml and then loaded as UTF-8 with no
            // base URL, so relative links in it have nothing to resolve against.
            val html = Utils.createDarkStyledHtml(context, content, false)
            webView.loadDataWithBaseURL(null, html, "text/html", StandardCharsets.UTF_8.toString(), null)
            webView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.shark))
        } ?: throw IllegalStateException("Fragment arguments is empty")
    }

    private fun setupTags(items: List<DetailsItem>) {
        tagsRecyclerView.adapter = tagsAdapter
        // The swap waits SETUP_TAGS_DELAY, 1000 ms, through the RecyclerView's message queue. Each
        // update posts its own runnable, so two updates in a row each swap their list about a
        // second after they were posted, in the order they were posted.
        tagsRecyclerView.postDelayed({
            tagsAdapter.swap(items)
        }, SETUP_TAGS_DELAY)
    }

    private fun updateHeader(data: AdsTarget, slogan: String) {
        titleView.text = data.title

        sloganView.visibility = if (slogan.isNotBlank()) View.VISIBLE else View.GONE
        sloganView.text = slogan

        with(PicassoProvider.get().loadSafe(data.iconUrl)) {
            // The same drawable is used for loading and for failure, so a missing or broken
            // iconUrl still shows the organization placeholder.
            placeholder(R.drawable.placeholder_organization)
            error(R.drawable.placeholder_organization)

            val imageHeight = imageView.layoutParams.height
            // A width of 0 lets Picasso keep the image's aspect ratio while scaling it to the
            // view's declared height. For example, a 200 by 100 source with a height of 50 becomes
            // 100 by 50.
            resize(0, imageHeight)

            into(imageView)
        }
    }

    /**
     * Only the exhibitor path sets the subtitle, using the booth value and hiding it when blank.
     * The sponsor path leaves subtitleView as the layout or the last exhibitor update left it.
     */
    override fun onDetailsUpdated(exhibitor: Exhibitor) {
        val slogan: String = exhibitor.slogan()

        updateHeader(exhibitor, slogan)
        subtitleView.text = exhibitor.booth()

        val booth: String = exhibitor.booth()
        subtitleView.visibility = if (booth.isNotBlank()) View.VISIBLE else View.GONE

        initSocialLinks(exhibitor)

        setupContent(exhibitor.profile())
    }

    override fun onDetailsUpdated(sponsor: Sponsor) {
        val slogan: String = sponsor.slogan()

        updateHeader(sponsor, slogan)
        initSocialLinks(sponsor)

        setupContent(sponsor.profile())
    }

    override fun onTagsUpdated(items: List<DetailsItem>) {
        setupTags(items)
    }

    /**
     * Returns the page to its top when the parent bottom sheet collapses, so the header shows
     * first the next time it expands.
     */
    override fun onParentBottomSheetCollapsed() {
        rootNestedScrollView.scrollTo(0, 0)
    }

    override fun hideSystemToolbar(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Added on each onViewCreated, which matches a freshly inflated RecyclerView when the view
        // is recreated.
        tagsRecyclerView.addItemDecoration(BetweenItemsDecoration(resources.getDimensionPixelSize(R.dimen.margin_small)))

        // Runs before onStart, so presenter.init receives the organizationId before attachView is
        // called.
        arguments?.let {
            val contentParams = it.getParcelable<ContentParams>("content_params")
                ?: throw IllegalStateException("Parameters not found")
            val params = contentParams as MeetingOrganizationParams
            // Same argument checks as setupContent: a missing bundle or missing params throws
            // IllegalStateException, and params of another type throw ClassCastException.
            presenter.init(params.organizationId)
        } ?: throw IllegalStateException("Fragment arguments is empty")
    }

    override fun getParams(): ContentParams = ContentParamsReader.read(this)

    override fun getScreenName(): String = "meeting-organization-page"

    companion object {
        private const val SETUP_TAGS_DELAY = 1000L

    }
}
