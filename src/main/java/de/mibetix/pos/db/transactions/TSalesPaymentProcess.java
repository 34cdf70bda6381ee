/*
 * Dispatches one payment step by noteType to the draft path, built on ReadVRDSalesInv,
 * TAddDSalesInvPayment and the draft payment table, or to the invoice path, built on
 * ReadVRSalesInv, TStorePosPayment and TCancelPosPayment. Each path reads the note first, stops
 * with "noNote" if it is missing, runs the step, then reads the note again so the answer and its
 * payment calculation show any change just made. The shared result is created anew on each
 * executeSQL, filled by check, fail and the step helpers, and returned again by executeCache.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DSalesInv;
import de.mibetix.pos.beans.DSalesInvPayment;
import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.SalesInv;
import de.mibetix.pos.beans.SalesInvPayment;
import de.mibetix.pos.db.beans.BSalesPaymentResult;
import de.mibetix.pos.db.beans.SalesPaymentCalculation;

import java.io.Serializable;
import java.sql.Connection;

import net.ixvavel.tools.DoubleUtils;
import net.mibetix.pos.beans.VRDSalesInv;
import net.mibetix.pos.beans.VRSalesInv;
import net.mibetix.tools.AuditLog;
import net.rl.obj.json.transaction.Session;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TRead;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * One step of the payment dialog on a draft (noteType 0) or a posted sales invoice (noteType > 0).
 * Level 0 shows the note; level 1 takes a payment: it works out the change of a cash payment that
 * is more than is open and, unless confirmed, only proposes it (doConfirm, level 2); level 2 stores
 * it (on a draft as its payment, on an invoice as a pos payment in the drawer's open session);
 * level -1 removes a draft's or invoice's payment or cancels a pos payment. The answer holds the
 * note as it is afterwards and its open value; messageCd says why a step did not go through
 * ("noNote", "noPayment", "noPaymentType", "noPaymentValue", "paymentTooHigh", "notRemoveable",
 * "noCancelReason", "noPosSession").
 */
public class TSalesPaymentProcess extends Transaction {

  private static final long serialVersionUID = 1L;

  private Session jsSession;

  private Integer tenantNo;

  private String posCd;

  private Integer companyNo;

  private Integer departmentNo;

  private Integer businessunitNo;

  private Integer drawerNo;

  private String cancelReason;

  private Boolean confirmed;

  private Integer level;

  private Integer noteId;

  private Integer noteType;

  private DSalesInvPayment dSalesInvPayment;

  private PosPayment posPayment;

  private SalesInvPayment salesInvPayment;

