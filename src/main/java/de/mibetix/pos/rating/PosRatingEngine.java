/*
 * Binds one point-of-sale context (tenant, POS code, company, department and business unit) to a
 * rating engine and exposes item, employee, item-group, contract-condition and document-rating
 * queries. The engine supplies a PosRater and a PosStats through the factory methods that the base
 * class calls, and each passes the engine itself so those objects can read the context back
 * through the getters here. Every public query fetches the rater via getRater(), casts it to
 * PosRater and forwards its arguments unchanged, so all business logic and database work happens
 * in the rater. The context values are fixed at construction.
 */
package de.mibetix.pos.rating;

import de.mibetix.pos.beans.Item;
import de.mibetix.pos.beans.ItemGroup;
import de.mibetix.pos.db.IPosContextProvider;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Vector;

import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.mibetix.pos.beans.JSCustomerContractCondition;
import net.mibetix.pos.beans.JSItemEntries;
import net.mibetix.pos.beans.JSPurchaseInvPositionRatingRequest;
import net.mibetix.pos.beans.JSPurchaseInvPositionRatingResult;
import net.mibetix.pos.beans.JSPurchaseInvRatingRequest;
import net.mibetix.pos.beans.JSPurchaseInvRatingResult;
import net.mibetix.pos.beans.JSSalesInvPositionRatingRequest;
import net.mibetix.pos.beans.JSSalesInvPositionRatingResult;
import net.mibetix.pos.beans.JSSalesInvRatingRequest;
import net.mibetix.pos.beans.JSSalesInvRatingResult;
import net.mibetix.pos.beans.JSSalesInvRebateRatingRequest;
import net.mibetix.pos.beans.JSSalesInvRebateRatingResult;
import net.mibetix.pos.beans.JSStockDlnPositionRatingRequest;
import net.mibetix.pos.beans.JSStockDlnPositionRatingResult;
import net.mibetix.pos.beans.JSStockDlnRatingRequest;
import net.mibetix.pos.beans.JSStockDlnRatingResult;

public class PosRatingEngine extends AbstractRatingEngine implements IPosContextProvider {

   /**
    * Boxed Integers, so any of these may be null; they are stored and returned as given, without
    * defaults or checks, and no method here reassigns them after the constructor.
    */
   private Integer   tenantNo;
   private String    posCd;
   private Integer   companyNo;
   private Integer   departmentNo;
   private Integer   businessunitNo;

   /**
    * The servlet provider goes straight to the base class; the five context values are only
    * stored, so the caller must pass the final POS identity, because this class offers no way to
    * change it later.
    */
   public PosRatingEngine(IServletProvider servlet, Integer tenantNo, String posCd, Integer companyNo, Integer departmentNo, Integer businessunitNo) {
      super(servlet);
      this.tenantNo = tenantNo;
      this.posCd = posCd;

      this.companyNo = companyNo;
      this.departmentNo = departmentNo;
      this.businessunitNo = businessunitNo;

   }

   /**
    * Passing this lets the rater answer tenant, company, department, business unit and POS code
    * questions through IPosContextProvider rather than holding its own copies.
    */
   @Override
   protected AbstractRater createRater() {
      return new PosRater(this);
   }

   @Override
   public Integer getTenantNo() {
      return this.tenantNo;
   }

   @Override
   public Integer getCompanyNo() {
      return this.companyNo;
   }

   @Override
   public Integer getDepartmentNo() {
      return this.departmentNo;
   }

   @Override
   public Integer getBusinessunitNo() {
      return this.businessunitNo;
   }

   @Override
   public String getPosCd() {
      return this.posCd;
   }

   /**
    * The cast assumes getRater() returns the PosRater built by createRater; any other rater type
    * would fail here with a ClassCastException, and the same holds for every delegating method
    * below.
    */
   public JSItemEntries getItemEntries(String entryCd, String searchTerm, int filterType) {
      PosRater rater = (PosRater) getRater();
      return rater.getItemEntries(entryCd, searchTerm, filterType);
   }

   public Item getItem(String entryCd) {
      PosRater rater = (PosRater) getRater();
      return rater.getItem(entryCd);
   }

   /**
    * The getRatingResult overloads are chosen at compile time by the static type of the request,
    * so a caller holding the request under a broader type will not reach these methods.
    */
   public JSSalesInvRebateRatingResult getRatingResult(Session session, IResponder response, Connection c, JSSalesInvRebateRatingRequest ratingRequest) throws Exception {
      PosRater rater = (PosRater) getRater();
      return rater.getSalesInvRebateRatingResult(session, response, c, ratingRequest);
   }

   public JSStockDlnPositionRatingResult getRatingResult(Session session, IResponder response, Connection c, JSStockDlnPositionRatingRequest ratingRequest) throws Exception {
      PosRater rater = (PosRater) getRater();
      return rater.getStockDlnPositionRatingResult(session, response, c, ratingRequest);
   }

