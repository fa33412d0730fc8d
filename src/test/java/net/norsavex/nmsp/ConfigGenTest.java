package net.norsavex.nmsp;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigGenTest {

    private static final String MAC = "00:11:22:33:44:55";

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private static String hex(String algorithm, PublicKey key) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance(algorithm).digest(key.getEncoded())) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static void assertKeyHashes(File certsDir, PublicKey key) throws Exception {
        List<String> lines = Files.readAllLines(new File(certsDir, "keyhashes.txt").toPath());
        assertEquals(Arrays.asList(MAC + " sha1 " + hex("SHA-1", key), MAC + " sha256 " + hex("SHA-256", key)), lines);
    }

    private static KeyStore load(File keystore) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            store.load(in, new KeystoreConfig("").getPassword().toCharArray());
        }
        return store;
    }

    @Test
    public void makesTheKeyPairAndWritesItsHashes() throws Exception {
        File certs = dir.newFolder("certs");
        NmspConsumer.main(new String[] { "config-gen", certs.getPath(), MAC });

        KeyStore store = load(new File(certs, "nmspd.p12"));
        assertKeyHashes(certs, store.getCertificate("locssc").getPublicKey());
    }

    @Test
    public void buildsTheKeystoreFromPemFiles() throws Exception {
        // A key pair and certificate made by keytool, written out as PEM files.
        File scratch = dir.newFolder("scratch");
        NmspConsumer.main(new String[] { "config-gen", scratch.getPath(), MAC });
        KeyStore made = load(new File(scratch, "nmspd.p12"));
        Certificate certificate = made.getCertificate("locssc");
        byte[] key = made.getKey("locssc", new KeystoreConfig("").getPassword().toCharArray()).getEncoded();
        Base64.Encoder pem = Base64.getMimeEncoder(64, "\n".getBytes());
        File certs = dir.newFolder("certs");
        File privates = dir.newFolder("privates");
        Files.write(new File(certs, "client.pem").toPath(), ("-----BEGIN CERTIFICATE-----\n"
                + pem.encodeToString(certificate.getEncoded()) + "\n-----END CERTIFICATE-----\n").getBytes());
        Files.write(new File(privates, "client.key").toPath(), ("-----BEGIN PRIVATE KEY-----\n"
                + pem.encodeToString(key) + "\n-----END PRIVATE KEY-----\n").getBytes());

        NmspConsumer.main(new String[] { "config-gen", certs.getPath(), privates.getPath(), MAC });

        KeyStore store = load(new File(certs, "nmspd.p12"));
        assertEquals(certificate, store.getCertificate("locssc"));
        assertKeyHashes(certs, certificate.getPublicKey());
    }

    @Test
    public void withoutTheMacNothingIsWritten() throws Exception {
        File certs = dir.newFolder("certs");
        NmspConsumer.main(new String[] { "config-gen", certs.getPath() });
        assertEquals(0, certs.list().length);
    }
}
