package com.belrozo.videobox.util;

/** The app's persisted properties (device facts found once and kept across launches), by key. */
public final class ZMAppPropDataHelper {
    private static final ZMAppPropDataHelper INSTANCE = new ZMAppPropDataHelper();
    private static final String PREFIX = "app_prop.";

    /** A looked-up string: success only when the key was stored. */
    public static final class StringQueryResult {
        private final boolean success;
        private final String result;

        public StringQueryResult(boolean success, String result) {
            this.success = success;
            this.result = result;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getResult() {
            return result;
        }
    }

    public static ZMAppPropDataHelper getInstance() {
        return INSTANCE;
    }

    public StringQueryResult queryString(String key) {
        String value = PreferenceUtil.readStringValue(PREFIX + key, null);
        return new StringQueryResult(value != null, value);
    }

    public void setString(String key, String value) {
        PreferenceUtil.saveStringValue(PREFIX + key, value);
    }
}
