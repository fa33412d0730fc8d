/*
 * Checks Enricher against a live PostgreSQL named by environment variables. One access_points row
 * is inserted; looking up its MAC must then give the four column values keyed by column name, and
 * an unknown MAC must give null. Without PSQL_URI the test is skipped, not failed.
 */
package net.norsavex.nmsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EnricherTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void knownApGivesItsColumnsAndUnknownGivesNull() throws Exception {
        // .ci/run starts a server with the schema loaded and sets these; elsewhere the test is skipped.
        String uri = System.getenv("PSQL_URI"), user = System.getenv("PSQL_USER"), pass = System.getenv("PSQL_PASS");
        Assume.assumeNotNull(uri);
        File config = dir.newFile("config.yml");
        // The credentials reach Enricher through the config file and the NmspConfig getters, so
        // the parsing of the psql keys is exercised as well.
        Files.write(config.toPath(), Arrays.asList("psql: true", "psql_uri: \"" + uri + "\"",
                "psql_user: \"" + user + "\"", "psql_pass: \"" + pass + "\""));
        NmspConfig.init(new String[] { config.getPath() });
        NmspConfig c = NmspConfig.getInstance();

        Map<String, Object> row = new HashMap<>();
        row.put("wireless_station", "00:11:22:33:44:55");
        row.put("wireless_station_name", "ap-hall");
        row.put("building", "north");
        row.put("floor", "2");
        // The values are bound by position, so the insert relies on the table's columns being in
        // the order station, station name, building, floor.
        try (Connection db = DriverManager.getConnection(uri, user, pass);
                PreparedStatement st = db.prepareStatement("INSERT INTO access_points VALUES (?, ?, ?, ?)")) {
            st.setString(1, "00:11:22:33:44:55");
            st.setString(2, "ap-hall");
            st.setString(3, "north");
            st.setString(4, "2");
            st.executeUpdate();
        }

        Enricher enricher = new Enricher(c.getPsqlUri(), c.getPsqlUser(), c.getPsqlPass());
        assertEquals(row, enricher.getEnrichment("00:11:22:33:44:55"));
        assertNull(enricher.getEnrichment("00:11:22:33:44:66"));
    }
}
