/*
 * Recalculates a POS invoice chain as a database transaction step. Callers set tenant, company,
 * department, business unit and POS code through the setters, and the trust provider arrives
 * through the ITrustConsumer setter. executeSQL copies these onto a new DNoteWorker and has it
 * recalculate the chain on the supplied connection. A failure in the worker becomes
 * TransactException code 15, success returns 1, and the cache step does nothing.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.SalesInv;
import de.mibetix.pos.db.DNoteWorker;

import java.io.Serializable;
import java.sql.Connection;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.ITrustConsumer;
import net.taldatec.transaction.ITrustProvider;
import net.taldatec.transaction.TUpdate;
import net.taldatec.transaction.TransactException;
import net.rl.obj.json.transaction.Session;

public class TUpdateInvoiceChain extends TUpdate implements ITrustConsumer {
    private static final long serialVersionUID = 1L;

    private int tenantNo;
    private int departmentNo;
    private int companyNo;
    private int businessunitNo;
    private String posCd;
    private Session jsSession;
    private SalesInv salesInv;
    /**
     * Supplied through setTrustProvider and handed unchanged to the worker, so it must be set
     * before executeSQL runs.
     */
    private ITrustProvider trustProvider;

    public TUpdateInvoiceChain() {
        super();
    }

    public int getTenantNo() {
        return tenantNo;
    }

    public void setTenantNo(int tenantNo) {
        this.tenantNo = tenantNo;
    }

    public int getDepartmentNo() {
        return departmentNo;
    }

    public void setDepartmentNo(int departmentNo) {
        this.departmentNo = departmentNo;
    }

    public int getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(int companyNo) {
        this.companyNo = companyNo;
    }

    public int getBusinessunitNo() {
        return businessunitNo;
    }

    public void setBusinessunitNo(int businessunitNo) {
        this.businessunitNo = businessunitNo;
    }

    public String getPosCd() {
        return posCd;
    }

    public void setPosCd(String posCd) {
        this.posCd = posCd;
    }

    /**
     * execute the JdbcStatements.
     * 
     * @throws TransactException
     */
    @Override
    public Serializable executeSQL(Connection con, Cache cache) throws TransactException {

        // A fresh worker per call means each execution uses the field values current at that
        // moment.
        DNoteWorker w = new DNoteWorker();
        w.setTenantNo(tenantNo);
        w.setCompanyNo(companyNo);
        w.setDepartmentNo(departmentNo);
        w.setBusinessunitNo(businessunitNo);
        w.setPosCd(posCd);
        w.setTrustProvider(trustProvider);
        try {
            // The connection passed in by the caller goes straight to the worker.
            w.recalcInvoiceChain(con);
        } catch (Exception e) {
            // Catches every Exception, runtime ones included, keeping the original as the cause
            // under code 15.
            throw new TransactException(15, e);
        }

        // The result is a constant 1 whatever the recalculation changed.
        return new Integer(1);
    }

    @Override
    public Serializable executeCache(Cache cache) throws TransactException {
        // This step has no cache work and returns null.
        return null;
    }

    public SalesInv getSalesInv() {
        return salesInv;
    }

    public void setSalesInv(SalesInv salesInv) {
        this.salesInv = salesInv;
    }

    public Session getJsSession() {
        return jsSession;
    }

    public void setJsSession(Session jsSession) {
        this.jsSession = jsSession;
    }

    public ITrustProvider getTrustProvider() {
        return trustProvider;
    }

    @Override
    public void setTrustProvider(ITrustProvider trustProvider) {
        this.trustProvider = trustProvider;
    }

}
