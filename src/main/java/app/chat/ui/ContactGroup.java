/*
 * Serializable group of address-book items stored by string key, plus a key string naming the
 * group; putting an item under an existing key replaces the earlier item.
 */
package app.chat.ui;

import com.belrozo.videobox.view.IMAddrBookItem;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

public class ContactGroup implements Serializable {
    private static final long serialVersionUID = 1L;
    private String mKey;
    private HashMap<String, IMAddrBookItem> results = new HashMap<>();

    public IMAddrBookItem getItem(String key) {
        return results.get(key);
    }

    public Set<String> getKeys() {
        // Returns the map's live key view, so later puts show up in it.
        return results.keySet();
    }

    public String getKey() {
        return mKey;
    }

    public void putItem(String key, IMAddrBookItem item) {
        results.put(key, item);
    }

    public void setKey(String key) {
        mKey = key;
    }
}
