/*
 * Cancels a purchase invoice through PurchaseNoteWorker, which yields the id of a credit-note
 * invoice, and writes audit entries for both invoices. It then reloads the original invoice's POS
 * payments and nets the money that was paid in. Incoming payments add to the total, and outgoing
 * voucher payments (type 3) reduce it. A positive remainder is paid out as a voucher payment on
 * the credit note through TStorePosPayment, using the drawer of an incoming payment. The
 * credit-note id is the result of both executeSQL and executeCache.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.db.PurchaseNoteWorker;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Date;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.tools.DoubleUtils;
import net.mibetix.pos.beans.VRPurchaseInv;
import net.mibetix.tools.AuditLog;

/**
 * cancel a purchase_inv
 */
public class TCancelPurchaseInv extends Transaction {

    private static final long serialVersionUID = 1L;

    private Session jsSession;
    
    private Integer tenantNo;

    private String posCd;

    private Integer purchaseInvId;
    
    private String cancelReason;
    
    private Integer cancelType;
    
    private Integer companyNo;
       
    /**
     * Set by executeSQL from the worker's cancel call; executeCache returns it as well.
     */
    private Integer creditNote_purchaseInvId = null;

    @Override
    public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {

        // Only cancelReason is checked up front, because it is later dereferenced for the audit
        // text; the other inputs go straight to the worker.
        if (this.cancelReason == null) throw new TransactException(14, "cancelReason must not be null");

        PurchaseNoteWorker w = new PurchaseNoteWorker();
        w.setTenantNo(this.tenantNo);
        w.setPosCd(this.posCd);
        w.setCompanyNo(this.companyNo);
        Date now = new Date();
        
        // Both timestamps get the same instant.
        this.creditNote_purchaseInvId = w.cancelPurchaseInvToPurchaseInv(connection, cache, this.purchaseInvId, now, now, this.cancelReason);
        
        // Two entries are written: the original invoice is marked canceled, and the credit note is
        // recorded as created by the cancel with the reason as detail.
        AuditLog.writeAuditLog(this.jsSession, cache, connection, this.tenantNo, this.posCd, 0, 0, "purchase_inv", String.valueOf(this.purchaseInvId), "canceled", "");
        AuditLog.writeAuditLog(this.jsSession, cache, connection, this.tenantNo, this.posCd, 0, 0, "purchase_inv", String.valueOf(this.creditNote_purchaseInvId), "created_by_cancel", this.cancelReason.toString());
        
        // booking out payments which where booked in when creating this purchase-inv
        
        VRPurchaseInv cPurchaseInv = new VRPurchaseInv();
        // The payments of the original invoice, not of the credit note, are loaded and keyed by
        // string id.
        w.readPurchaseInvPosPayments(connection, cache, cPurchaseInv, this.purchaseInvId);

        // Example: incoming payments of 50 and 20 and an outgoing type-3 payment of 10 leave allIn
        // at 60.
        Double allIn = new Double(0);
        Double allOut = new Double(0);
        Double allNotUsed = new Double(0);
        // Overwritten on every incoming payment, so it ends as the drawer of the last incoming
        // payment the map iteration visits.
        Integer drawerNo = null; // the drawer that took the money in pays it out
        
        for (final String ppId : cPurchaseInv.getPosPayments().keySet()) {
            final PosPayment pp = cPurchaseInv.getPosPayments().get(ppId);

          
            // A payment without a direction aborts the whole cancel with code 14.
            if (pp.getPaymentDirection() == null) throw new TransactException(14, "payment direction is null");
            
            if (pp.getPaymentDirection().intValue() == 1) {

                allIn = DoubleUtils.add(allIn, pp.getPayment(), 100L);
                drawerNo = pp.getDrawerNo();

            }
            else if (pp.getPaymentDirection().intValue() == 2) {

                // Outgoing payments of any type other than 3 go into allOut; payments with a
                // direction other than 1 or 2 are ignored.
                if (pp.getPaymentType().intValue() == 3) {
                    // voucher is now not used: substract
                    allIn = DoubleUtils.substract(allIn,pp.getPayment(), 100L);
                }
                else {
                    // all other payments are now handled like the payment out
                    allOut = DoubleUtils.add(allOut,pp.getPayment(), 100L);
                }
            }
        }

        // here allIn is allNotUsed
        
        if (allIn > 0) {
            // generate a credit-voucher to hold the money which was payed-in in the pos
            // book it out

            VRPurchaseInv creditNotePurchaseInv = new VRPurchaseInv();
            // Runs only when allIn is above zero; the credit note is loaded so that its code,
            // company and department can go on the voucher payment.
            w.readNote(connection, cache, creditNotePurchaseInv, this.creditNote_purchaseInvId);
            // The voucher reference is the credit note's purchaseInvCd converted to text.
            String voucherCode = String.valueOf(creditNotePurchaseInv.getPurchaseInv().getPurchaseInvCd());

            // The voucher is an outgoing payment of type 7 in EUR for the whole net amount, booked
            // against the credit note.
            PosPayment npp = new PosPayment();
            npp.setCurrencyCd("EUR");
            npp.setPayment(allIn);
            npp.setPaymentDirection(2);
            npp.setPaymentType(new Integer(7)); // voucher
            npp.setPaymentRef(voucherCode);
            npp.setPosCd(this.posCd);
            npp.setPurchaseInvId(this.creditNote_purchaseInvId);
            npp.setTenantNo(this.tenantNo);
            
            TStorePosPayment tStorePosPayment = new TStorePosPayment();
            tStorePosPayment.setPosCd(this.posCd);
            tStorePosPayment.setTenantNo(this.tenantNo);
            // Uses the drawer of an incoming payment, so the money leaves the drawer that took it
            // in.
            tStorePosPayment.setDrawerNo(drawerNo);
            tStorePosPayment.setCompanyNo(creditNotePurchaseInv.getPurchaseInv().getCompanyNo());
            tStorePosPayment.setDepartmentNo(creditNotePurchaseInv.getPurchaseInv().getDepartmentNo());
            tStorePosPayment.setJsSession(this.jsSession);
            tStorePosPayment.setPosPayment(npp);
            
            // Runs inside the same connection and cache, so it joins this transaction rather than
            // starting a separate one.
            Serializable returnValue = tStorePosPayment.executeSQL(connection, cache);
            
            // TStorePosPayment signals success with null; any other return value makes the cancel
            // fail with code -1.
            if (returnValue != null) throw new TransactException(-1, new java.util.Date() + " OUT-PosPayment konnte nicht gespeichert werden");
           
            
        }

        // The credit-note id is returned whether or not a voucher payment was created.
        return this.creditNote_purchaseInvId;

    }


