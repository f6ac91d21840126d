package com.brivivel.android.app.model.timeline.attachment

/**
 * An attendee mentioned in a post: the person and where the name stands in the post's text
 * ([start], [length] characters).
 */
data class MentionAttachment(val attendeeId: String, val start: Int, val length: Int) {
    companion object {
        private val MENTION = Regex("@\\[([^\\]]*)]\\(([^)]*)\\)")

        /** A stored text (mentions written `@[name](attendeeId)`) as plain text and its mentions. */
        @JvmStatic
        fun parse(stored: String): Pair<String, List<MentionAttachment>> {
            val text = StringBuilder()
            val mentions = mutableListOf<MentionAttachment>()
            var position = 0
            for (match in MENTION.findAll(stored)) {
                text.append(stored, position, match.range.first)
                val name = match.groupValues[1]
                mentions.add(MentionAttachment(match.groupValues[2], text.length, name.length))
                text.append(name)
                position = match.range.last + 1
            }
            text.append(stored, position, stored.length)
            return text.toString() to mentions
        }
    }
}
