/*
 * Holds a tenant number, a code and a location number as nullable fields. Every accessor returns
 * or assigns its field unchanged.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table points_of_sale. */
public class PointsOfSale extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String posCd;
  private Integer locationNo;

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

  /**
   * Returns null while the field is unassigned.
   */
  public Integer getLocationNo() {
    return this.locationNo;
  }

}
