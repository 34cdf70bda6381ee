/*
 * Gathers twenty-three values in a mutable bean: Integer numbers, ids and states, String codes,
 * names and supplier address parts, and three Date timestamps. Every field has a setter. The
 * identifying values, booking state, timestamps, stock number and supplier number also have
 * getters, while the stock name, invoice type and the supplier's text fields can only be set. No
 * method derives one value from another or checks that the timestamps are in order.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.taldatec.transaction.TRow;

/** Row bean of the table d_purchase_invs. */
public class DPurchaseInv extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String posCd;
  private Integer purchaseInvId;
  /**
   * bookingState is a plain Integer, and the class defines no constants or check for its values,
   * so any int or null can be stored.
   */
  private Integer bookingState;
  /**
   * The three Date fields keep the object passed to their setters, and the getters return that
   * same object, so mutating a Date obtained here alters the bean.
   */
  private Date bookingTs;
  private Integer businessunitNo;
  private Integer companyNo;
  private Integer departmentNo;
  private String purchaseInvCd;
  private Date purchaseInvTs;
  /**
   * Like bookingState, this is an Integer with no allowed set of values defined in this class.
   */
  private Integer purchaseInvType;
  private Date stockDlnTs;
  private String stockNm;
  private Integer stockNo;
  private String supplierCity;
  private String supplierContactNm;
  private String supplierCountryCd;
  private String supplierFirstNm;
  /**
   * The supplier number sits beside String copies of the supplier's name and address parts.
   * Nothing here loads those strings from the number or keeps them in step with it.
   */
  private Integer supplierNo;
  private String supplierPostalCd;
  private String supplierSalutation;
  private String supplierStreet;
  private String supplierTitle;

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

  public Integer getBookingState() {
    return this.bookingState;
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

  public void setBusinessunitNo(Integer businessunitNo) {
    this.businessunitNo = businessunitNo;
  }

  public Integer getCompanyNo() {
    return this.companyNo;
  }

  public void setCompanyNo(Integer companyNo) {
    this.companyNo = companyNo;
  }

  public Integer getDepartmentNo() {
    return this.departmentNo;
  }

  public void setDepartmentNo(Integer departmentNo) {
    this.departmentNo = departmentNo;
  }

  public String getPurchaseInvCd() {
    return this.purchaseInvCd;
  }

  public void setPurchaseInvCd(String purchaseInvCd) {
    this.purchaseInvCd = purchaseInvCd;
  }

  public Date getPurchaseInvTs() {
    return this.purchaseInvTs;
  }

  public void setPurchaseInvTs(Date purchaseInvTs) {
    this.purchaseInvTs = purchaseInvTs;
  }

  public void setPurchaseInvType(Integer purchaseInvType) {
    this.purchaseInvType = purchaseInvType;
  }

  public Date getStockDlnTs() {
    return this.stockDlnTs;
  }

  public void setStockDlnTs(Date stockDlnTs) {
    this.stockDlnTs = stockDlnTs;
  }

  public void setStockNm(String stockNm) {
    this.stockNm = stockNm;
  }

  public Integer getStockNo() {
    return this.stockNo;
  }

  public void setStockNo(Integer stockNo) {
    this.stockNo = stockNo;
  }

  public void setSupplierCity(String supplierCity) {
    this.supplierCity = supplierCity;
  }

  public void setSupplierContactNm(String supplierContactNm) {
    this.supplierContactNm = supplierContactNm;
  }

  public void setSupplierCountryCd(String supplierCountryCd) {
    this.supplierCountryCd = supplierCountryCd;
  }

  public void setSupplierFirstNm(String supplierFirstNm) {
    this.supplierFirstNm = supplierFirstNm;
  }

  public Integer getSupplierNo() {
    return this.supplierNo;
  }

  public void setSupplierNo(Integer supplierNo) {
    this.supplierNo = supplierNo;
  }

  public void setSupplierPostalCd(String supplierPostalCd) {
    this.supplierPostalCd = supplierPostalCd;
  }

  public void setSupplierSalutation(String supplierSalutation) {
    this.supplierSalutation = supplierSalutation;
  }

  public void setSupplierStreet(String supplierStreet) {
    this.supplierStreet = supplierStreet;
  }

  public void setSupplierTitle(String supplierTitle) {
    this.supplierTitle = supplierTitle;
  }

  /**
   * This getter sits at the end of the class, away from setBusinessunitNo, but reads the same
   * field.
   */
  public Integer getBusinessunitNo() {
    return this.businessunitNo;
  }

}
