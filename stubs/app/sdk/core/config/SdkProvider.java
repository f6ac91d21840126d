// Stand-in for the SDK's configuration provider (app.sdk.core.config): this build runs as the SDK.
package app.sdk.core.config;

public class SdkProvider {
}
