package net.mibetix.pos.beans;

/**
 * The display names of the session's terminal and drawer.
 */
public class JSSessionData {

  private String terminalNm;

  private String drawerNm;

  public void setTerminalNm(String terminalNm) {
    this.terminalNm = terminalNm;
  }

  public void setDrawerNm(String drawerNm) {
    this.drawerNm = drawerNm;
  }

}
