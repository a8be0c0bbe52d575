package com.lenovo.lsf.pay.sign;

/**
 * 签名与验签工具。
 */
public class Tools {
	
	private Tools() {
	
	}
	
	
	
	/**
	 * Delegates to Rsa.sign; returns null on any failure.
	 */
	public static String sign(String content, String privateKey, String charset) {
		
		return Rsa.sign(content, privateKey, charset);
	}
	
	
   
    /**
     * 验签组装串和返回值
     * @param content 组装串
     * @param sign 返回值
     * @param publicKey 公钥
     * @param charset 编码
     * @return 验签是否通过
     */
    public static boolean verify(String content, String sign, String publicKey, String charset) {
        return Rsa.verify(content, sign, publicKey, charset);
    }
    
    
    /**
     * Same result as verify; false also covers malformed keys or signatures.
     */
    public static boolean signVeryfy(String signSrcStr, String signTxtStr, String pubKey, String charset){
    	boolean verifyFlag = false;
    	
    	if(Tools.verify(signSrcStr, signTxtStr, pubKey, charset)){
			verifyFlag = true;
		}else{
			verifyFlag = false;
		}
    	
    	return verifyFlag;
    }
}
