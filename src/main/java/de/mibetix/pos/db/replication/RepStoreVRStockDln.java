/*
 * One stock delivery note is written in two calls. The header goes first through upsert, then the
 * values of its position map through upsertAll, so the header is stored before its positions
 * within one transaction. The answer is null.
 */
package de.mibetix.pos.db.replication;

import java.io.Serializable;
import java.sql.Connection;

import net.mibetix.pos.beans.VRStockDln;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;

/**
 * Stores on the planet one stock delivery note of a satellite with its positions.
 */
public class RepStoreVRStockDln extends AbstractRepStore {

  private static final long serialVersionUID = 1L;

  private VRStockDln vRStockDln;

  @Override
  public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
    upsert(c, cache, this.vRStockDln.getStockDln());
    // Only the map's values go to upsertAll; the keys are not stored.
    upsertAll(c, cache, this.vRStockDln.getStockDlnPositions().values());
    return null;
  }

  public VRStockDln getVRStockDln() {
    return this.vRStockDln;
  }

  public void setVRStockDln(VRStockDln vRStockDln) {
    this.vRStockDln = vRStockDln;
  }

}
