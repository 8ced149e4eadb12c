/*
 * Encrypts and decrypts strings with DES under one fixed key and carries the ciphertext as Base64
 * text. encrypt turns UTF-8 bytes into ciphertext and then Base64, and decrypt undoes both steps.
 * Checked crypto exceptions are rethrown unchanged through sneakyThrow, so the public methods
 * declare none.
 */
package com.torbelor.zwy.http;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * <p>
 * DES加密工具类
 * </p>
 */
public class DesUtils {

	/**
	 * 加密方法，用于加密传送数据。首先利用des算法加密字符串，然后将加密后的内容编码输出
	 * @param str String 要加密的字符串
	 * @return String 加密后的字符串
	 */
    public static String encrypt(String str) {
    	try {
            // A null str fails at getBytes, and that exception, like any crypto failure, leaves
            // through sneakyThrow unwrapped.
            return Base64.encodeBase64String(encrypt(str.getBytes("UTF-8"), "PLACEHOLDER_DES_KEY".getBytes("UTF-8")));
        } catch (Throwable e) {
            throw DesUtils.<RuntimeException>sneakyThrow(e);
        }
    }
    
    /**
     * 利用des算法加密
     * @param datasource byte[] 要加密的数据
     * @param password byte[] 密钥
     * @return byte[] 加密后的数据
     */
    private static byte[] encrypt(byte[] datasource, byte[] password) throws InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
    		SecureRandom random = new SecureRandom();
    	    // DESKeySpec uses the first 8 bytes of the key and throws InvalidKeyException if fewer
    	    // are given.
    	    DESKeySpec desKey = new DESKeySpec(password);
    	    //创建一个密匙工厂，然后用它把DESKeySpec转换成SecretKey
    	    SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
    	    SecretKey securekey = keyFactory.generateSecret(desKey);
    	    //Cipher对象实际完成加密操作
    	    Cipher cipher = Cipher.getInstance("DES");
    	    //用密匙初始化Cipher对象
    	    cipher.init(Cipher.ENCRYPT_MODE, securekey, random);
    	    //现在，获取数据并加密
    	    //正式执行加密操作
    	    return cipher.doFinal(datasource);
    }
    
    /**
     * 解密方法
     * @param str String 要解密的字符串
     * @return String 解密后的字符串
     */
    public static String decrypt(String str){
    	try {
            // A null input returns null instead of throwing, unlike encrypt.
            if (str == null) return null;
            byte[] buf = decrypt(Base64.decodeBase64(str.getBytes("UTF-8")), "PLACEHOLDER_DES_KEY".getBytes("UTF-8"));
            // The plaintext bytes become a String in the platform default charset, while encrypt
            // read the original text as UTF-8.
            return new String(buf);
        } catch (Throwable e) {
            throw DesUtils.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * 利用des算法解密
     * @param src byte[] 要解密的字节数组
     * @param password byte[] 密钥
     * @return byte[] 解密后的字节数组
     */
    private static byte[] decrypt(byte[] src, byte[] password) throws InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
            SecureRandom random = new SecureRandom();
            DESKeySpec desKey = new DESKeySpec(password);
            //创建一个密匙工厂，然后用它把DESKeySpec转换成SecretKey
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(desKey);
            //Cipher对象实际完成解密操作
            Cipher cipher = Cipher.getInstance("DES");
            //用密匙初始化Cipher对象
            cipher.init(Cipher.DECRYPT_MODE, securekey, random);
            //真正开始解密操作
            return cipher.doFinal(src);
    }

    // 不声明受检异常，原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown as is. Callers
        // write "throw sneakyThrow(e)" so the compiler sees that the path ends there.
        throw (T) thrown;
    }
}
