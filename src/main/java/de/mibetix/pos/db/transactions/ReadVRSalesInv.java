package de.mibetix.pos.db.transactions;

import java.io.Serializable;
import java.sql.Connection;

import net.mibetix.pos.beans.VRSalesInv;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TRead;
import net.taldatec.transaction.TransactException;

import de.mibetix.pos.beans.SalesInv;
import de.mibetix.pos.db.DNoteWorker;

/**
 * Reads the sales invoice with the key's tenant, pos code and id as a whole VRSalesInv (through
 * DNoteWorker.readNote), or null when there is none.
 */
public class ReadVRSalesInv extends TRead {

  private static final long serialVersionUID = 1L;

  private VRSalesInv result;

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    SalesInv key = (SalesInv) getKey();
    DNoteWorker w = new DNoteWorker();
    w.setTenantNo(key.getTenantNo());
    w.setPosCd(key.getPosCd());
    this.result = null;
    if (super.executeSQL(connection, cache) != null) {
      this.result = new VRSalesInv();
      w.readNote(connection, cache, this.result, key.getSalesInvId());
    }
    return this.result;
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return this.result;
  }

}
