/*
 * Checks a payment request for a note, maps the client's payment into the bean the
 * TSalesPaymentProcess agent expects, runs that agent, and turns its result into a response
 * listing the note's payments with a running open amount. A noteType of 0 works with
 * DSalesInvPayment beans and the result's vrDSalesInv. A positive noteType works with PosPayment
 * and SalesInvPayment beans and the result's vrSalesInv. At level -1 the bean chosen depends on
 * the payment's notePaymentType; at other levels it is always mapped. The response is sent on
 * every path that does not throw, with the error flag set when validation fails.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.DSalesInvPayment;
import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.SalesInvPayment;
import de.mibetix.pos.db.beans.BSalesPaymentResult;
import de.mibetix.pos.db.beans.SalesPaymentCalculation;
import de.mibetix.pos.db.transactions.TSalesPaymentProcess;

import java.text.ParseException;
import java.util.Hashtable;

import net.taldatec.util.Utils;
import net.rl.obj.json.transaction.IJsonTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.mibetix.pos.beans.JSNotePayment;
import net.mibetix.pos.beans.JSSalesPaymentResult;
import net.mibetix.tools.AuditLog;

public class SalesPaymentProcess implements IJsonTransaction {

   private static final long serialVersionUID = 1L;
   private String sessionHash;
   private Integer noteId;
   private Integer noteType;
   private Boolean confirmed;
   private Integer level;
   private JSNotePayment jsNotePayment;
   private String cancelReason;

   @Override
   public boolean requiresSession() {
      return true;
   }

   @Override
   public void execute(Session session, IResponder response) throws Exception {

      JSSalesPaymentResult jsResult = new JSSalesPaymentResult();
      jsResult.setError(false);

      // A missing level is treated as 0, which needs no payment in the request.
      if (this.level == null) {
         this.level = new Integer(0);
      }
      // A missing noteId only raises the error flag; no message code is set for it.
      if (this.noteId == null) {
         jsResult.setError(true);
      }

      // Levels 1, 2 and -1 require a payment, and level -1 also requires its notePaymentType,
      // which the mapping below reads.
      if (this.level.intValue() == 1) {
         if (this.jsNotePayment == null) {
            jsResult.setMessageCd("noPayment");
            jsResult.setError(true);
         }
      }
      else if (this.level.intValue() == 2) {
         if (this.jsNotePayment == null) {
            jsResult.setMessageCd("noPayment");
            jsResult.setError(true);
         }
      }
      else if (this.level.intValue() == -1) {
         if (this.jsNotePayment == null) {
            jsResult.setMessageCd("noPayment");
            jsResult.setError(true);
         }
         else {
            if (this.jsNotePayment.getNotePaymentType() == null) {
               jsResult.setMessageCd("noNotePaymentType");
               jsResult.setError(true);
            }
         }
      }

      // On any validation error, nothing below runs and only the error result is returned.
      if (!jsResult.getError()) {
         TSalesPaymentProcess paymentP = new TSalesPaymentProcess();
         // Property defaults here are 0 when a key is not configured.
         paymentP.setTenantNo(response.getIntProperty("tenant-no", 0));
         paymentP.setPosCd(response.getProperty("pos-cd"));
         paymentP.setCompanyNo(response.getIntProperty("company-no", 0));
         paymentP.setDepartmentNo(response.getIntProperty("department-no", 0));
         paymentP.setBusinessunitNo(response.getIntProperty("businessunit-no", 0));
         paymentP.setDrawerNo(session.getDrawerNo());

         paymentP.setCancelReason(this.cancelReason);
         paymentP.setConfirmed(this.confirmed);

         // okayable records that mapping succeeded; a ParseException clears it, so the agent is
         // then skipped and "noValidPayment" is returned.
         jsResult.setOkayable(true);

         jsResult.setLevel(this.level);
         // map js-data to objects, calculate values
         try {
            // noteType must be set; a null value throws NullPointerException, which this catch
            // does not handle, so it leaves execute before any response.
            if (this.noteType.intValue() == 0) {
               if (this.jsNotePayment != null) {
                  this.jsNotePayment.stringValuesToDouble();
                  // At level -1 only notePaymentType 0 yields a DSalesInvPayment; other types
                  // leave none set on the agent.
                  if (this.level.intValue() == -1) {
                     if (this.jsNotePayment.getNotePaymentType().intValue() == 0) {
                        paymentP.setdSalesInvPayment(this.jsNotePayment.getAsDSalesInvPayment());
                     }
                  }
                  else {
                     paymentP.setdSalesInvPayment(this.jsNotePayment.getAsDSalesInvPayment());
                  }
               }
            }
            else {
               if (this.jsNotePayment != null) {
                  this.jsNotePayment.stringValuesToDouble();
                  // At level -1, type 2 maps to a PosPayment and type 1 to a SalesInvPayment;
                  // other types set neither.
                  if (this.level.intValue() == -1) {
                     if (this.jsNotePayment.getNotePaymentType().intValue() == 2) {
                        paymentP.setPosPayment(this.jsNotePayment.getAsPosPayment());
                     }
                     else {
                        if (this.jsNotePayment.getNotePaymentType().intValue() == 1) {
                           paymentP.setSalesInvPayment(this.jsNotePayment.getAsSalesInvPayment());
                        }
                     }
                  }
                  else {
                     paymentP.setSalesInvPayment(this.jsNotePayment.getAsSalesInvPayment());
                  }
               }

            }
         } catch (ParseException ex) {
            ex.printStackTrace();
            jsResult.setOkayable(false);
            jsResult.setMessageCd("noValidPayment");
         }

         if (jsResult.getOkayable()) {
            // Cleared before the agent runs so that only the agent's own okayable can make it
            // true; a null value from the agent becomes false.
            jsResult.setOkayable(false);
            paymentP.setJsSession(session);
            paymentP.setLevel(this.level);
            paymentP.setNoteId(this.noteId);
            paymentP.setNoteType(this.noteType);
            // The cast requires the agent to return a BSalesPaymentResult; any other result type
            // throws ClassCastException.
            BSalesPaymentResult result = (BSalesPaymentResult) response.executeAgent(paymentP);
            jsResult.setSalesInvId(result.getSalesInvId());
            jsResult.setNoteType(this.noteType);
            jsResult.setNoteId(this.noteId);
            jsResult.setHasPointCard(result.getHasPointCard());
            jsResult.setOkayable(new Boolean(Utils.coalesce(result.getOkayable(), new Boolean(false)).booleanValue()));
            jsResult.setMessageCd(result.getMessageCd());
            jsResult.setSalesCreditPoints(result.getSalesCreditPoints());
            jsResult.setSalesCreditPointValue(result.getSalesCreditPointValue());
            jsResult.setDoConfirm(result.getDoConfirm());
            SalesPaymentCalculation spc = new SalesPaymentCalculation();

            if (this.noteType.intValue() == 0 && result.getVrDSalesInv() != null) {
               // Running balance: each listed payment shows the amount still open before it, then
               // getNextTotalPayment advances the balance using that payment's direction, type,
               // amount and change.
               Double totalToPay = spc.totalToPayWithVoucherOut(result.getVrDSalesInv());
               for (Integer key : result.getVrDSalesInv().getDSalesInvPayments().keySet()) {
                  DSalesInvPayment dsip = result.getVrDSalesInv().getDSalesInvPayments().get(key);

                  // Payments with direction 2 and type 2 are neither listed nor applied to the
                  // running balance.
                  if (!(dsip.getPaymentDirection().intValue() == 2 && dsip.getPaymentType().intValue() == 2)) {
                     JSNotePayment jsNotePayment = JSNotePayment.dSalesInvPaymentToJSNotePayment(dsip);
                     if (Utils.coalesce(jsResult.getHasPointCard(), new Boolean(false))) {
                        jsNotePayment.setCurrentPoints(result.getSalesCreditPoints());
                     }

                     jsNotePayment.setOpenPayment(totalToPay);
                     jsNotePayment.doubleValuesToString();
                     jsResult.addPayment(jsNotePayment);

                     totalToPay = spc.getNextTotalPayment(totalToPay, dsip.getPaymentDirection(), dsip.getPaymentType(), dsip.getPayment(), dsip.getPaymentChange());
                  }
               }
               jsResult.setOpenValue(result.getPaymentCalcResult().getOpenValue());
               jsResult.setChangeValue(spc.getPaymentChange(result.getVrDSalesInv()));
               jsResult.setLevel(result.getLevel());
               if (result.getdSalesInvPayment() != null) {
                  jsResult.setNewJsNotePayment(JSNotePayment.dSalesInvPaymentToJSNotePayment(result.getdSalesInvPayment()));
                  jsResult.getNewJsNotePayment().doubleValuesToString();
                  AuditLog.dumpBean(jsResult.getNewJsNotePayment());
               }
            }

            if (this.noteType.intValue() > 0 && result.getVrSalesInv() != null) {
               // The first pass collects "drawer;session;paymentId" keys of payments that another
               // payment cancels, e.g. a cancelling row pointing at drawer 3, session 17, payment
               // 42 adds "3;17;42". A later row with those three values is then shown as
               // cancelled.
               Hashtable<String, Integer> canceledPosPayments = new Hashtable<String, Integer>();

               for (String key : result.getVrSalesInv().getPosPayments().keySet()) {
                  PosPayment dsip = result.getVrSalesInv().getPosPayments().get(key);
                  if (dsip.getCancelForPosPaymentId() != null) {
                     String cancelKey = dsip.getCancelForDrawerNo() + ";" + dsip.getCancelForPosSessionId() + ";" + dsip.getCancelForPosPaymentId();
                     canceledPosPayments.put(cancelKey, new Integer(1));
                  }

               }

               Double totalToPay = spc.totalToPayWithVoucherOut(result.getVrSalesInv());
               for (String key : result.getVrSalesInv().getPosPayments().keySet()) {

                  PosPayment dsip = result.getVrSalesInv().getPosPayments().get(key);
                  String cancelKey = dsip.getDrawerNo() + ";" + dsip.getPosSessionId() + ";" + dsip.getPosPaymentId();
                  // Direction 2 type 2 rows are hidden only when they cancel nothing; a cancelling
                  // row of that kind is still listed.
                  if (!(dsip.getPaymentDirection().intValue() == 2 && dsip.getPaymentType().intValue() == 2 && dsip.getCancelForPosPaymentId() == null)) {
                     JSNotePayment jsNotePayment = JSNotePayment.posPaymentToJSNotePayment(dsip);
                     if (Utils.coalesce(jsResult.getHasPointCard(), new Boolean(false))) {
                        jsNotePayment.setCurrentPoints(result.getSalesCreditPoints());
                     }

                     jsNotePayment.setOpenPayment(totalToPay);
                     jsNotePayment.doubleValuesToString();

                     // The payment was cancelled by another row, so it is flagged and cannot be
                     // cancelled again.
                     if (canceledPosPayments.containsKey(cancelKey)) {
                        jsNotePayment.setCancelable(false);
                        jsNotePayment.setIsCanceled(new Boolean(true));
                     }

                     // This row is itself the cancellation, so it is flagged as such and cannot be
                     // cancelled.
                     if (dsip.getCancelForPosPaymentId() != null) {
                        jsNotePayment.setCancelable(false);
                        jsNotePayment.setIsStorno(new Boolean(true));
                     }

                     jsResult.addPayment(jsNotePayment);
                     totalToPay = spc.getNextTotalPayment(totalToPay, dsip.getPaymentDirection(), dsip.getPaymentType(), dsip.getPayment(), dsip.getPaymentChange());
                  }
               }

               // SalesInvPayments are appended after the PosPayments and continue the same running
               // balance.
               for (Integer key : result.getVrSalesInv().getSalesInvPayments().keySet()) {

                  SalesInvPayment dsip = result.getVrSalesInv().getSalesInvPayments().get(key);
                  if (!(dsip.getPaymentDirection().intValue() == 2 && dsip.getPaymentType().intValue() == 2)) {
                     JSNotePayment jsNotePayment = JSNotePayment.salesInvPaymentToJSNotePayment(dsip);
                     if (Utils.coalesce(jsResult.getHasPointCard(), new Boolean(false))) {
                        jsNotePayment.setCurrentPoints(result.getSalesCreditPoints());
                     }
                     jsNotePayment.setOpenPayment(totalToPay);
                     jsNotePayment.doubleValuesToString();
                     jsResult.addPayment(jsNotePayment);
                     totalToPay = spc.getNextTotalPayment(totalToPay, dsip.getPaymentDirection(), dsip.getPaymentType(), dsip.getPayment(), dsip.getPaymentChange());
                  }
               }
               jsResult.setOpenValue(result.getPaymentCalcResult().getOpenValue());
               jsResult.setChangeValue(spc.getPaymentChange(result.getVrSalesInv()));
               jsResult.setLevel(result.getLevel());
               if (result.getSalesInvPayment() != null) {
                  jsResult.setNewJsNotePayment(JSNotePayment.salesInvPaymentToJSNotePayment(result.getSalesInvPayment()));
                  jsResult.getNewJsNotePayment().doubleValuesToString();
                  AuditLog.dumpBean(jsResult.getNewJsNotePayment());
               }
            }
         }
      }
      // Runs on every path, including validation errors, so that the double fields are turned into
      // strings before the response is sent.
      jsResult.doubleValuesToString();
      response.respond(jsResult);
   }

   @Override
   public String getSessionHash() {
      return this.sessionHash;
   }

   @Override
   public void setSessionHash(String sessionHash) {
      this.sessionHash = sessionHash;
   }

   public Integer getNoteId() {
      return this.noteId;
   }

   public void setNoteId(Integer noteId) {
      this.noteId = noteId;
   }

   public Integer getNoteType() {
      return this.noteType;
   }

   public void setNoteType(Integer noteType) {
      this.noteType = noteType;
   }

   public Integer getLevel() {
      return this.level;
   }

   public void setLevel(Integer level) {
      this.level = level;
   }

   /**
    * @return the confirmed
    */
   public Boolean getConfirmed() {
      return this.confirmed;
   }

   /**
    * @param confirmed
    *           the confirmed to set
    */
   public void setConfirmed(Boolean confirmed) {
      this.confirmed = confirmed;
   }

   /**
    * @return the jsNotePayment
    */
   public JSNotePayment getJsNotePayment() {
      return this.jsNotePayment;
   }

   /**
    * @param jsNotePayment
    *           the jsNotePayment to set
    */
   public void setJsNotePayment(JSNotePayment jsNotePayment) {
      this.jsNotePayment = jsNotePayment;
   }

   /**
    * @return the cancelReason
    */
   public String getCancelReason() {
      return this.cancelReason;
   }

   /**
    * @param cancelReason
    *           the cancelReason to set
    */
   public void setCancelReason(String cancelReason) {
      this.cancelReason = cancelReason;
   }

}
