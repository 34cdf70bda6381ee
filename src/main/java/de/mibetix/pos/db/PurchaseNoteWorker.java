package de.mibetix.pos.db;

import de.mibetix.pos.beans.DPurchaseInv;
import de.mibetix.pos.beans.DPurchaseInvPosition;
import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.PurchaseDln;
import de.mibetix.pos.beans.PurchaseDlnPosition;
import de.mibetix.pos.beans.PurchaseInv;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import net.mibetix.pos.beans.VRPurchaseInv;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;
import net.taldatec.util.Utils;

/**
 * The purchase notes' worker: reads a purchase invoice as a whole, turns drafts into invoices and
 * cancels invoices by credit notes, all on the caller's connection for one tenant and pos code. A
 * purchase invoice's delivery note (its stockable positions) carries the invoice's id.
 */
public class PurchaseNoteWorker {

  private Integer tenantNo;

  private String posCd;

  private Integer companyNo;

  /**
   * Fills vr with the purchase invoice purchaseInvId, its delivery note with the positions (when
   * there is one) and its pos payments.
   *
   * @throws TransactException when the invoice does not exist
   */
  public void readNote(Connection c, Cache cache, VRPurchaseInv vr, Integer purchaseInvId) throws TransactException {
    PurchaseInv key = new PurchaseInv();
    key.setTenantNo(this.tenantNo);
    key.setPosCd(this.posCd);
    key.setPurchaseInvId(purchaseInvId);
    vr.setPurchaseInv((PurchaseInv) cache.getCacheTable(PurchaseInv.class.getName()).read(c, key, new PurchaseInv()));
    List<TRow> dlns = view(c, cache, PurchaseDln.class, "purchase_dln_id", purchaseInvId);
    vr.setPurchaseDln(dlns.isEmpty() ? null : (PurchaseDln) dlns.get(0));
    vr.getPurchaseDlnPositions().clear();
    for (TRow r : view(c, cache, PurchaseDlnPosition.class, "purchase_dln_id", purchaseInvId)) {
      PurchaseDlnPosition p = (PurchaseDlnPosition) r;
      vr.getPurchaseDlnPositions().put(p.getPurchaseDlnPositionId(), p);
    }
    readPurchaseInvPosPayments(c, cache, vr, purchaseInvId);
  }

  /**
   * Puts the pos payments of the purchase invoice purchaseInvId into vr, keyed
   * "drawerNo;posSessionId;posPaymentId".
   */
  public void readPurchaseInvPosPayments(Connection c, Cache cache, VRPurchaseInv vr, Integer purchaseInvId)
      throws TransactException {
    vr.getPosPayments().clear();
    for (TRow r : view(c, cache, PosPayment.class, "purchase_inv_id", purchaseInvId)) {
      PosPayment pp = (PosPayment) r;
      vr.getPosPayments().put(pp.getDrawerNo() + ";" + pp.getPosSessionId() + ";" + pp.getPosPaymentId(), pp);
    }
  }

  /**
   * Turns the draft dPurchaseInvId into a new purchase invoice: the header is copied, the stockable
   * positions become its delivery note, and the draft is deleted.
   *
   * @param purchaseInvTs the invoice's date when the draft has none
   * @return the new purchase invoice's id
   * @throws TransactException when the draft does not exist
   */
  public Integer copyDPurchaseInvToPurchaseInv(Connection c, Cache cache, Integer dPurchaseInvId, Date purchaseInvTs,
      Date bookingTs) throws TransactException {
    DPurchaseInv key = new DPurchaseInv();
    key.setTenantNo(this.tenantNo);
    key.setPosCd(this.posCd);
    key.setPurchaseInvId(dPurchaseInvId);
    CacheTable ctD = cache.getCacheTable(DPurchaseInv.class.getName());
    DPurchaseInv d = (DPurchaseInv) ctD.read(c, key, new DPurchaseInv());
    PurchaseInv pi = new PurchaseInv();
    pi.setTenantNo(this.tenantNo);
    pi.setPosCd(this.posCd);
    pi.setPurchaseInvId(nextPurchaseInvId(c, cache));
    pi.setBookingState(d.getBookingState());
    pi.setBookingTs(bookingTs);
    pi.setCompanyNo(Utils.coalesce(d.getCompanyNo(), this.companyNo));
    pi.setDepartmentNo(d.getDepartmentNo());
    pi.setPurchaseInvCd(d.getPurchaseInvCd());
    pi.setPurchaseInvTs(Utils.coalesce(d.getPurchaseInvTs(), purchaseInvTs));
    pi.setSupplierNo(d.getSupplierNo());
    cache.getCacheTable(PurchaseInv.class.getName()).insert(c, pi, false);

    PurchaseDln dln = new PurchaseDln();
    dln.setTenantNo(this.tenantNo);
    dln.setPosCd(this.posCd);
    dln.setPurchaseDlnId(pi.getPurchaseInvId());
    dln.setBusinessunitNo(d.getBusinessunitNo());
    dln.setCompanyNo(pi.getCompanyNo());
    dln.setDepartmentNo(d.getDepartmentNo());
    dln.setPurchaseDlnTs(Utils.coalesce(d.getStockDlnTs(), bookingTs));
    dln.setStockNo(d.getStockNo());
    List<PurchaseDlnPosition> dlnPositions = new ArrayList<PurchaseDlnPosition>();
    CacheTable ctDp = cache.getCacheTable(DPurchaseInvPosition.class.getName());
    for (TRow r : view(c, cache, DPurchaseInvPosition.class, "purchase_inv_id", dPurchaseInvId)) {
      DPurchaseInvPosition dp = (DPurchaseInvPosition) r;
      if (Utils.isTrue(dp.getStockable()) && dp.getItemCd() != null) {
        PurchaseDlnPosition p = new PurchaseDlnPosition();
        p.setPurchaseDlnPositionId(dp.getPurchaseInvPositionId());
        p.setItemCd(dp.getItemCd());
        p.setItemNm(dp.getItemNm());
        p.setAmount(dp.getAmount());
        dlnPositions.add(p);
      }
      ctDp.delete(c, dp);
    }
    insertDln(c, cache, dln, dlnPositions, 1);
    ctD.delete(c, d);
    return pi.getPurchaseInvId();
  }

