package de.mibetix.pos.db;

import de.mibetix.pos.beans.DSalesInv;
import de.mibetix.pos.beans.DSalesInvPayment;
import de.mibetix.pos.beans.DSalesInvPosition;
import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.SalesDln;
import de.mibetix.pos.beans.SalesDlnPosition;
import de.mibetix.pos.beans.SalesInv;
import de.mibetix.pos.beans.SalesInvPayment;
import de.mibetix.pos.beans.SalesInvPosition;
import de.mibetix.pos.beans.SalesVoucher;
import de.mibetix.pos.db.beans.SalesPaymentCalculation;
import de.mibetix.pos.db.transactions.TCreateDNote;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.ixvavel.tools.DoubleUtils;
import net.mibetix.pos.beans.VRDSalesInv;
import net.mibetix.pos.beans.VRSalesInv;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.ITrustProvider;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;
import net.taldatec.util.Utils;

/**
 * The sales notes' worker: reads posted sales invoices and drafts as a whole, cancels invoices and
 * pos payments, copies invoices to drafts and signs the invoice chain, all on the caller's
 * connection for one tenant and pos code. New ids are the highest of tenant and pos code plus one.
 */
public class DNoteWorker {

  /** sales_inv_type of a credit note */
  private static final int CREDIT_NOTE = 2;

  private Integer tenantNo;

  private String posCd;

  private Integer companyNo;

  private Integer departmentNo;

  private Integer businessunitNo;

  private ITrustProvider trustProvider;

  /**
   * Fills vr with the sales invoice salesInvId and its positions and payments, its delivery note
   * with the positions, and its pos payments.
   *
   * @throws TransactException when the invoice does not exist
   */
  public void readNote(Connection c, Cache cache, VRSalesInv vr, Integer salesInvId) throws TransactException {
    SalesInv key = new SalesInv();
    key.setTenantNo(this.tenantNo);
    key.setPosCd(this.posCd);
    key.setSalesInvId(salesInvId);
    SalesInv salesInv = (SalesInv) cache.getCacheTable(SalesInv.class.getName()).read(c, key, new SalesInv());
    vr.setSalesInv(salesInv);
    vr.getSalesInvPositions().clear();
    for (TRow r : view(c, cache, SalesInvPosition.class, "sales_inv_id", salesInvId)) {
      vr.getSalesInvPositions().put(((SalesInvPosition) r).getSalesInvPositionId(), (SalesInvPosition) r);
    }
    vr.getSalesInvPayments().clear();
    for (TRow r : view(c, cache, SalesInvPayment.class, "sales_inv_id", salesInvId)) {
      vr.getSalesInvPayments().put(((SalesInvPayment) r).getSalesInvPaymentId(), (SalesInvPayment) r);
    }
    vr.setSalesDln(null);
    vr.getSalesDlnPositions().clear();
    if (salesInv.getSalesDlnId() != null) {
      SalesDln dlnKey = new SalesDln();
      dlnKey.setTenantNo(this.tenantNo);
      dlnKey.setPosCd(this.posCd);
      dlnKey.setSalesDlnId(salesInv.getSalesDlnId());
      vr.setSalesDln((SalesDln) cache.getCacheTable(SalesDln.class.getName()).read(c, dlnKey, new SalesDln()));
      for (TRow r : view(c, cache, SalesDlnPosition.class, "sales_dln_id", salesInv.getSalesDlnId())) {
        vr.getSalesDlnPositions().put(((SalesDlnPosition) r).getSalesDlnPositionId(), (SalesDlnPosition) r);
      }
    }
    readSalesInvPosPayments(c, cache, vr, salesInvId);
  }

  /**
   * Puts the pos payments of the sales invoice salesInvId into vr, keyed
   * "drawerNo;posSessionId;posPaymentId".
   */
  public void readSalesInvPosPayments(Connection c, Cache cache, VRSalesInv vr, Integer salesInvId)
      throws TransactException {
    vr.getPosPayments().clear();
    for (TRow r : view(c, cache, PosPayment.class, "sales_inv_id", salesInvId)) {
      PosPayment pp = (PosPayment) r;
      vr.getPosPayments().put(pp.getDrawerNo() + ";" + pp.getPosSessionId() + ";" + pp.getPosPaymentId(), pp);
    }
  }

