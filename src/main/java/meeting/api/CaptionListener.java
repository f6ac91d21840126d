/*
 * Caption event callbacks: the available language list, per-session language switches, start,
 * stop, enable, reset, and view size changes.
 */
package meeting.api;

import java.util.List;

public interface CaptionListener {

        void onLanguageListReceived(List<LanguageInfo> listLanguageInfo);

        void onCaptionLanguageChanged(int languageID, int sessionID);

        void onCaptionStarted();

        void onCaptionStopped();

        void onCaptionEnabled(int languageID, boolean enabled);

        void onCaptionReset();

        void onCaptionSizeChanged(int currentViewSize, int defaultViewSize);
    }
