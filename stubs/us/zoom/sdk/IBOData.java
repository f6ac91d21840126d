// Stand-in for the meeting SDK's breakout data helper: the rooms and their names (us.zoom.sdk facade).
package us.zoom.sdk;

import java.util.List;

public interface IBOData {
   List<String> getBOMeetingIDList();

   String getBOMeetingName(String boId);
}
