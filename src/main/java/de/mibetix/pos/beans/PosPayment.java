/*
 * Holds twenty-one nullable values for one payment entry: numbers, codes, two Double amounts, a
 * timestamp, two Integer type codes, three cancelFor numbers and ids that link to invoices and a
 * voucher. Every accessor reads or assigns its field and nothing more. As a result, no amount is
 * computed here and no link is checked.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.taldatec.transaction.TRow;

/** Row bean of the table pos_payments. */
public class PosPayment extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String posCd;
  private Integer drawerNo;
  private Integer posSessionId;
  private Integer posPaymentId;
  /**
   * The three cancelFor fields mirror drawerNo, posSessionId and posPaymentId in name and type,
   * yet each is set on its own. No setter touches more than its own field, so filling all three is
   * up to the caller.
   */
  private Integer cancelForDrawerNo;
  private Integer cancelForPosPaymentId;
  private Integer cancelForPosSessionId;
  private String currencyCd;
  private String employeeNm;
  /**
   * payment and paymentChange are Double, so they carry binary rounding: 0.1 + 0.2 evaluates to
   * 0.30000000000000004. This matters when these values are summed or compared for equality.
   */
  private Double payment;
  private Double paymentChange;
  /**
   * paymentDirection and paymentType are plain Integers with no constants or checks here. Whatever
   * number is set comes back from the getter unchanged.
   */
  private Integer paymentDirection;
  private String paymentRef;
  /**
   * Stored by reference: setPaymentTs keeps the caller's Date, and getPaymentTs returns that same
   * object, so a mutation on either side changes the other's view.
   */
  private Date paymentTs;
  private Integer paymentType;
  private Integer purchaseInvId;
  /**
   * An Integer, unlike the Double amounts, so it holds whole numbers only. A fractional value
   * needs an explicit cast by the caller before it can be set.
   */
  private Integer salesCreditPoints;
  private Integer salesInvId;
  /**
   * salesVoucherId and salesVoucherPosCd are independent fields, and nothing here requires both to
   * be set together.
   */
  private Integer salesVoucherId;
  private String salesVoucherPosCd;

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

  public Integer getPosPaymentId() {
    return this.posPaymentId;
  }

  public void setPosPaymentId(Integer posPaymentId) {
    this.posPaymentId = posPaymentId;
  }

  public Integer getCancelForDrawerNo() {
    return this.cancelForDrawerNo;
  }

  public Integer getCancelForPosPaymentId() {
    return this.cancelForPosPaymentId;
  }

  public Integer getCancelForPosSessionId() {
    return this.cancelForPosSessionId;
  }

  public String getCurrencyCd() {
    return this.currencyCd;
  }

  public void setCurrencyCd(String currencyCd) {
    this.currencyCd = currencyCd;
  }

  public String getEmployeeNm() {
    return this.employeeNm;
  }

  public void setEmployeeNm(String employeeNm) {
    this.employeeNm = employeeNm;
  }

  public Double getPayment() {
    return this.payment;
  }

  public void setPayment(Double payment) {
    this.payment = payment;
  }

  public Double getPaymentChange() {
    return this.paymentChange;
  }

  public void setPaymentChange(Double paymentChange) {
    this.paymentChange = paymentChange;
  }

  public Integer getPaymentDirection() {
    return this.paymentDirection;
  }

  public void setPaymentDirection(Integer paymentDirection) {
    this.paymentDirection = paymentDirection;
  }

  public String getPaymentRef() {
    return this.paymentRef;
  }

  public void setPaymentRef(String paymentRef) {
    this.paymentRef = paymentRef;
  }

  public Date getPaymentTs() {
    return this.paymentTs;
  }

  public void setPaymentTs(Date paymentTs) {
    this.paymentTs = paymentTs;
  }

  public Integer getPaymentType() {
    return this.paymentType;
  }

  public void setPaymentType(Integer paymentType) {
    this.paymentType = paymentType;
  }

  public Integer getPurchaseInvId() {
    return this.purchaseInvId;
  }

  public void setPurchaseInvId(Integer purchaseInvId) {
    this.purchaseInvId = purchaseInvId;
  }

  public Integer getSalesCreditPoints() {
    return this.salesCreditPoints;
  }

  public void setSalesCreditPoints(Integer salesCreditPoints) {
    this.salesCreditPoints = salesCreditPoints;
  }

  public Integer getSalesInvId() {
    return this.salesInvId;
  }

  public void setSalesInvId(Integer salesInvId) {
    this.salesInvId = salesInvId;
  }

  public Integer getSalesVoucherId() {
    return this.salesVoucherId;
  }

  public void setSalesVoucherId(Integer salesVoucherId) {
    this.salesVoucherId = salesVoucherId;
  }

  public String getSalesVoucherPosCd() {
    return this.salesVoucherPosCd;
  }

  public void setSalesVoucherPosCd(String salesVoucherPosCd) {
    this.salesVoucherPosCd = salesVoucherPosCd;
  }

  /**
   * These three setters sit after the other accessors but behave like them, each assigning only
   * its own field.
   */
  public void setCancelForDrawerNo(Integer cancelForDrawerNo) {
    this.cancelForDrawerNo = cancelForDrawerNo;
  }

  public void setCancelForPosSessionId(Integer cancelForPosSessionId) {
    this.cancelForPosSessionId = cancelForPosSessionId;
  }

  public void setCancelForPosPaymentId(Integer cancelForPosPaymentId) {
    this.cancelForPosPaymentId = cancelForPosPaymentId;
  }

}
