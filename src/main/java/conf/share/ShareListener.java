/*
 * Marker interface with no members that groups share-session listeners under the common IListener
 * type.
 */
package conf.share;

import us.zoom.androidlib.util.IListener;

public interface ShareListener extends IListener {
}
