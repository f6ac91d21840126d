package com.brivivel.android.app.adapters.documents

import com.brivivel.android.app.R
import com.brivivel.android.app.model.features.items.FileItem

sealed class DocumentListItem {
    data class DocumentItem(val file: FileItem) : DocumentListItem() {
        val type: DocumentType get() = DocumentType.of(file.name)
    }

    /** The "see all" button closing a short list. */
    object SeeAllItem : DocumentListItem()
}

/**
 * Kind of a document by its file name's extension, with the icon that shows it.
 */
enum class DocumentType(val iconId: Int, private vararg val extensions: String) {
    PDF(R.drawable.ic_document_pdf, "pdf"),
    IMAGE(R.drawable.ic_document_image, "png", "jpg", "jpeg", "gif", "webp"),
    OTHER(R.drawable.ic_document_other);

    companion object {
        fun of(name: String): DocumentType {
            val extension = name.substringAfterLast('.', "").lowercase()
            return values().firstOrNull { extension in it.extensions } ?: OTHER
        }
    }
}
