package de.mibetix.pos.rating;

import java.sql.Connection;
import java.sql.SQLException;

import net.taldatec.transaction.Cache;

/**
 * What a rating engine has of the server that keeps it: the row tables and a database connection
 * of its own to load the master data.
 */
public interface IServletProvider {

  Cache getCache();

  /**
   * @return a new connection; the caller closes it
   */
  Connection getConnection() throws SQLException;

}
