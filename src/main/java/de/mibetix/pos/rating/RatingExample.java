/*
 * Runs the rating engine from start to finish against the server's data and answers with
 * everything it returned. execute first reads the item group and item lookups. It then asks for a
 * sales invoice for customerNo and, only if one comes back, rates a position, a rebate and the
 * invoice again. Next it opens a purchase invoice and a stock note, each followed by one position
 * that carries the new document's id, and ends with employee lookups and the customer's contract
 * conditions. Each result goes into one ordered map under its own key, sent in a single response.
 */
package de.mibetix.pos.rating;

import java.sql.Connection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Vector;

import net.mibetix.pos.beans.JSPurchaseInvPositionRatingRequest;
import net.mibetix.pos.beans.JSPurchaseInvRatingRequest;
import net.mibetix.pos.beans.JSPurchaseInvRatingResult;
import net.mibetix.pos.beans.JSSalesInvPositionRatingRequest;
import net.mibetix.pos.beans.JSSalesInvRatingRequest;
import net.mibetix.pos.beans.JSSalesInvRatingResult;
import net.mibetix.pos.beans.JSSalesInvRebateRatingRequest;
import net.mibetix.pos.beans.JSStockDlnPositionRatingRequest;
import net.mibetix.pos.beans.JSStockDlnRatingRequest;
import net.mibetix.pos.beans.JSStockDlnRatingResult;
import net.rl.obj.json.transaction.IJsonTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.taldatec.util.DateUtils;

/**
 * Example of the rating engine, posted as a JSON transaction: it takes the engine of the server's
 * business unit from the responder, runs each public call on a new draft sales invoice (for
 * customerNo, its position of itemCd with the optional operatingEmployees), purchase invoice (a position of itemCd on simpleAcctCd at grossPrice) and stock
 * note (type 3 on stockNo, amount -3 of itemCd), and answers every result by name.
 */
public class RatingExample implements IJsonTransaction {

  private static final long serialVersionUID = 1L;

  /**
   * Held only for IJsonTransaction's getter and setter; requiresSession returns true for this
   * transaction.
   */
  private String sessionHash;

  /**
   * Read twice: by the sales invoice request and by the contract conditions lookup at today.
   */
  private Integer customerNo;

  /**
   * Used by the item search, the item lookup and all three positions: sales, purchase and stock.
   */
  private String itemCd;

  /**
   * Serves both as the purchase invoice's stock location and as the stock note's stock.
   */
  private Integer stockNo;

  /**
   * Read only by the purchase position, together with grossPrice.
   */
  private String simpleAcctCd;

  private Double grossPrice;

  /** the operating employees chosen for the sales position (optional): the first one's item profession prices it */
  private Vector<Integer> operatingEmployees;

  @Override
  public boolean requiresSession() {
    return true;
  }

  @Override
  public String getSessionHash() {
    return this.sessionHash;
  }

  @Override
  public void setSessionHash(String sessionHash) {
    this.sessionHash = sessionHash;
  }

