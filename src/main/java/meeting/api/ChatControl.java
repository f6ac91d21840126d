/*
 * Pairs a chat-disabled query with three option enums for chat privilege, chat privacy and chat
 * group selection.
 */
package meeting.api;

public interface ChatControl {

    boolean isChatDisabled();

    enum ChatPrivilege {
        No_One,
        All_Panelists,
        All_Panelists_And_Attendees
    }

    enum ChatPrivacy {
        No_One,
        Host_Only,
        Everyone_Publicly,
        Everyone_Publicly_And_Privately
    }

    enum ChatGroup {
        MobileRTCChatGroup_All,
        MobileRTCChatGroup_Panelists,
        MobileRTCChatGroup_SilentModeUsers
    }
}
