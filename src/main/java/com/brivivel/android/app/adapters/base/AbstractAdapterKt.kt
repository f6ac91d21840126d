package com.brivivel.android.app.adapters.base

import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter whose rows are [BaseViewHolderKt]s or other holders.
 */
abstract class AbstractAdapterKt<T, V : RecyclerView.ViewHolder> : BaseListAdapter<T, V>()
