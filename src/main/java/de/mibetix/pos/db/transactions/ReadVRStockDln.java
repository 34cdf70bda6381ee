package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.StockDln;
import de.mibetix.pos.beans.StockDlnPosition;

import java.io.Serializable;
import java.sql.Connection;

import net.mibetix.pos.beans.VRStockDln;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TRead;
import net.taldatec.transaction.TransactException;

/**
 * Reads the posted stock note with the key's tenant, pos code and id as a VRStockDln (with its
 * positions), or null when there is none.
 */
public class ReadVRStockDln extends TRead {

  private static final long serialVersionUID = 1L;

  private VRStockDln result;

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    this.result = null;
    StockDln stockDln = (StockDln) super.executeSQL(connection, cache);
    if (stockDln != null) {
      final VRStockDln vr = new VRStockDln();
      vr.setStockDln(stockDln);
      DraftNotes.readPositions(connection, cache, stockDln, StockDlnPosition.class, vr.getStockDlnPositions());
      this.result = vr;
    }
    return this.result;
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return this.result;
  }

}
