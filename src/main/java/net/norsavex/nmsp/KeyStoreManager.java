package net.norsavex.nmsp;

import app.core.ObjectDumper;
import app.logging.ConsoleLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

/**
 * config-gen: the client's key pair and certificate under the alias locssc, and the key-hash file
 * a controller's authorisation list takes (the MAC with the SHA-1 and SHA-256 hashes of the public
 * key).
 */
public final class KeyStoreManager {

    static final String ALIAS = "locssc";

    public static String macAddress;

    private KeyStoreManager() {
    }

    /**
     * Makes the keystore in the config's directory unless it is there already: with no privates
     * directory by running the JDK's keytool, otherwise from the PEM certificate in that directory
     * and the PKCS#8 PEM key in privatesDir. Then writes the key-hash file beside it and prints it.
     */
    public static void writeKeyHashes(KeystoreConfig config, String privatesDir) {
        try {
            File keystore = new File(config.getKeystorePath());
            if (!keystore.exists()) {
                keystore.getAbsoluteFile().getParentFile().mkdirs();
                if (privatesDir == null) {
                    generate(config);
                } else {
                    importPem(config, keystore.getParentFile(), new File(privatesDir));
                }
            }

            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystore)) {
                store.load(in, config.getPassword().toCharArray());
            }
            PublicKey key = store.getCertificate(ALIAS).getPublicKey();
            String hashes = macAddress + " sha1 " + hash("SHA-1", key) + "\n"
                    + macAddress + " sha256 " + hash("SHA-256", key) + "\n";
            Files.write(new File(config.getKeyHashPath()).toPath(), hashes.getBytes(StandardCharsets.US_ASCII));
            System.out.print("Key hashes in " + config.getKeyHashPath() + ":\n" + hashes);
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("config-gen failed: " + e.getMessage(), e);
        }
    }

    /**
     * The hex digest of the encoded public key, as a controller computes it from the certificate.
     */
    static String hash(String algorithm, PublicKey key) throws GeneralSecurityException {
        return ObjectDumper.toHex(MessageDigest.getInstance(algorithm).digest(key.getEncoded()), "");
    }

    private static void generate(KeystoreConfig config) throws IOException {
        String[] command = { System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool",
                "-genkeypair", "-alias", ALIAS, "-keyalg", "RSA", "-keysize", "2048", "-sigalg", "SHA256withRSA",
                "-validity", "3650", "-dname", "CN=" + (macAddress == null ? "nmspd" : macAddress),
                "-storetype", "PKCS12", "-keystore", config.getKeystorePath(),
                "-storepass", config.getPassword(), "-keypass", config.getPassword() };
        int exitCode = new ProcessRunner(command, ConsoleLogger.getInstance(), true).execute();
        if (exitCode != 0) {
            throw new IOException("keytool exited with " + exitCode);
        }
    }

    private static void importPem(KeystoreConfig config, File certsDir, File privatesDir)
            throws IOException, GeneralSecurityException {
        Certificate certificate;
        try (InputStream in = new FileInputStream(pemFile(certsDir, "CERTIFICATE"))) {
            certificate = CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
        String pem = new String(Files.readAllBytes(pemFile(privatesDir, "PRIVATE KEY").toPath()), StandardCharsets.US_ASCII);
        byte[] der = Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
        PrivateKey key = KeyFactory.getInstance(certificate.getPublicKey().getAlgorithm())
                .generatePrivate(new PKCS8EncodedKeySpec(der));

        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setKeyEntry(ALIAS, key, config.getPassword().toCharArray(), new Certificate[] { certificate });
        try (OutputStream out = new FileOutputStream(config.getKeystorePath())) {
            store.store(out, config.getPassword().toCharArray());
        }
    }

    /**
     * The first file of the directory, in name order, that holds a PEM block of that kind.
     */
    private static File pemFile(File dir, String kind) throws IOException {
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile() && new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII)
                        .contains("-----BEGIN " + kind + "-----")) {
                    return file;
                }
            }
        }
        throw new IOException("No PEM " + kind.toLowerCase() + " in " + dir);
    }
}
