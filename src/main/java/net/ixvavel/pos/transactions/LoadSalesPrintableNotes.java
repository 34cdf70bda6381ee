/*
 * Collects what can be printed for one sales invoice and returns it as JSON, together with payment
 * totals. executeSql first settles the company, department, business unit and pos code. When the
 * "is-planet" property is true they must already be on the bean; otherwise they are read from
 * responder properties. readSalesInv then loads the invoice with its payments using those values.
 * The invoice becomes the first printable entry. Two passes over the payments follow: one collects
 * the keys of cancelled payments, the next adds a voucher entry for each remaining payment that
 * passes the direction and type filter. Change and open value are added unless the invoice type is
 * 2.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.SalesInv;
import de.mibetix.pos.db.beans.SalesPaymentCalculation;
import de.mibetix.pos.db.beans.SalesPaymentCalculationResult;
import de.mibetix.pos.db.transactions.ReadVRSalesInv;

import java.sql.Connection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import net.taldatec.transaction.TransactException;
import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.mibetix.pos.beans.JSSalesNotePritables;
import net.mibetix.pos.beans.JSSalesPrintableNotesResult;
import net.mibetix.pos.beans.VRSalesInv;

/**
 * Find all printables of a sales note
 * - Invoice itself
 * - Vouchers neither used nor cancelled
 */
public class LoadSalesPrintableNotes extends AbstractJsonSqlTransaction {

   /**
    * Key parts of the invoice lookup. In planet mode they come from the setters; otherwise
    * executeSql overwrites them from responder properties on every run.
    */
   private Integer companyNo;
   private Integer departmentNo;
   private Integer businessunitNo;

   /**
    * Pos code for the invoice key. No setter is shown, so in planet mode it must already be
    * non-null or the request ends with "-noPosCd".
    */
   private String posCd;

   /**
    * Reset from the responder at each execution and unboxed in the branch that picks the source of
    * the key fields.
    */
   private Boolean isPlanet;
   
   private Integer noteType;
   /**
    * Id of the invoice to read. It is also copied into the first printable entry.
    */
   private Integer noteId;

   private String sessionHash;

   private final static long serialVersionUID = 1L;

   
   public LoadSalesPrintableNotes()
   {
   }
   
   public Integer getNoteType() {
      return noteType;
   }

