/*
 * Keys live only in a static in-memory map for the life of the process, unlike the device
 * keystore, which keeps them across restarts.
 */
package keystore;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/** Stand-in for the device's Android keystore, which Robolectric lacks: keeps the AES keys it makes in memory. */
public final class AndroidKeyStore extends Provider {
    static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    public AndroidKeyStore() {
        super("AndroidKeyStore", "1.0", "Stand-in for the device's Android keystore");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
    }

    /** Puts this stand-in in place of an earlier one, so that it reads the spec class of the running sandbox. */
    public static void install() {
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new AndroidKeyStore());
    }

    /** Makes a 128-bit AES key and keeps it under the spec's alias. */
    public static final class Generator extends KeyGeneratorSpi {
        private String alias;

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
        }

        @Override protected void engineInit(SecureRandom random) { throw unsupported(); }
        @Override protected void engineInit(int keySize, SecureRandom random) { throw unsupported(); }

        @Override
        protected SecretKey engineGenerateKey() {
            // Always 128 bits, whatever key size the spec names, unlike Android, which honours
            // setKeySize.
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            // The key's bytes can be read through getEncoded, unlike Android keystore keys, whose
            // getEncoded gives null.
            SecretKey key = new SecretKeySpec(bytes, "AES");
            KEYS.put(alias, key);
            return key;
        }
    }

    /** Holds the keys that Generator made; nothing else is stored. */
    public static final class Store extends KeyStoreSpi {
        @Override public void engineLoad(InputStream stream, char[] password) { }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { throw unsupported(); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw unsupported(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw unsupported(); }
        @Override public void engineStore(OutputStream stream, char[] password) { throw unsupported(); }
    }

    private static UnsupportedOperationException unsupported() {
        return new UnsupportedOperationException("the stand-in only makes AES keys for a KeyGenParameterSpec");
    }
}
