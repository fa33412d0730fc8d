/*
 * Starts the process in one of two modes. With config-gen as the first or second argument it only
 * writes key hashes for the given directories and MAC address. Otherwise it builds a publisher, a
 * client manager and a task list, backed by ZooKeeper when a connect string is configured and by
 * local configuration when not, then registers a shutdown hook and a HUP signal handler built from
 * the same objects.
 */
package net.norsavex.nmsp;

import a.a.c.kafka.KafkaPublisher;

import java.io.File;
import java.util.Collections;

import sun.misc.Signal;

public class NmspConsumer {

    public static void main(String[] args) {
        // Load the configuration
        NmspConfig.init(args);
        NmspConfig config = NmspConfig.getInstance();

        // Config-gen forms are args[0] with 3 or 4 arguments, or args[1] with 4 or 5; any other
        // count writes nothing.
        if (args.length > 0 && (args[0].equals("config-gen") || (args.length > 1 && args[1].equals("config-gen")))) {

            // Arguments here are config-gen, certsDir, mac, or config-gen, certsDir, privatesDir,
            // mac.
            if (args[0].equals("config-gen")) {
                if (args.length == 3) {
                    String certsDir = withTrailingSeparator(args[1]);
                    KeyStoreManager.macAddress = args[2];

                    KeyStoreManager.writeKeyHashes(new KeystoreConfig(certsDir), null);
                } else if (args.length == 4) {
                    String certsDir = withTrailingSeparator(args[1]);
                    String privatesDir = withTrailingSeparator(args[2]);
                    KeyStoreManager.macAddress = args[3];

                    KeyStoreManager.writeKeyHashes(new KeystoreConfig(certsDir), privatesDir);
                }
            } else {
                // Here args[0] is not config-gen; with 4 arguments args[2] becomes the keystore
                // directory and no private directory is passed.
                if (args.length == 4) {
                    String privatesDir = withTrailingSeparator(args[2]);
                    KeyStoreManager.macAddress = args[3];

                    KeyStoreManager.writeKeyHashes(new KeystoreConfig(privatesDir), null);
                } else if (args.length == 5) {
                    String certsDir = withTrailingSeparator(args[2]);
                    String privatesDir = withTrailingSeparator(args[3]);
                    KeyStoreManager.macAddress = args[4];

                    KeyStoreManager.writeKeyHashes(new KeystoreConfig(certsDir), privatesDir);
                }
            }
        } else {
            ClientEndpoint clientEndpoint;

            // The same connect-string test picks the task list below, so endpoint and task list
            // are both ZooKeeper-based or both not.
            if (config.getZkConnect() != null) {
                // Use zookeeper as configuration and publisher endpoint
                clientEndpoint = new ZkClientEndpoint();
            } else {
                clientEndpoint = new KafkaBrokerConfig();
            }

            KafkaPublisher publisherService = new KafkaPublisher(clientEndpoint);
            KeystoreConfig keyhash;
            // args[1] is the key-hash file; without it, as with a file that does not exist, a key
            // pair is made for this run.
            File keyhashFile = new File(args.length > 1 ? args[1] : "");

            if (keyhashFile.exists()) {
                // The keystore that config-gen made beside the key-hash file.
                keyhash = new KeystoreConfig(keyhashFile.getAbsoluteFile().getParent() + File.separator);
            } else {
                keyhash = new KeystoreConfig();
            }

            ClientManager clientManager = new ClientManager(keyhash, publisherService);
            AbstractTaskList taskList;

            if (config.getZkConnect() != null) {
                // Use a zookeeper node state
                taskList = new ZkCoordinator(Collections.singletonList(clientManager));
            } else {
                // Load the task list
                taskList = new SensorTaskList(Collections.singletonList(clientManager));
            }

            Runtime.getRuntime().addShutdownHook(new ShutdownHook(publisherService, taskList, clientManager));
            Signal.handle(new Signal("HUP"), new ReloadSignalHandler(publisherService, clientManager, taskList));
        }
    }

    private static String withTrailingSeparator(String path) {
        // Adds File.separator unless the path ends in '/', e.g. certs becomes certs/ on Unix; an
        // empty path makes charAt throw.
        char lastChar = path.charAt(path.length() - 1);
        String newPath = path;

        if (lastChar != '/') {
            newPath += File.separator;
        }

        return newPath;
    }
}
