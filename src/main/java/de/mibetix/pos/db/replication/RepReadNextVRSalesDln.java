package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.SalesDln;
import de.mibetix.pos.beans.SalesDlnPosWorkRecord;
import de.mibetix.pos.beans.SalesDlnPosition;

import java.io.Serializable;
import java.sql.Connection;

import net.mibetix.pos.beans.VRSalesDln;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Reads on a satellite the sales delivery note that follows the key's id (null: the first one) of
 * the key's tenant and point of sale, with its positions and their work records, as a VRSalesDln;
 * null when there is none.
 */
public class RepReadNextVRSalesDln extends AbstractRepReadNext {

  private static final long serialVersionUID = 1L;

  @Override
  protected String getTableName() {
    return "sales_dlns";
  }

  @Override
  protected String getIdColumn() {
    return "sales_dln_id";
  }

  @Override
  protected Object[] getKeyValues(TRow key) {
    SalesDln k = (SalesDln) key;
    return new Object[] {k.getTenantNo(), k.getPosCd(), k.getSalesDlnId()};
  }

  @Override
  protected Serializable read(Connection c, Cache cache, Integer id) throws TransactException {
    SalesDln k = (SalesDln) getKey();
    SalesDln key = new SalesDln();
    key.setTenantNo(k.getTenantNo());
    key.setPosCd(k.getPosCd());
    key.setSalesDlnId(id);
    VRSalesDln vr = new VRSalesDln();
    vr.setSalesDln((SalesDln) cache.getCacheTable(SalesDln.class.getName()).read(c, key, new SalesDln()));
    for (TRow r : view(c, cache, SalesDlnPosition.class, "sales_dln_id", id)) {
      SalesDlnPosition p = (SalesDlnPosition) r;
      vr.getSalesDlnPositions().put(p.getSalesDlnPositionId(), p);
    }
    for (TRow r : view(c, cache, SalesDlnPosWorkRecord.class, "sales_dln_id", id)) {
      vr.getSalesDlnPosWorkRecords().add((SalesDlnPosWorkRecord) r);
    }
    return vr;
  }

}