   public void setNoteType(Integer noteType) {
      this.noteType = noteType;
   }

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
   public void executeSql(Session session, IResponder response, Connection c) throws Exception
   {
      // False is the fallback value, so the request-supplied branch is taken unless the property
      // says otherwise.
      this.isPlanet = response.getProperty("is-planet", new Boolean(false));

      JSSalesPrintableNotesResult result = new JSSalesPrintableNotesResult();
      
      // The checks run in the order company, department, business unit, pos code. Only the first
      // missing value is reported, and nothing is read from the database.
      if (this.isPlanet) {
         if (this.companyNo == null) {
            response.respond("-noCompanyNo");
            return;
         }

         if (this.departmentNo == null) {
            response.respond("-noDepartmentNo");
            return;
         }

         if (this.businessunitNo == null) {
            response.respond("-noBusinessunitNo");
            return;
         }

         if (this.posCd == null) {
            response.respond("-noPosCd");
            return;
         }
      }
      else {
         
         // Request-supplied values are discarded here. The int properties fall back to 0, while
         // posCd may stay null because no check follows in this branch.
         this.companyNo = response.getIntProperty("company-no", 0);
         this.departmentNo = response.getIntProperty("department-no", 0);
         this.businessunitNo = response.getIntProperty("businessunit-no", 0);
         this.posCd = response.getProperty("pos-cd");
      }

      VRSalesInv vr = readSalesInv(response, this.noteId);
      // An unknown or missing note id is answered with null.
      if (vr == null) {
         response.respond(null);
         return;
      }
      
      Vector<JSSalesNotePritables> printables = new Vector<JSSalesNotePritables>();

      // The invoice entry always goes first with print type 1. Its printed flag and code come from
      // the loaded row, not from the request.
      JSSalesNotePritables printable = new JSSalesNotePritables();
      printable.setPrintType(1);
      printable.setSalesInvId(this.noteId);
      printable.setPrinted(vr.getSalesInv().getPrinted()); 
      printable.setSalesInvCd(vr.getSalesInv().getSalesInvCd());  
      printables.add(printable);
      
      // save Cancels
      Hashtable<String, Integer> canceledPosPayments = new Hashtable<String, Integer>();
      // First pass: each payment that cancels another stores the cancelled payment's key as
      // "drawer;session;payment". The map works as a set, since the value is always 1. For
      // example, a cancellation pointing at drawer 3, session 17, payment 5 stores "3;17;5".
      Iterator keys = vr.getPosPayments().keySet().iterator();

      while (keys.hasNext()) {
             
         PosPayment dsip = vr.getPosPayments().get(keys.next());

         if (dsip.getCancelForPosPaymentId() != null) {

            String cancelKey = dsip.getCancelForDrawerNo() + ";" +
               dsip.getCancelForPosSessionId() + ";" +
               dsip.getCancelForPosPaymentId();
            
            canceledPosPayments.put(cancelKey , new Integer(1));
         }
      }
      
      keys = vr.getPosPayments().keySet().iterator();

      while (keys.hasNext()) {

         String pKey = (String) keys.next();
         PosPayment posPayment = vr.getPosPayments().get(pKey);

         // This key uses the same format but is built from the payment's own ids. Payment 5 of
         // session 17 on drawer 3 gives "3;17;5", matches the entry above and is skipped.
         String cancelKey = posPayment.getDrawerNo() + ";" +
            posPayment.getPosSessionId() + ";" +
            posPayment.getPosPaymentId();
         
         // A voucher entry is added only for a payment that is neither cancelled nor a
         // cancellation, has direction 2, and has payment type 2, 11 or 7.
         if (canceledPosPayments.containsKey(cancelKey) == false &&
            posPayment.getCancelForPosPaymentId() == null &&
             posPayment.getPaymentDirection() == 2 &&
            (posPayment.getPaymentType() == 2 || posPayment.getPaymentType() == 11 || posPayment.getPaymentType() == 7 )   
            ) {
            
            printable = new JSSalesNotePritables();
            // Voucher entries use print type 2. The payment reference serves as the voucher code,
            // and the amount and currency come from the payment itself.
            printable.setPrintType(2);
            printable.setVoucherId(posPayment.getSalesVoucherId());
            printable.setVoucherCd(posPayment.getPaymentRef());
            printable.setVoucherValue(posPayment.getPayment());
            printable.setVoucherCurrencyCd(posPayment.getCurrencyCd());
            printable.doubleValuesToString();
            printables.add(printable);
         }
      }

      result.setPrintables(printables);
      
      // A null invoice type counts as "not 2", so totals are computed for it. For type 2 the
      // result carries only the printables.
      if (vr.getSalesInv().getSalesInvType() == null ||
       vr.getSalesInv().getSalesInvType().intValue() != 2) {
         // calculate Payment open value and change
         SalesPaymentCalculation spc = new SalesPaymentCalculation();
         
         // The open value comes from the calculation result, while change is taken from a separate
         // getPaymentChange call on the same invoice.
         SalesPaymentCalculationResult spcResult = spc.calculateSalesInvPayments(vr);
         
         result.setChange(spc.getPaymentChange(vr));
         result.setOpen(spcResult.getOpenValue());
         result.doubleValuesToString();
         
      }
      
      response.respond(result);
   }

   /**
    * Reads the sales invoice through ReadVRSalesInv, keyed by tenant, pos code, company, business
    * unit, department and invoice id. Returns null when the agent returns nothing; a
    * TransactException is printed and thrown on.
    */
   private VRSalesInv readSalesInv(IResponder response, Integer salesInvId) throws TransactException {

      // The key bean carries the lookup values, and a fresh SalesInv is passed as the row. The
      // tenant falls back to 0 when the property is absent.
      ReadVRSalesInv tr = new ReadVRSalesInv();

      SalesInv si = new SalesInv();
      si.setTenantNo(response.getIntProperty("tenant-no", 0));
      si.setPosCd(this.posCd);
      si.setCompanyNo(this.companyNo);
      si.setBusinessunitNo(this.businessunitNo);
      si.setDepartmentNo(this.departmentNo);
      
      si.setSalesInvId(salesInvId);
      tr.setKey(si);

      tr.setRow(new SalesInv());

      try {
         Object r = response.executeAgent(tr);

         if (r == null)
            return null;
         else
            return (VRSalesInv)r;
      }
      catch (TransactException e1) {
         e1.printStackTrace();
         throw e1;
      }

   }

   public Integer getNoteId() {
      return noteId;
   }

   public void setNoteId(Integer noteId) {
      this.noteId = noteId;
   }

   public Integer getCompanyNo() {
      return companyNo;
   }

   public void setCompanyNo(Integer companyNo) {
      this.companyNo = companyNo;
   }

   public Integer getDepartmentNo() {
      return departmentNo;
   }

   public void setDepartmentNo(Integer departmentNo) {
      this.departmentNo = departmentNo;
   }

   public Integer getBusinessunitNo() {
      return businessunitNo;
   }

   public void setBusinessunitNo(Integer businessunitNo) {
      this.businessunitNo = businessunitNo;
   }
 
}
