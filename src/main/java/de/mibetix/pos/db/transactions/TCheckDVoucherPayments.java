/*
 * Finds the payments of one draft sales invoice that name a voucher and reads each voucher by its
 * key. Every payment whose voucher read returns null is deleted and gets a "delete" audit entry.
 * The payments are collected into a list first and deleted afterwards, so no delete runs while the
 * view is still reading rows. The number deleted is kept in removed, which executeCache answers
 * after executeSQL.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DSalesInvPayment;
import de.mibetix.pos.beans.SalesVoucher;

import java.io.Serializable;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.mibetix.tools.AuditLog;
import net.rl.obj.json.transaction.Session;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TRead;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * Removes from a draft sales invoice the voucher payments whose voucher no longer exists. The
 * result is the number of payments removed.
 */
public class TCheckDVoucherPayments extends Transaction {

  private static final long serialVersionUID = 1L;

  private Session jsSession;

  private Integer tenantNo;

  private String posCd;

  private Integer companyNo;

  private Integer departmentNo;

  private Integer businessunitNo;

  private Integer salesInvId;

  private Integer removed;

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    // Tenant, pos code and invoice id together pick out the draft; if any is null, the call fails
    // with code 14 before anything is read.
    if (this.tenantNo == null || this.posCd == null || this.salesInvId == null) {
      throw new TransactException(14, "no draft sales invoice given");
    }
    CacheTable ct = cache.getCacheTable(DSalesInvPayment.class.getName());
    List<DSalesInvPayment> payments = new ArrayList<DSalesInvPayment>();
    // ArrayList.add always returns true, so "add(...) && false" stores the row and still hands
    // false back to view, as the other view callbacks in this code do.
    ct.view(connection, "tenant_no = ? AND pos_cd = ? AND sales_inv_id = ? AND sales_voucher_id IS NOT NULL",
        Arrays.<Object>asList(this.tenantNo, this.posCd, this.salesInvId), r -> payments.add((DSalesInvPayment) r) && false);
    int n = 0;
    for (DSalesInvPayment p : payments) {
      SalesVoucher key = new SalesVoucher();
      key.setTenantNo(this.tenantNo);
      // A payment without its own voucher pos code looks the voucher up under the draft's pos
      // code; e.g. a null code on a draft of pos A reads the voucher under A.
      key.setPosCd(p.getSalesVoucherPosCd() == null ? this.posCd : p.getSalesVoucherPosCd());
      key.setSalesVoucherId(p.getSalesVoucherId());
      TRead tr = new TRead();
      tr.setKey(key);
      tr.setRow(new SalesVoucher());
      // A plain TRead fetches the voucher by key. Only a null result, meaning no voucher row with
      // that key, leads to deleting and counting the payment.
      if (tr.executeSQL(connection, cache) == null) {
        ct.delete(connection, p);
        // The audit text carries the missing voucher id, so each deletion can be traced to the
        // voucher that was not found.
        AuditLog.writeAuditLog(this.jsSession, cache, connection, this.tenantNo, this.posCd, 0, 0, ct.getTableName(),
            this.salesInvId + "." + p.getSalesInvPaymentId(), "delete", "voucher " + p.getSalesVoucherId() + " not found");
        n++;
      }
    }
    this.removed = Integer.valueOf(n);
    return this.removed;
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return this.removed;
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

  public void setCompanyNo(Integer companyNo) {
    this.companyNo = companyNo;
  }

  public void setDepartmentNo(Integer departmentNo) {
    this.departmentNo = departmentNo;
  }

  public void setBusinessunitNo(Integer businessunitNo) {
    this.businessunitNo = businessunitNo;
  }

  public void setSalesInvId(Integer salesInvId) {
    this.salesInvId = salesInvId;
  }

}
