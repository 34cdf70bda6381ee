package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.SalesInv;
import de.mibetix.pos.db.DNoteWorker;

import java.io.Serializable;
import java.sql.Connection;

import net.mibetix.pos.beans.VRSalesInv;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Reads on a satellite the sales invoice that follows the key's id (null: the first one) of the
 * key's tenant and point of sale as a whole VRSalesInv (DNoteWorker.readNote); null when there is
 * none.
 */
public class RepReadNextVRSalesInv extends AbstractRepReadNext {

  private static final long serialVersionUID = 1L;

  @Override
  protected String getTableName() {
    return "sales_invs";
  }

  @Override
  protected String getIdColumn() {
    return "sales_inv_id";
  }

  @Override
  protected Object[] getKeyValues(TRow key) {
    SalesInv k = (SalesInv) key;
    return new Object[] {k.getTenantNo(), k.getPosCd(), k.getSalesInvId()};
  }

  @Override
  protected Serializable read(Connection c, Cache cache, Integer id) throws TransactException {
    SalesInv k = (SalesInv) getKey();
    DNoteWorker w = new DNoteWorker();
    w.setTenantNo(k.getTenantNo());
    w.setPosCd(k.getPosCd());
    VRSalesInv vr = new VRSalesInv();
    w.readNote(c, cache, vr, id);
    return vr;
  }

}
