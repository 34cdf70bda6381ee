/*
 * Collects what one JSON request needs and leaves behind: settings lookups with typed defaults,
 * transactions run on the request's own connection, and the answer given to respond. PosServlet's
 * doJson creates one per request, reads getAnswer after the transaction executes, and publishes
 * each recorded agent only after the connection commits.
 */
package de.mibetix.pos.server;

import de.mibetix.pos.rating.IRatingEngineProvider;
import de.mibetix.pos.rating.PosRatingEngine;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Properties;
import java.util.Vector;

import net.rl.obj.json.transaction.IResponder;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * The responder of one JSON request: the server's settings as properties, the request's
 * connection, and the answer that respond got.
 */
public class PosResponder implements IResponder, IRatingEngineProvider {

  private final PosServlet servlet;

  private final Properties settings;

  private final Connection connection;

  /**
   * Stays null until respond is called; a later call replaces it.
   */
  private Object answer;

  /** the transactions run here, to publish once the request is committed */
  private final Vector<Transaction> agents = new Vector<Transaction>();

  public PosResponder(PosServlet servlet, Properties settings, Connection connection) {
    this.servlet = servlet;
    this.settings = settings;
    this.connection = connection;
  }

  @Override
  public String getProperty(String name) {
    return this.settings.getProperty(name);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T getProperty(String name, T defaultValue) {
    String value = this.settings.getProperty(name);
    if (value == null) {
      return defaultValue;
    }
    // The default's runtime type picks the parse: a Boolean default yields true only for "true" in
    // any case, and an Integer default throws NumberFormatException on text such as "ten". Any
    // other default, null included, gets the raw string.
    if (defaultValue instanceof Boolean) {
      return (T) Boolean.valueOf(value);
    }
    if (defaultValue instanceof Integer) {
      return (T) Integer.valueOf(value);
    }
    return (T) value;
  }

  @Override
  public int getIntProperty(String name, int defaultValue) {
    // Boxing the default routes the value through the Integer branch, so "15" gives 15.
    return getProperty(name, Integer.valueOf(defaultValue)).intValue();
  }

  @Override
  public Serializable executeAgent(Transaction t) throws TransactException {
    // Runs without committing. If run throws, the transaction is not added, so only completed runs
    // are published.
    Serializable result = this.servlet.run(t, this.connection);
    this.agents.add(t);
    return result;
  }

  @Override
  public void respond(Object result) {
    this.answer = result;
  }

  public Vector<Transaction> getAgents() {
    return this.agents;
  }

  public Object getAnswer() {
    return this.answer;
  }

  @Override
  public Cache getCache() {
    return this.servlet.getCache();
  }

  @Override
  public Connection getConnection() {
    return this.connection;
  }

  @Override
  public PosRatingEngine getRatingEngine() {
    return this.servlet.getRatingEngine();
  }

}
