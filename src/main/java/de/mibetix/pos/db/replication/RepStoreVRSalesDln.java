package de.mibetix.pos.db.replication;

import java.io.Serializable;
import java.sql.Connection;

import net.mibetix.pos.beans.VRSalesDln;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;

/**
 * Stores on the planet one sales delivery note of a satellite with its positions and their work
 * records.
 */
public class RepStoreVRSalesDln extends AbstractRepStore {

  private static final long serialVersionUID = 1L;

  private VRSalesDln vRSalesDln;

  @Override
  public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
    upsert(c, cache, this.vRSalesDln.getSalesDln());
    upsertAll(c, cache, this.vRSalesDln.getSalesDlnPositions().values());
    upsertAll(c, cache, this.vRSalesDln.getSalesDlnPosWorkRecords());
    return null;
  }

  public VRSalesDln getVRSalesDln() {
    return this.vRSalesDln;
  }

  public void setVRSalesDln(VRSalesDln vRSalesDln) {
    this.vRSalesDln = vRSalesDln;
  }

}
