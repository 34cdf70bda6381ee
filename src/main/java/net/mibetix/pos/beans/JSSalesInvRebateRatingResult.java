package net.mibetix.pos.beans;

/**
 * The draft sales invoice after its invoice rebate was rated.
 */
public class JSSalesInvRebateRatingResult {

  private Integer level;
  private JSNote note;

  public Integer getLevel() {
    return this.level;
  }

  public void setLevel(Integer level) {
    this.level = level;
  }

  public JSNote getNote() {
    return this.note;
  }

  public void setNote(JSNote note) {
    this.note = note;
  }

}
