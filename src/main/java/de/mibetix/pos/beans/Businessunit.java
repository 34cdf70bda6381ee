/*
 * Holds one business unit row. Five numbers and a name can be both set and read here. The market,
 * price list and stock fields and the unit's own address, contact, tax, bank, logo and note fields
 * have getters but no setters.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table businessunits. */
public class Businessunit extends TRow {

  private static final long serialVersionUID = 1L;

  /**
   * These are the same four numbers that head BusinessunitCondition and BusinessunitProperty.
   */
  private Integer tenantNo;
  private Integer companyNo;
  private Integer departmentNo;
  private Integer businessunitNo;
  private String businessunitNm;
  /**
   * Market, price list and stock are held by number only; this class keeps nothing else about
   * them.
   */
  private Integer marketNo;
  private Integer salesPricelistId;
  private String stockNm;
  private Integer stockNo;
  /**
   * The bu fields hold the unit's own names, address, contact and tax data as plain strings, none
   * of them checked here.
   */
  private String buNm1;
  private String buNm2;
  private String buStreet;
  private String buPostalCd;
  private String buCountryCd;
  private String buCity;
  private String buPhone;
  private String buEmail;
  private String buWeb;
  private String buTaxId;
  private String buEuTaxId;
  /**
   * Bank details and the note settings are strings as well, and nothing here parses them.
   */
  private String buBankNm;
  private String buIban;
  private String buBic;
  private String buBankAcctHolder;
  private String buLogoUrl;
  private String buNoteFormUrl;
  private String buNoteTxt;

  public Integer getTenantNo() {
    return this.tenantNo;
  }

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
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

  public Integer getBusinessunitNo() {
    return this.businessunitNo;
  }

  public void setBusinessunitNo(Integer businessunitNo) {
    this.businessunitNo = businessunitNo;
  }

  public String getBusinessunitNm() {
    return this.businessunitNm;
  }

  public void setBusinessunitNm(String businessunitNm) {
    this.businessunitNm = businessunitNm;
  }

  /**
   * From here on there are getters only: nothing in this class sets these values.
   */
  public Integer getMarketNo() {
    return this.marketNo;
  }

  public Integer getSalesPricelistId() {
    return this.salesPricelistId;
  }

  public String getStockNm() {
    return this.stockNm;
  }

  public Integer getStockNo() {
    return this.stockNo;
  }

  public String getBuNm1() {
    return this.buNm1;
  }

  public String getBuNm2() {
    return this.buNm2;
  }

  public String getBuStreet() {
    return this.buStreet;
  }

  public String getBuPostalCd() {
    return this.buPostalCd;
  }

  public String getBuCountryCd() {
    return this.buCountryCd;
  }

  public String getBuCity() {
    return this.buCity;
  }

  public String getBuPhone() {
    return this.buPhone;
  }

  public String getBuEmail() {
    return this.buEmail;
  }

  public String getBuWeb() {
    return this.buWeb;
  }

  public String getBuTaxId() {
    return this.buTaxId;
  }

  public String getBuEuTaxId() {
    return this.buEuTaxId;
  }

  public String getBuBankNm() {
    return this.buBankNm;
  }

  public String getBuIban() {
    return this.buIban;
  }

  public String getBuBic() {
    return this.buBic;
  }

  public String getBuBankAcctHolder() {
    return this.buBankAcctHolder;
  }

  public String getBuLogoUrl() {
    return this.buLogoUrl;
  }

  public String getBuNoteFormUrl() {
    return this.buNoteFormUrl;
  }

  public String getBuNoteTxt() {
    return this.buNoteTxt;
  }

}
