package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DStockDln;
import de.mibetix.pos.beans.DStockDlnPosition;

import java.io.Serializable;
import java.sql.Connection;

import net.mibetix.pos.beans.VRDStockDln;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TRead;
import net.taldatec.transaction.TransactException;

/**
 * Reads the draft stock note with the key's tenant, pos code and id as a VRDStockDln (with its
 * positions), or null when there is none.
 */
public class ReadVRDStockDln extends TRead {

  private static final long serialVersionUID = 1L;

  private VRDStockDln result;

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    this.result = null;
    DStockDln dStockDln = (DStockDln) super.executeSQL(connection, cache);
    if (dStockDln != null) {
      final VRDStockDln vr = new VRDStockDln();
      vr.setDStockDln(dStockDln);
      DraftNotes.readPositions(connection, cache, dStockDln, DStockDlnPosition.class, vr.getDStockDlnPositions());
      this.result = vr;
    }
    return this.result;
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return this.result;
  }

}
