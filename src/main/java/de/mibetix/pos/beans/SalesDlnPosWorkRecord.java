/*
 * Carries tenantNo, posCd, salesDlnId and salesDlnPositionId, the same field names
 * SalesDlnPosition uses, plus its own salesDlnPosRecId and an operatingEmployeeNo, as nullable
 * fields of a TRow subclass. Every field has a plain getter and setter with no validation, so
 * values come back exactly as they were set.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table sales_dln_pos_work_records. */
public class SalesDlnPosWorkRecord extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String posCd;
  private Integer salesDlnId;
  private Integer salesDlnPositionId;
  private Integer salesDlnPosRecId;
  /**
   * Nullable employee number: null means none has been set, and unboxing it to int would throw
   * NullPointerException.
   */
  private Integer operatingEmployeeNo;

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

  public Integer getSalesDlnId() {
    return this.salesDlnId;
  }

  public void setSalesDlnId(Integer salesDlnId) {
    this.salesDlnId = salesDlnId;
  }

  public Integer getSalesDlnPositionId() {
    return this.salesDlnPositionId;
  }

  public void setSalesDlnPositionId(Integer salesDlnPositionId) {
    this.salesDlnPositionId = salesDlnPositionId;
  }

  public Integer getSalesDlnPosRecId() {
    return this.salesDlnPosRecId;
  }

  public void setSalesDlnPosRecId(Integer salesDlnPosRecId) {
    this.salesDlnPosRecId = salesDlnPosRecId;
  }

  public Integer getOperatingEmployeeNo() {
    return this.operatingEmployeeNo;
  }

  public void setOperatingEmployeeNo(Integer operatingEmployeeNo) {
    this.operatingEmployeeNo = operatingEmployeeNo;
  }

}
