/*
 * Adds nothing to Apache's SSLSocketFactory. The constructor hands the KeyStore to the superclass,
 * and any of the four checked exceptions from setting up SSL reach the caller unchanged.
 */
package com.garbevio.share.android.net;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * An SSLSocketFactory that trusts the certificates of the given KeyStore.
 */
class SSLSocketFactoryEx extends SSLSocketFactory {

	public SSLSocketFactoryEx(KeyStore truststore) throws NoSuchAlgorithmException,
			KeyManagementException, KeyStoreException, UnrecoverableKeyException {
		super(truststore);
	}
}
