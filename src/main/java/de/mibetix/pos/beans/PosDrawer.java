/*
 * Holds six nullable values, three Integer and three String, with accessors that only return or
 * store the fields.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table pos_drawers. */
public class PosDrawer extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String posCd;
  private Integer drawerNo;
  private String drawerNm;
  private String printerNm;
  /**
   * printerType is a bare Integer with no constants or range check in this class, so any int, or
   * null, is accepted and returned.
   */
  private Integer printerType;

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

  public String getDrawerNm() {
    return this.drawerNm;
  }

  public String getPrinterNm() {
    return this.printerNm;
  }

  public Integer getPrinterType() {
    return this.printerType;
  }

  /**
   * Setting printerNm or printerType changes only that one field; this class does not keep the two
   * consistent with each other.
   */
  public void setPrinterNm(String printerNm) {
    this.printerNm = printerNm;
  }

  public void setPrinterType(Integer printerType) {
    this.printerType = printerType;
  }

}
