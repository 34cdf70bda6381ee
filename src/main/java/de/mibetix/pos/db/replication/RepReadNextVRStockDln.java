package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.StockDln;
import de.mibetix.pos.beans.StockDlnPosition;

import java.io.Serializable;
import java.sql.Connection;

import net.mibetix.pos.beans.VRStockDln;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Reads on a satellite the stock delivery note that follows the key's id (null: the first one) of
 * the key's tenant and point of sale, with its positions, as a VRStockDln; null when there is none.
 */
public class RepReadNextVRStockDln extends AbstractRepReadNext {

  private static final long serialVersionUID = 1L;

  @Override
  protected String getTableName() {
    return "stock_dlns";
  }

  @Override
  protected String getIdColumn() {
    return "stock_dln_id";
  }

  @Override
  protected Object[] getKeyValues(TRow key) {
    StockDln k = (StockDln) key;
    return new Object[] {k.getTenantNo(), k.getPosCd(), k.getStockDlnId()};
  }

  @Override
  protected Serializable read(Connection c, Cache cache, Integer id) throws TransactException {
    StockDln k = (StockDln) getKey();
    StockDln key = new StockDln();
    key.setTenantNo(k.getTenantNo());
    key.setPosCd(k.getPosCd());
    key.setStockDlnId(id);
    VRStockDln vr = new VRStockDln();
    vr.setStockDln((StockDln) cache.getCacheTable(StockDln.class.getName()).read(c, key, new StockDln()));
    for (TRow r : view(c, cache, StockDlnPosition.class, "stock_dln_id", id)) {
      StockDlnPosition p = (StockDlnPosition) r;
      vr.getStockDlnPositions().put(p.getStockDlnPositionId(), p);
    }
    return vr;
  }

}
