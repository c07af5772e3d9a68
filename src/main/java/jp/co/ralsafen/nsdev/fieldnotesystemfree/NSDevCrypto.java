/*
 * Encrypts and decrypts strings with AES, picking the routine from an integer style code, and
 * passes ciphertext around as Base64 text with no line breaks. NSDevEncrypt and NSDevDecrypt are
 * the public entry points. Each switches on the style and calls a private helper, which builds a
 * SecretKeySpec from the raw key bytes, runs a Cipher, and converts between text and bytes. Every
 * helper catches its exceptions and returns the empty string, so callers see a failure only as an
 * empty result. No state is kept between calls.
 */
package jp.co.ralsafen.nsdev.fieldnotesystemfree;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class NSDevCrypto {
    /**
     * Style codes accepted by the two public methods; any other value matches no case and yields
     * the empty string.
     */
    static class NSDevCryptoStyle {
        static final int Style_AES = 0;
        static final int Style_AES_GCM_NoPadding = 1;
    }

    public static String NSDevEncrypt(byte[] byte_encrypt_key, byte[] byte_encrypt_iv, int cryptostyle, String str_encrypt_data) {
        String result_str = "";

        switch(cryptostyle) {
            case NSDevCryptoStyle.Style_AES:
                // No mode
                break;
            case NSDevCryptoStyle.Style_AES_GCM_NoPadding:
                // The helper takes its arguments in the order data, IV, key, the reverse of this
                // method's order.
                result_str = NSDevEncryptAES_GCM_NoPadding(str_encrypt_data, byte_encrypt_iv, byte_encrypt_key);

                break;
        }

        return(result_str);
    }

    /**
     * The plain AES style ignores the IV and uses the two-argument overload; the GCM style needs
     * the same IV that was used for encryption.
     */
    public static String NSDevDecrypt(byte[] byte_decrypt_key, byte[] byte_decrypt_iv, int cryptostyle, String str_decrypt_data) {
        String result_str = "";

        switch(cryptostyle) {
            case NSDevCryptoStyle.Style_AES:
                result_str = NSDevDecrypt(byte_decrypt_key, str_decrypt_data);

                break;
            case NSDevCryptoStyle.Style_AES_GCM_NoPadding:
                result_str = NSDevDecryptAES_GCM_NoPadding(str_decrypt_data, byte_decrypt_iv, byte_decrypt_key);

                break;
        }

        return(result_str);
    }

    /**
     * 暗号化した文字列を復号します
     * @param byte_decrypt_key 鍵データ
     * @param strEncryptedStr 復号する文字列
     * @return 復号後の文字列
     */
    private static String NSDevDecrypt( byte[] byte_decrypt_key, String strEncryptedStr ) {

        String strResult = "";
        byte[] byteResult;
        //暗号化された文字列をBase64文字列からByte列に変換
        byte[] byteData  = Base64.decode( strEncryptedStr.getBytes(), Base64.NO_WRAP );

        // A string that fails to decrypt, for example under a different key, ends up in the catch
        // and yields "" rather than an exception.
        try {
            byteResult = decrypt(byte_decrypt_key, byteData);
        } catch ( Exception e ) {
            e.printStackTrace();
            return("");
        }
        //Byte列を文字列に変換
        strResult = new String( byteResult );

        return strResult;
    }

    /**
     * 復号を処理します。
     * @param skey セキュリティーキー
     * @param encrypted 暗号化されたByte列
     * @return 復号された新しいByte列
     * @throws Exception
     */
    private static byte[] decrypt( byte[] skey, byte[] encrypted ) throws Exception {
        //内部で保持する鍵データを設定
        SecretKeySpec keyspec = new SecretKeySpec( skey, "AES" );

        Cipher cipher = Cipher.getInstance( "AES" );

        cipher.init( Cipher.DECRYPT_MODE, keyspec );

        // The whole buffer is decrypted in one call, on a cipher created fresh for each call.
        byte[] result = cipher.doFinal(encrypted);

        return result;
    }

    /**
     * 文字列をAES/GCM/NoPaddingで暗号化します
     * @param strIn 暗号化する文字列
     * @param byte_encrypt_iv IV
     * @param byte_encrypt_key 鍵データ
     * @return Base64に変換した暗号化後の文字列（失敗時は空文字列）
     */
    private static String NSDevEncryptAES_GCM_NoPadding(String strIn, byte[] byte_encrypt_iv, byte[] byte_encrypt_key){
        String strResult = "";
        byte[] byteResult = new byte[]{};

        try {
            // getBytes() here and new String(...) in the GCM decrypt helper both use the platform
            // default charset, so a round trip depends on both sides sharing that charset.
            byte[] byteData  = strIn.getBytes();
            //内部で保持する鍵データを設定
            SecretKeySpec skeySpec = new SecretKeySpec( byte_encrypt_key, "AES" );

            //暗号アルゴリズム(AES)、モード(GCM)、パディング（NoPadding）を設定
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            //AES、GCM暗号化初期設定
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(byte_encrypt_iv));
            //暗号化
            byteResult = cipher.doFinal(byteData);
            //暗号化された文字列（Byte列）をBase64文字列に変換
            strResult = Base64.encodeToString(byteResult,Base64.NO_WRAP);
        } catch ( Exception ignored ) {}

        // On success this is the ciphertext followed by the GCM authentication tag,
        // Base64-encoded. Any exception, such as a key that is not 16, 24 or 32 bytes, leaves it
        // empty.
        return strResult;
    }

    /**
     * If the data was altered, or the key or IV differ from those used to encrypt, doFinal fails
     * the tag check and the empty string is returned.
     */
    private static String NSDevDecryptAES_GCM_NoPadding(String strEncryptedStr, byte[] byte_decrypt_iv, byte[] byte_decrypt_key){
        String strResult = "";
        byte[] byteResult = new byte[]{};

        try {
            //暗号化された文字列をBase64文字列からByte列に変換
            byte[] byteData  = Base64.decode(strEncryptedStr.getBytes(),Base64.NO_WRAP);
            //内部で保持する鍵データを設定
            SecretKeySpec skeySpec = new SecretKeySpec( byte_decrypt_key, "AES" );

            //暗号アルゴリズム(AES)、モード(GCM)、パディング（NoPadding）を設定
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            //AES、GCM復号初期設定
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(byte_decrypt_iv));
            //復号
            byteResult = cipher.doFinal(byteData);
            //Byte列を文字列に変換
            strResult = new String( byteResult );

        } catch ( Exception ignored ) {}

        return strResult;
    }
}