  private BSalesPaymentResult result;

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    // Each run starts not okayable at level 0; a step that goes through sets okayable, and check
    // raises the level to 2 for a proposal.
    this.result = new BSalesPaymentResult();
    this.result.setOkayable(Boolean.FALSE);
    this.result.setLevel(Integer.valueOf(0));
    // A null level counts as 0, which only shows the note.
    int step = this.level == null ? 0 : this.level.intValue();
    // A null noteType is treated like 0, as a draft.
    if (this.noteType == null || this.noteType.intValue() == 0) {
      VRDSalesInv vr = readDraft(connection, cache);
      if (vr == null) {
        fail("noNote");
        return this.result;
      }
      // Level -1 removes the draft payment named by dSalesInvPayment; the second readDraft then
      // shows the draft without it.
      if (step == -1) {
        removeDraftPayment(connection, cache);
      }
      else if (step > 0 && check(step, this.dSalesInvPayment, new SalesPaymentCalculation().calculateDSalesInvPayments(vr)
          .getOpenValue())) {
        // Level 1 stores only when already confirmed; otherwise the payment goes back unstored,
        // e.g. as the proposal check set up with doConfirm and level 2.
        if (step == 2 || Boolean.TRUE.equals(this.confirmed)) {
          TAddDSalesInvPayment t = new TAddDSalesInvPayment();
          t.setJsSession(this.jsSession);
          t.setTenantNo(this.tenantNo);
          t.setPosCd(this.posCd);
          t.setSalesInvId(this.noteId);
          t.setCompanyNo(this.companyNo);
          t.setDepartmentNo(this.departmentNo);
          t.setBusinessunitNo(this.businessunitNo);
          t.setdSalesInvPayment(this.dSalesInvPayment);
          t.executeSQL(connection, cache);
        }
        // The payment goes back with the direction and change that check filled in, stored or not.
        this.result.setdSalesInvPayment(this.dSalesInvPayment);
      }
      else if (step == 0) {
        this.result.setOkayable(Boolean.TRUE);
      }
      // Read again after the step so the answer and its open value reflect a payment just added or
      // removed.
      vr = readDraft(connection, cache);
      this.result.setVrDSalesInv(vr);
      this.result.setPaymentCalcResult(new SalesPaymentCalculation().calculateDSalesInvPayments(vr));
    }
    else {
      VRSalesInv vr = readInvoice(connection, cache);
      if (vr == null) {
        fail("noNote");
        return this.result;
      }
      if (step == -1) {
        // Level -1 on an invoice removes its payment or cancels a pos payment, depending on which
        // of the two the request carries.
        cancelInvoicePayment(connection, cache);
      }
      else if (step > 0 && check(step, this.salesInvPayment, new SalesPaymentCalculation().calculateSalesInvPayments(vr)
          .getOpenValue())) {
        if (step == 2 || Boolean.TRUE.equals(this.confirmed)) {
          storePosPayment(connection, cache);
        }
        this.result.setSalesInvPayment(this.salesInvPayment);
      }
      else if (step == 0) {
        this.result.setOkayable(Boolean.TRUE);
      }
      vr = readInvoice(connection, cache);
      // Unlike the draft path, the invoice path also reports the note id as salesInvId.
      this.result.setSalesInvId(this.noteId);
      this.result.setVrSalesInv(vr);
      this.result.setPaymentCalcResult(new SalesPaymentCalculation().calculateSalesInvPayments(vr));
    }
    return this.result;
  }

  /**
   * Checks the payment of level 1 or 2 and, at level 1, works out its change or, unconfirmed, the
   * proposal to confirm.
   *
   * @return whether the payment may be stored or proposed
   */
  private boolean check(int step, SalesInvPayment p, Double open) {
    // The problems are tested in this order, so a missing payment reports noPayment before
    // anything else; a payment of zero or below is noPaymentValue.
    String problem = p == null ? "noPayment" : p.getPaymentType() == null ? "noPaymentType"
        : p.getPayment() == null || p.getPayment().doubleValue() <= 0 ? "noPaymentValue" : null;
    if (problem != null) {
      fail(problem);
      return false;
    }
    // A missing direction defaults to 1, the only direction the change calculation below applies
    // to.
    if (p.getPaymentDirection() == null) {
      p.setPaymentDirection(Integer.valueOf(1));
    }
    if (step == 1 && p.getPaymentDirection().intValue() == 1) {
      // The amount paid above the open value, with a negative open value counted as 0; e.g. 50
      // paid on 42.30 open gives 7.70, and 10 paid on -5 open gives 10.
      Double over = DoubleUtils.substract(p.getPayment(), Math.max(open.doubleValue(), 0), 100L);
      // At level 1 only payment type 1 may go above the open value; e.g. type 2 paying 50 on 42.30
      // open fails with paymentTooHigh.
      if (over.doubleValue() > 0 && p.getPaymentType().intValue() != 1) {
        fail("paymentTooHigh");
        return false;
      }
      // Change is set only for an overpayment and cleared otherwise; e.g. 40 paid on 42.30 open
      // leaves it null.
      p.setPaymentChange(over.doubleValue() > 0 ? over : null);
      // Unconfirmed level 1 asks the caller to confirm and come back at level 2.
      if (!Boolean.TRUE.equals(this.confirmed)) {
        this.result.setDoConfirm(Boolean.TRUE);
        this.result.setLevel(Integer.valueOf(2));
      }
    }
    this.result.setOkayable(Boolean.TRUE);
    return true;
  }

  /** removes the draft's payment of dSalesInvPayment's id, unless it is of type 11 */
  private void removeDraftPayment(Connection connection, Cache cache) throws TransactException {
    // Without a payment in the request there is nothing to look up, so the step fails as
    // noPayment.
    if (this.dSalesInvPayment == null) {
      fail("noPayment");
      return;
    }
    // The note id from the request replaces any id in the payment, so only payments of this draft
    // are looked up.
    this.dSalesInvPayment.setSalesInvId(this.noteId);
    remove(connection, cache, this.dSalesInvPayment, new DSalesInvPayment());
  }

  /** cancels the pos payment, or removes the invoice's payment, of the request */
  private void cancelInvoicePayment(Connection connection, Cache cache) throws TransactException {
    // An invoice payment without a pos payment is removed directly; once posPayment is given, that
    // pos payment is cancelled instead.
    if (this.salesInvPayment != null && this.posPayment == null) {
      this.salesInvPayment.setSalesInvId(this.noteId);
      remove(connection, cache, this.salesInvPayment, new SalesInvPayment());
      return;
    }
    PosPayment stored = this.posPayment == null ? null
        : (PosPayment) read(connection, cache, withKey(this.posPayment), new PosPayment());
    // The pos payment must exist and belong to this invoice; one of another invoice is reported as
    // noPayment.
    if (stored == null || !this.noteId.equals(stored.getSalesInvId())) {
      fail("noPayment");
      return;
    }
    // A reason is required before TCancelPosPayment runs; nothing has been changed at this point.
    if (this.cancelReason == null) {
      fail("noCancelReason");
      return;
    }
    TCancelPosPayment t = new TCancelPosPayment();
    t.setTenantNo(this.tenantNo);
    t.setPosCd(this.posCd);
    t.setDrawerNo(this.drawerNo);
    t.setCompanyNo(this.companyNo);
    t.setDepartmentNo(this.departmentNo);
    t.setBusinessunitNo(this.businessunitNo);
    t.setJsSession(this.jsSession);
    t.setPosPayment(this.posPayment);
    t.setSalesInvId(this.noteId);
    t.setCancelReason(this.cancelReason);
    // The answer "-noPosSession" maps to noPosSession; any other answer counts as success.
    if ("-noPosSession".equals(t.executeSQL(connection, cache))) {
      fail("noPosSession");
      return;
    }
    this.result.setOkayable(Boolean.TRUE);
  }

  /** stores the invoice's payment as a pos payment in the drawer's open session */
  private void storePosPayment(Connection connection, Cache cache) throws TransactException {
    // Only the payment's own fields are copied into the new PosPayment; tenant, pos code, company,
    // department and drawer go to TStorePosPayment instead.
    SalesInvPayment p = this.salesInvPayment;
    PosPayment pp = new PosPayment();
    pp.setCurrencyCd(p.getCurrencyCd());
    pp.setPayment(p.getPayment());
    pp.setPaymentChange(p.getPaymentChange());
    pp.setPaymentDirection(p.getPaymentDirection());
    pp.setPaymentRef(p.getPaymentRef());
    pp.setPaymentType(p.getPaymentType());
    pp.setSalesCreditPoints(p.getSalesCreditPoints());
    pp.setSalesVoucherId(p.getSalesVoucherId());
    pp.setSalesVoucherPosCd(p.getSalesVoucherPosCd());
    // Linking the pos payment to the invoice is what lets cancelInvoicePayment accept it later for
    // this note.
    pp.setSalesInvId(this.noteId);
    TStorePosPayment t = new TStorePosPayment();
    t.setTenantNo(this.tenantNo);
    t.setPosCd(this.posCd);
    t.setCompanyNo(this.companyNo);
    t.setDepartmentNo(this.departmentNo);
    t.setDrawerNo(this.drawerNo);
    t.setJsSession(this.jsSession);
    t.setPosPayment(pp);
    // Any non-null answer of TStorePosPayment is taken as a missing open session.
    if (t.executeSQL(connection, cache) != null) {
      fail("noPosSession");
    }
  }

  /** deletes the stored payment of key's key, unless it is of type 11 */
  private void remove(Connection connection, Cache cache, SalesInvPayment key, SalesInvPayment row)
      throws TransactException {
    // The stored row is read by key, so the request only needs to name the payment, not carry its
    // other fields.
    SalesInvPayment stored = (SalesInvPayment) read(connection, cache, withKey(key), row);
    if (stored == null) {
      fail("noPayment");
      return;
    }
    // Payments of type 11 are never deleted here; they are refused with notRemoveable.
    if (stored.getPaymentType() != null && stored.getPaymentType().intValue() == 11) {
      fail("notRemoveable");
      return;
    }
    // The cache table is chosen by the row's class, so the same code deletes from the draft or the
    // invoice payment table.
    CacheTable ct = cache.getCacheTable(row.getClass().getName());
    ct.delete(connection, stored);
    // The log entry key is invoice id and payment id joined by a dot; with no cancel reason
    // String.valueOf logs the text "null".
    AuditLog.writeAuditLog(this.jsSession, cache, connection, this.tenantNo, this.posCd, 0, 0, ct.getTableName(),
        stored.getSalesInvId() + "." + stored.getSalesInvPaymentId(), "delete", String.valueOf(this.cancelReason));
    this.result.setOkayable(Boolean.TRUE);
  }

  /**
   * Overwrites tenant and pos code in the caller's row with this transaction's values, so the read
   * uses them whatever the request held; any row that is not a PosPayment is cast to
   * SalesInvPayment.
   */
  private <T extends TRow> T withKey(T row) {
    if (row instanceof PosPayment) {
      ((PosPayment) row).setTenantNo(this.tenantNo);
      ((PosPayment) row).setPosCd(this.posCd);
    }
    else {
      ((SalesInvPayment) row).setTenantNo(this.tenantNo);
      ((SalesInvPayment) row).setPosCd(this.posCd);
    }
    return row;
  }

  /**
   * Reads one row by key through TRead; the callers treat a null answer as not found.
   */
  private static TRow read(Connection connection, Cache cache, TRow key, TRow row) throws TransactException {
    TRead t = new TRead();
    t.setKey(key);
    t.setRow(row);
    return (TRow) t.executeSQL(connection, cache);
  }

  /**
   * Reads the draft by tenant, pos code and noteId through ReadVRDSalesInv; executeSQL treats a
   * null answer as noNote.
   */
  private VRDSalesInv readDraft(Connection connection, Cache cache) throws TransactException {
    DSalesInv key = new DSalesInv();
    key.setTenantNo(this.tenantNo);
    key.setPosCd(this.posCd);
    key.setSalesInvId(this.noteId);
    ReadVRDSalesInv t = new ReadVRDSalesInv();
    t.setKey(key);
    t.setRow(new DSalesInv());
    return (VRDSalesInv) t.executeSQL(connection, cache);
  }

  /**
   * Reads the posted invoice by the same key fields through ReadVRSalesInv; a null answer also
   * ends as noNote.
   */
  private VRSalesInv readInvoice(Connection connection, Cache cache) throws TransactException {
    SalesInv key = new SalesInv();
    key.setTenantNo(this.tenantNo);
    key.setPosCd(this.posCd);
    key.setSalesInvId(this.noteId);
    ReadVRSalesInv t = new ReadVRSalesInv();
    t.setKey(key);
    t.setRow(new SalesInv());
    return (VRSalesInv) t.executeSQL(connection, cache);
  }

  /** marks the step as not gone through, for messageCd */
  private void fail(String messageCd) {
    // Besides setting the message, this clears doConfirm and resets the level to 0, so after any
    // failure the caller starts again from level 0.
    this.result.setOkayable(Boolean.FALSE);
    this.result.setMessageCd(messageCd);
    this.result.setDoConfirm(null);
    this.result.setLevel(Integer.valueOf(0));
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    // Returns the answer of the last executeSQL without touching the database.
    return this.result;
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

  public void setDrawerNo(Integer drawerNo) {
    this.drawerNo = drawerNo;
  }

  public void setCancelReason(String cancelReason) {
    this.cancelReason = cancelReason;
  }

  public void setConfirmed(Boolean confirmed) {
    this.confirmed = confirmed;
  }

  public void setLevel(Integer level) {
    this.level = level;
  }

  public void setNoteId(Integer noteId) {
    this.noteId = noteId;
  }

  public void setNoteType(Integer noteType) {
    this.noteType = noteType;
  }

  public void setdSalesInvPayment(DSalesInvPayment dSalesInvPayment) {
    this.dSalesInvPayment = dSalesInvPayment;
  }

  public void setPosPayment(PosPayment posPayment) {
    this.posPayment = posPayment;
  }

  public void setSalesInvPayment(SalesInvPayment salesInvPayment) {
    this.salesInvPayment = salesInvPayment;
  }

}
