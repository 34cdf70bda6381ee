/*
 * Holds one customer group's values as plain mutable properties: each getter returns and each
 * setter stores its field unchanged, with no checks. Every field, including the two Long update
 * values, is a reference type, so it stays null until set. Because the class is Serializable, an
 * instance can be passed whole between processes.
 */
package de.mibetix.pos.db.replication.bean;

import java.io.Serializable;

/** Customer group change read on the planet for the satellite; a transfer bean, not a table row. */
public class RepCustomerGroup implements Serializable {

  /**
   * Kept fixed, so an instance serialized before a compatible field change still deserializes;
   * Java would otherwise derive a new identifier from the class shape.
   */
  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String posCd;
  private Integer companyNo;
  private Integer customerGroupNo;
  private String customerGroupNm;
  /**
   * The two Long values are stored independently, and nothing here derives one from the other, so
   * a caller must set each.
   */
  private Long planetUpdateCnt;
  private Long planetMainCustomerGroupUpdateCnt;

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

  public Integer getCompanyNo() {
    return this.companyNo;
  }

  public void setCompanyNo(Integer companyNo) {
    this.companyNo = companyNo;
  }

  public Integer getCustomerGroupNo() {
    return this.customerGroupNo;
  }

  public void setCustomerGroupNo(Integer customerGroupNo) {
    this.customerGroupNo = customerGroupNo;
  }

  public String getCustomerGroupNm() {
    return this.customerGroupNm;
  }

  public void setCustomerGroupNm(String customerGroupNm) {
    this.customerGroupNm = customerGroupNm;
  }

  public Long getPlanetUpdateCnt() {
    return this.planetUpdateCnt;
  }

  public void setPlanetUpdateCnt(Long planetUpdateCnt) {
    this.planetUpdateCnt = planetUpdateCnt;
  }

  public Long getPlanetMainCustomerGroupUpdateCnt() {
    return this.planetMainCustomerGroupUpdateCnt;
  }

  public void setPlanetMainCustomerGroupUpdateCnt(Long planetMainCustomerGroupUpdateCnt) {
    this.planetMainCustomerGroupUpdateCnt = planetMainCustomerGroupUpdateCnt;
  }

}
