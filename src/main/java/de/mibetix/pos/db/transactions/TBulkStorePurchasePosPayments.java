/*
 * Records a batch of POS payments against a purchase invoice inside one open POS session, and can
 * close that invoice first. executeSQL checks that the drawer has a session whose end timestamp is
 * unset, which yields the session id. It then resolves the invoice id from the purchase note,
 * either by copying the note into a new invoice or by using the note id as it is. Each queued
 * payment gets consecutive payment ids that start above the session's current maximum, and the
 * session statistics are refreshed at the end. executeCache only returns the invoice id that
 * executeSQL stored, so executeSQL has to run first.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.PosSession;
import de.mibetix.pos.beans.PurchaseInv;
import de.mibetix.pos.db.PurchaseNoteWorker;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TBulk;
import net.taldatec.transaction.TransactException;
import net.rl.obj.json.transaction.Session;
import net.mibetix.tools.AuditLog;

public class TBulkStorePurchasePosPayments extends TBulk {

    private static final long serialVersionUID = 1L;

    private Integer tenantNo;
    
    private String posCd;

    private Integer drawerNo;

    private Integer companyNo;
    
    private Integer purchaseNoteId;

    /**
     * Selects how purchaseNoteId becomes an invoice id: 0 copies the note into a new invoice, 1
     * takes the id unchanged, and any other value leaves purchaseInvId untouched.
     */
    private Integer purchaseNoteType;

    private Session jsSession;

    /**
     * When true, the invoice's newest version is rewritten with booking state 5 before the
     * payments are inserted.
     */
    private Boolean close = new Boolean(false);
    
    /**
     * Payments queued through addNewPosPayment or setNewPosPayments; executeSQL overwrites their
     * tenant, POS, drawer, timestamp, id, session and invoice fields.
     */
    private Vector<PosPayment> newPosPayments = new Vector<PosPayment>();

    /**
     * Set by executeSQL and returned by both executeSQL and executeCache; it stays null on a fresh
     * instance when the note type is neither 0 nor 1.
     */
    private Integer purchaseInvId = null;

    @Override
    public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
        // The required inputs fail with code 11 before any database work; drawerNo and companyNo
        // are passed on without a check.
        if (this.tenantNo == null) throw new TransactException(11, "no tenantNo");
        if (this.posCd == null) throw new TransactException(11, "no posCd");
        if (this.purchaseNoteId == null) throw new TransactException(11, "no purchaseNoteId");
        if (this.purchaseNoteType == null) throw new TransactException(11, "no purchaseNoteType");

        // The lookup can return a session that has already ended, so a non-null end timestamp is
        // treated the same as no session at all.
        TCheckForOpenPosSession tCheck = new TCheckForOpenPosSession();
        tCheck.setPosCd(this.posCd);
        tCheck.setTenantNo(this.tenantNo);
        tCheck.setDrawerNo(this.drawerNo);
        PosSession existingPosSession = (PosSession) tCheck.executeSQL(connection, cache);
        if (existingPosSession != null && existingPosSession.getSessionEndTs() != null) {
            // session is not open anymore
            existingPosSession = null;
        }
        if (existingPosSession != null) {
            Integer posSessionId = existingPosSession.getPosSessionId();
            if (new Integer(0).equals(this.purchaseNoteType)) {
                // building a real purchase_inv from d_purchase_inv
                PurchaseNoteWorker noteWorker = new PurchaseNoteWorker();
                noteWorker.setTenantNo(this.tenantNo);
                noteWorker.setPosCd(this.posCd);
                noteWorker.setCompanyNo(this.companyNo);
                Date now = new Date();
                // The same instant is passed for both timestamps, so the two dates of the copied
                // invoice match.
                this.purchaseInvId = noteWorker.copyDPurchaseInvToPurchaseInv(connection, cache, this.purchaseNoteId, now, now);
                System.err.println(new java.util.Date() + " CopyDSalesInvToSalesInv: dSalesInvIs : "+this.purchaseNoteId+" newPurchaseInvId: "+purchaseInvId);
                
            } else if (new Integer(1).equals(this.purchaseNoteType)) {
                this.purchaseInvId = this.purchaseNoteId;
            }
            
            if (this.purchaseInvId != null) {
                
                // Closing happens before any payment is inserted, so a failure here aborts the
                // batch before any payment rows are written.
                if (this.close) {
                    // close purchaseInv
                    CacheTable ctSi = cache.getCacheTable(PurchaseInv.class.getName());
                    PurchaseInv siKey = new PurchaseInv();
                    siKey.setTenantNo(this.tenantNo);
                    siKey.setPosCd(this.posCd);
                    siKey.setPurchaseInvId(this.purchaseInvId);
                    siKey.setBookingTs(new Date()); // read newest version
                    PurchaseInv siOld = new PurchaseInv();
                    // Reads the stored row that matches the key; siOld then serves as the old-row
                    // image for the optimistic update below.
                    siOld = (PurchaseInv) ctSi.read(connection, siKey, siOld);
                    PurchaseInv siNew = new PurchaseInv();
                    try {
                        // siNew is filled from a clone of the old row, so only the booking state
                        // differs between the new and old rows passed to update.
                        siOld.copy(siNew, (PurchaseInv) siOld.clone());
                    } catch (final CloneNotSupportedException e) {
                        e.printStackTrace();
                        throw new TransactException(14, e);
                    }
                    siNew.setBookingState(5);
                    ctSi.update(connection, siNew, siOld);
                    
                }
    
                // Computed once before the loop; example: if the session's highest payment id is
                // 4, three queued payments get ids 5, 6 and 7.
                Integer newPosPaymentId = this.getNextPosPaymentId(connection, cache, this.purchaseInvId, posSessionId);
    
                PreparedStatement ps = null;
                ResultSet r = null;
        
                try {
                    CacheTable ct = cache.getCacheTable(PosPayment.class.getName());
                    
                    for (final PosPayment posPayment : newPosPayments) {
                        posPayment.setTenantNo(this.tenantNo);
                        posPayment.setPosCd(this.posCd);
                        posPayment.setDrawerNo(this.drawerNo);
                        // Every payment is stamped with its own new Date rather than one shared
                        // instant.
                        posPayment.setPaymentTs(new Date());
                        posPayment.setPosPaymentId(newPosPaymentId);
                        posPayment.setPosSessionId(posSessionId);
                        posPayment.setPurchaseInvId(this.purchaseInvId);
            
                        AuditLog.dumpBean(posPayment);
            
                        PosPayment newsipay = (PosPayment) cache.getCacheTable(PosPayment.class.getName()).insert(connection, posPayment, false);
                        // The audit key joins sales invoice id, payment id and purchase invoice id
                        // with dots, taken from the row that insert returned.
                        AuditLog.writeAuditLog(this.jsSession, cache, connection, newsipay.getTenantNo(), newsipay
                                .getPosCd(), 0, 0, ct.getTableName(), newsipay.getSalesInvId() + "." + newsipay.getPosPaymentId() + "." + newsipay.getPurchaseInvId(),
                                "add purchase payment", "");
            
                        // Incremented only after a successful insert and audit, which keeps the
                        // ids within the batch contiguous.
                        newPosPaymentId = new Integer(newPosPaymentId.intValue() + 1);
                    }
                }
                catch (Exception tex) {
                    tex.printStackTrace();
                    throw new TransactException(14, tex);
                }
                finally {
                    this.close(r);
                    this.close(ps);
                }
                
                // The statistics update gets a clone of the session as the new row and the loaded
                // session as the old row.
                if (existingPosSession.getSessionEndTs() == null) {
                    try {
                        PosSession newPosSession = (PosSession) existingPosSession.clone();
                        TUpdatePosSessionStatistics tu = new TUpdatePosSessionStatistics();
                        tu.setRow(newPosSession);
                        tu.setOldRow(existingPosSession);
                        tu.executeSQL(connection, cache);
                    }
                    catch (final CloneNotSupportedException e) {
                        throw new TransactException(14, e);
                    }
                }
            }                

            
            // An invoice id that stays null skips the close, the inserts and the statistics, but
            // it is still returned without an error.
            return this.purchaseInvId;
        }
        else {
            // transaction failed because session does not exist
            throw new TransactException(13, "no PosSession");
        }
        
        
    }

    @Override
    public Serializable executeCache(Cache cache) throws TransactException {
        // Has no logic of its own; it only reports the value that executeSQL left in
        // purchaseInvId.
        return this.purchaseInvId;
    }
    
    /**
     * Returns the largest pos_payment_id within the tenant, POS, drawer and session plus one; the
     * purchaseInvId argument does not narrow the query.
     */
    private Integer getNextPosPaymentId(Connection c, Cache cache, Integer purchaseInvId, Integer posSessionId) throws TransactException {

        PreparedStatement ps = null;
        ResultSet r = null;
        final String sql;

        
        Integer newPosPaymentId = new Integer(1);
        
        try {
            CacheTable ct = cache.getCacheTable(PosPayment.class.getName());
            sql = new StringBuilder("select max(pos_payment_id) from ").append(ct.getTableName())
                    .append(" where tenant_no = ? AND pos_cd = ? and drawer_no = ? AND pos_session_id = ? ")
                    .toString();
            ps = c.prepareStatement(sql);
            int qp = 1;
            ps.setInt(qp++, this.tenantNo.intValue());
            ps.setString(qp++, this.posCd);
            ps.setInt(qp++, this.drawerNo.intValue());
            ps.setInt(qp++, posSessionId.intValue());

            r = ps.executeQuery();

            // default
            newPosPaymentId = new Integer(1);

            if (r.next()) {
                // JDBC getInt returns 0 for SQL NULL, so a session with no payments yet yields 0 +
                // 1 = 1, and a maximum of 9 yields 10.
                newPosPaymentId = new Integer(r.getInt(1) + 1);
            }
            this.close(r);
            this.close(ps);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // Query or driver errors are rethrown as TransactException code 14.
            throw new TransactException(14, ex);
        }
        finally {
            this.close(ps);
        }
        return newPosPaymentId;
        
    }

    /**
     * Close errors are swallowed so that cleanup in finally blocks never hides the original result
     * or exception.
     */
    protected void close(final PreparedStatement ps) {
        if (ps != null) try {
            ps.close();
        }
        catch (final SQLException e) {
            // do nothing
        }
    }

    protected void close(final ResultSet r) {
        if (r != null) try {
            r.close();
        }
        catch (final SQLException e) {
            // do nothing
        }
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

    public Vector<PosPayment> getNewPosPayments() {
        return newPosPayments;
    }

    public void addNewPosPayment(PosPayment newPosPayment) {
        this.newPosPayments.add(newPosPayment);
    }

    public void setNewPosPayments(Vector<PosPayment> newPosPayments) {
        this.newPosPayments = newPosPayments;
    }

    public Session getJsSession() {
        return jsSession;
    }

    public void setJsSession(Session jsSession) {
        this.jsSession = jsSession;
    }

    public Boolean getClose() {
        return close;
    }

    public void setClose(Boolean close) {
        this.close = close;
    }

    public Integer getPurchaseNoteId() {
        return purchaseNoteId;
    }

    public void setPurchaseNoteId(Integer purchaseNoteId) {
        this.purchaseNoteId = purchaseNoteId;
    }

    public Integer getPurchaseNoteType() {
        return purchaseNoteType;
    }

    public void setPurchaseNoteType(Integer purchaseNoteType) {
        this.purchaseNoteType = purchaseNoteType;
    }

    public Integer getDrawerNo() {
        return drawerNo;
    }

    public void setDrawerNo(Integer drawerNo) {
        this.drawerNo = drawerNo;
    }

    public Integer getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(Integer companyNo) {
        this.companyNo = companyNo;
    }

}
