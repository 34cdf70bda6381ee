package net.mibetix.pos.beans;

import de.mibetix.pos.beans.SalesInv;

import java.util.Date;

/**
 * A sales note (invoice or credit note) as the lists of a customer's notes show it, in the currency
 * of the department.
 */
public class JSNote {

  private Integer salesInvId;

  private String salesInvCd;

  private Date salesInvTs;

  private Integer salesInvType;

  private Boolean canceled;

  private String currencyCd;

  private String currencyNm;

  private String currencySymbol;

  public static JSNote salesInvToJSNote(SalesInv salesInv) {
    JSNote note = new JSNote();
    note.salesInvId = salesInv.getSalesInvId();
    note.salesInvCd = salesInv.getSalesInvCd();
    note.salesInvTs = salesInv.getSalesInvTs();
    note.salesInvType = salesInv.getSalesInvType();
    note.canceled = salesInv.getCanceled();
    return note;
  }

  public void setCurrencyCd(String currencyCd) {
    this.currencyCd = currencyCd;
  }

  public void setCurrencyNm(String currencyNm) {
    this.currencyNm = currencyNm;
  }

  public void setCurrencySymbol(String currencySymbol) {
    this.currencySymbol = currencySymbol;
  }

  /** Fills the text twins of the amounts; the note holds no amount yet, so nothing changes. */
  public void doubleValuesToString() {
  }

}
