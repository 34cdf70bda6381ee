package net.mibetix.pos.beans;

import de.mibetix.pos.beans.DSalesInv;
import de.mibetix.pos.beans.SalesInv;

import java.util.Date;
import java.util.Vector;

import net.ixvavel.tools.DoubleUtils;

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

  /** 0 a draft, as the rater shows it */
  private Integer noteType;

  private Date priceTs;

  private Integer customerNo;

  private String customerNm;

  private String customerContractNm;

  private Double invRebateRatePercent;

  private Vector<JSNotePosition> positions = new Vector<JSNotePosition>();

  private Double totalGrossPrice;

  private String totalGrossPriceDesc;

  /** A draft sales invoice's head, without positions. */
  public static JSNote dSalesInvToJSNote(DSalesInv d) {
    JSNote note = new JSNote();
    note.noteType = 0;
    note.salesInvId = d.getSalesInvId();
    note.salesInvType = d.getSalesInvType();
    note.priceTs = d.getPriceTs();
    note.customerNo = d.getCustomerNo();
    note.customerNm = ((d.getCustomerFirstNm() == null ? "" : d.getCustomerFirstNm() + " ")
        + (d.getCustomerContactNm() == null ? "" : d.getCustomerContactNm())).trim();
    note.customerContractNm = d.getCustomerContractNm();
    note.invRebateRatePercent = d.getInvRebateRatePercent();
    return note;
  }

  public Integer getSalesInvId() {
    return this.salesInvId;
  }

  public void setSalesInvId(Integer salesInvId) {
    this.salesInvId = salesInvId;
  }

  public void setNoteType(Integer noteType) {
    this.noteType = noteType;
  }

  public void setInvRebateRatePercent(Double invRebateRatePercent) {
    this.invRebateRatePercent = invRebateRatePercent;
  }

  public void setTotalGrossPrice(Double totalGrossPrice) {
    this.totalGrossPrice = totalGrossPrice;
  }

  public Vector<JSNotePosition> getPositions() {
    return this.positions;
  }

  /** Adds a position and its gross price to the total. */
  public void addPosition(JSNotePosition position, Double positionGrossPrice) {
    this.positions.add(position);
    this.totalGrossPrice = DoubleUtils.add(this.totalGrossPrice, positionGrossPrice, 100);
  }

  /** Fills the text twins of the amounts of the note and of its positions. */
  public void convertAllDoubleToString() {
    doubleValuesToString();
    for (JSNotePosition p : this.positions) {
      p.doubleValuesToString();
    }
  }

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

  /** Fills the text twins of the amounts. */
  public void doubleValuesToString() {
    this.totalGrossPriceDesc = DoubleUtils.defaultIfNull(this.totalGrossPrice, "0,00");
  }

}
