package com.rennelio.customer.http.ssl;

import okhttp3.CertificatePinner;

/**
 * Certificates the client checks the servers against: none pinned, the platform's trust applies.
 */
public class CertificateStore {
    public static final CertificatePinner certificates = CertificatePinner.DEFAULT;
}
