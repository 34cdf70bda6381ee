package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table businessunit_conditions: a condition that holds in a business unit. */
public class BusinessunitCondition extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private Integer companyNo;
  private Integer departmentNo;
  private Integer businessunitNo;
  private String conditionCd;

}
