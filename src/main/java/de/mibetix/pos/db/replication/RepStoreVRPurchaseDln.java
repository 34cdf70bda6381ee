/*
 * One purchase delivery note is written in two calls. The header goes first through upsert, then
 * the values of its position map through upsertAll, so the header is stored before its positions
 * within the same transaction. The answer is null.
 */
package de.mibetix.pos.db.replication;

import java.io.Serializable;
import java.sql.Connection;

import net.mibetix.pos.beans.VRPurchaseDln;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;

/**
 * Stores on the planet one purchase delivery note of a satellite with its positions.
 */
public class RepStoreVRPurchaseDln extends AbstractRepStore {

  private static final long serialVersionUID = 1L;

  private VRPurchaseDln vRPurchaseDln;

  @Override
  public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
    upsert(c, cache, this.vRPurchaseDln.getPurchaseDln());
    // Only the map's values are passed on; the keys are not written.
    upsertAll(c, cache, this.vRPurchaseDln.getPurchaseDlnPositions().values());
    return null;
  }

  public VRPurchaseDln getVRPurchaseDln() {
    return this.vRPurchaseDln;
  }

  public void setVRPurchaseDln(VRPurchaseDln vRPurchaseDln) {
    this.vRPurchaseDln = vRPurchaseDln;
  }

}
