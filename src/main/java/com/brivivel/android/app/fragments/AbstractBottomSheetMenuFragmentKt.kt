/*
 * Puts the items into a new arguments Bundle under MENU_ITEMS, replacing any earlier arguments,
 * and then shows the sheet. If no items are given, the menu is empty.
 */
@file:JvmName("AbstractBottomSheetMenuFragmentKt")

package com.brivivel.android.app.fragments

import android.os.Bundle

import androidx.fragment.app.FragmentManager

fun <T : BottomMenuItem> AbstractBottomSheetMenuFragment<T>.show(
        fragmentManager: FragmentManager,
        tag: String,
        items: ArrayList<out T> = arrayListOf()) {

    val bundle = Bundle()
    bundle.putParcelableArrayList(AbstractBottomSheetMenuFragment.MENU_ITEMS, items)
    arguments = bundle
    show(fragmentManager, tag)
}
