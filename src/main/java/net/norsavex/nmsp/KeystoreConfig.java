package net.norsavex.nmsp;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

/**
 * Where the client's key material lives: one directory holding the PKCS12 keystore (key pair and
 * certificate under the alias locssc, which SessionManager.init reads) and the key-hash file that
 * config-gen writes beside it.
 */
public final class KeystoreConfig {

    private static final String PASSWORD = "nmspd-locssc";

    private final String directory;

    /**
     * The directory must end in a separator.
     */
    public KeystoreConfig(String directory) {
        this.directory = directory;
    }

    /**
     * A key pair made for this run only, in a fresh temporary directory; its key hashes are
     * printed so that a controller can be told to admit it.
     */
    public KeystoreConfig() {
        try {
            this.directory = Files.createTempDirectory("nmspd").toString() + File.separator;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        KeyStoreManager.writeKeyHashes(this, null);
    }

    public final String getKeystorePath() {
        return directory + "nmspd.p12";
    }

    public final String getKeyHashPath() {
        return directory + "keyhashes.txt";
    }

    public final String getPassword() {
        return PASSWORD;
    }
}
