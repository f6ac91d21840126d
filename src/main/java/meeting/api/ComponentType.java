/*
 * Meeting component kinds: a default value, chat, audio, video, and others.
 */
package meeting.api;

public enum ComponentType {
    EnumComponentType_Def,
    /**< chat .*/
    EnumComponentType_Chat,
    EnumComponentType_FT,
    /**< audio .*/
    EnumComponentType_AUDIO,
    /**< video .*/
    EnumComponentType_VIDEO,
    EnumComponentType_AS,
}
