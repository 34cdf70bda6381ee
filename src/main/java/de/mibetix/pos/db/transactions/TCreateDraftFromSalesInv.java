/*
 * Creates a new draft invoice from a stored sales invoice, either as a full copy or as an empty
 * draft that carries only header data taken from the source. executeSQL reads the source through
 * DNoteWorker, then uses copySalesInvToDSalesInv for a copy, or builds a DSalesInv and passes it
 * to TCreateDNote for an empty draft. If the source has a cancelling invoice, the first direction
 * 2, type 7 payment on that invoice is added to the new draft as a direction 1, type 2 payment
 * through TAddDSalesInvPayment. This is the same kind of payment that TCancelSalesInv stores for
 * its voucher. The new draft id is kept so executeCache can return it.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DSalesInv;
import de.mibetix.pos.beans.DSalesInvPayment;
import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.SalesInv;
import de.mibetix.pos.db.DNoteWorker;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Date;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;
import net.taldatec.util.DateUtils;
import net.rl.obj.json.transaction.Session;
import net.mibetix.pos.beans.VRDSalesInv;
import net.mibetix.pos.beans.VRSalesInv;

public class TCreateDraftFromSalesInv extends Transaction {

   private static final long serialVersionUID = 1L;

   private Session jsSession;

   private Integer tenantNo;

   private String posCd;

   /**
    * Id of the source invoice; executeSQL rejects null.
    */
   private Integer cSalesInvId;

   /**
    * False copies the source invoice; true creates a draft with the source header only.
    */
   private boolean createEmptyDraft;

   private Integer departmentNo;

   private Integer businessUnitNo;

   private Integer companyNo;

   /**
    * Set by either branch of executeSQL; stays null if TCreateDNote returns null.
    */
   private Integer newDSalesInvId = null;

   @Override
   public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {

      if (this.cSalesInvId == null) {
         throw new TransactException(14, "cSalesInvId must not be null");
      } else {

         // The worker gets only tenant, POS and company; department and business unit reach the
         // empty draft through its own setters.
         DNoteWorker w = new DNoteWorker();
         w.setTenantNo(this.tenantNo);
         w.setPosCd(this.posCd);
         w.setCompanyNo(this.companyNo);

         VRSalesInv cSalesInv = new VRSalesInv();
         // The source is read before branching because both the empty-draft header and the cancel
         // check below need it.
         w.readNote(connection, cache, cSalesInv, this.cSalesInvId);

         Date now = new Date();

         if (!this.createEmptyDraft) {

            this.newDSalesInvId = w.copySalesInvToDSalesInv(connection, cache, this.cSalesInvId, now);

         } else {

            // Organisational fields come from this transaction's setters, while customer,
            // condition and business unit data come from the source.
            DSalesInv dSalesInv = new DSalesInv();
            dSalesInv.setTenantNo(tenantNo);
            dSalesInv.setCompanyNo(companyNo);
            dSalesInv.setDepartmentNo(departmentNo);
            dSalesInv.setBusinessunitNo(businessUnitNo);
            dSalesInv.setPosCd(posCd);

            SalesInv cSi = cSalesInv.getSalesInv();

            // The price date is today with the time removed, not the source invoice's date.
            dSalesInv.setPriceTs(DateUtils.stripTime(new Date()));
            dSalesInv.setPriceTs(DateUtils.stripTime(new Date()));

            // The empty draft gets invoice type 1 whatever the source type was.
            dSalesInv.setSalesInvType(new Integer(1));
            // Condition card, customer and business unit details are copied so the new draft keeps
            // the same customer, conditions and header texts as the source.
            dSalesInv.setCcConditionCardNm(cSi.getCcConditionCardNm());
            dSalesInv.setCcConditionCardNo(cSi.getCcConditionCardNo());
            dSalesInv.setCcConditionItemConditionCd(cSi.getCcConditionItemConditionCd());
            dSalesInv.setCcConditionSalesCreditCd(cSi.getCcConditionSalesCreditCd());
            dSalesInv.setCcConditionSalesPricelistId(cSi.getCcConditionSalesPricelistId());
            dSalesInv.setCcConditionValidFrom(cSi.getCcConditionValidFrom());
            dSalesInv.setCcConditionValidTo(cSi.getCcConditionValidTo());
            dSalesInv.setCustomerContractNo(cSi.getCustomerContractNo());
            dSalesInv.setCustomerContractNm(cSi.getCustomerContractNm());
            dSalesInv.setCustomerNo(cSi.getCustomerNo());
            dSalesInv.setCustomerContactNm(cSi.getCustomerContactNm());
            dSalesInv.setCustomerFirstNm(cSi.getCustomerFirstNm());
            dSalesInv.setCustomerSalutation(cSi.getCustomerSalutation());
            dSalesInv.setCustomerTitle(cSi.getCustomerTitle());
            dSalesInv.setCustomerStreet(cSi.getCustomerStreet());
            dSalesInv.setCustomerFirstNm(cSi.getCustomerFirstNm());
            dSalesInv.setCustomerCountryCd(cSi.getCustomerCountryCd());
            dSalesInv.setCustomerPostalCd(cSi.getCustomerPostalCd());
            dSalesInv.setCustomerCity(cSi.getCustomerCity());
            dSalesInv.setMarketNo(cSi.getMarketNo());
            dSalesInv.setBuNm1(cSi.getBuNm1());
            dSalesInv.setBuNm2(cSi.getBuNm2());
            dSalesInv.setBuStreet(cSi.getBuStreet());
            dSalesInv.setBuPostalCd(cSi.getBuPostalCd());
            dSalesInv.setBuCountryCd(cSi.getBuCountryCd());
            dSalesInv.setBuCity(cSi.getBuCity());
            dSalesInv.setBuPhone(cSi.getBuPhone());
            dSalesInv.setBuEmail(cSi.getBuEmail());
            dSalesInv.setBuWeb(cSi.getBuWeb());
            dSalesInv.setBuTaxId(cSi.getBuTaxId());
            dSalesInv.setBuEuTaxId(cSi.getBuEuTaxId());
            dSalesInv.setBuBankNm(cSi.getBuBankNm());
            dSalesInv.setBuIban(cSi.getBuIban());
            dSalesInv.setBuBic(cSi.getBuBic());
            dSalesInv.setBuBankAcctHolder(cSi.getBuBankAcctHolder());
            dSalesInv.setBuLogoUrl(cSi.getBuLogoUrl());
            dSalesInv.setBuNoteFormUrl(cSi.getBuNoteFormUrl());
            dSalesInv.setBuNoteTxt(cSi.getBuNoteTxt());

            // TCreateDNote runs on the same connection and cache, so the draft is created inside
            // this transaction.
            TCreateDNote tCreateDNote = new TCreateDNote();
            tCreateDNote.setJsSession(jsSession);
            VRDSalesInv vr = new VRDSalesInv();
            vr.setDSalesInv(dSalesInv);
            tCreateDNote.setVRDSalesInv(vr);

            Object r = tCreateDNote.executeSQL(connection, cache);
            // Only a non-null result updates newDSalesInvId, which the payment step below uses as
            // its target invoice.
            if (r != null) {
               vr = (VRDSalesInv) r;
               this.newDSalesInvId = vr.getDSalesInv().getSalesInvId();
            }

         }

         // was retoure und die Rechnung
         if (cSalesInv.getSalesInv().getCanceledBySalesInvId() != null) {

            VRSalesInv creditNoteSalesInv = new VRSalesInv();
            w.readSalesInvPosPayments(connection, cache, creditNoteSalesInv, cSalesInv.getSalesInv().getCanceledBySalesInvId());

            PosPayment foundCreditNoteVoucherEntry = null;

            // übernehme geldwertgutschriften wieder als gutschein-zahlung in die duplizierte rechnung

            for (String ppId : creditNoteSalesInv.getPosPayments().keySet()) {
               PosPayment pp = creditNoteSalesInv.getPosPayments().get(ppId);
               // Direction and type are unboxed directly, so both must be non-null; only the first
               // matching payment is used.
               if ((pp.getPaymentDirection().intValue() == 2) && (pp.getPaymentType().intValue() == 7)) {
                  foundCreditNoteVoucherEntry = pp;
                  break;
               }
            }

            if (foundCreditNoteVoucherEntry != null) {

               // Same amount and reference as the voucher entry, but with direction 1 and type 2,
               // so the voucher shows up as a payment on the draft, stamped with the same now
               // value.
               DSalesInvPayment dSalesInvPayment = new DSalesInvPayment();
               dSalesInvPayment.setCurrencyCd("EUR");
               dSalesInvPayment.setPayment(foundCreditNoteVoucherEntry.getPayment());
               dSalesInvPayment.setPaymentDirection(1);
               dSalesInvPayment.setPaymentTs(now);
               dSalesInvPayment.setPaymentType(2); // gutschein
               dSalesInvPayment.setPaymentRef(foundCreditNoteVoucherEntry.getPaymentRef());

               TAddDSalesInvPayment addSalesInvPayment = new TAddDSalesInvPayment();
               addSalesInvPayment.setJsSession(this.jsSession);
               addSalesInvPayment.setPosCd(this.posCd);
               addSalesInvPayment.setTenantNo(this.tenantNo);
               // The payment goes to the new draft, not to the source or the cancelling invoice.
               addSalesInvPayment.setSalesInvId(newDSalesInvId);
               addSalesInvPayment.setBusinessunitNo(businessUnitNo);
               addSalesInvPayment.setCompanyNo(companyNo);
               addSalesInvPayment.setDepartmentNo(departmentNo);
               addSalesInvPayment.setdSalesInvPayment(dSalesInvPayment);

               // Runs on the same connection and cache as the draft creation.
               addSalesInvPayment.executeSQL(connection, cache);

            }
         }

         return this.newDSalesInvId;

      }

   }

   @Override
   public Serializable executeCache(Cache cache) throws TransactException {
      // Returns the draft id stored by executeSQL without reading the cache.
      return this.newDSalesInvId;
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

   public Integer getCompanyNo() {
      return companyNo;
   }

   public void setCompanyNo(Integer companyNo) {
      this.companyNo = companyNo;
   }

   public Integer getcSalesInvId() {
      return cSalesInvId;
   }

   public void setcSalesInvId(Integer cSalesInvId) {
      this.cSalesInvId = cSalesInvId;
   }

   public Integer getDepartmentNo() {
      return departmentNo;
   }

   public void setDepartmentNo(Integer departmentNo) {
      this.departmentNo = departmentNo;
   }

   public Integer getBusinessUnitNo() {
      return businessUnitNo;
   }

   public void setBusinessUnitNo(Integer businessUnitNo) {
      this.businessUnitNo = businessUnitNo;
   }

   public boolean isCreateEmptyDraft() {
      return createEmptyDraft;
   }

   public void setCreateEmptyDraft(boolean createEmptyDraft) {
      this.createEmptyDraft = createEmptyDraft;
   }

}
