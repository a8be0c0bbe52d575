package com.lenovo.lsf.pay.sign;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * RSA signing helpers using SHA1WithRSA over Base64-encoded keys and signatures.
 */
public class Rsa {

	private Rsa() {

	}

	public static final String SIGN_ALGORITHMS = "SHA1WithRSA";

	/**
	 * <p>
	 * 生成签名
	 * </p>
	 * 
	 * <p>
	 * <b>将传递的参数串用私钥生成签名</b>
	 * </p>
	 * 
	 * @param content
	 *            签名参数
	 * @param privateKey
	 *            私钥
	 * @param charset
	 *            编码方式
	 * @return 签名字符串，失败时为 null
	 */
	public static String sign(String content, String privateKey, String charset) {
		try {	    	
			// privateKey must be Base64 of a PKCS#8 key; any decode, key or charset error is
			// caught and the method returns null.
			PKCS8EncodedKeySpec priPKCS8 	= new PKCS8EncodedKeySpec(Base64.decode(privateKey)); 
			KeyFactory keyf = KeyFactory.getInstance("RSA"); 
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);
			
			java.security.Signature signature = java.security.Signature.getInstance(SIGN_ALGORITHMS);
			
			signature.initSign(priKey);
			// The signer and the verifier must use the same charset, or the signed bytes differ
			// and verification fails.
			signature.update(content.getBytes(charset));
			
			byte[] signed = signature.sign();
			
			return Base64.encode(signed);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	} 

	/**
	 * <p>
	 * RSA 验签
	 * </p>
	 * 
	 * @param content
	 *            签名串
	 * @param sign
	 *            签名
	 * @param publicKey
	 *            公钥
	 * @param charset
	 *            编码方式
	 * @return 验签是否通过
	 */
	public static boolean verify(String content, String sign, String publicKey, String charset) {
		// publicKey must be Base64 of an X.509 SubjectPublicKeyInfo; any exception results in
		// false, never a throw.
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			byte[] encodedKey = Base64.decode(publicKey);
			PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
			java.security.Signature signature = java.security.Signature.getInstance("SHA1WithRSA");
			signature.initVerify(pubKey);
			signature.update(content.getBytes(charset));
			return signature.verify(Base64.decode(sign));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	/**
	 * 由 Base64 编码的 PKCS8 串生成私钥
	 * @param key Base64 编码的私钥
	 * @return 私钥
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 */
	public static PrivateKey getPrivateKey(String key)
			throws NoSuchAlgorithmException, InvalidKeySpecException {
		// Unlike sign, key errors here are thrown to the caller instead of being swallowed.
		byte[] keyBytes = Base64.decode(key);
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		return keyFactory.generatePrivate(keySpec);
	}
}
