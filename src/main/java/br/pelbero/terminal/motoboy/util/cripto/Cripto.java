/*
 * Routes encrypt and decrypt through one shared helper that builds a new Cipher on each call from
 * the stored key, so setKey must be called first.
 */
package br.pelbero.terminal.motoboy.util.cripto;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

// Cifra simetrica deterministica: AES/ECB/PKCS5Padding com a chave de Chavecripto
public class Cripto {

    private SecretKeySpec chave;

    public void setKey(byte[] key) {
        chave = new SecretKeySpec(key, "AES");
    }

    public byte[] encrypt(byte[] dados) throws Exception {
        return fazcifra(Cipher.ENCRYPT_MODE, dados);
    }

    public byte[] decrypt(byte[] dados) throws Exception {
        return fazcifra(Cipher.DECRYPT_MODE, dados);
    }

    /**
     * A key that is not 16, 24 or 32 bytes long makes init throw InvalidKeyException.
     */
    private byte[] fazcifra(int imodo, byte[] dados) throws Exception {
        Cipher cifra = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cifra.init(imodo, chave);
        return cifra.doFinal(dados);
    }
}
