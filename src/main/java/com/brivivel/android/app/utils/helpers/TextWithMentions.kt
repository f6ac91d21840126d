package com.brivivel.android.app.utils.helpers

import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.widget.EditText

/**
 * The text of an editor with attendee mentions: typing `@` and a name asks for the person
 * ([setOnShowMentionSelector]); [addMention] puts the person's name in place of what was typed,
 * marked with a span. [text] gives the text with each mention written `@[name](attendeeId)`.
 */
class TextWithMentions : TextWatcher {

    private var editText: EditText? = null
    private var content: SpannableStringBuilder? = null
    private var spanGenerator: (String) -> Any = { AttendeeMentionSpan(0, it) }
    private var onShowMentionSelector: (String) -> Unit = {}
    private var selectionEnd = 0
    private var mentionStart = -1
    private val editedSpans = ArrayList<AttendeeMentionSpan>()

    fun setMentionSpanGenerator(generator: (String) -> Any) {
        spanGenerator = generator
    }

    fun setOnShowMentionSelector(listener: (String) -> Unit) {
        onShowMentionSelector = listener
    }

    fun isInitialized() = content != null

    /** The same as [isInitialized], in property form. */
    @get:JvmName("initialized")
    val isInitialized: Boolean
        get() = content != null

    fun initialize(text: String) {
        content = SpannableStringBuilder(text)
    }

    /** A text with its [mentions] marked. */
    fun initialize(text: String, mentions: List<com.brivivel.android.app.model.timeline.attachment.MentionAttachment>) {
        val builder = SpannableStringBuilder(text)
        mentions.filter { it.start >= 0 && it.start + it.length <= text.length }.forEach {
            builder.setSpan(spanGenerator(it.attendeeId), it.start, it.start + it.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        content = builder
    }

    /** Shows the text in [editText] (the text kept here, mentions included). */
    fun bind(editText: EditText) {
        this.editText = editText
        content?.let {
            if (editText.text.toString() != it.toString()) editText.setText(it)
        }
    }

    fun updateSelection(start: Int, end: Int) {
        selectionEnd = end
    }

    /** The text with its mentions written out, or null before [initialize]. */
    val text: String?
        get() {
            val source = editText?.text ?: content ?: return null
            val out = StringBuilder()
            var position = 0
            val spans = source.getSpans(0, source.length, AttendeeMentionSpan::class.java).sortedBy { source.getSpanStart(it) }
            for (span in spans) {
                val start = source.getSpanStart(span)
                val end = source.getSpanEnd(span)
                out.append(source, position, start)
                out.append("@[").append(source, start, end).append("](").append(span.attendeeId).append(")")
                position = end
            }
            out.append(source, position, source.length)
            return out.toString()
        }

    /** Puts [name], marked as [attendeeId], in place of the `@` and name typed. */
    fun addMention(attendeeId: String, name: String) {
        val editable = editText?.text ?: content ?: return
        val end = selectionEnd.coerceIn(0, editable.length)
        val start = if (mentionStart in 0..end) mentionStart else end
        val replacement = SpannableStringBuilder(name)
        replacement.setSpan(spanGenerator(attendeeId), 0, name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        replacement.append(' ')
        mentionStart = -1
        editable.replace(start, end, replacement)
        editText?.setSelection(start + replacement.length)
    }

    fun save(outState: Bundle) {
        outState.putString(SAVE_TEXT, text)
    }

    /** Takes back a saved text; its mentions are marked again. */
    fun restore(savedState: Bundle) {
        val saved = savedState.getString(SAVE_TEXT) ?: return
        com.brivivel.android.app.model.timeline.attachment.MentionAttachment.parse(saved).let { (text, mentions) -> initialize(text, mentions) }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        editedSpans.clear()
        val text = s as? Spanned ?: return
        text.getSpans(start, start + count, AttendeeMentionSpan::class.java).filterTo(editedSpans) {
            val a = text.getSpanStart(it)
            val b = text.getSpanEnd(it)
            start < b && start + count > a && (start > a || start + count < b)
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val text = s ?: return
        val cursor = start + count
        selectionEnd = cursor
        // A mention being typed: an "@" at the start or after a space, then no space up to the cursor.
        val at = text.lastIndexOf('@', cursor - 1)
        if (at >= 0 && (at == 0 || text[at - 1].isWhitespace()) && text.subSequence(at, cursor).none { it.isWhitespace() }
                && (text as? Spannable)?.getSpans(at, cursor, AttendeeMentionSpan::class.java).isNullOrEmpty()) {
            mentionStart = at
            // The picker opens as the "@" is typed, with what follows it so far.
            if (count > 0 && text[cursor - 1] == '@') onShowMentionSelector(text.subSequence(at + 1, cursor).toString())
        } else {
            mentionStart = -1
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // A mention edited inside loses its mark.
        s ?: return
        for (span in s.getSpans(0, s.length, AttendeeMentionSpan::class.java)) {
            val start = s.getSpanStart(span)
            val end = s.getSpanEnd(span)
            if (start < 0 || end <= start || span in editedSpans) s.removeSpan(span)
        }
        editedSpans.clear()
    }

    companion object {
        private const val SAVE_TEXT = "text_with_mentions"
    }
}
