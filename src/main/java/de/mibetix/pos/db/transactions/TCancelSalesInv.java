/*
 * Cancels a stored sales invoice by having DNoteWorker create a cancelling invoice, then turns the
 * original's net payment value into a voucher on that new invoice. executeSQL first requires a
 * cancel reason and an open POS session for the configured drawer. It then cancels the invoice,
 * writes two audit entries and nets the original invoice's payments. If the net is positive, it
 * issues a voucher and stores a direction 2, type 7 payment for it through TStorePosPayment. The
 * new invoice id is kept in a field so executeCache can return it; all setters, including a
 * non-null jsSession, must be called before executeSQL.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.PosSession;
import de.mibetix.pos.beans.SalesVoucher;
import de.mibetix.pos.db.DNoteWorker;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Date;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;
import net.taldatec.util.Utils;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.tools.DoubleUtils;
import net.mibetix.pos.beans.VRSalesInv;
import net.mibetix.tools.AuditLog;

public class TCancelSalesInv extends Transaction {

   private static final long serialVersionUID = 1L;

   private Session jsSession;

   private Integer tenantNo;

   private Integer departmentNo;

   private Integer businessunitNo;

   private String posCd;

   private Integer salesInvId;

   private String cancelReason;

   private Integer cancelType;

   private Integer drawerNo;

   private Integer companyNo;

   /**
    * Set by executeSQL from the worker's cancel result and returned by both execute methods; null
    * until executeSQL has run.
    */
   private Integer creditNote_salesInvId = null;

   @Override
   public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {

      // The reason is checked before any database work, so a missing reason fails without any
      // session check or write.
      if (this.cancelReason == null) {
         throw new TransactException(14, "cancelReason must not be null");
      } else {

         DNoteWorker w = new DNoteWorker();
         w.setTenantNo(this.tenantNo);
         w.setPosCd(this.posCd);
         w.setCompanyNo(this.companyNo);
         w.setBusinessunitNo(this.businessunitNo);
         w.setDepartmentNo(this.departmentNo);

         Date now = new Date();

         // The session check runs on the same connection and cache, so it takes part in this
         // transaction.
         TCheckForOpenPosSession tCheck = new TCheckForOpenPosSession();
         tCheck.setPosCd(this.posCd);
         tCheck.setTenantNo(this.tenantNo);
         tCheck.setDrawerNo(this.drawerNo);

         PosSession existingPosSession = (PosSession) tCheck.executeSQL(connection, cache);

         // A session that has an end timestamp is treated like no session, so cancelling needs a
         // session that is still open.
         if (existingPosSession != null && existingPosSession.getSessionEndTs() != null) {
            existingPosSession = null; // closed position session is no valid session!
         }

         if (existingPosSession == null) {
            throw new TransactException(14, "no posSession");
         }

         // The same now value is passed for both timestamps, and the session id and drawer number
         // come from the found session rather than from the drawerNo field.
         this.creditNote_salesInvId = w.cancelSalesInvToSalesInv(connection, cache, this.salesInvId, now, now, cancelReason, this.jsSession.getEmployeeId(), this.jsSession.getEmployeeNm(), existingPosSession.getPosSessionId(), existingPosSession.getDrawerNo());

         // The audit entries are written after the cancel so the second one can record the new
         // invoice id, with the cancel reason as its detail text.
         AuditLog.writeAuditLog(this.jsSession, cache, connection, this.tenantNo, this.posCd, 0, 0, "sales_inv", String.valueOf(this.salesInvId), "canceled", "");
         AuditLog.writeAuditLog(this.jsSession, cache, connection, this.tenantNo, this.posCd, 0, 0, "sales_inv", String.valueOf(this.creditNote_salesInvId), "created_by_cancel", String.valueOf(this.cancelReason));

         // paymentValue in den Credit-Note einfügen
         // eventuelle Zahlungen mit Geldwert als Retoure-Geldwertvoucher anlegen

         VRSalesInv cSalesInv = new VRSalesInv();
         // Payments are read from the original invoice, not from the cancelling one just created.
         w.readSalesInvPosPayments(connection, cache, cSalesInv, salesInvId);

         // Net amount paid in, e.g. direction 1 type 1 payment 50.00 with change 7.50 gives 42.50,
         // a direction 1 type 10 payment adds nothing, and a direction 2 type 3 payment of 5.00
         // brings it to 37.50.
         Double allIn = 0.d;

         for (String ppId : cSalesInv.getPosPayments().keySet()) {

            PosPayment pp = cSalesInv.getPosPayments().get(ppId);

            // A payment with no direction aborts the whole transaction; directions other than 1
            // and 2 are skipped.
            if (pp.getPaymentDirection() == null) {
               throw new TransactException(14, "payment direction is null");
            }

            if (pp.getPaymentDirection().intValue() == 1) {

               // Types 10 and 6 are left out of the sum, and a null payment amount counts as 0.
               if (pp.getPaymentType().intValue() != 10 && pp.getPaymentType().intValue() != 6) { // keine externe oder alt-externe Zahlung
                  allIn = DoubleUtils.add(allIn, Utils.coalesce(pp.getPayment(), new Double(0.0)), 100l);
               }

               // For type 1 the change amount reverses the booked payment: it is subtracted on
               // direction 1 and added on direction 2.
               if (pp.getPaymentType().intValue() == 1) {
                  allIn = DoubleUtils.substract(allIn, Utils.coalesce(pp.getPaymentChange(), new Double(0.0)), 100l);
               }

            } else if (pp.getPaymentDirection().intValue() == 2) {

               if (pp.getPaymentType().intValue() != 10 && pp.getPaymentType().intValue() != 6) {
                  allIn = DoubleUtils.substract(allIn, Utils.coalesce(pp.getPayment(), new Double(0.0)), 100l);
               }
               if (pp.getPaymentType().intValue() == 1) {
                  allIn = DoubleUtils.add(allIn, Utils.coalesce(pp.getPaymentChange(), new Double(0.0)), 100l);
               }
            }
         }

         // Only a positive net creates a voucher; zero or a negative net leaves the cancelling
         // invoice without such a payment.
         if (allIn > 0) {

            // auf neue Goutschrift einen Geldwertzahlungseintrag hinzufügen

            try {

               VRSalesInv creditNoteSalesInv = new VRSalesInv();
               // The cancelling invoice is read so its header can be passed when the voucher is
               // created.
               w.readNote(connection, cache, creditNoteSalesInv, this.creditNote_salesInvId);

               // bezahlbetrag als voucher gutschein anlegen
               SalesVoucher sv = w.insertPaymentValueAsVoucher(connection, cache, creditNoteSalesInv.getSalesInv(), new Date(), this.jsSession.getEmployeeId(), jsSession.getEmployeeNm(), allIn);

               // The payment links the voucher by its code and id and is booked on the cancelling
               // invoice, not the original.
               PosPayment npp = new PosPayment();
               npp.setCurrencyCd("EUR");
               npp.setPayment(allIn);
               npp.setPaymentDirection(2);
               npp.setPaymentType(7);
               npp.setPaymentRef(sv.getSalesVoucherCd());
               npp.setSalesVoucherId(sv.getSalesVoucherId());
               npp.setSalesVoucherPosCd(this.posCd);
               npp.setPosCd(this.posCd);
               npp.setSalesInvId(this.creditNote_salesInvId);
               npp.setTenantNo(this.tenantNo);

               TStorePosPayment tStorePosPayment = new TStorePosPayment();
               tStorePosPayment.setPosCd(this.posCd);
               tStorePosPayment.setTenantNo(this.tenantNo);
               tStorePosPayment.setCompanyNo(this.companyNo);
               tStorePosPayment.setDepartmentNo(this.departmentNo);
               tStorePosPayment.setJsSession(this.jsSession);
               tStorePosPayment.setDrawerNo(drawerNo);
               tStorePosPayment.setPosPayment(npp);
               Serializable returnValue = tStorePosPayment.executeSQL(connection, cache);

               // TStorePosPayment reports failure through a non-null return value, which is turned
               // into an exception here.
               if (returnValue != null) {
                  throw new TransactException(-1, (new Date()) + " OUT-PosPayment konnte nicht gespeichert werden");
               }

            } catch (Exception e) {
               // Every exception in the voucher block, including the one thrown just above, is
               // rethrown with code 14.
               throw new TransactException(14, e);
            }

         }
      }

      return this.creditNote_salesInvId;
   }

   @Override
   public Serializable executeCache(Cache cache) throws TransactException {
      // Returns the id stored by executeSQL without reading the cache.
      return this.creditNote_salesInvId;
   }

   public Session getJsSession() {
      return jsSession;
   }

   public void setJsSession(Session jsSession) {
      this.jsSession = jsSession;
   }

   public Integer getTenantNo() {
      return tenantNo;
   }

   public void setTenantNo(Integer tenantNo) {
      this.tenantNo = tenantNo;
   }

   public String getPosCd() {
      return posCd;
   }

   public void setPosCd(String posCd) {
      this.posCd = posCd;
   }

   public Integer getSalesInvId() {
      return salesInvId;
   }

   public void setSalesInvId(Integer salesInvId) {
      this.salesInvId = salesInvId;
   }

   public Integer getCompanyNo() {
      return companyNo;
   }

   public void setCompanyNo(Integer companyNo) {
      this.companyNo = companyNo;
   }

   public String getCancelReason() {
      return this.cancelReason;
   }

   public void setCancelReason(String cancelReason) {
      this.cancelReason = cancelReason;
   }

   public Integer getCancelType() {
      return this.cancelType;
   }

   public void setCancelType(Integer cancelType) {
      this.cancelType = cancelType;
   }

   public Integer getDrawerNo() {
      return this.drawerNo;
   }

   public void setDrawerNo(Integer drawerNo) {
      this.drawerNo = drawerNo;
   }

   public Integer getDepartmentNo() {
      return this.departmentNo;
   }

   public void setDepartmentNo(Integer departmentNo) {
      this.departmentNo = departmentNo;
   }

   public Integer getBusinessunitNo() {
      return this.businessunitNo;
   }

   public void setBusinessunitNo(Integer businessunitNo) {
      this.businessunitNo = businessunitNo;
   }

}
