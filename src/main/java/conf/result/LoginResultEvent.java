/*
 * Immutable login outcome: whether it succeeded, a URL action string and the screen name, each
 * stored as passed in.
 */
package conf.result;

public final class LoginResultEvent {

    public final boolean isLoginSuccess;
    public final String urlAction;
    public final String screenName;

    public LoginResultEvent(boolean isLoginSuccess, String urlAction, String screenName) {
        this.isLoginSuccess = isLoginSuccess;
        this.urlAction = urlAction;
        this.screenName = screenName;
    }

    @Override
    public final String toString() {
        // The string fields print inside single quotes, so a null value shows as 'null' and can be
        // told apart from the text of a real value.
        StringBuilder sb = new StringBuilder();
        sb.append("ZmLoginResultEvent{isLoginSuccess=");
        sb.append(this.isLoginSuccess);
        sb.append(", urlAction='");
        sb.append(this.urlAction);
        sb.append('\'');
        sb.append(", screenName='");
        sb.append(this.screenName);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }

}
