/*
 * Derives a key from the app's signing certificate. getSignatureKey takes this package's first
 * signature and hands its bytes to getCertificateKey. That method parses them as X.509 and hashes
 * with AppUtil.md5 the upper-cased join of the signature algorithm, public-key text, serial
 * number, subject name and the caller's string. Either method returns null after printing the
 * exception when a step fails.
 */
package com.brivira.egame.car3d3;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.jallatro.util.AppUtil;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public final class SignatureHelper {
	public static String getSignatureKey(String exeKey,Context context) {
		String signatureKey = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Only the first signature is used, even when the package has several.
			Signature signature = packageInfo.signatures[0];
			byte[] sig = signature.toByteArray();
			signatureKey = getCertificateKey(sig,exeKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return signatureKey;
	}
	
	private static String getCertificateKey(byte[] certSign,String appSign) {
		String key = null;
		try {
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			X509Certificate cert;
			cert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(certSign));
			String fSign = cert.getPublicKey().toString();
			String modules,
			sInfo = cert.getSerialNumber().toString().trim(),
			cInfo = cert.getSigAlgName().trim(),
			sfName = cert.getSubjectDN().toString().trim();
			// When the key text contains "modulus:", the part after the first colon is cut to 257
			// characters and its spaces are removed. A shorter part throws
			// StringIndexOutOfBoundsException, which this catch does not take, so getSignatureKey
			// catches it and returns null.
			if(fSign.contains("modulus:")){
				modules = fSign.split(":")[1].substring(0, 257).replace(" ", "");
			} else {
				modules = fSign;
			}
			// The order of the parts fixes the hash, and appending appSign last makes one
			// certificate yield a different key for each appSign.
			String certInfo = cInfo + modules + sInfo + sfName + appSign ;
			key = AppUtil.md5(certInfo.toUpperCase());
		} catch (CertificateException e) {
			e.printStackTrace();
		}
		return key;
	}
}
