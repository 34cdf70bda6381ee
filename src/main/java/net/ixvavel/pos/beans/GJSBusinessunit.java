package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.Businessunit;

import java.io.Serializable;

/** JSON form of a Businessunit row. */
public class GJSBusinessunit implements Serializable {

  private static final long serialVersionUID = 1L;

  private Integer companyNo;
  private Integer departmentNo;
  private Integer businessunitNo;
  private String businessunitNm;

  public static GJSBusinessunit toJsBusinessunit(Businessunit businessunit) {
    GJSBusinessunit js = new GJSBusinessunit();
    js.companyNo = businessunit.getCompanyNo();
    js.departmentNo = businessunit.getDepartmentNo();
    js.businessunitNo = businessunit.getBusinessunitNo();
    js.businessunitNm = businessunit.getBusinessunitNm();
    return js;
  }

  /** the key of the row: company, department and business unit */
  public String getKey() {
    return this.companyNo + "." + this.departmentNo + "." + this.businessunitNo;
  }

  public String getBusinessunitNm() {
    return this.businessunitNm;
  }

  /** The row has no Double values, so there is no text to fill. */
  public void doubleToString() {
  }

}
