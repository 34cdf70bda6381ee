/*
 * Creates the POS tables once: unless the database reports a table named POS_PAYMENTS, it runs
 * each statement of the /pos-schema.sql resource on the given connection.
 */
package de.mibetix.pos.cache;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Creates the tables of pos-schema.sql on a database that has none of them yet.
 */
public class PosSchema {

  public static void create(Connection c) throws SQLException, IOException {
    try (ResultSet rs = c.getMetaData().getTables(null, null, "POS_PAYMENTS", null)) {
      if (rs.next()) {
        return;
      }
    }
    String ddl;
    try (InputStream in = PosSchema.class.getResourceAsStream("/pos-schema.sql")) {
      ddl = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
    try (Statement st = c.createStatement()) {
      // Statements are split at each semicolon, and blank pieces, such as the rest after the last
      // semicolon, are skipped.
      for (String sql : ddl.split(";")) {
        if (!sql.isBlank()) {
          st.execute(sql);
        }
      }
    }
  }

}