   /**
    * Calls the same rater method as getSalesInvPositionRatingResult, so both entry points return
    * identical results for the same request.
    */
   public JSSalesInvPositionRatingResult getRatingResult(Session session, IResponder response, Connection c, JSSalesInvPositionRatingRequest ratingRequest) throws Exception {
      PosRater rater = (PosRater) getRater();
      return rater.getSalesInvPositionRatingResult(session, response, c, ratingRequest);
   }

   /**
    * Same target as getPurchaseInvPositionRatingResult; the two differ only in name.
    */
   public JSPurchaseInvPositionRatingResult getRatingResult(Session session, IResponder response, Connection c, JSPurchaseInvPositionRatingRequest ratingRequest) throws Exception {
      PosRater rater = (PosRater) getRater();
      return rater.getPurchaseInvPositionRatingResult(session, response, c, ratingRequest);
   }

   public JSSalesInvPositionRatingResult getSalesInvPositionRatingResult(Session session, IResponder response, Connection c, JSSalesInvPositionRatingRequest ratingRequest) throws Exception {
      PosRater rater = (PosRater) getRater();
      return rater.getSalesInvPositionRatingResult(session, response, c, ratingRequest);
   }

   /**
    * Unlike the position-level methods, the invoice-level sales and purchase ratings declare only
    * SQLException, so callers need not catch broader checked exceptions here.
    */
   public JSSalesInvRatingResult getSalesInvRatingResult(Session session, IResponder response, Connection c, JSSalesInvRatingRequest ratingRequest) throws SQLException {
      PosRater rater = (PosRater) getRater();
      return rater.getSalesInvRatingResult(session, response, c, ratingRequest);
   }

   public JSPurchaseInvRatingResult getPurchaseInvRatingResult(Session session, IResponder response, Connection c, JSPurchaseInvRatingRequest ratingRequest) throws SQLException {
      PosRater rater = (PosRater) getRater();
      return rater.getPurchaseInvRatingResult(session, response, c, ratingRequest);
   }

   public JSPurchaseInvPositionRatingResult getPurchaseInvPositionRatingResult(Session session, IResponder response, Connection c, JSPurchaseInvPositionRatingRequest ratingRequest) throws Exception {
      PosRater rater = (PosRater) getRater();
      return rater.getPurchaseInvPositionRatingResult(session, response, c, ratingRequest);
   }

   public JSStockDlnRatingResult getStockDlnRatingResult(Session session, IResponder response, Connection c, JSStockDlnRatingRequest ratingRequest) throws Exception {
      PosRater rater = (PosRater) getRater();
      return rater.getStockDlnRatingResult(session, response, c, ratingRequest);
   }

   /**
    * The three employee lookups differ only in filtering (none, one date with a name filter, or a
    * date range with a name filter) and return Object, so callers must know the concrete type the
    * rater produces.
    */
   public Object getEmployeeLookup() {
      PosRater rater = (PosRater) getRater();
      return rater.getEmployeeLookup();
   }

   public Object getEmployeeLookup(Date date, String nameFilter) {
      PosRater rater = (PosRater) getRater();
      return rater.getEmployeeLookup(date, nameFilter);
   }
   
   
   public Object getEmployeeLookup(Date fromDate, Date toDate, String nameFilter) {
      PosRater rater = (PosRater) getRater();
      return rater.getEmployeeLookup(fromDate, toDate, nameFilter);
   }

   public Object getDashoardEmployees(Date date) {
      PosRater rater = (PosRater) getRater();
      return rater.getDashoardEmployees(date);
   }

   /**
    * Returns whatever map the rater builds; the key order comes from the LinkedHashMap, and the
    * overload below adds the option to drop empty folders.
    */
   public LinkedHashMap<String, ItemGroup> getFlatItemGroupList() {
      PosRater rater = (PosRater) getRater();
      return rater.getFlatItemGroupList();
   }
   
   public LinkedHashMap<String, ItemGroup> getFlatItemGroupList(boolean removeEmptyFolder) {
      PosRater rater = (PosRater) getRater();
      return rater.getFlatItemGroupList(removeEmptyFolder);
   }

   /**
    * This lookup receives only the responder, customer number and price timestamp, without a
    * session or connection, so any database access depends on the rater's own resources.
    */
   public Vector<JSCustomerContractCondition> getAllCustomerContractConditions(IResponder response, Integer customerNo, Date priceTs){
      PosRater rater = (PosRater) getRater();
      return rater.getAllCustomerContractConditions(response, customerNo, priceTs);
   }
   
    /**
     * Mirrors createRater: the stats object also receives this engine so it can read the same POS
     * context.
     */
    @Override
    protected AbstractStats createStats() {
        return new PosStats(this);
     }
  
}
