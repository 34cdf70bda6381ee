/*
 * Groups transactions into one. executeSQL runs each member's executeSQL in list order on the same
 * connection and discards their results. executeCache then runs each member's executeCache and
 * returns all their results as a Vector in that same order.
 */
package net.taldatec.transaction;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Vector;

/**
 * Runs its transactions in order, all in one database transaction.
 */
public class TBulk extends Transaction {

  private static final long serialVersionUID = 1L;

  private Vector<Transaction> transactions = new Vector<Transaction>();

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    // A TransactException from any member ends the loop and propagates, so the members after it do
    // not run.
    for (Transaction t : this.transactions) {
      t.executeSQL(connection, cache);
    }
    return null;
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    Vector<Serializable> results = new Vector<Serializable>();
    for (Transaction t : this.transactions) {
      results.add(t.executeCache(cache));
    }
    return results;
  }

  public void addTransaction(Transaction t) {
    this.transactions.add(t);
  }

  public Vector<Transaction> getTransactions() {
    return this.transactions;
  }

}
