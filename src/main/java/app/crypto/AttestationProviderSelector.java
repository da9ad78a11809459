/*
 * Picks the attestation key-pair generator to use by asking SupportAttestationGetter for the
 * device's supported type and returning the matching injected generator. Both generators are
 * supplied up front, and only the chosen one is returned.
 */
package app.crypto;

import androidx.annotation.NonNull;

import kotlin.NoWhenBranchMatchedException;

/**
 * 디바이스가 지원하는 Key Attestation Key에 따라 Key Pair를 생성하는 인스턴스를 결정하는 클래스
 */
public final class AttestationProviderSelector {

    public final GoogleAttestationKeyPairGenerator googleKeyPairGenerator;
    public final SamsungAttestationKeyPairGenerator samsungKeyPairGenerator;
    public final SupportAttestationGetter supportAttestationGetter;

    public AttestationProviderSelector(@NonNull GoogleAttestationKeyPairGenerator googleAttestationKeyPairGenerator,
                                       @NonNull SamsungAttestationKeyPairGenerator samsungAttestationKeyPairGenerator,
                                       @NonNull SupportAttestationGetter supportAttestationGetter) {
        this.googleKeyPairGenerator = googleAttestationKeyPairGenerator;
        this.samsungKeyPairGenerator = samsungAttestationKeyPairGenerator;
        this.supportAttestationGetter = supportAttestationGetter;
    }

    @NonNull
    public AttestationKeyPairProvider selectProvider() {
        // This call throws IllegalArgumentException when the device supports neither type, so
        // selectProvider then fails without reaching the switch.
        AttestationKeyProvider.AttestationKeyType attestationKeyType = supportAttestationGetter.getAttestationKeyType();

        AttestationKeyPairProvider provider;
        switch (attestationKeyType) {
            case SAMSUNG:
                provider = samsungKeyPairGenerator;
                break;
            case GOOGLE:
                provider = googleKeyPairGenerator;
                break;
            default:
                // Reached only if AttestationKeyType gains a constant that is not listed above.
                throw new NoWhenBranchMatchedException();
        }
        return provider;
    }
}
