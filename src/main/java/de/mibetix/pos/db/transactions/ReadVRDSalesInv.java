package de.mibetix.pos.db.transactions;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Arrays;
import java.util.Date;
import java.util.TreeMap;
import java.util.Vector;

import net.mibetix.pos.beans.VRDSalesInv;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TRead;
import net.taldatec.transaction.TransactException;

import de.mibetix.pos.beans.DSalesInv;
import de.mibetix.pos.beans.DSalesInvPosWorkRecord;
import de.mibetix.pos.beans.Tax;
import de.mibetix.pos.db.DNoteWorker;

/**
 * Reads the draft sales invoice with the key's tenant, pos code and id as a whole VRDSalesInv
 * (through DNoteWorker.readDNote), or null when there is none.
 */
public class ReadVRDSalesInv extends TRead {

  private static final long serialVersionUID = 1L;

  private VRDSalesInv result;

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    DSalesInv key = (DSalesInv) getKey();
    DNoteWorker w = new DNoteWorker();
    w.setTenantNo(key.getTenantNo());
    w.setPosCd(key.getPosCd());
    this.result = null;
    if (super.executeSQL(connection, cache) != null) {
      this.result = new VRDSalesInv();
      w.readDNote(connection, cache, this.result, key.getSalesInvId());
      // the tax versions that its positions are rated with
      cache.getCacheTable(Tax.class.getName()).view(connection, "tenant_no = ?", Arrays.<Object>asList(key.getTenantNo()), r -> {
        Tax t = (Tax) r;
        this.result.getTaxes().computeIfAbsent(t.getTaxCd(), k -> new TreeMap<Date, Tax>()).put(t.getValidFrom(), t);
        return false;
      });
      // the operating employees of its positions, in the order chosen
      cache.getCacheTable(DSalesInvPosWorkRecord.class.getName()).view(connection,
          "tenant_no = ? AND pos_cd = ? AND sales_inv_id = ?", Arrays.<Object>asList(key.getTenantNo(), key.getPosCd(),
              key.getSalesInvId()), r -> {
            DSalesInvPosWorkRecord rec = (DSalesInvPosWorkRecord) r;
            this.result.getOperatingEmployees().computeIfAbsent(rec.getSalesInvPositionId(), k -> new Vector<Integer>())
                .add(rec.getOperatingEmployeeNo());
            return false;
          });
    }
    return this.result;
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return this.result;
  }

}
