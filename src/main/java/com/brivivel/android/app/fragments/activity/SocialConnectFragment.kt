/*
 * Runs a three-step chain when Connect is tapped. First it fetches the network's sign-in info from
 * the user profile provider. Then it runs the network's sign-in with that info, and then it makes
 * the Twitter or LinkedIn connect call with the values the sign-in returns. The chain runs on the
 * IO scheduler and reports on the main thread, and a failure at any step shows the general error
 * alert. The subscription sits in a composite that is cleared when the view is destroyed.
 */
package com.brivivel.android.app.fragments.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.brivivel.android.app.R
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.SocialNetwork
import com.brivivel.android.app.providers.social.SocialSignIn
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.params.SocialAuthParams
import com.brivivel.android.app.utils.Utils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Connects the user's account of a social network: Connect signs in on the network's page and
 * connects the account to the user's profile on the events server; the screen that opened it gets
 * the network as "connected_social_network".
 */
class SocialConnectFragment : BaseAppFragmentKt(), ParametrizedFragment {

    /**
     * Holds the Connect chain's subscription so onDestroyView can cancel it; clear() disposes what
     * it holds but keeps the composite usable for a later view, which dispose() would not.
     */
    private val disposables = CompositeDisposable()

    override fun getLayoutResource() = R.layout.fragment_social_connect

    override fun startInModalMode() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the screen was opened with params of another type.
        val network = (getParams() as SocialAuthParams).socialNetwork
        // The network's enum name gets a capital first letter for the message, e.g. twitter
        // becomes Twitter.
        view.findViewById<TextView>(R.id.social_connect_message).text = getString(R.string.social_connect_message, network.name.replaceFirstChar { it.uppercase() })
        view.findViewById<View>(R.id.social_connect_button).setOnClickListener {
            val profiles = baseActivity.appStageComponent.userProfileProvider
            // it[0] and it[1] are the values the sign-in returns. Twitter takes two of them, and
            // every other network goes to the LinkedIn call with only the first.
            disposables.add(profiles.fetchSocialNetworkAuthInfo(network)
                    .flatMap { SocialSignIn.signIn(it) }
                    .flatMap { if (network == SocialNetwork.twitter) profiles.connectTwitter(it[0], it[1]) else profiles.connectLinkedIn(it[0]) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // activity is null once the fragment is detached, and then no result is
                        // set and nothing finishes.
                        activity?.run {
                            setResult(Activity.RESULT_OK, Intent().putExtra("connected_social_network", network))
                            finish()
                        }
                    }, { Utils.showGeneralErrorAlert(context) }))
        }
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
