package com.brivivel.android.app.adapters.documents

import com.brivivel.android.app.model.features.items.FileItem

sealed class DocumentListItem {
    data class DocumentItem(val file: FileItem) : DocumentListItem()
}
