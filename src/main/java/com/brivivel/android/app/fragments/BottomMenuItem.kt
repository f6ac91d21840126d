package com.brivivel.android.app.fragments

import android.os.Parcelable

/**
 * An entry of a bottom sheet menu; travels in the sheet's arguments.
 */
interface BottomMenuItem : Parcelable
