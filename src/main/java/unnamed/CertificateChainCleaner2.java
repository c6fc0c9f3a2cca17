/*
 * Finds the trusted certificate that issued a given certificate, in one of two ways.
 * ReflectiveChainCleaner passes the certificate to a Method invoked on an X509TrustManager and
 * unwraps the TrustAnchor it returns. IssuerChainCleaner indexes a fixed set of trusted
 * certificates by subject, looks up the certificate's issuer and keeps the candidate whose public
 * key verifies the signature. Both return null when no anchor is found, and both define equals and
 * hashCode over the state they are built from.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.PublicKey;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

/**
 * Base class for certificate chain cleaning implementations.
 * <p>
 * Provides methods to find the trust anchor for a certificate chain.
 */
public abstract class CertificateChainCleaner2 {

    /**
     * Returns the trusted certificate that signed the given certificate, or null if none is found.
     */
    public abstract X509Certificate findTrustAnchor(X509Certificate cert);

    /**
     * Finds trust anchors through a reflectively invoked trust manager method.
     */
    public static final class ReflectiveChainCleaner extends CertificateChainCleaner2 {
        public final X509TrustManager trustManager;
        public final Method checkMethod;

        public ReflectiveChainCleaner(final X509TrustManager trustManager, final Method checkMethod) {
            super();
            this.checkMethod = checkMethod;
            this.trustManager = trustManager;
        }

        @Override
        public X509Certificate findTrustAnchor(final X509Certificate cert) {
            X509Certificate trustAnchor = null;
            try {
                // The result is cast to TrustAnchor, so the invoked method must return one or
                // null; a null result gives a null anchor.
                final TrustAnchor anchor = (TrustAnchor) checkMethod.invoke(trustManager, cert);
                if (anchor != null) {
                    trustAnchor = anchor.getTrustedCert();
                }
                return trustAnchor;
            } catch (IllegalAccessException ex) {
                // An inaccessible method is treated as a setup error, not as a missing anchor.
                throw new AssertionError();
            } catch (InvocationTargetException ex2) {
                // An exception thrown inside the invoked method counts as no anchor, so the caller
                // gets null rather than an error.
                return trustAnchor;
            }
        }

        @Override
        public boolean equals(final Object obj) {
            boolean isEqual = true;
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ReflectiveChainCleaner)) {
                return false;
            }
            final ReflectiveChainCleaner reflectiveChainCleaner = (ReflectiveChainCleaner) obj;
            if (!trustManager.equals(reflectiveChainCleaner.trustManager)) {
                isEqual = false;
            } else if (!checkMethod.equals(reflectiveChainCleaner.checkMethod)) {
                isEqual = false;
            }
            return isEqual;
        }

        @Override
        public int hashCode() {
            // Combines both fields that equals compares, so equal cleaners share a hash code.
            return 31 * checkMethod.hashCode() + trustManager.hashCode();
        }
    }

    /**
     * Finds the anchor among the given certificates by matching the issuer
     * and verifying the signature.
     */
    public static final class IssuerChainCleaner extends CertificateChainCleaner2 {
        public final Map<X500Principal, Set<X509Certificate>> m_certsBySubject;

        public IssuerChainCleaner(final X509Certificate... trustedCerts) {
            super();
            // LinkedHashMap and LinkedHashSet keep insertion order, so candidates that share a
            // subject are tried in the order they were passed. A certificate passed twice is
            // stored once, because the set drops equal entries.
            m_certsBySubject = new LinkedHashMap<X500Principal, Set<X509Certificate>>();
            for (final X509Certificate cert : trustedCerts) {
                final X500Principal subject = cert.getSubjectX500Principal();
                Set<X509Certificate> subjects = m_certsBySubject.get(subject);
                if (subjects == null) {
                    subjects = new LinkedHashSet<X509Certificate>(1);
                    m_certsBySubject.put(subject, subjects);
                }
                subjects.add(cert);
            }
        }

        @Override
        public X509Certificate findTrustAnchor(final X509Certificate cert) {
            final X500Principal issuer = cert.getIssuerX500Principal();
            // The certificate's issuer is matched against the trusted subjects; an issuer with no
            // trusted certificate ends the search with null.
            final Set<X509Certificate> rootCerts = m_certsBySubject.get(issuer);
            if (rootCerts == null) {
                return null;
            }
            for (final X509Certificate rootCert : rootCerts) {
                final PublicKey publicKey = rootCert.getPublicKey();
                try {
                    // Two trusted certificates can share a subject but have different keys, so a
                    // name match alone is not enough: the signature must verify against this
                    // candidate's key.
                    cert.verify(publicKey);
                    return rootCert;
                } catch (Exception ex) {
                    // Any verification failure, whether from a wrong key or an unsupported
                    // algorithm, moves on to the next candidate; if none verifies, the method
                    // returns null.
                    continue;
                }
            }
            return null;
        }

        @Override
        public boolean equals(final Object obj) {
            boolean isEqual = true;
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof IssuerChainCleaner)) {
                return false;
            }
            final IssuerChainCleaner cleaner = (IssuerChainCleaner) obj;
            if (!cleaner.m_certsBySubject.equals(m_certsBySubject)) {
                isEqual = false;
            }
            return isEqual;
        }

        @Override
        public int hashCode() {
            return m_certsBySubject.hashCode();
        }
    }
}
