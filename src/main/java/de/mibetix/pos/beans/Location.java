package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table locations: a location of the tenant, where points of sale stand. */
public class Location extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private Integer locationNo;
  private String locationNm;

  public String getLocationNm() {
    return this.locationNm;
  }

}
