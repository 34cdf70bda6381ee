/*
 * Reads one POS session by its full key, runs TUpdatePosSessionStatistics on it so its totals are
 * recomputed from its payments, and wraps the recomputed row in a PaymentStatisticReport with one
 * day entry. The report is kept so that executeCache returns it without reading again.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.PosSession;

import java.io.Serializable;
import java.sql.Connection;

import net.mibetix.pos.beans.DayStatistic;
import net.mibetix.pos.beans.PaymentStatisticReport;
import net.mibetix.pos.beans.PosPaymentStatistic;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * Reads the payment figures of one POS session: its totals are recomputed from its payments and
 * reported under the session's start timestamp.
 */
public class TReadPaymentSessionStatistics extends Transaction {

    private static final long serialVersionUID = 1L;

    private Integer tenantNo;

    private String posCd;

    private Integer companyNo;

    private Integer departmentNo;

    private Integer drawerNo;

    private Integer posSessionId;

    private PaymentStatisticReport report;

    @Override
    public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
        // The key is tenant, pos code, drawer and session id.
        PosSession key = new PosSession();
        key.setTenantNo(this.tenantNo);
        key.setPosCd(this.posCd);
        key.setDrawerNo(this.drawerNo);
        key.setPosSessionId(this.posSessionId);
        PosSession posSession = (PosSession) cache.getCacheTable(PosSession.class.getName()).read(connection, key,
                new PosSession());
        TUpdatePosSessionStatistics tu = new TUpdatePosSessionStatistics();
        try {
            // The clone becomes the row to update and the read session the old row; the figures
            // reported come from the row tu holds afterwards, not from posSession.
            tu.setRow((PosSession) posSession.clone());
        }
        catch (CloneNotSupportedException e) {
            throw new TransactException(14, e);
        }
        tu.setOldRow(posSession);
        tu.executeSQL(connection, cache);
        this.report = new PaymentStatisticReport();
        // This put adds a single entry, keyed by the session's start timestamp, holding the
        // recomputed statistics.
        this.report.getDayStats().put(posSession.getSessionStartTs(),
                new DayStatistic(new PosPaymentStatistic((PosSession) tu.getRow())));
        return this.report;
    }

    @Override
    public Serializable executeCache(Cache cache) throws TransactException {
        return this.report;
    }

    public void setTenantNo(Integer tenantNo) {
        this.tenantNo = tenantNo;
    }

    public void setPosCd(String posCd) {
        this.posCd = posCd;
    }

    public void setCompanyNo(Integer companyNo) {
        this.companyNo = companyNo;
    }

    public void setDepartmentNo(Integer departmentNo) {
        this.departmentNo = departmentNo;
    }

    public void setDrawerNo(Integer drawerNo) {
        this.drawerNo = drawerNo;
    }

    public void setPosSessionId(Integer posSessionId) {
        this.posSessionId = posSessionId;
    }

}
