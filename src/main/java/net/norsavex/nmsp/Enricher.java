package net.norsavex.nmsp;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Looks up the row of an AP in the access_points table (src/main/resources/enrichment.sql); its
 * columns are merged into the events carrying that AP as wireless_station.
 */
public final class Enricher {

  private final String uri;
  private final String user;
  private final String pass;
  private Connection connection;

  public Enricher(String uri, String user, String pass) {
    this.uri = uri;
    this.user = user;
    this.pass = pass;
  }

  /**
   * Returns the columns of the row for that AP MAC, or null when there is none. A database error
   * is printed and also gives null; the connection is opened again on the next call.
   */
  public synchronized Map<String, Object> getEnrichment(String apMac) {
    try {
      if (connection == null)
        connection = DriverManager.getConnection(uri, user, pass);

      try (PreparedStatement st = connection.prepareStatement(
          "SELECT * FROM access_points WHERE wireless_station = ?")) {
        st.setString(1, apMac);
        try (ResultSet rs = st.executeQuery()) {
          if (!rs.next())
            return null;

          ResultSetMetaData meta = rs.getMetaData();
          Map<String, Object> columns = new LinkedHashMap<>();
          for (int i = 1; i <= meta.getColumnCount(); i++)
            columns.put(meta.getColumnLabel(i), rs.getObject(i));
          return columns;
        }
      }
    } catch (SQLException e) {
      System.err.println("Enrichment of " + apMac + " failed: " + e.getMessage());
      try {
        if (connection != null)
          connection.close();
      } catch (SQLException ignored) {}
      connection = null;
      return null;
    }
  }
}
