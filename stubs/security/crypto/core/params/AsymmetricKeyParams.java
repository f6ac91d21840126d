// Stand-in for the crypto library's public key parameters base.
package security.crypto.core.params;

public abstract class AsymmetricKeyParams {
}
