/*
 * Rebuilds a server certificate chain for OkHttp. Starting from the leaf, each step appends either
 * a trust anchor that issued the last certificate or a presented certificate that signed it. The
 * result is returned once a self-signed anchor is appended, or when nothing more signs the chain
 * after some anchor was found. A chain that reaches no anchor, or needs more than nine steps,
 * throws SSLPeerUnverifiedException. Equality and hash follow the trust root finder.
 */
package unnamed;

import okhttp3.internal.tls.CertificateChainCleaner;
import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class TrustChainCleaner extends CertificateChainCleaner {
    public final CertificateChainCleaner2 trustRootFinder;

    public TrustChainCleaner(CertificateChainCleaner2 trustRootFinder) {
        this.trustRootFinder = trustRootFinder;
    }

    @Override
    public List<Certificate> clean(List<Certificate> chain, String hostname)
            throws SSLPeerUnverifiedException {
        // Works on a copy, so each certificate used as a signer is removed and cannot be picked
        // again. removeFirst throws on an empty chain.
        Deque<Certificate> queue = new ArrayDeque<>(chain);
        List<Certificate> result = new ArrayList<>();
        result.add(queue.removeFirst());
        boolean foundTrustedCertificate = false;

        nextCertificate:
        for (int c = 0; c < 9; c++) {
            X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);

            // If this cert has been signed by a trusted cert, use that. Add the trusted certificate to
            // the end of the chain unless it's the only certificate in the chain.
            X509Certificate trustedCert = trustRootFinder.findTrustAnchor(toVerify);
            if (trustedCert != null) {
                // A lone certificate that is itself the trust anchor is not added twice, so the
                // result keeps size 1.
                if (result.size() > 1 || !toVerify.equals(trustedCert)) {
                    result.add(trustedCert);
                }
                // A self-signed anchor ends the chain; otherwise the loop continues and looks for
                // whatever signed the anchor.
                if (verifySignedBy(trustedCert, trustedCert)) {
                    return result; // The chain is complete.
                }
                foundTrustedCertificate = true;
                continue;
            }

            // Search for a certificate in the chain that signed this cert.
            Iterator<Certificate> queueIterator = queue.iterator();
            while (queueIterator.hasNext()) {
                X509Certificate signingCert = (X509Certificate) queueIterator.next();
                if (verifySignedBy(toVerify, signingCert)) {
                    queueIterator.remove();
                    result.add(signingCert);
                    continue nextCertificate;
                }
            }

            if (!foundTrustedCertificate) {
                throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
            }

            return result; // We've reached a locally-trusted CA.
        }

        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
    }

    public final boolean verifySignedBy(X509Certificate toVerify, X509Certificate signingCert) {
        // Names are compared before the signature is checked. A failed signature check returns
        // false rather than throwing.
        if (!toVerify.getIssuerDN().equals(signingCert.getSubjectDN())) {
            return false;
        }

        try {
            toVerify.verify(signingCert.getPublicKey());
            return true;
        } catch (GeneralSecurityException verifyFailed) {
            return false;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        return other instanceof TrustChainCleaner
                && ((TrustChainCleaner) other).trustRootFinder.equals(trustRootFinder);
    }

    @Override
    public int hashCode() {
        return trustRootFinder.hashCode();
    }

}