  /**
   * Fills vr with the draft salesInvId, its positions and its payments.
   *
   * @throws TransactException when the draft does not exist
   */
  public void readDNote(Connection c, Cache cache, VRDSalesInv vr, Integer salesInvId) throws TransactException {
    DSalesInv key = new DSalesInv();
    key.setTenantNo(this.tenantNo);
    key.setPosCd(this.posCd);
    key.setSalesInvId(salesInvId);
    vr.setDSalesInv((DSalesInv) cache.getCacheTable(DSalesInv.class.getName()).read(c, key, new DSalesInv()));
    vr.getDSalesInvPositions().clear();
    for (TRow r : view(c, cache, DSalesInvPosition.class, "sales_inv_id", salesInvId)) {
      vr.getDSalesInvPositions().put(((DSalesInvPosition) r).getSalesInvPositionId(), (DSalesInvPosition) r);
    }
    vr.getDSalesInvPayments().clear();
    for (TRow r : view(c, cache, DSalesInvPayment.class, "sales_inv_id", salesInvId)) {
      vr.getDSalesInvPayments().put(((DSalesInvPayment) r).getSalesInvPaymentId(), (DSalesInvPayment) r);
    }
  }

  /**
   * Books the counter-payment of oldPayment in the given session and drawer: the other direction,
   * pointing at oldPayment by its cancel-for key, with the cancel reason as reference. With a
   * newNotePaymentType the money goes back in that payment type instead (e.g. a card payment paid
   * back in cash), as the amount taken net of change.
   *
   * @throws TransactException when oldPayment is not of the invoice salesInvId, is itself a
   *         cancellation or was cancelled already
   */
  public PosPayment cancelPosPayment(Connection c, Cache cache, Integer salesInvId, PosPayment oldPayment, Date ts,
      String cancelReason, Integer posSessionId, Integer drawerNo, Integer newNotePaymentType)
      throws TransactException {
    if (salesInvId != null && !salesInvId.equals(oldPayment.getSalesInvId())) {
      throw new TransactException(14, "pos payment is not of sales inv " + salesInvId);
    }
    if (oldPayment.getCancelForPosPaymentId() != null) {
      throw new TransactException(14, "pos payment is a cancellation");
    }
    if (queryInt(c, "SELECT count(*) FROM pos_payments WHERE tenant_no = ? AND pos_cd = ? AND cancel_for_drawer_no = ?"
        + " AND cancel_for_pos_session_id = ? AND cancel_for_pos_payment_id = ?", oldPayment.getDrawerNo(),
        oldPayment.getPosSessionId(), oldPayment.getPosPaymentId()) > 0) {
      throw new TransactException(14, "pos payment is canceled already");
    }
    PosPayment p = new PosPayment();
    p.copy(p, oldPayment);
    p.setDrawerNo(drawerNo);
    p.setPosSessionId(posSessionId);
    p.setPosPaymentId(1 + queryInt(c, "SELECT max(pos_payment_id) FROM pos_payments WHERE tenant_no = ? AND pos_cd = ?"
        + " AND drawer_no = ? AND pos_session_id = ?", drawerNo, posSessionId));
    p.setPaymentTs(ts);
    p.setEmployeeNm(null);
    p.setPaymentDirection(Integer.valueOf(oldPayment.getPaymentDirection().intValue() == 1 ? 2 : 1));
    p.setPaymentRef(Utils.coalesce(cancelReason, oldPayment.getPaymentRef()));
    p.setCancelForDrawerNo(oldPayment.getDrawerNo());
    p.setCancelForPosSessionId(oldPayment.getPosSessionId());
    p.setCancelForPosPaymentId(oldPayment.getPosPaymentId());
    if (newNotePaymentType != null && !newNotePaymentType.equals(oldPayment.getPaymentType())) {
      p.setPaymentType(newNotePaymentType);
      p.setPayment(DoubleUtils.substract(oldPayment.getPayment(), oldPayment.getPaymentChange(), 100L));
      p.setPaymentChange(null);
    }
    cache.getCacheTable(PosPayment.class.getName()).insert(c, p, false);
    return p;
  }

  /**
   * Reopens the posted invoice salesInvId when something is open on it again (or always): it counts
   * as not printed, so that it is printed again with the payments as they are now.
   *
   * @return whether the invoice was reopened
   */
  public boolean checkReopenSalesInv(Connection c, Cache cache, Integer salesInvId, boolean always)
      throws TransactException {
    VRSalesInv vr = new VRSalesInv();
    readNote(c, cache, vr, salesInvId);
    Double open = new SalesPaymentCalculation().calculateSalesInvPayments(vr).getOpenValue();
    if (!always && open.doubleValue() <= 0) {
      return false;
    }
    SalesInv reopened = vr.getSalesInv();
    reopened.setPrinted(Boolean.FALSE);
    cache.getCacheTable(SalesInv.class.getName()).update(c, reopened, reopened);
    return true;
  }

