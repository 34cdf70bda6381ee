package net.mibetix.pos.beans;

import net.ixvavel.tools.DoubleUtils;

/**
 * One bar of the revenue dashboard (a business unit or an employee): the day's service (1) and
 * product (2) targets against the actual revenues, with their German texts and an icon that tells
 * whether the targets are met.
 */
public class JSDashboardData {

  private String dataDisplayNm;

  private Double target1;

  private Double target2;

  private Double actual1;

  private Double actual2;

  private String target1Desc;

  private String target2Desc;

  private String actual1Desc;

  private String actual2Desc;

  private String icon;

  public void setDataDisplayNm(String dataDisplayNm) {
    this.dataDisplayNm = dataDisplayNm;
  }

  public void setTarget1(Double target1) {
    this.target1 = target1;
  }

  public void setTarget2(Double target2) {
    this.target2 = target2;
  }

  public void setActual1(Double actual1) {
    this.actual1 = actual1;
  }

  public void setActual2(Double actual2) {
    this.actual2 = actual2;
  }

  /**
   * "fa-thumbs-up" when the actual revenues together reach the targets together (a missing value
   * counts 0), "fa-thumbs-down" otherwise.
   */
  public void setIcon() {
    double actual = value(this.actual1) + value(this.actual2);
    this.icon = actual >= value(this.target1) + value(this.target2) ? "fa-thumbs-up" : "fa-thumbs-down";
  }

  public void doubleToString() {
    this.target1Desc = DoubleUtils.defaultIfNull(this.target1, "0,00");
    this.target2Desc = DoubleUtils.defaultIfNull(this.target2, "0,00");
    this.actual1Desc = DoubleUtils.defaultIfNull(this.actual1, "0,00");
    this.actual2Desc = DoubleUtils.defaultIfNull(this.actual2, "0,00");
  }

  private static double value(Double d) {
    return d == null ? 0 : d.doubleValue();
  }

}
