// Stand-in for the SDK's configuration holder (app.sdk.core.config): the provider set at start-up.
package app.sdk.core.config;

public class SdkConfig {
   public static SdkProvider provider;
}