  /**
   * Cancels the posted invoice salesInvId by a credit note (type 2) with its positions at the
   * negative gross prices and, when the invoice delivered goods, a delivery note that takes them
   * back; the invoice is marked canceled by the credit note. Session and drawer are those of the
   * cancellation; its payments are the caller's.
   *
   * @return the credit note's id
   * @throws TransactException when the invoice is a credit note or canceled already
   */
  public Integer cancelSalesInvToSalesInv(Connection c, Cache cache, Integer salesInvId, Date salesInvTs,
      Date bookingTs, String cancelReason, Integer employeeId, String employeeNm, Integer posSessionId,
      Integer drawerNo) throws TransactException {
    VRSalesInv vr = new VRSalesInv();
    readNote(c, cache, vr, salesInvId);
    SalesInv old = vr.getSalesInv();
    if (Utils.isTrue(old.getCanceled()) || old.getCanceledBySalesInvId() != null) {
      throw new TransactException(14, "sales inv " + salesInvId + " is canceled already");
    }
    if (old.getSalesInvType() != null && old.getSalesInvType().intValue() == CREDIT_NOTE) {
      throw new TransactException(14, "a credit note can't be canceled");
    }
    SalesInv note = new SalesInv();
    note.copy(note, old);
    note.setSalesInvId(nextId(c, "sales_invs", "sales_inv_id"));
    note.setSalesInvCd(String.valueOf(note.getSalesInvId()));
    note.setSalesInvTs(salesInvTs);
    note.setSalesInvType(CREDIT_NOTE);
    note.setCanceled(null);
    note.setCanceledBySalesInvId(null);
    note.setPrinted(Boolean.FALSE);
    note.setChainSignature(null);
    if (vr.getSalesDln() != null) {
      SalesDln dln = new SalesDln();
      dln.copy(dln, vr.getSalesDln());
      dln.setSalesDlnId(nextId(c, "sales_dlns", "sales_dln_id"));
      dln.setSalesDlnTs(bookingTs);
      cache.getCacheTable(SalesDln.class.getName()).insert(c, dln, false);
      for (SalesDlnPosition p : vr.getSalesDlnPositions().values()) {
        p.setSalesDlnId(dln.getSalesDlnId());
        p.setAmount(negative(p.getAmount()));
        cache.getCacheTable(SalesDlnPosition.class.getName()).insert(c, p, false);
      }
      note.setSalesDlnId(dln.getSalesDlnId());
    }
    cache.getCacheTable(SalesInv.class.getName()).insert(c, note, false);
    for (SalesInvPosition p : vr.getSalesInvPositions().values()) {
      p.setSalesInvId(note.getSalesInvId());
      p.setPositionGrossPrice(negative(p.getPositionGrossPrice()));
      cache.getCacheTable(SalesInvPosition.class.getName()).insert(c, p, false);
    }
    old.setCanceled(Boolean.TRUE);
    old.setCanceledBySalesInvId(note.getSalesInvId());
    cache.getCacheTable(SalesInv.class.getName()).update(c, old, old);
    return note.getSalesInvId();
  }

  /**
   * Issues a voucher on the credit note; its code is the credit note's code. Its value is that of
   * the pos payment that pays it out and carries the code as reference.
   */
  public SalesVoucher insertPaymentValueAsVoucher(Connection c, Cache cache, SalesInv creditNote, Date ts,
      Integer employeeId, String employeeNm, Double value) throws TransactException {
    SalesVoucher v = new SalesVoucher();
    v.setTenantNo(this.tenantNo);
    v.setPosCd(this.posCd);
    v.setSalesVoucherId(nextId(c, "sales_vouchers", "sales_voucher_id"));
    v.setSalesVoucherCd(creditNote.getSalesInvCd());
    cache.getCacheTable(SalesVoucher.class.getName()).insert(c, v, false);
    return v;
  }

