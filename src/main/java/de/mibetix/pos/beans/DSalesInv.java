/*
 * Keeps forty-eight values in a mutable bean. They include identifying numbers, a block of
 * bu-prefixed String fields, a block of ccCondition-prefixed values with two Date bounds, customer
 * numbers, names and address fields, a rebate rate, a price timestamp and a type number. Every
 * field has a setter, but only thirteen have getters: tenantNo, posCd, salesInvId, companyNo,
 * customerContactNm, customerContractNm, customerContractNo, customerFirstNm, customerNo,
 * departmentNo, invRebateRatePercent, priceTs and salesInvType. The class derives and checks
 * nothing, so each value is stored exactly as passed in.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.taldatec.transaction.TRow;

/** Row bean of the table d_sales_invs. */
public class DSalesInv extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String posCd;
  private Integer salesInvId;
  /**
   * The bu-prefixed fields, buIban, buBic, buTaxId and buEuTaxId among them, are plain Strings
   * with only setters. No format check is made, so an empty or malformed value is stored as given.
   */
  private String buBankAcctHolder;
  private String buBankNm;
  private String buBic;
  private String buCity;
  private String buCountryCd;
  private String buEmail;
  private String buEuTaxId;
  private String buIban;
  /**
   * buLogoUrl and buNoteFormUrl are kept as Strings and not parsed, so a malformed value only
   * shows up in whatever later uses it.
   */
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
  /**
   * businessunitNo can be set but has no getter in this class, unlike companyNo and departmentNo.
   */
  private Integer businessunitNo;
  /**
   * The ccCondition fields are set one by one, so nothing ensures that they all come from the same
   * source or that none is left null.
   */
  private String ccConditionCardNm;
  private Integer ccConditionCardNo;
  private String ccConditionItemConditionCd;
  private String ccConditionSalesCreditCd;
  private Integer ccConditionSalesPricelistId;
  /**
   * These two Date fields store the objects passed to their setters, so a caller that mutates
   * those objects afterwards changes this bean; nothing checks that the start lies before the end.
   */
  private Date ccConditionValidFrom;
  private Date ccConditionValidTo;
  private Integer companyNo;
  private String customerCity;
  private String customerContactNm;
  /**
   * The contract name and number are set separately, so a name set here need not match
   * customerContractNo; the same holds for customerGroupNm and customerGroupNo.
   */
  private String customerContractNm;
  private Integer customerContractNo;
  private String customerCountryCd;
  private String customerFirstNm;
  private String customerGroupNm;
  private Integer customerGroupNo;
  /**
   * Of the customer fields, only the number, contact name, first name and contract values can be
   * read back. City, country, postal code, salutation, street, title and group can only be set.
   */
  private Integer customerNo;
  private String customerPostalCd;
  private String customerSalutation;
  private String customerStreet;
  private String customerTitle;
  private Integer departmentNo;
  /**
   * The rate is a Double stored as given with no range enforced, so a negative value or one above
   * 100 is kept, and null means it was never set or was set to null.
   */
  private Double invRebateRatePercent;
  private Integer marketNo;
  /**
   * getPriceTs returns the stored Date object itself, so changing it through the returned
   * reference changes the bean.
   */
  private Date priceTs;
  /**
   * salesInvType is a plain Integer, and this class names no allowed values, so any int or null
   * can be stored and read back.
   */
  private Integer salesInvType;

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

  public void setBuBankAcctHolder(String buBankAcctHolder) {
    this.buBankAcctHolder = buBankAcctHolder;
  }

  public void setBuBankNm(String buBankNm) {
    this.buBankNm = buBankNm;
  }

  public void setBuBic(String buBic) {
    this.buBic = buBic;
  }

  public void setBuCity(String buCity) {
    this.buCity = buCity;
  }

  public void setBuCountryCd(String buCountryCd) {
    this.buCountryCd = buCountryCd;
  }

  public void setBuEmail(String buEmail) {
    this.buEmail = buEmail;
  }

  public void setBuEuTaxId(String buEuTaxId) {
    this.buEuTaxId = buEuTaxId;
  }

  public void setBuIban(String buIban) {
    this.buIban = buIban;
  }

  public void setBuLogoUrl(String buLogoUrl) {
    this.buLogoUrl = buLogoUrl;
  }

  public void setBuNm1(String buNm1) {
    this.buNm1 = buNm1;
  }

  public void setBuNm2(String buNm2) {
    this.buNm2 = buNm2;
  }

  public void setBuNoteFormUrl(String buNoteFormUrl) {
    this.buNoteFormUrl = buNoteFormUrl;
  }

  public void setBuNoteTxt(String buNoteTxt) {
    this.buNoteTxt = buNoteTxt;
  }

  public void setBuPhone(String buPhone) {
    this.buPhone = buPhone;
  }

  public void setBuPostalCd(String buPostalCd) {
    this.buPostalCd = buPostalCd;
  }

  public void setBuStreet(String buStreet) {
    this.buStreet = buStreet;
  }

  public void setBuTaxId(String buTaxId) {
    this.buTaxId = buTaxId;
  }

  public void setBuWeb(String buWeb) {
    this.buWeb = buWeb;
  }

  public void setBusinessunitNo(Integer businessunitNo) {
    this.businessunitNo = businessunitNo;
  }

  public void setCcConditionCardNm(String ccConditionCardNm) {
    this.ccConditionCardNm = ccConditionCardNm;
  }

  public void setCcConditionCardNo(Integer ccConditionCardNo) {
    this.ccConditionCardNo = ccConditionCardNo;
  }

  public void setCcConditionItemConditionCd(String ccConditionItemConditionCd) {
    this.ccConditionItemConditionCd = ccConditionItemConditionCd;
  }

  public void setCcConditionSalesCreditCd(String ccConditionSalesCreditCd) {
    this.ccConditionSalesCreditCd = ccConditionSalesCreditCd;
  }

  public void setCcConditionSalesPricelistId(Integer ccConditionSalesPricelistId) {
    this.ccConditionSalesPricelistId = ccConditionSalesPricelistId;
  }

  public void setCcConditionValidFrom(Date ccConditionValidFrom) {
    this.ccConditionValidFrom = ccConditionValidFrom;
  }

  public void setCcConditionValidTo(Date ccConditionValidTo) {
    this.ccConditionValidTo = ccConditionValidTo;
  }

  public Integer getCompanyNo() {
    return this.companyNo;
  }

  public void setCompanyNo(Integer companyNo) {
    this.companyNo = companyNo;
  }

  public void setCustomerCity(String customerCity) {
    this.customerCity = customerCity;
  }

  public String getCustomerContactNm() {
    return this.customerContactNm;
  }

  public void setCustomerContactNm(String customerContactNm) {
    this.customerContactNm = customerContactNm;
  }

  public String getCustomerContractNm() {
    return this.customerContractNm;
  }

  public void setCustomerContractNm(String customerContractNm) {
    this.customerContractNm = customerContractNm;
  }

  public Integer getCustomerContractNo() {
    return this.customerContractNo;
  }

  public void setCustomerContractNo(Integer customerContractNo) {
    this.customerContractNo = customerContractNo;
  }

  public void setCustomerCountryCd(String customerCountryCd) {
    this.customerCountryCd = customerCountryCd;
  }

  public String getCustomerFirstNm() {
    return this.customerFirstNm;
  }

  public void setCustomerFirstNm(String customerFirstNm) {
    this.customerFirstNm = customerFirstNm;
  }

  public void setCustomerGroupNm(String customerGroupNm) {
    this.customerGroupNm = customerGroupNm;
  }

  public void setCustomerGroupNo(Integer customerGroupNo) {
    this.customerGroupNo = customerGroupNo;
  }

  public Integer getCustomerNo() {
    return this.customerNo;
  }

  public void setCustomerNo(Integer customerNo) {
    this.customerNo = customerNo;
  }

  public void setCustomerPostalCd(String customerPostalCd) {
    this.customerPostalCd = customerPostalCd;
  }

  public void setCustomerSalutation(String customerSalutation) {
    this.customerSalutation = customerSalutation;
  }

  public void setCustomerStreet(String customerStreet) {
    this.customerStreet = customerStreet;
  }

  public void setCustomerTitle(String customerTitle) {
    this.customerTitle = customerTitle;
  }

  public Integer getDepartmentNo() {
    return this.departmentNo;
  }

  public void setDepartmentNo(Integer departmentNo) {
    this.departmentNo = departmentNo;
  }

  public Double getInvRebateRatePercent() {
    return this.invRebateRatePercent;
  }

  public void setInvRebateRatePercent(Double invRebateRatePercent) {
    this.invRebateRatePercent = invRebateRatePercent;
  }

  public void setMarketNo(Integer marketNo) {
    this.marketNo = marketNo;
  }

  public Date getPriceTs() {
    return this.priceTs;
  }

  public void setPriceTs(Date priceTs) {
    this.priceTs = priceTs;
  }

  public Integer getSalesInvType() {
    return this.salesInvType;
  }

  public void setSalesInvType(Integer salesInvType) {
    this.salesInvType = salesInvType;
  }

}
