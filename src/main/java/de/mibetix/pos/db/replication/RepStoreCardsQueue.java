package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.CardsQueue;

import java.io.Serializable;
import java.sql.Connection;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;

/**
 * Stores on the planet one card queue entry of a satellite, as the satellite sent it, and answers
 * true when it is stored, so that the satellite marks it processed.
 */
public class RepStoreCardsQueue extends AbstractRepStore {

  private static final long serialVersionUID = 1L;

  private CardsQueue cardsQueue;

  private Boolean result;

  @Override
  public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
    upsert(c, cache, this.cardsQueue);
    this.result = Boolean.TRUE;
    return this.result;
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return this.result;
  }

  public CardsQueue getCardsQueue() {
    return this.cardsQueue;
  }

  public void setCardsQueue(CardsQueue cardsQueue) {
    this.cardsQueue = cardsQueue;
  }

}
