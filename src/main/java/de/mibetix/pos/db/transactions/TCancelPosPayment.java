/*
 * Cancels one POS payment, but only while the drawer's POS session is still open. executeSQL loads
 * the stored payment using the caller's bean as the key. DNoteWorker then builds the cancelling
 * payment, and a linked sales invoice is checked for reopening when a sales invoice id is given.
 * The method then writes an optional audit entry and refreshes the session statistics. The result
 * is the new payment only when the sales invoice was reopened, null otherwise, or the string
 * "-noPosSession" when no open session exists; executeCache repeats that result.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.PosSession;
import de.mibetix.pos.db.DNoteWorker;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;
import net.rl.obj.json.transaction.Session;
import net.mibetix.tools.AuditLog;

public class TCancelPosPayment extends Transaction {

    private Integer tenantNo;
    
    private String posCd;

    private Integer drawerNo;
    
    private Session jsSession;

    private PosPayment posPayment;

    private Integer salesInvId;

    private Integer companyNo;
    
    private Integer departmentNo;

    private Integer businessunitNo;

    private String cancelReason;

    /**
     * Holds the last result of executeSQL so that executeCache can return the same value.
     */
    private java.io.Serializable returnValue = null;

    /**
     * Passed through unchanged to DNoteWorker.cancelPosPayment.
     */
    private Integer newNotePaymentType;
    
    private static final long serialVersionUID = 1L;

    public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
        // Each missing key field is rejected with code 14; companyNo, departmentNo,
        // businessunitNo, salesInvId and cancelReason may be null.
        if (this.tenantNo == null) throw new TransactException(14, "no tenantNo given");
        if (this.posCd == null) throw new TransactException(14, "no posCd given");
        if (this.posPayment == null) throw new TransactException(14, "no posPayment given");
        if (this.drawerNo == null) throw new TransactException(14, "no drawerNo given");
        
        // Cleared first so that a reused instance never reports the result of an earlier run.
        this.returnValue = null;
                
        // As in the other POS transactions, a session with an end timestamp counts as closed.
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

            DNoteWorker dNoteWorker = new DNoteWorker();
            dNoteWorker.setTenantNo(this.tenantNo);
            dNoteWorker.setPosCd(this.posCd);
            dNoteWorker.setCompanyNo(this.companyNo);
            dNoteWorker.setDepartmentNo(this.departmentNo);
            dNoteWorker.setBusinessunitNo(this.businessunitNo);
           
            CacheTable ct = cache.getCacheTable(PosPayment.class.getName());
            
            // Tenant and POS are forced onto the caller's bean before it is used as the read key,
            // so the caller supplies only the remaining key fields.
            this.posPayment.setTenantNo(this.tenantNo);
            this.posPayment.setPosCd(this.posCd);
            
            // Read old value
            PosPayment oldPos = new PosPayment();
            // oldPos is the stored row; the cancel works from it rather than from whatever values
            // the caller's bean carries.
            oldPos = (PosPayment) cache.getCacheTable(PosPayment.class.getName()).read(connection, this.posPayment, oldPos);

            // The cancelling payment is tied to the currently open session and its drawer, which
            // may differ from the session of the original payment.
            PosPayment newPosPayment = dNoteWorker.cancelPosPayment(connection, cache, this.salesInvId, oldPos, new Date(), this.cancelReason, existingPosSession.getPosSessionId(), existingPosSession.getDrawerNo(), this.newNotePaymentType);
            
            boolean reopened = false;
            // Without a salesInvId no reopen check runs, reopened stays false and the method
            // returns null even after a successful cancel.
            if (this.salesInvId != null) {
                reopened = dNoteWorker.checkReopenSalesInv(connection, cache, this.salesInvId, false);
            }
            
            // The audit key is the original session id and payment id joined by a dot, and the
            // action text names the id of the cancelling payment.
            if (this.jsSession != null) {
                AuditLog.writeAuditLog(this.jsSession, cache, connection, oldPos.getTenantNo(), oldPos.getPosCd(), 0, 0, ct
                        .getTableName(), oldPos.getPosSessionId() + "." + oldPos.getPosPaymentId(), "canceled by " + newPosPayment.getPosPaymentId(), "");
            }

            // The statistics refresh gets a clone of the session as the new row and the loaded
            // session as the old row.
            if (existingPosSession.getSessionEndTs() == null) {
                try {
                    PosSession newPosSession = (PosSession)existingPosSession.clone();
                    TUpdatePosSessionStatistics tu = new TUpdatePosSessionStatistics();
                    tu.setRow(newPosSession);
                    tu.setOldRow(existingPosSession);
                    tu.executeSQL(connection, cache);
                
                }catch(final CloneNotSupportedException e) {
                    throw new TransactException(14, e);
                }
            }
            
            // The new payment is only handed back when the sales invoice was reopened; otherwise
            // the caller receives null.
            if (reopened) {
                this.returnValue = newPosPayment;
            }
            return this.returnValue;
        }
        else {
            // transaction failed because session does not exist
            this.returnValue = "-noPosSession";
            return this.returnValue;
        }
        
    }

    /**
     * Close errors are ignored so that cleanup never replaces the real outcome.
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

    public Session getJsSession() {
        return jsSession;
    }

    public void setJsSession(Session jsSession) {
        this.jsSession = jsSession;
    }

    public PosPayment getPosPayment() {
        return posPayment;
    }

    public void setPosPayment(PosPayment posPayment) {
        this.posPayment = posPayment;
    }

    /**
     * Returns what executeSQL stored, so it is only meaningful after executeSQL has run.
     */
    public Serializable executeCache(Cache cache) throws TransactException {
        return this.returnValue;
    }

    public Integer getDrawerNo() {
        return drawerNo;
    }

    public void setDrawerNo(Integer drawerNo) {
        this.drawerNo = drawerNo;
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

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public Integer getNewNotePaymentType() {
        return newNotePaymentType;
    }

    public void setNewNotePaymentType(Integer newNotePaymentType) {
        this.newNotePaymentType = newNotePaymentType;
    }
}
