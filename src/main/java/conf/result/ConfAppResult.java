/*
 * Immutable outcome of a conference app request: whether it succeeded, the app id, a local path to
 * its icon and a learn-more link.
 */
package conf.result;

public final class ConfAppResult {

    public final boolean result;
    public final String appId;
    public final String iconLocalPath;
    public final String learnMoreLink;

    /**
     * The localPath parameter is stored as iconLocalPath. Strings are kept as given, so a null
     * passes through and toString prints it in quotes as 'null'.
     */
    public ConfAppResult(boolean result, String appId, String localPath, String learnMoreLink) {
        this.result = result;
        this.appId = appId;
        this.iconLocalPath = localPath;
        this.learnMoreLink = learnMoreLink;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ZmConfAppResult{result=");
        sb.append(this.result);
        sb.append(", appId='");
        sb.append(this.appId);
        sb.append('\'');
        sb.append(", iconLocalPath='");
        sb.append(this.iconLocalPath);
        sb.append('\'');
        sb.append(", learnMoreLink='");
        sb.append(this.learnMoreLink);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
