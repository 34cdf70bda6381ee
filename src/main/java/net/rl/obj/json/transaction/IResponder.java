package net.rl.obj.json.transaction;

import java.io.Serializable;
import java.sql.Connection;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * What a JSON transaction has of the server: its installation's properties, the request's
 * connection and the answer.
 */
public interface IResponder {

  String getProperty(String name);

  /**
   * @return the property converted to the type of defaultValue, or defaultValue when it is not set
   */
  <T> T getProperty(String name, T defaultValue);

  int getIntProperty(String name, int defaultValue);

  /**
   * Runs t on the request's connection and answers what its executeCache returns. Nothing is
   * committed here.
   */
  Serializable executeAgent(Transaction t) throws TransactException;

  /** sends the answer, as JSON */
  void respond(Object result);

  Cache getCache();

  Connection getConnection();

}
