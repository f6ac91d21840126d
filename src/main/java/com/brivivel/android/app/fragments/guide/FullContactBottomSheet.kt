/*
 * Shows a bottom sheet with the phone, email, website and social links of a sponsor or exhibitor,
 * and opens the dialer, email, or browser when one is tapped. Callers use the companion's
 * showFeature, which puts the contact data and optional analytics ids into the arguments bundle.
 * On each start the sheet reads that bundle, styles the toolbar from the current color state, and
 * wires the click handlers. Each handler first reports the tapped action to keenHelper, but only
 * when analytics ids are present, then fires the matching intent.
 */
package com.brivivel.android.app.fragments.guide

import android.app.Dialog
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import butterknife.ButterKnife
import com.brivivel.android.app.R
import com.brivivel.android.app.activities.base.BaseAppActivity
import com.brivivel.android.app.analytics.keen.KeenHelper
import com.brivivel.android.app.data.SocialItem
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.model.features.items.Exhibitor
import com.brivivel.android.app.model.features.items.Sponsor
import com.brivivel.android.app.utils.IntentUtils
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.LabeledLayout
import com.zensarix.reductor.Cursor

class FullContactBottomSheet : BottomSheetDialogFragment() {

    /**
     * Both lateinit fields are read in onStart and in click handlers, so they must be assigned
     * before onStart.
     */
    lateinit var keenHelper: KeenHelper
    lateinit var colorsCursor: Cursor<AppearanceSettings.Colors>

    private val toolbarView by bindView<Toolbar>(this, R.id.toolbar)
    private val phoneView by bindView<TextView>(this, R.id.guide_phone)
    private val phoneLayout by bindView<LabeledLayout>(this, R.id.guide_phone_layout)
    private val emailView by bindView<TextView>(this, R.id.guide_email)
    private val emailLayout by bindView<LabeledLayout>(this, R.id.guide_email_layout)
    private val websiteView by bindView<TextView>(this, R.id.guide_website)
    private val websiteLayout by bindView<LabeledLayout>(this, R.id.guide_website_layout)
    private val linkedInView by bindView<ImageView>(this, R.id.attendee_linkedin)
    private val facebookView by bindView<ImageView>(this, R.id.attendee_facebook)
    private val twitterView by bindView<ImageView>(this, R.id.attendee_twitter)
    private val instagramView by bindView<ImageView>(this, R.id.attendee_instagram)

    /**
     * Stays null until onStart reads the arguments, and stays null if none were passed.
     */
    private var analyticData: AnalyticData? = null

    /**
     * False both when no dialog exists yet and when it exists but is hidden.
     */
    private val isShowing: Boolean
        get() = dialog != null && dialog?.isShowing == true

    private fun openSocialProfile(profileLink: String) {
        IntentUtils.openBrowser(requireContext(), profileLink)
    }

    /**
     * The handler reads analyticData at click time, so it is skipped until onStart has set it and
     * whenever no ids were passed.
     */
    private fun reportKeenAction(targetAction: String) {
        if (analyticData != null) {
            keenHelper.reportObjectDetailsItemClick(analyticData!!.featureId, analyticData!!.objectType, analyticData!!.objectId, targetAction)
        }
    }

    /**
     * The handlers capture socialItem, so a later onStart with new arguments replaces them rather
     * than adding more.
     */
    private fun setupData(socialItem: SocialItem) {
        phoneView.text = socialItem.phone
        emailView.text = socialItem.email
        websiteView.text = socialItem.website
        phoneLayout.setOnClickListener { view ->
            reportKeenAction("contact-button-phone")
            IntentUtils.showDialer(view.context, socialItem.phone)
        }
        emailLayout.setOnClickListener { view ->
            reportKeenAction("contact-button-email")
            IntentUtils.sendEmail(view.context, socialItem.email)
        }
        websiteLayout.setOnClickListener { view ->
            reportKeenAction("contact-button-website")
            IntentUtils.openBrowser(view.context, socialItem.website)
        }
        setupSocialClickListener(socialItem)
    }

    private fun setupSocialClickListener(socialItem: SocialItem) {
        linkedInView.setOnClickListener {
            reportKeenAction("contact-button-linkedin")
            openSocialProfile(socialItem.linkedIn)
        }
        facebookView.setOnClickListener {
            reportKeenAction("contact-button-facebook")
            openSocialProfile(socialItem.facebook)
        }
        twitterView.setOnClickListener {
            reportKeenAction("contact-button-twitter")
            openSocialProfile(socialItem.twitter)
        }
        instagramView.setOnClickListener {
            reportKeenAction("contact-button-instagram")
            openSocialProfile(socialItem.instagram)
        }
    }

