/*
 * Keeps, beside its own numbers, timestamp, type and flags, a flat set of business unit fields
 * prefixed bu, customer fields prefixed customer and fields prefixed ccCondition, all as nullable
 * fields of a TRow subclass. Every bu, customer and ccCondition field and marketNo has only a
 * getter. businessunitNo, companyNo and departmentNo have only setters, and the remaining fields
 * have both. Getters and setters pass values through unchanged, with no checks.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.taldatec.transaction.TRow;

/** Row bean of the table sales_invs. */
public class SalesInv extends TRow {

  /**
   * Java serialization compares this number when reading an instance back; changing it makes
   * instances written under the old number fail to deserialize.
   */
  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String posCd;
  private Integer salesInvId;
  /**
   * Fields from here to buWeb are prefixed bu and each has only a getter, so this class offers no
   * way to fill them.
   */
  private String buBankAcctHolder;
  private String buBankNm;
  private String buBic;
  private String buCity;
  private String buCountryCd;
  private String buEmail;
  private String buEuTaxId;
  private String buIban;
  private String buLogoUrl;
  private String buNm1;
  private String buNm2;
  private String buNoteFormUrl;
  private String buNoteTxt;
  private String buPhone;
  private String buPostalCd;
  private String buStreet;
  private String buTaxId;
  private String buWeb;
  private Integer businessunitNo;
  /**
   * Nullable flag: null, false and true are three distinct states, so code unboxing it must handle
   * null first.
   */
  private Boolean canceled;
  /**
   * Set only through setCanceledBySalesInvId and independent of canceled in this class: setting
   * one does not change the other.
   */
  private Integer canceledBySalesInvId;
  private String ccConditionCardNm;
  private Integer ccConditionCardNo;
  private String ccConditionItemConditionCd;
  private String ccConditionSalesCreditCd;
  private Integer ccConditionSalesPricelistId;
  private Date ccConditionValidFrom;
  private Date ccConditionValidTo;
  private Integer companyNo;
  /**
   * The customer fields from here to customerTitle are likewise read-only through this class.
   */
  private String customerCity;
  private String customerContactNm;
  private String customerContractNm;
  private Integer customerContractNo;
  private String customerCountryCd;
  private String customerFirstNm;
  private Integer customerNo;
  private String customerPostalCd;
  private String customerSalutation;
  private String customerStreet;
  private String customerTitle;
  private Integer departmentNo;
  private Integer marketNo;
  private Boolean printed;
  private Integer salesDlnId;
  private String salesInvCd;
  private Date salesInvTs;
  private Integer salesInvType;
  /**
   * Plain String with a getter and a setter; this class neither computes nor checks it, so
   * whatever a caller stores is returned unchanged.
   */
  private String chainSignature;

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

  public Integer getSalesInvId() {
    return this.salesInvId;
  }

  public void setSalesInvId(Integer salesInvId) {
    this.salesInvId = salesInvId;
  }

  public String getBuBankAcctHolder() {
    return this.buBankAcctHolder;
  }

  public String getBuBankNm() {
    return this.buBankNm;
  }

  public String getBuBic() {
    return this.buBic;
  }

  public String getBuCity() {
    return this.buCity;
  }

  public String getBuCountryCd() {
    return this.buCountryCd;
  }

  public String getBuEmail() {
    return this.buEmail;
  }

  public String getBuEuTaxId() {
    return this.buEuTaxId;
  }

  public String getBuIban() {
    return this.buIban;
  }

  public String getBuLogoUrl() {
    return this.buLogoUrl;
  }

  public String getBuNm1() {
    return this.buNm1;
  }

  public String getBuNm2() {
    return this.buNm2;
  }

  public String getBuNoteFormUrl() {
    return this.buNoteFormUrl;
  }

  public String getBuNoteTxt() {
    return this.buNoteTxt;
  }

  public String getBuPhone() {
    return this.buPhone;
  }

  public String getBuPostalCd() {
    return this.buPostalCd;
  }

  public String getBuStreet() {
    return this.buStreet;
  }

  public String getBuTaxId() {
    return this.buTaxId;
  }