  /**
   * Copies the posted invoice salesInvId into a new draft dated now: the header, and each position
   * with the amount and name of its delivery note position of the same id.
   *
   * @return the draft's id
   */
  public Integer copySalesInvToDSalesInv(Connection c, Cache cache, Integer salesInvId, Date now)
      throws TransactException {
    VRSalesInv vr = new VRSalesInv();
    readNote(c, cache, vr, salesInvId);
    VRDSalesInv draft = new VRDSalesInv();
    draft.setDSalesInv(new DSalesInv());
    draft.getDSalesInv().copy(draft.getDSalesInv(), vr.getSalesInv());
    draft.getDSalesInv().setPriceTs(now);
    draft.getDSalesInv().setSalesInvType(Integer.valueOf(1));
    for (SalesInvPosition p : vr.getSalesInvPositions().values()) {
      DSalesInvPosition dp = new DSalesInvPosition();
      dp.copy(dp, p);
      SalesDlnPosition dlnPosition = vr.getSalesDlnPositions().get(p.getSalesInvPositionId());
      if (dlnPosition != null) {
        dp.setAmount(dlnPosition.getAmount());
        dp.setItemNm(dlnPosition.getItemNm());
      }
      dp.setCompanyNo(draft.getDSalesInv().getCompanyNo());
      dp.setDepartmentNo(draft.getDSalesInv().getDepartmentNo());
      draft.getDSalesInvPositions().put(dp.getSalesInvPositionId(), dp);
    }
    TCreateDNote t = new TCreateDNote();
    t.setVRDSalesInv(draft);
    return ((VRDSalesInv) t.executeSQL(c, cache)).getDSalesInv().getSalesInvId();
  }

  /**
   * Signs the invoices of this tenant, pos code, company, department and business unit in the
   * order of their ids, each over its own data and the signature before it, with the trust
   * provider, and writes the signatures that changed.
   */
  public void recalcInvoiceChain(Connection c) throws SQLException {
    String sql = "SELECT si.sales_inv_id, si.sales_inv_cd, si.sales_inv_ts, si.sales_inv_type, si.customer_no,"
        + " si.chain_signature, (SELECT sum(p.position_gross_price) FROM sales_inv_positions p"
        + " WHERE p.tenant_no = si.tenant_no AND p.pos_cd = si.pos_cd AND p.sales_inv_id = si.sales_inv_id)"
        + " FROM sales_invs si WHERE si.tenant_no = ? AND si.pos_cd = ? AND si.company_no = ? AND si.department_no = ?"
        + " AND si.businessunit_no = ? ORDER BY si.sales_inv_id";
    String signature = "";
    try (PreparedStatement ps = c.prepareStatement(sql); PreparedStatement up = c.prepareStatement(
        "UPDATE sales_invs SET chain_signature = ? WHERE tenant_no = ? AND pos_cd = ? AND sales_inv_id = ?")) {
      setParameters(ps, this.tenantNo, this.posCd, this.companyNo, this.departmentNo, this.businessunitNo);
      try (ResultSet r = ps.executeQuery()) {
        while (r.next()) {
          String data = r.getInt(1) + ";" + r.getString(2) + ";" + r.getTimestamp(3) + ";" + r.getObject(4) + ";"
              + r.getObject(5) + ";" + r.getBigDecimal(7);
          String previous = signature;
          signature = this.trustProvider.sign(previous + "|" + data);
          if (!signature.equals(r.getString(6))) {
            setParameters(up, signature, this.tenantNo, this.posCd, r.getInt(1));
            up.executeUpdate();
          }
        }
      }
    }
  }

  private static Double negative(Double value) {
    return value == null ? null : Double.valueOf(-value.doubleValue());
  }

  /** the highest id of this tenant and pos code in the table plus one */
  private Integer nextId(Connection c, String table, String idColumn) throws TransactException {
    return 1 + queryInt(c, "SELECT max(" + idColumn + ") FROM " + table + " WHERE tenant_no = ? AND pos_cd = ?");
  }

  /** the number that the query answers, for this tenant, pos code and the further values */
  private int queryInt(Connection c, String sql, Object... values) throws TransactException {
    try (PreparedStatement ps = c.prepareStatement(sql)) {
      setParameters(ps, this.tenantNo, this.posCd);
      for (int i = 0; i < values.length; i++) {
        ps.setObject(i + 3, values[i]);
      }
      try (ResultSet r = ps.executeQuery()) {
        r.next();
        return r.getInt(1);
      }
    }
    catch (SQLException e) {
      throw new TransactException(14, e);
    }
  }

  private static void setParameters(PreparedStatement ps, Object... values) throws SQLException {
    for (int i = 0; i < values.length; i++) {
      ps.setObject(i + 1, values[i]);
    }
  }

  /** the rows of rowClass of this tenant and pos code whose column has the value */
  private List<TRow> view(Connection c, Cache cache, Class<? extends TRow> rowClass, String column, Object value)
      throws TransactException {
    final List<TRow> rows = new ArrayList<TRow>();
    CacheTable ct = cache.getCacheTable(rowClass.getName());
    ct.view(c, "tenant_no = ? AND pos_cd = ? AND " + column + " = ?", Arrays.<Object>asList(this.tenantNo, this.posCd,
        value), r -> {
          rows.add((TRow) r);
          return false;
        });
    return rows;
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

  public void setTrustProvider(ITrustProvider trustProvider) {
    this.trustProvider = trustProvider;
  }

}