    /**
     * Colors come from the cursor's state at the time of the call, so they are read again on every
     * onStart.
     */
    private fun setupToolbar() {
        val toolbar = toolbarView
        toolbar.setNavigationOnClickListener { dismiss() }
        toolbar.setTitle(R.string.sponsor_full_contact_title)
        toolbar.elevation = 0f
        toolbar.navigationIcon = Utils.tintedDrawable(toolbar.context, R.drawable.ic_close, colorsCursor.state.foreground())
        toolbar.setTitleTextColor(colorsCursor.state.text())
        toolbar.setBackgroundColor(colorsCursor.state.background())
    }

    /**
     * The cast is nullable, so a detached fragment skips the inject call rather than failing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as BaseAppActivity?)?.appStageComponent?.inject(this)
    }

    /**
     * The layout is set on the dialog itself, and views are bound against its window's decor view
     * rather than a fragment view.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setContentView(R.layout.fragment_full_contacts_sheet)
        ButterKnife.bind(this, dialog.window!!.decorView)
        return dialog
    }

    /**
     * setupData runs before analyticData is assigned, which works only because the handlers read
     * analyticData when tapped.
     */
    override fun onStart() {
        super.onStart()
        setupToolbar()
        // The cast fails if the arguments lack ARG_FEATURE or hold a different type; showFeature
        // always supplies a SocialItem.
        setupData(arguments?.getParcelable<Parcelable>(ARG_FEATURE) as SocialItem)
        analyticData = arguments?.getParcelable(ARG_ANALYTIC_DATA)
    }

    companion object {

        /**
         * One tag is used for every sheet, so at most one is found per fragment manager.
         */
        private const val TAG = "FullContactsBottomSheet"
        private const val ARG_FEATURE = "full_contact_info"
        private const val ARG_ANALYTIC_DATA = "analytic_data"

        /**
         * Pulls the three ids from the sponsor to build the analytics payload, then passes the
         * sponsor as the SocialItem.
         */
        fun <T: Fragment> showFeature(fragment: T?, sponsor: Sponsor)
                = showFeature(fragment, sponsor, AnalyticData(sponsor.featureId(), sponsor.type(), sponsor.id()))

        fun <T: Fragment> showFeature(fragment: T?, exhibitor: Exhibitor)
                = showFeature(fragment, exhibitor, AnalyticData(exhibitor.featureId(), exhibitor.type(), exhibitor.id()))

        // Keeps a sheet that is already visible; otherwise drops any stale one and shows a new sheet.
        private fun <T: Fragment> showFeature(fragment: T?, socialItem: SocialItem, analyticData: AnalyticData) : FullContactBottomSheet {
            // One transaction either ends empty or carries the removal of a stale sheet together
            // with showing the new one.
            val transaction = fragment!!.fragmentManager!!.beginTransaction()
            val fragmentExist = fragment.fragmentManager!!.findFragmentByTag(TAG) as? FullContactBottomSheet
            if (null != fragmentExist) {
                // An already visible sheet is returned as is, even if its item differs from the
                // requested one; the empty transaction is still committed.
                if (fragmentExist.isShowing) {
                    transaction.commit()
                    return fragmentExist
                }
                // A sheet that is found but hidden is removed in the same transaction, so its tag
                // does not clash with the new one.
                transaction.remove(fragmentExist)
            }

            val bundle = Bundle()
            bundle.putParcelable(ARG_FEATURE, socialItem as Parcelable)
            bundle.putParcelable(ARG_ANALYTIC_DATA, analyticData)
            val sheet = FullContactBottomSheet()
            sheet.arguments = bundle

            // The back stack entry lets Back pop the sheet; show then commits the transaction
            // under TAG.
            transaction.addToBackStack(null)
            sheet.show(transaction, TAG)
            // The -1 request code is passed with the calling fragment as target, set after show
            // has been called.
            sheet.setTargetFragment(fragment, -1)
            return sheet
        }
    }

    /**
     * Carries the feature id, object type and object id that reportObjectDetailsItemClick receives
     * on every tracked tap.
     */
    class AnalyticData(val featureId: String, val objectType: String, val objectId: String): Parcelable {
        override fun describeContents() = 0
        /**
         * Write order must match the read order in createFromParcel: featureId, then objectType,
         * then objectId.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(featureId)
            dest.writeString(objectType)
            dest.writeString(objectId)
        }

        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<AnalyticData> {
                // Each readString is non-null asserted, so a parcel holding a null field throws
                // here.
                override fun createFromParcel(source: Parcel) = AnalyticData(source.readString()!!, source.readString()!!, source.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<AnalyticData>(size)
            }
        }
    }
}