  public String getBuWeb() {
    return this.buWeb;
  }

  /**
   * Write-only here: no getter for businessunitNo is declared, and the same holds for companyNo
   * and departmentNo.
   */
  public void setBusinessunitNo(Integer businessunitNo) {
    this.businessunitNo = businessunitNo;
  }

  public Boolean getCanceled() {
    return this.canceled;
  }

  public void setCanceled(Boolean canceled) {
    this.canceled = canceled;
  }

  public Integer getCanceledBySalesInvId() {
    return this.canceledBySalesInvId;
  }

  public String getCcConditionCardNm() {
    return this.ccConditionCardNm;
  }

  public Integer getCcConditionCardNo() {
    return this.ccConditionCardNo;
  }

  public String getCcConditionItemConditionCd() {
    return this.ccConditionItemConditionCd;
  }

  public String getCcConditionSalesCreditCd() {
    return this.ccConditionSalesCreditCd;
  }

  public Integer getCcConditionSalesPricelistId() {
    return this.ccConditionSalesPricelistId;
  }

  /**
   * Both validity dates come back as the stored Date objects, and neither can be set through this
   * class.
   */
  public Date getCcConditionValidFrom() {
    return this.ccConditionValidFrom;
  }

  public Date getCcConditionValidTo() {
    return this.ccConditionValidTo;
  }

  public void setCompanyNo(Integer companyNo) {
    this.companyNo = companyNo;
  }

  public String getCustomerCity() {
    return this.customerCity;
  }

  public String getCustomerContactNm() {
    return this.customerContactNm;
  }

  public String getCustomerContractNm() {
    return this.customerContractNm;
  }

  public Integer getCustomerContractNo() {
    return this.customerContractNo;
  }

  public String getCustomerCountryCd() {
    return this.customerCountryCd;
  }

  public String getCustomerFirstNm() {
    return this.customerFirstNm;
  }

  public Integer getCustomerNo() {
    return this.customerNo;
  }

  public String getCustomerPostalCd() {
    return this.customerPostalCd;
  }

  public String getCustomerSalutation() {
    return this.customerSalutation;
  }

  public String getCustomerStreet() {
    return this.customerStreet;
  }

  public String getCustomerTitle() {
    return this.customerTitle;
  }

  public void setDepartmentNo(Integer departmentNo) {
    this.departmentNo = departmentNo;
  }

  public Integer getMarketNo() {
    return this.marketNo;
  }

  /**
   * Null when the flag was never set, which a caller must tell apart from false before unboxing.
   */
  public Boolean getPrinted() {
    return this.printed;
  }

  public Integer getSalesDlnId() {
    return this.salesDlnId;
  }

  public void setSalesDlnId(Integer salesDlnId) {
    this.salesDlnId = salesDlnId;
  }

  public String getSalesInvCd() {
    return this.salesInvCd;
  }

  /**
   * Returns the stored Date itself, so a caller that changes it also changes this bean's
   * timestamp.
   */
  public Date getSalesInvTs() {
    return this.salesInvTs;
  }

  /**
   * Stores the caller's Date object by reference, not a copy.
   */
  public void setSalesInvTs(Date salesInvTs) {
    this.salesInvTs = salesInvTs;
  }

  /**
   * The meaning of the numbers is not defined in this class; it only stores and returns them.
   */
  public Integer getSalesInvType() {
    return this.salesInvType;
  }

  public void setSalesInvCd(String salesInvCd) {
    this.salesInvCd = salesInvCd;
  }

  public void setSalesInvType(Integer salesInvType) {
    this.salesInvType = salesInvType;
  }

  public void setCanceledBySalesInvId(Integer canceledBySalesInvId) {
    this.canceledBySalesInvId = canceledBySalesInvId;
  }

  /**
   * Passing null here clears the flag back to its unset state rather than setting it to false.
   */
  public void setPrinted(Boolean printed) {
    this.printed = printed;
  }

  public String getChainSignature() {
    return this.chainSignature;
  }

  public void setChainSignature(String chainSignature) {
    this.chainSignature = chainSignature;
  }

}
