/*
 * Keeps six Integer and String values, each with a plain getter and setter. It repeats tenantNo,
 * posCd, salesInvId and salesInvPositionId from DSalesInvPosition and adds salesInvPosRecId.
 * Several records can therefore refer to one position by carrying equal values for those four.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/**
 * Row bean of the table d_sales_inv_pos_work_records: an operating employee of a draft sales position.
 */
public class DSalesInvPosWorkRecord extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String posCd;
  private Integer salesInvId;
  private Integer salesInvPositionId;
  private Integer salesInvPosRecId;
  /**
   * Only the number is stored; unlike DSalesInvPosition, this bean has no matching name field.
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

  public Integer getSalesInvId() {
    return this.salesInvId;
  }

  public void setSalesInvId(Integer salesInvId) {
    this.salesInvId = salesInvId;
  }

  public Integer getSalesInvPositionId() {
    return this.salesInvPositionId;
  }

  public void setSalesInvPositionId(Integer salesInvPositionId) {
    this.salesInvPositionId = salesInvPositionId;
  }

  public Integer getSalesInvPosRecId() {
    return this.salesInvPosRecId;
  }

  public void setSalesInvPosRecId(Integer salesInvPosRecId) {
    this.salesInvPosRecId = salesInvPosRecId;
  }

  public Integer getOperatingEmployeeNo() {
    return this.operatingEmployeeNo;
  }

  public void setOperatingEmployeeNo(Integer operatingEmployeeNo) {
    this.operatingEmployeeNo = operatingEmployeeNo;
  }

}
