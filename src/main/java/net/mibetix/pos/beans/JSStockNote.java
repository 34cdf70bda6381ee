package net.mibetix.pos.beans;

import de.mibetix.pos.beans.DStockDln;
import de.mibetix.pos.beans.PurchaseDln;
import de.mibetix.pos.beans.SalesDln;
import de.mibetix.pos.beans.StockDln;

import java.util.Date;
import java.util.Vector;

/**
 * A stock note as the client shows it, with its positions. stockNoteType tells where it comes from:
 * 0 a draft stock note, 2 a posted stock note, 3 a sales delivery note, 4 a purchase delivery note.
 */
public class JSStockNote {

  private Integer stockNoteType;

  private Integer stockDlnId;

  private Date stockDlnTs;

  private Integer stockDlnType;

  private Integer stockNo;

  private String stockNm;

  private Integer customerNo;

  private String customerNm;

  private Integer supplierNo;

  private String supplierNm;

  private String purchaseDlnCd;

  private String sinkStockNm;

  private String stockDlnUsage;

  private String stockDlnComment;

  private Vector<JSStockNotePosition> positions = new Vector<JSStockNotePosition>();

  /** a draft stock note's head (type 0), without positions */
  public static JSStockNote dStockDlnToJSStockNote(DStockDln d) {
    JSStockNote n = note(0, d.getStockDlnId(), d.getStockDlnTs(), d.getStockNo());
    n.stockDlnType = d.getStockDlnType();
    n.stockNm = d.getStockNm();
    n.customerNo = d.getCustomerNo();
    n.customerNm = d.getCustomerNm();
    n.supplierNo = d.getSupplierNo();
    n.supplierNm = d.getSupplierNm();
    n.purchaseDlnCd = d.getPurchaseDlnCd();
    n.sinkStockNm = d.getSinkStockNm();
    n.stockDlnUsage = d.getStockDlnUsage();
    n.stockDlnComment = d.getStockDlnComment();
    return n;
  }

  /** a posted stock note's head (type 2), without positions */
  public static JSStockNote stockDlnToJSStockNote(StockDln d) {
    return note(2, d.getStockDlnId(), d.getStockDlnTs(), d.getStockNo());
  }

  /** a sales delivery note's head (type 3, stock delivery type 1 as its positions get) */
  public static JSStockNote stockDlnToJSStockNote(SalesDln d) {
    JSStockNote n = note(3, d.getSalesDlnId(), d.getSalesDlnTs(), d.getStockNo());
    n.stockDlnType = 1;
    return n;
  }

  /** a purchase delivery note's head (type 4, stock delivery type 2 as its positions get) */
  public static JSStockNote stockDlnToJSStockNote(PurchaseDln d) {
    JSStockNote n = note(4, d.getPurchaseDlnId(), d.getPurchaseDlnTs(), d.getStockNo());
    n.stockDlnType = 2;
    return n;
  }

  private static JSStockNote note(int stockNoteType, Integer stockDlnId, Date stockDlnTs, Integer stockNo) {
    JSStockNote n = new JSStockNote();
    n.stockNoteType = stockNoteType;
    n.stockDlnId = stockDlnId;
    n.stockDlnTs = stockDlnTs;
    n.stockNo = stockNo;
    return n;
  }

  /** fills the price texts of all positions from their prices */
  public void convertAllDoubleToString() {
    for (JSStockNotePosition p : this.positions) {
      p.doubleValuesToString();
    }
  }

  public void addPositions(JSStockNotePosition position) {
    this.positions.add(position);
  }

  public Integer getStockDlnId() {
    return this.stockDlnId;
  }

  public void setStockNoteType(Integer stockNoteType) {
    this.stockNoteType = stockNoteType;
  }

}
