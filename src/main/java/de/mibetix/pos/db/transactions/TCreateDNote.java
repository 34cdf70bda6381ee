package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DSalesInv;
import de.mibetix.pos.beans.DSalesInvPayment;
import de.mibetix.pos.beans.DSalesInvPosition;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.mibetix.pos.beans.VRDSalesInv;
import net.mibetix.tools.AuditLog;
import net.rl.obj.json.transaction.Session;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * Stores the draft of the VRDSalesInv (its tenant and pos code) as a new draft with the highest id
 * plus one, with its positions and payments, and answers the VRDSalesInv with that id.
 */
public class TCreateDNote extends Transaction {

  private static final long serialVersionUID = 1L;

  private Session jsSession;

  private VRDSalesInv vRDSalesInv;

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    DSalesInv d = this.vRDSalesInv.getDSalesInv();
    CacheTable ct = cache.getCacheTable(DSalesInv.class.getName());
    try (PreparedStatement ps = connection.prepareStatement(
        "SELECT max(sales_inv_id) FROM " + ct.getTableName() + " WHERE tenant_no = ? AND pos_cd = ?")) {
      ps.setObject(1, d.getTenantNo());
      ps.setString(2, d.getPosCd());
      try (ResultSet r = ps.executeQuery()) {
        r.next();
        d.setSalesInvId(r.getInt(1) + 1);
      }
    }
    catch (SQLException e) {
      throw new TransactException(14, e);
    }
    ct.insert(connection, d, false);
    for (DSalesInvPosition p : this.vRDSalesInv.getDSalesInvPositions().values()) {
      p.setTenantNo(d.getTenantNo());
      p.setPosCd(d.getPosCd());
      p.setSalesInvId(d.getSalesInvId());
      cache.getCacheTable(DSalesInvPosition.class.getName()).insert(connection, p, false);
    }
    for (DSalesInvPayment p : this.vRDSalesInv.getDSalesInvPayments().values()) {
      p.setTenantNo(d.getTenantNo());
      p.setPosCd(d.getPosCd());
      p.setSalesInvId(d.getSalesInvId());
      cache.getCacheTable(DSalesInvPayment.class.getName()).insert(connection, p, false);
    }
    AuditLog.writeAuditLog(this.jsSession, cache, connection, d.getTenantNo(), d.getPosCd(), 0, 0, ct.getTableName(),
        String.valueOf(d.getSalesInvId()), "add", "");
    return this.vRDSalesInv;
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return this.vRDSalesInv;
  }

  public void setJsSession(Session jsSession) {
    this.jsSession = jsSession;
  }

  public void setVRDSalesInv(VRDSalesInv vRDSalesInv) {
    this.vRDSalesInv = vRDSalesInv;
  }

}