    /* (non-Javadoc)
     * @see net.taldatec.transaction.Transaction#executeCache(net.taldatec.transaction.Cache)
     */
    @Override
    public Serializable executeCache(Cache cache) throws TransactException {
        // Returns the credit-note id stored by executeSQL and does no work of its own.
        return this.creditNote_purchaseInvId;
    }


    /**
     * @return the jsSession
     */
    public Session getJsSession() {
        return this.jsSession;
    }


    /**
     * @param jsSession the jsSession to set
     */
    public void setJsSession(Session jsSession) {
        this.jsSession = jsSession;
    }


    /**
     * @return the tenantNo
     */
    public Integer getTenantNo() {
        return this.tenantNo;
    }


    /**
     * @param tenantNo the tenantNo to set
     */
    public void setTenantNo(Integer tenantNo) {
        this.tenantNo = tenantNo;
    }


    /**
     * @return the posCd
     */
    public String getPosCd() {
        return this.posCd;
    }


    /**
     * @param posCd the posCd to set
     */
    public void setPosCd(String posCd) {
        this.posCd = posCd;
    }


    /**
     * @return the purchaseInvId
     */
    public Integer getPurchaseInvId() {
        return this.purchaseInvId;
    }


    /**
     * @param purchaseInvId the purchaseInvId to set
     */
    public void setPurchaseInvId(Integer purchaseInvId) {
        this.purchaseInvId = purchaseInvId;
    }


    /**
     * @return the companyNo
     */
    public Integer getCompanyNo() {
        return this.companyNo;
    }


    /**
     * @param companyNo the companyNo to set
     */
    public void setCompanyNo(Integer companyNo) {
        this.companyNo = companyNo;
    }


    /**
     * @return the cancelReason
     */
    public String getCancelReason() {
        return this.cancelReason;
    }


    /**
     * @param cancelReason the cancelReason to set
     */
    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }


    /**
     * @return the cancelType
     */
    public Integer getCancelType() {
        return this.cancelType;
    }


    /**
     * @param cancelType the cancelType to set
     */
    public void setCancelType(Integer cancelType) {
        this.cancelType = cancelType;
    }
   
}
