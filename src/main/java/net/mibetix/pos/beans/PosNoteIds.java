/*
 * A serializable bean of the highest ids and counters one server holds for a point of sale. The
 * scalar fields have getter and setter pairs. The two drawer maps are final, have no setter and
 * are handed out live, so callers fill them in place through the getters.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

/**
 * What one server holds of one point of sale's documents: the highest ids and update counters,
 * and per drawer the highest session id and the highest packed payment position
 * (sessionId * 1000000000 + paymentId). A null means the server holds none.
 */
public class PosNoteIds implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Document ids are Integer and the update counters below are Long, so the two kinds are not
   * interchangeable.
   */
  private Integer salesDlnId;

  private Integer salesInvId;

  private Integer stockDlnId;

  private Integer purchaseDlnId;

  private Integer purchaseInvId;

  private Integer salesVoucherId;

  private Integer externalVoucherUseId;

  private Long salesVoucherUseUpdateCnt;

  private Long drawerDayClosureUpdateCnt;

  private Long posDayClosureUpdateCnt;

  /**
   * A TreeMap, so iteration runs in ascending drawer number, and a put for a drawer already
   * present replaces its value.
   */
  private final Map<Integer, Long> posDrawerSessionIds = new TreeMap<Integer, Long>();

  /**
   * Packed as in the class comment: session 7 with payment 42 gives 7 * 1000000000 + 42 =
   * 7000000042. While payment ids stay below 1000000000, a higher session id always packs above
   * every lower one, so the single Long orders by session id first, then by payment id.
   */
  private final Map<Integer, Long> posSessionPaymentIds = new TreeMap<Integer, Long>();

  public Integer getSalesDlnId() {
    return this.salesDlnId;
  }

  public void setSalesDlnId(Integer salesDlnId) {
    this.salesDlnId = salesDlnId;
  }

  public Integer getSalesInvId() {
    return this.salesInvId;
  }

  public void setSalesInvId(Integer salesInvId) {
    this.salesInvId = salesInvId;
  }

  public Integer getStockDlnId() {
    return this.stockDlnId;
  }

  public void setStockDlnId(Integer stockDlnId) {
    this.stockDlnId = stockDlnId;
  }

  public Integer getPurchaseDlnId() {
    return this.purchaseDlnId;
  }

  public void setPurchaseDlnId(Integer purchaseDlnId) {
    this.purchaseDlnId = purchaseDlnId;
  }

  public Integer getPurchaseInvId() {
    return this.purchaseInvId;
  }

  public void setPurchaseInvId(Integer purchaseInvId) {
    this.purchaseInvId = purchaseInvId;
  }

  public Integer getSalesVoucherId() {
    return this.salesVoucherId;
  }

  public void setSalesVoucherId(Integer salesVoucherId) {
    this.salesVoucherId = salesVoucherId;
  }

  public Integer getExternalVoucherUseId() {
    return this.externalVoucherUseId;
  }

  public void setExternalVoucherUseId(Integer externalVoucherUseId) {
    this.externalVoucherUseId = externalVoucherUseId;
  }

  public Long getSalesVoucherUseUpdateCnt() {
    return this.salesVoucherUseUpdateCnt;
  }

  public void setSalesVoucherUseUpdateCnt(Long salesVoucherUseUpdateCnt) {
    this.salesVoucherUseUpdateCnt = salesVoucherUseUpdateCnt;
  }

  public Long getDrawerDayClosureUpdateCnt() {
    return this.drawerDayClosureUpdateCnt;
  }

  public void setDrawerDayClosureUpdateCnt(Long drawerDayClosureUpdateCnt) {
    this.drawerDayClosureUpdateCnt = drawerDayClosureUpdateCnt;
  }

  public Long getPosDayClosureUpdateCnt() {
    return this.posDayClosureUpdateCnt;
  }

  public void setPosDayClosureUpdateCnt(Long posDayClosureUpdateCnt) {
    this.posDayClosureUpdateCnt = posDayClosureUpdateCnt;
  }

  /** drawer number to the drawer's highest session id */
  public Map<Integer, Long> getPosDrawerSessionIds() {
    // The live map, not a copy, so a caller's put or remove changes this object.
    return this.posDrawerSessionIds;
  }

  /** drawer number to the drawer's highest packed payment position */
  public Map<Integer, Long> getPosSessionPaymentIds() {
    return this.posSessionPaymentIds;
  }

}
