/*
 * Holds eleven nullable values, seven Integer, two String and two Date, in private fields whose
 * accessors only read or assign them. No field is derived from another.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.taldatec.transaction.TRow;

/** Row bean of the table purchase_invs. */
public class PurchaseInv extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String posCd;
  private Integer purchaseInvId;
  /**
   * bookingState is a plain Integer with no constants or range check here. Any number, or null,
   * that is set comes back unchanged from getBookingState.
   */
  private Integer bookingState;
  /**
   * bookingTs and purchaseInvTs are separate Date references: setting one leaves the other
   * unchanged, and each getter returns the stored object itself, not a copy.
   */
  private Date bookingTs;
  private Integer companyNo;
  private String purchaseInvCd;
  private Integer departmentNo;
  private Date purchaseInvTs;
  private Integer supplierNo;
  /**
   * A second invoice id held as a plain Integer. It is set independently of purchaseInvId and
   * stays null unless setCanceledByPurchaseInvId is called.
   */
  private Integer canceledByPurchaseInvId;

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

  public Integer getPurchaseInvId() {
    return this.purchaseInvId;
  }

  public void setPurchaseInvId(Integer purchaseInvId) {
    this.purchaseInvId = purchaseInvId;
  }

  public void setBookingState(Integer bookingState) {
    this.bookingState = bookingState;
  }

  public Date getBookingTs() {
    return this.bookingTs;
  }

  public void setBookingTs(Date bookingTs) {
    this.bookingTs = bookingTs;
  }

  public void setCompanyNo(Integer companyNo) {
    this.companyNo = companyNo;
  }

  public String getPurchaseInvCd() {
    return this.purchaseInvCd;
  }

  /**
   * Returns the value stored by setBookingState, which is declared further up; getters and setters
   * in this class are not kept next to each other.
   */
  public Integer getBookingState() {
    return this.bookingState;
  }

  public Integer getCompanyNo() {
    return this.companyNo;
  }

  public void setPurchaseInvCd(String purchaseInvCd) {
    this.purchaseInvCd = purchaseInvCd;
  }

  public Integer getDepartmentNo() {
    return this.departmentNo;
  }

  public void setDepartmentNo(Integer departmentNo) {
    this.departmentNo = departmentNo;
  }

  public Date getPurchaseInvTs() {
    return this.purchaseInvTs;
  }

  public void setPurchaseInvTs(Date purchaseInvTs) {
    this.purchaseInvTs = purchaseInvTs;
  }

  public Integer getSupplierNo() {
    return this.supplierNo;
  }

  public void setSupplierNo(Integer supplierNo) {
    this.supplierNo = supplierNo;
  }

  public Integer getCanceledByPurchaseInvId() {
    return this.canceledByPurchaseInvId;
  }

  public void setCanceledByPurchaseInvId(Integer canceledByPurchaseInvId) {
    this.canceledByPurchaseInvId = canceledByPurchaseInvId;
  }

}