  /**
   * Cancels the purchase invoice purchaseInvId by a new, closed credit note (code "C-" and the
   * invoice's code) whose delivery note takes the goods out again; the invoice is marked canceled.
   *
   * @return the credit note's id
   * @throws TransactException when the invoice does not exist or is already canceled
   */
  public Integer cancelPurchaseInvToPurchaseInv(Connection c, Cache cache, Integer purchaseInvId, Date purchaseInvTs,
      Date bookingTs, String cancelReason) throws TransactException {
    VRPurchaseInv vr = new VRPurchaseInv();
    readNote(c, cache, vr, purchaseInvId);
    PurchaseInv old = vr.getPurchaseInv();
    if (old.getCanceledByPurchaseInvId() != null) {
      throw new TransactException(14, "purchase inv " + purchaseInvId + " is already canceled by "
          + old.getCanceledByPurchaseInvId());
    }
    PurchaseInv cn = new PurchaseInv();
    old.copy(cn, old);
    cn.setPurchaseInvId(nextPurchaseInvId(c, cache));
    cn.setPurchaseInvCd("C-" + old.getPurchaseInvCd());
    cn.setPurchaseInvTs(purchaseInvTs);
    cn.setBookingTs(bookingTs);
    cn.setBookingState(5);
    CacheTable ct = cache.getCacheTable(PurchaseInv.class.getName());
    ct.insert(c, cn, false);
    PurchaseInv canceled = new PurchaseInv();
    old.copy(canceled, old);
    canceled.setCanceledByPurchaseInvId(cn.getPurchaseInvId());
    ct.update(c, canceled, old);

    if (vr.getPurchaseDln() != null) {
      PurchaseDln dln = new PurchaseDln();
      vr.getPurchaseDln().copy(dln, vr.getPurchaseDln());
      dln.setPurchaseDlnId(cn.getPurchaseInvId());
      dln.setPurchaseDlnTs(bookingTs);
      insertDln(c, cache, dln, vr.getPurchaseDlnPositions().values(), -1);
    }
    return cn.getPurchaseInvId();
  }

  /** inserts dln (when it has positions) and its positions with their amounts times sign */
  private void insertDln(Connection c, Cache cache, PurchaseDln dln, Collection<PurchaseDlnPosition> positions,
      int sign) throws TransactException {
    if (positions.isEmpty()) {
      return;
    }
    cache.getCacheTable(PurchaseDln.class.getName()).insert(c, dln, false);
    CacheTable ctP = cache.getCacheTable(PurchaseDlnPosition.class.getName());
    for (PurchaseDlnPosition p : positions) {
      PurchaseDlnPosition np = new PurchaseDlnPosition();
      p.copy(np, p);
      np.setTenantNo(this.tenantNo);
      np.setPosCd(this.posCd);
      np.setPurchaseDlnId(dln.getPurchaseDlnId());
      np.setStockable(Boolean.TRUE);
      np.setAmount(p.getAmount() == null ? null : sign * p.getAmount());
      ctP.insert(c, np, false);
    }
  }

  /** the highest purchase invoice id of this tenant and pos code plus one */
  private Integer nextPurchaseInvId(Connection c, Cache cache) throws TransactException {
    String sql = "SELECT max(purchase_inv_id) FROM " + cache.getCacheTable(PurchaseInv.class.getName()).getTableName()
        + " WHERE tenant_no = ? AND pos_cd = ?";
    try (PreparedStatement ps = c.prepareStatement(sql)) {
      ps.setObject(1, this.tenantNo);
      ps.setString(2, this.posCd);
      try (ResultSet r = ps.executeQuery()) {
        r.next();
        return r.getInt(1) + 1;
      }
    }
    catch (SQLException e) {
      throw new TransactException(14, e);
    }
  }

  /** the rows of rowClass of this tenant and pos code whose column has the value */
  private List<TRow> view(Connection c, Cache cache, Class<? extends TRow> rowClass, String column, Object value)
      throws TransactException {
    final List<TRow> rows = new ArrayList<TRow>();
    cache.getCacheTable(rowClass.getName()).view(c, "tenant_no = ? AND pos_cd = ? AND " + column + " = ?",
        Arrays.<Object>asList(this.tenantNo, this.posCd, value), r -> rows.add((TRow) r) && false);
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

}
