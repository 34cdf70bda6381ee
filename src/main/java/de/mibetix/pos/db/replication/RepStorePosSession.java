/*
 * The single session set through setPosSession goes to the inherited upsert, and the answer is
 * null. The session must be set before executeSQL, which reads the field as it stands when the
 * transaction runs.
 */
package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.PosSession;

import java.io.Serializable;
import java.sql.Connection;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;

/**
 * Stores on the planet one pos session of a satellite.
 */
public class RepStorePosSession extends AbstractRepStore {

  private static final long serialVersionUID = 1L;

  private PosSession posSession;

  @Override
  public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
    upsert(c, cache, this.posSession);
    return null;
  }

  public PosSession getPosSession() {
    return this.posSession;
  }

  public void setPosSession(PosSession posSession) {
    this.posSession = posSession;
  }

}
