package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table businessunit_properties: a named setting of a business unit. */
public class BusinessunitProperty extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private Integer companyNo;
  private Integer departmentNo;
  private Integer businessunitNo;
  private String propertyCd;
  private String propertyValue;

  public String getPropertyValue() {
    return this.propertyValue;
  }

}
