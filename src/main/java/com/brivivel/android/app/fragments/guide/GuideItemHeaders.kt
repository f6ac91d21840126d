package com.brivivel.android.app.fragments.guide

import com.brivivel.android.app.model.features.items.Sponsor

/** The name a sponsor's page shows in its header. */
internal val Sponsor.title: String get() = company().orEmpty()

/** The sponsor's logo, if it has one. */
internal val Sponsor.iconUrl: String? get() = logo()?.url()

/** The name an exhibitor's page shows in its header. */
internal val com.brivivel.android.app.model.features.items.Exhibitor.title: String get() = company().orEmpty()

/** The exhibitor's logo, if it has one. */
internal val com.brivivel.android.app.model.features.items.Exhibitor.iconUrl: String? get() = logo()?.url()
