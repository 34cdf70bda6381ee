/*
 * Adds one payment row to an existing draft sales invoice. executeSQL reads the draft by tenant,
 * pos code and id, then fills the caller's payment in place with that key. It stamps the current
 * time when none is set, gives the payment the draft's highest payment id plus one, inserts it and
 * writes an "add" audit entry. executeCache answers the same payment object, so it carries the new
 * id only after executeSQL has run.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DSalesInv;
import de.mibetix.pos.beans.DSalesInvPayment;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import net.mibetix.tools.AuditLog;
import net.rl.obj.json.transaction.Session;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * Adds a payment to the draft salesInvId of tenant and pos code, with the draft's highest payment
 * id plus one (and now when it has no time), and answers it.
 */
public class TAddDSalesInvPayment extends Transaction {

  private static final long serialVersionUID = 1L;

  private Session jsSession;

  private Integer tenantNo;

  private String posCd;

  private Integer salesInvId;

  private Integer companyNo;

  private Integer departmentNo;

  private Integer businessunitNo;

  /**
   * Supplied by the caller and changed in place: the key, time and id are written into this
   * object, which is then returned.
   */
  private DSalesInvPayment dSalesInvPayment;

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    DSalesInv key = new DSalesInv();
    key.setTenantNo(this.tenantNo);
    key.setPosCd(this.posCd);
    key.setSalesInvId(this.salesInvId);
    // The draft header is read by its full key before any payment is stored; the row filled by the
    // read is not kept.
    cache.getCacheTable(DSalesInv.class.getName()).read(connection, key, new DSalesInv());
    CacheTable ct = cache.getCacheTable(DSalesInvPayment.class.getName());
    DSalesInvPayment p = this.dSalesInvPayment;
    p.setTenantNo(this.tenantNo);
    p.setPosCd(this.posCd);
    p.setSalesInvId(this.salesInvId);
    // A time set by the caller is kept; only a missing one gets the server's current time.
    if (p.getPaymentTs() == null) {
      p.setPaymentTs(new Date());
    }
    // The new id is the highest existing payment id of this draft plus one: with payments 1 and 3
    // it is 4; with none, max is SQL NULL, getInt returns 0 and the id becomes 1.
    try (PreparedStatement ps = connection.prepareStatement("SELECT max(sales_inv_payment_id) FROM "
        + ct.getTableName() + " WHERE tenant_no = ? AND pos_cd = ? AND sales_inv_id = ?")) {
      ps.setObject(1, this.tenantNo);
      ps.setString(2, this.posCd);
      ps.setObject(3, this.salesInvId);
      try (ResultSet r = ps.executeQuery()) {
        r.next();
        p.setSalesInvPaymentId(r.getInt(1) + 1);
      }
    }
    catch (SQLException e) {
      // SQL errors are wrapped in a TransactException with code 14, the code the other
      // transactions here use too.
      throw new TransactException(14, e);
    }
    ct.insert(connection, p, false);
    // The audit entry names the row as invoice id and payment id joined by a dot, e.g. "12.4" for
    // payment 4 of draft 12.
    AuditLog.writeAuditLog(this.jsSession, cache, connection, this.tenantNo, this.posCd, 0, 0, ct.getTableName(),
        this.salesInvId + "." + p.getSalesInvPaymentId(), "add", "");
    return p;
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return this.dSalesInvPayment;
  }

  public void setJsSession(Session jsSession) {
    this.jsSession = jsSession;
  }

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  public void setPosCd(String posCd) {
    this.posCd = posCd;
  }

  public void setSalesInvId(Integer salesInvId) {
    this.salesInvId = salesInvId;
  }

  public void setCompanyNo(Integer companyNo) {
    this.companyNo = companyNo;
  }

  public void setDepartmentNo(Integer departmentNo) {
    this.departmentNo = departmentNo;
  }

  public void setBusinessunitNo(Integer businessunitNo) {
    this.businessunitNo = businessunitNo;
  }

  public void setdSalesInvPayment(DSalesInvPayment dSalesInvPayment) {
    this.dSalesInvPayment = dSalesInvPayment;
  }

}
