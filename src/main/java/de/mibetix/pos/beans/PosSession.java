/*
 * Holds twenty-eight nullable values for one session: three Integer numbers, three Strings, two
 * Date timestamps and twenty Double amounts. Accessors only read or assign. No total, balance or
 * difference is derived here, so any sum over the amounts has to be computed by the caller.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.taldatec.transaction.TRow;

/** Row bean of the table pos_sessions. */
public class PosSession extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String posCd;
  private Integer drawerNo;
  private Integer posSessionId;
  /**
   * Every amount field starts as null, not 0.0. Summing with unboxing, e.g. getCashIn() +
   * getCashOut() on a bean where one is unset, throws NullPointerException, so null and zero are
   * different states here.
   */
  private Double cashDebtIn;
  private Double cashDebtOut;
  /**
   * cashEnd is stored as given and is not derived from cashStart and the in and out fields.
   * Changing any of those leaves cashEnd as it was.
   */
  private Double cashEnd;
  private Double cashIn;
  private Double cashOut;
  /**
   * cashProtocolAmount is likewise an independent value; no method compares it with cashEnd or
   * with any other amount.
   */
  private Double cashProtocolAmount;
  private Double cashPurchaseOut;
  private Double cashPurchaseReturnIn;
  private Double cashSalesIn;
  private Double cashSalesReturnOut;
  private Double cashStart;
  /**
   * Because these are Double, adding amounts such as 0.1 and 0.2 yields 0.30000000000000004. An
   * exact equality test between a stored amount and a computed sum can therefore fail by a tiny
   * margin.
   */
  private Double ccSalesIn;
  private Double creditnoteSalesIn;
  private Double creditnoteSalesOut;
  private Double discountSalesOut;
  private Double ecSalesIn;
  private String employeeNm;
  private String posSessionCd;
  /**
   * sessionEndTs and sessionStartTs are independent fields: nothing here requires the end to lie
   * after the start, and either may be null.
   */
  private Date sessionEndTs;
  private Date sessionStartTs;
  /**
   * The transfer and voucher amounts are separate fields, and none of the cash getters include
   * them.
   */
  private Double transferPurchaseOut;
  private Double transferSalesIn;
  private Double voucherOut;
  private Double voucherSalesIn;

  public Integer getTenantNo() {
    return this.tenantNo;
  }

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  public String getPosCd() {
    return this.posCd;
  }

  public void setPosCd(String posCd) {
    this.posCd = posCd;
  }

  public Integer getDrawerNo() {
    return this.drawerNo;
  }

  public void setDrawerNo(Integer drawerNo) {
    this.drawerNo = drawerNo;
  }

  public Integer getPosSessionId() {
    return this.posSessionId;
  }

  public void setPosSessionId(Integer posSessionId) {
    this.posSessionId = posSessionId;
  }

  public void setCashDebtIn(Double cashDebtIn) {
    this.cashDebtIn = cashDebtIn;
  }

  public void setCashDebtOut(Double cashDebtOut) {
    this.cashDebtOut = cashDebtOut;
  }

  public Double getCashEnd() {
    return this.cashEnd;
  }

  public void setCashEnd(Double cashEnd) {
    this.cashEnd = cashEnd;
  }

  public Double getCashIn() {
    return this.cashIn;
  }

  public void setCashIn(Double cashIn) {
    this.cashIn = cashIn;
  }

  public Double getCashOut() {
    return this.cashOut;
  }

  public void setCashOut(Double cashOut) {
    this.cashOut = cashOut;
  }

  public Double getCashProtocolAmount() {
    return this.cashProtocolAmount;
  }

  public void setCashProtocolAmount(Double cashProtocolAmount) {
    this.cashProtocolAmount = cashProtocolAmount;
  }

  public Double getCashPurchaseOut() {
    return this.cashPurchaseOut;
  }

  public void setCashPurchaseOut(Double cashPurchaseOut) {
    this.cashPurchaseOut = cashPurchaseOut;
  }

  public Double getCashPurchaseReturnIn() {
    return this.cashPurchaseReturnIn;
  }

  public void setCashPurchaseReturnIn(Double cashPurchaseReturnIn) {
    this.cashPurchaseReturnIn = cashPurchaseReturnIn;
  }

  public Double getCashSalesIn() {
    return this.cashSalesIn;
  }

  public void setCashSalesIn(Double cashSalesIn) {
    this.cashSalesIn = cashSalesIn;
  }

  public Double getCashSalesReturnOut() {
    return this.cashSalesReturnOut;
  }

  public void setCashSalesReturnOut(Double cashSalesReturnOut) {
    this.cashSalesReturnOut = cashSalesReturnOut;
  }

  /**
   * Returns null when the field holds no value, so a caller adding it into a balance has to handle
   * that case.
   */
  public Double getCashStart() {
    return this.cashStart;
  }

  public Double getCcSalesIn() {
    return this.ccSalesIn;
  }

  public void setCcSalesIn(Double ccSalesIn) {
    this.ccSalesIn = ccSalesIn;
  }

  public Double getCreditnoteSalesIn() {
    return this.creditnoteSalesIn;
  }

  public void setCreditnoteSalesIn(Double creditnoteSalesIn) {
    this.creditnoteSalesIn = creditnoteSalesIn;
  }

  public Double getCreditnoteSalesOut() {
    return this.creditnoteSalesOut;
  }

  public void setCreditnoteSalesOut(Double creditnoteSalesOut) {
    this.creditnoteSalesOut = creditnoteSalesOut;
  }

  public Double getDiscountSalesOut() {
    return this.discountSalesOut;
  }

  public void setDiscountSalesOut(Double discountSalesOut) {
    this.discountSalesOut = discountSalesOut;
  }

  public Double getEcSalesIn() {
    return this.ecSalesIn;
  }

  public void setEcSalesIn(Double ecSalesIn) {
    this.ecSalesIn = ecSalesIn;
  }

  public String getEmployeeNm() {
    return this.employeeNm;
  }

  public String getPosSessionCd() {
    return this.posSessionCd;
  }

  /**
   * Returns the stored Date object itself, not a copy, so a caller that calls setTime on it
   * changes this session's end time.
   */
  public Date getSessionEndTs() {
    return this.sessionEndTs;
  }

  public Date getSessionStartTs() {
    return this.sessionStartTs;
  }

  public Double getTransferPurchaseOut() {
    return this.transferPurchaseOut;
  }

  public void setTransferPurchaseOut(Double transferPurchaseOut) {
    this.transferPurchaseOut = transferPurchaseOut;
  }

  public Double getTransferSalesIn() {
    return this.transferSalesIn;
  }

  public void setTransferSalesIn(Double transferSalesIn) {
    this.transferSalesIn = transferSalesIn;
  }

  public Double getVoucherOut() {
    return this.voucherOut;
  }

  public void setVoucherOut(Double voucherOut) {
    this.voucherOut = voucherOut;
  }

  public Double getVoucherSalesIn() {
    return this.voucherSalesIn;
  }

  public void setVoucherSalesIn(Double voucherSalesIn) {
    this.voucherSalesIn = voucherSalesIn;
  }

}
