package com.brivivel.android.app.utils

import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.SocialConnectParams

/**
 * Flows that ask the user to sign up first.
 */
object FlowUtils {
    /** What a signed-out user tried to do (like, post, reply, vote, chat). */
    enum class LoginAction { LIKE, POST, REPLY, VOTE, CHAT }

    /** Where a sign-up for [action] starts. */
    @JvmStatic
    fun resolveLoginAction(action: LoginAction): SwitcherParams<SocialConnectParams> =
            SwitcherParams.create(ContentTypes.SOCIAL_CONNECT, SocialConnectParams(action))
}
