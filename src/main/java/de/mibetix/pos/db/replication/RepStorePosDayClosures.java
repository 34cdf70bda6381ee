/*
 * The whole day closure list set by the caller goes to the inherited upsertAll in one call. The
 * answer is null, so the caller learns only success or a TransactException. setPosDayClosures must
 * run before executeSQL reads the field.
 */
package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.PosDayClosure;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Vector;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;

/**
 * Stores on the planet the pos day closures of a satellite.
 */
public class RepStorePosDayClosures extends AbstractRepStore {

  private static final long serialVersionUID = 1L;

  private Vector<PosDayClosure> posDayClosures;

  @Override
  public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
    upsertAll(c, cache, this.posDayClosures);
    return null;
  }

  public Vector<PosDayClosure> getPosDayClosures() {
    return this.posDayClosures;
  }

  public void setPosDayClosures(Vector<PosDayClosure> posDayClosures) {
    this.posDayClosures = posDayClosures;
  }

}
