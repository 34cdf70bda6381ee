/*
 * A response bean for one step of paying a sales note. Amounts are kept twice, as Double and as
 * display text. The three ...Desc texts are filled only by doubleValuesToString, so it has to be
 * called after the last amount setter or the texts lag behind the numbers.
 */
package net.mibetix.pos.beans;

import java.util.Vector;

import net.ixvavel.tools.DoubleUtils;

/**
 * The payment dialog's answer for a sales note: its payments each with the value open before it,
 * the open value and change, the payment of this step, and whether it went through or why not.
 */
public class JSSalesPaymentResult {

  /**
   * error, okayable and doConfirm are separate boxed flags, and no rule in this class links them.
   */
  private Boolean error;

  private String messageCd;

  private Boolean okayable;

  private Integer level;

  private Integer salesInvId;

  private Integer noteType;

  private Integer noteId;

  private Boolean hasPointCard;

  /**
   * A count kept apart from salesCreditPointValue; only the value gets a text in
   * doubleValuesToString.
   */
  private Integer salesCreditPoints;

  private Double salesCreditPointValue;

  private String salesCreditPointValueDesc;

  private Boolean doConfirm;

  /**
   * Starts empty and has no setter, so addPayment is the only way entries get in, and the order of
   * calls is the order kept.
   */
  private Vector<JSNotePayment> payments = new Vector<JSNotePayment>();

  private Double openValue;

  private String openValueDesc;

  private Double changeValue;

  private String changeValueDesc;

  /**
   * Separate from payments: setting it does not add it to that list.
   */
  private JSNotePayment newJsNotePayment;

  public void addPayment(JSNotePayment payment) {
    this.payments.add(payment);
  }

  /**
   * Each text is rebuilt from its own number with "0,00" passed as the fallback, and the three are
   * independent of one another.
   */
  public void doubleValuesToString() {
    this.salesCreditPointValueDesc = DoubleUtils.defaultIfNull(this.salesCreditPointValue, "0,00");
    this.openValueDesc = DoubleUtils.defaultIfNull(this.openValue, "0,00");
    this.changeValueDesc = DoubleUtils.defaultIfNull(this.changeValue, "0,00");
  }

  public Boolean getError() {
    return this.error;
  }

  public void setError(Boolean error) {
    this.error = error;
  }

  public void setMessageCd(String messageCd) {
    this.messageCd = messageCd;
  }

  public Boolean getOkayable() {
    return this.okayable;
  }

  public void setOkayable(Boolean okayable) {
    this.okayable = okayable;
  }

  public void setLevel(Integer level) {
    this.level = level;
  }

  public void setSalesInvId(Integer salesInvId) {
    this.salesInvId = salesInvId;
  }

  public void setNoteType(Integer noteType) {
    this.noteType = noteType;
  }

  public void setNoteId(Integer noteId) {
    this.noteId = noteId;
  }

  public Boolean getHasPointCard() {
    return this.hasPointCard;
  }

  public void setHasPointCard(Boolean hasPointCard) {
    this.hasPointCard = hasPointCard;
  }

  public void setSalesCreditPoints(Integer salesCreditPoints) {
    this.salesCreditPoints = salesCreditPoints;
  }

  public void setSalesCreditPointValue(Double salesCreditPointValue) {
    this.salesCreditPointValue = salesCreditPointValue;
  }

  public void setDoConfirm(Boolean doConfirm) {
    this.doConfirm = doConfirm;
  }

  public void setOpenValue(Double openValue) {
    this.openValue = openValue;
  }

  public void setChangeValue(Double changeValue) {
    this.changeValue = changeValue;
  }

  public JSNotePayment getNewJsNotePayment() {
    return this.newJsNotePayment;
  }

  public void setNewJsNotePayment(JSNotePayment newJsNotePayment) {
    this.newJsNotePayment = newJsNotePayment;
  }

}
