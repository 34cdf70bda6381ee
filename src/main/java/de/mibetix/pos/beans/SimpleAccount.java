/*
 * tenantNo, companyNo, departmentNo and simpleAcctCd can be set and read as nullable fields of a
 * TRow subclass. acctCd, bookingCd, simpleAccountHint, simpleAcctType and taxCd are exposed
 * through getters only, and values are returned as stored.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table simple_accounts. */
public class SimpleAccount extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private Integer companyNo;
  private Integer departmentNo;
  private String simpleAcctCd;
  private String acctCd;
  private String bookingCd;
  private String simpleAccountHint;
  /**
   * Integer type code; the meaning of its values is not defined in this class.
   */
  private Integer simpleAcctType;
  /**
   * Shares its name and type with the taxCd field of Tax.
   */
  private String taxCd;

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

  public String getSimpleAcctCd() {
    return this.simpleAcctCd;
  }

  public void setSimpleAcctCd(String simpleAcctCd) {
    this.simpleAcctCd = simpleAcctCd;
  }

  public String getAcctCd() {
    return this.acctCd;
  }

  public String getBookingCd() {
    return this.bookingCd;
  }

  public String getSimpleAccountHint() {
    return this.simpleAccountHint;
  }

  public Integer getSimpleAcctType() {
    return this.simpleAcctType;
  }

  public String getTaxCd() {
    return this.taxCd;
  }

}
