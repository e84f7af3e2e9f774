/*
 * Holds two DES keys behind one lazily created shared instance, each key built from the MD5 hex
 * text of a fixed word. readDecrypted picks a key by type, streams a libGDX internal asset through
 * a decrypting CipherInputStream and returns its lines joined together. encryptFile runs a local
 * file through the level key into another file. The first getInstance call builds both keys, so
 * any failure there surfaces as a RuntimeException from that call.
 */
package com.obvorio.frame.util;

import com.badlogic.gdx.Gdx;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加密文件，文本
 *
 */
public final class DesFileCipher {

    Key levelKey;
    Key teachKey;
    private static DesFileCipher instance;

    private DesFileCipher() {
        try {
            // The 32-character hex digest serves as key material, and DESKeySpec reads only its
            // first 8 bytes.
            String keyLevel = Md5Util.md5("level");
            String keyTeach = Md5Util.md5("teach");
            DESKeySpec desSpec1 = new DESKeySpec(keyLevel.getBytes("UTF-8"));
            DESKeySpec desSpec2 = new DESKeySpec(keyTeach.getBytes("UTF-8"));
            // key material is not written to the log
            DebugLog.log("keyMapData: ready");
            DebugLog.log("keyTeach: ready");
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            levelKey = keyFactory.generateSecret(desSpec1);
            teachKey = keyFactory.generateSecret(desSpec2);
        } catch (Exception e) {
            throw new RuntimeException("Error initializing SqlMap class. Cause: " + e);
        }
    }

    /**
     * Creates the instance on the first call and reuses it afterwards; there is no locking around
     * the check.
     */
    public static DesFileCipher getInstance() {
        if (instance == null) {
            instance = new DesFileCipher();
        }
        return instance;
    }

    // type:0,level;1,teach
    public String readDecrypted(String sourcePath, int type) throws InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException {
        String result = null;
        try {
            Cipher desCipher = Cipher.getInstance("DES");
            // Type 0 selects levelKey and 1 selects teachKey; any other value passes a null key,
            // which Cipher.init rejects with InvalidKeyException.
            desCipher.init(Cipher.DECRYPT_MODE, type == 0 ? levelKey : type == 1 ? teachKey : null);
            InputStream fin = Gdx.files.internal(sourcePath).read();
            CipherInputStream cipherInputStream = new CipherInputStream(fin, desCipher);
            BufferedReader buff = new BufferedReader(new InputStreamReader(cipherInputStream));
            StringBuffer sb = new StringBuffer();
            String line;
            // readLine strips line endings, so the result joins all lines with no separators; each
            // line is also echoed to standard output.
            while ((line = buff.readLine()) != null) {
                System.out.println(line);
                sb.append(line);
            }
            buff.close();
            cipherInputStream.close();
            fin.close();
            result = sb.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null when reading fails with an IOException, so callers must check before using the
        // text.
        return result;
    }

    public void encryptFile(String inFile, String outFile) {
        try {
            Cipher desCipher = Cipher.getInstance("DES");
            // Always encrypts with levelKey, so readDecrypted can read the output back only with
            // type 0.
            desCipher.init(Cipher.ENCRYPT_MODE, levelKey);
            InputStream in = new FileInputStream(inFile);
            OutputStream out = new FileOutputStream(outFile);
            CipherInputStream cipherStream = new CipherInputStream(in, desCipher);
            byte[] buffer = new byte[1024];
            int length;
            // Reading through the cipher stream yields ciphertext, and the final block arrives
            // once the input reaches its end.
            while ((length = cipherStream.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            cipherStream.close();
            in.close();
            out.close();
        } catch (Exception e) {
            // Any failure, including a missing input file, is only printed, and the caller gets no
            // signal.
            e.printStackTrace();
        }
    }
}
