/*
 * Holds four nullable values, one Integer and three Strings, with accessors that return or assign
 * each field unchanged.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table pos_terminals. */
public class PosTerminal extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String posCd;
  private String terminalCd;
  private String terminalNm;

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
   * The code is kept exactly as given, so "T1" and "t1", or a value with trailing spaces, are
   * different codes to anything comparing them with equals.
   */
  public String getTerminalCd() {
    return this.terminalCd;
  }

  public void setTerminalCd(String terminalCd) {
    this.terminalCd = terminalCd;
  }

  public String getTerminalNm() {
    return this.terminalNm;
  }

}
