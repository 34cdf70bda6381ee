/*
 * Reads one drawer row by tenant, till code and drawer number through the cache table, builds a
 * second row from it with the printer name and type replaced, and passes both rows to the cache
 * table's update. The key and the new values come from the fields, so the setters run before
 * executeSQL. executeCache does no work and returns null.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.PosDrawer;

import java.io.Serializable;
import java.sql.Connection;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * Stores the printer name and type on the drawer's row.
 */
public class TSetSelectedDrawerPrinter extends Transaction {

    private static final long serialVersionUID = 1L;

    private Integer tenantNo;

    private String posCd;

    private Integer drawerNo;

    private String printerNm;

    private Integer printerType;

    @Override
    public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
        CacheTable ct = cache.getCacheTable(PosDrawer.class.getName());
        PosDrawer key = new PosDrawer();
        key.setTenantNo(this.tenantNo);
        key.setPosCd(this.posCd);
        key.setDrawerNo(this.drawerNo);
        PosDrawer oldRow = (PosDrawer) ct.read(connection, key, new PosDrawer());
        PosDrawer newRow = new PosDrawer();
        // The new row starts from the old row's values, so the printer fields are the only ones
        // changed between the two rows given to update.
        oldRow.copy(newRow, oldRow);
        newRow.setPrinterNm(this.printerNm);
        newRow.setPrinterType(this.printerType);
        // The old row goes along with the new one, so the cache table receives both the before and
        // the after state of the drawer.
        ct.update(connection, newRow, oldRow);
        return null;
    }

    @Override
    public Serializable executeCache(Cache cache) throws TransactException {
        return null;
    }

    public void setTenantNo(Integer tenantNo) {
        this.tenantNo = tenantNo;
    }

    public void setPosCd(String posCd) {
        this.posCd = posCd;
    }

    public void setDrawerNo(Integer drawerNo) {
        this.drawerNo = drawerNo;
    }

    public void setPrinterNm(String printerNm) {
        this.printerNm = printerNm;
    }

    public void setPrinterType(Integer printerType) {
        this.printerType = printerType;
    }

}
