/*
 * Holds seven nullable values, four Integer, one String and two Double, with accessors that only
 * read or assign them.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table pos_session_cash_snapshots. */
public class PosSessionCashSnapshot extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String posCd;
  private Integer posSessionId;
  private Integer drawerNo;
  /**
   * cashNoteUnit and cashAmount are Double, while cashNoteAmount is an Integer. Each setter stores
   * only its own value, so cashAmount is not recalculated when either of the other two changes.
   */
  private Double cashNoteUnit;
  private Double cashAmount;
  /**
   * An Integer, so it holds whole counts only. A null here throws NullPointerException on unboxing
   * in any int arithmetic.
   */
  private Integer cashNoteAmount;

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

  public Integer getPosSessionId() {
    return this.posSessionId;
  }

  public void setPosSessionId(Integer posSessionId) {
    this.posSessionId = posSessionId;
  }

  public Integer getDrawerNo() {
    return this.drawerNo;
  }

  public void setDrawerNo(Integer drawerNo) {
    this.drawerNo = drawerNo;
  }

  public Double getCashNoteUnit() {
    return this.cashNoteUnit;
  }

  public void setCashNoteUnit(Double cashNoteUnit) {
    this.cashNoteUnit = cashNoteUnit;
  }

  public Double getCashAmount() {
    return this.cashAmount;
  }

  public void setCashAmount(Double cashAmount) {
    this.cashAmount = cashAmount;
  }

  public Integer getCashNoteAmount() {
    return this.cashNoteAmount;
  }

  public void setCashNoteAmount(Integer cashNoteAmount) {
    this.cashNoteAmount = cashNoteAmount;
  }

}