  @Override
  public void execute(Session session, IResponder response) throws Exception {
    // The cast throws ClassCastException unless the responder also implements
    // IRatingEngineProvider; the one connection c is passed to every engine call below.
    PosRatingEngine engine = ((IRatingEngineProvider) response).getRatingEngine();
    Connection c = response.getConnection();
    // Midnight of the current day: the invoice, booking and stock note date of the purchase
    // invoice, and the day for the employee and contract lookups.
    Date today = DateUtils.stripTime(new Date());
    // A LinkedHashMap keeps insertion order, so the answer lists the results in the order the
    // calls ran.
    LinkedHashMap<String, Object> out = new LinkedHashMap<String, Object>();
    out.put("flatItemGroupList", engine.getFlatItemGroupList());
    // The same call twice: once with both middle arguments null, once with itemCd as the second.
    out.put("itemEntries", engine.getItemEntries(null, null, 0));
    out.put("itemSearch", engine.getItemEntries(null, this.itemCd, 0));
    out.put("item", engine.getItem(this.itemCd));

    JSSalesInvRatingRequest salesInv = new JSSalesInvRatingRequest();
    salesInv.setCustomerNo(this.customerNo);
    JSSalesInvRatingResult sales = engine.getSalesInvRatingResult(session, response, c, salesInv);
    out.put("salesInv", sales);
    if (sales.getSalesInv() == null) {
      // no draft invoice (an unknown customer): the engine's answer is all there is
      response.respond(out);
      return;
    }
    // This id ties the position, the rebate and the second invoice rating to the one draft.
    Integer salesInvId = sales.getSalesInv().getSalesInvId();
    JSSalesInvPositionRatingRequest salesPosition = new JSSalesInvPositionRatingRequest();
    salesPosition.setLevel(1);
    salesPosition.setSalesInvId(salesInvId);
    salesPosition.setItemCd(this.itemCd);
    // Fixed amount of 2; operatingEmployees may be null, since it is optional.
    salesPosition.setAmount(2.);
    salesPosition.setOperatingEmployees(this.operatingEmployees);
    out.put("salesInvPosition", engine.getSalesInvPositionRatingResult(session, response, c, salesPosition));
    JSSalesInvRebateRatingRequest rebate = new JSSalesInvRebateRatingRequest();
    rebate.setLevel(1);
    rebate.setSalesInvId(salesInvId);
    rebate.setUserSuppliedRebateRatePercent(10.);
    out.put("salesInvRebate", engine.getRatingResult(session, response, c, rebate));
    // The request first sent with only the customer now also carries the draft's id, so this
    // rating covers the existing invoice after its position and rebate.
    salesInv.setSalesInvId(salesInvId);
    out.put("salesInvRated", engine.getSalesInvRatingResult(session, response, c, salesInv));

    JSPurchaseInvRatingRequest purchaseInv = new JSPurchaseInvRatingRequest();
    purchaseInv.setLevel(2);
    purchaseInv.setNoSupplier(true);
    purchaseInv.setPurchaseInvCd("EXAMPLE-1");
    purchaseInv.setInvTs(today);
    purchaseInv.setPurchaseBookingTs(today);
    purchaseInv.setStockDlnTs(today);
    purchaseInv.setPurchaseStockLocationNo(this.stockNo);
    JSPurchaseInvRatingResult purchase = engine.getPurchaseInvRatingResult(session, response, c, purchaseInv);
    out.put("purchaseInv", purchase);
    JSPurchaseInvPositionRatingRequest purchasePosition = new JSPurchaseInvPositionRatingRequest();
    purchasePosition.setLevel(1);
    // The position points at the new purchase document through its purchase note id.
    purchasePosition.setPurchaseInvId(purchase.getPurchaseInv().getPurchaseNoteId());
    purchasePosition.setItemCd(this.itemCd);
    purchasePosition.setSimpleAcctCd(this.simpleAcctCd);
    purchasePosition.setGrossPrice(this.grossPrice);
    out.put("purchaseInvPosition", engine.getRatingResult(session, response, c, purchasePosition));

    JSStockDlnRatingRequest stockDln = new JSStockDlnRatingRequest();
    stockDln.setLevel(2);
    stockDln.setStockDlnType(3);
    stockDln.setStockNo(this.stockNo);
    JSStockDlnRatingResult stock = engine.getStockDlnRatingResult(session, response, c, stockDln);
    out.put("stockDln", stock);
    JSStockDlnPositionRatingRequest stockPosition = new JSStockDlnPositionRatingRequest();
    stockPosition.setLevel(1);
    // Same pattern for the stock note: its id comes from the first result, then one position of
    // itemCd with amount -3.
    stockPosition.setStockDlnId(stock.getStockDln().getStockDlnId());
    stockPosition.setItemCd(this.itemCd);
    stockPosition.setAmount(-3.);
    out.put("stockDlnPosition", engine.getRatingResult(session, response, c, stockPosition));

    out.put("employeeLookup", engine.getEmployeeLookup());
    out.put("employeeLookupAtDay", engine.getEmployeeLookup(today, null));
    // The 30-day span is computed in long: 30 × 86,400,000 ms = 2,592,000,000, which would
    // overflow an int (maximum 2,147,483,647). It is 30 fixed days of 24 hours, not a calendar
    // month.
    out.put("employeeLookupInMonth", engine.getEmployeeLookup(new Date(today.getTime() - 30L * 86400000L), today, null));
    out.put("dashboardEmployees", engine.getDashoardEmployees(today));
    out.put("customerContractConditions", engine.getAllCustomerContractConditions(response, this.customerNo, today));
    response.respond(out);
  }

}
