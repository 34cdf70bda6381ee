/*
 * Loads one item by code within the responder's tenant, company and department, converts it to a
 * JSItem, attaches its purchase prices and sends it. executeSql reads only the first matching row.
 * loadItemPurchasePrice runs only when that row existed, and adds one converted price per row with
 * the same item code. When no item row is found, respond receives null. loadItemSupplier runs the
 * same keyed query against the supplier table and sends the item itself.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.Item;
import de.mibetix.pos.beans.ItemSupplier;
import de.mibetix.pos.beans.PurchaseItemPrice;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.taldatec.transaction.CacheTable;
import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.mibetix.pos.beans.JSItem;
import net.mibetix.pos.beans.JSPurchaseItemPrice;

public class LoadJSItem extends AbstractJsonSqlTransaction {

    /**
     * Item code to look up; it is bound as the last query parameter.
     */
    private String itemCd;
    private String sessionHash;
    private static final long serialVersionUID = 1L;

    @Override
    public boolean requiresSession() {
        return true;
    }

    @Override
    public String getSessionHash() {
        return sessionHash;
    }

    @Override
    public void setSessionHash(String sessionHash) {
        this.sessionHash = sessionHash;
    }

    @Override
    public void executeSql(Session session, IResponder response, Connection c) throws Exception {

        PreparedStatement ps = null;

        ResultSet r = null;
        JSItem jsItem = null;

        try {
            CacheTable ct = response.getCache().getCacheTable(Item.class.getName());
            String sql = "select " + ct.getColumnList(null) + " from " + ct.getTableName();

            // The scope numbers come from responder properties that default to 1, and the code
            // comes from itemCd. The binding order below matches this text.
            String where = " WHERE " + "tenant_no = ? AND company_no = ? AND department_no = ? AND item_cd = ? ";

            System.err.println((new java.util.Date()) + ">> SQL " + sql + where);

            ps = c.prepareStatement(sql + where);

            int qp = 1;
            ps.setInt(qp++, response.getIntProperty("tenant-no", 1));
            ps.setInt(qp++, response.getIntProperty("company-no", 1));
            ps.setInt(qp++, response.getIntProperty("department-no", 1));
            ps.setString(qp++, this.itemCd);
            r = ps.executeQuery();
            // Only the first row is read, so if several rows match, the rest are ignored.
            if (r.next()) {

                Item item = new Item();
                ct.getResult(item, r, 1);

                jsItem = JSItem.toJsItem(item);

            }
            this.close(ps);
            this.close(r);

            // Prices are keyed on the code read from the row, so they are only looked up for an
            // item that exists.
            if (jsItem != null) {
                loadItemPurchasePrice(response, c, jsItem);
            }

        } catch (SQLException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            this.close(r);
            this.close(ps);

        }
        // Reached only when no exception escaped; the value is null when no item matched.
        response.respond(jsItem);
    }

    /**
     * Adds to the given JSItem every purchase price row with the same tenant, company, department
     * and item code. With no rows, the item is left as it was. It closes its own statement and
     * sends no response, so the caller does that.
     */
    public void loadItemPurchasePrice(IResponder response, Connection c, JSItem jsItem) throws Exception {
        PreparedStatement ps = null;

        ResultSet r = null;

        try {

            CacheTable ct = response.getCache().getCacheTable(PurchaseItemPrice.class.getName());
            String sql = "select " + ct.getColumnList(null) + " from " + ct.getTableName();

            String where = " WHERE " + "tenant_no = ? AND company_no = ? AND department_no = ? AND item_cd = ? ";

            System.err.println((new java.util.Date()) + ">> SQL " + sql + where);

            ps = c.prepareStatement(sql + where);

            int qp = 1;
            ps.setInt(qp++, response.getIntProperty("tenant-no", 1));
            ps.setInt(qp++, response.getIntProperty("company-no", 1));
            ps.setInt(qp++, response.getIntProperty("department-no", 1));
            ps.setString(qp++, jsItem.getItemCd());
            r = ps.executeQuery();
            // Each row is mapped from column 1 onward into a new PurchaseItemPrice before it is
            // converted and added.
            while (r.next()) {
                PurchaseItemPrice purchaseItemPrice = new PurchaseItemPrice();
                ct.getResult(purchaseItemPrice, r, 1);
                JSPurchaseItemPrice jsPItemPrice = JSPurchaseItemPrice.toJSPurchaseItemPrice(purchaseItemPrice);
                jsItem.addPurchaseItemPrice(jsPItemPrice);
            }

            this.close(ps);
            this.close(r);

        } catch (SQLException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            this.close(r);
            this.close(ps);

        }
    }

    /**
     * Queries supplier rows with the same four keys as the price lookup. Unlike
     * loadItemPurchasePrice, it calls response.respond with jsItem itself once the statement is
     * closed. executeSql does not call it.
     */
    public void loadItemSupplier(IResponder response, Connection c, JSItem jsItem) throws Exception {
        PreparedStatement ps = null;

        ResultSet r = null;

        try {

            CacheTable ct = response.getCache().getCacheTable(ItemSupplier.class.getName());
            String sql = "select " + ct.getColumnList(null) + " from " + ct.getTableName();

            String where = " WHERE " + "tenant_no = ? AND company_no = ? AND department_no = ? AND item_cd = ? ";

            System.err.println((new java.util.Date()) + ">> SQL " + sql + where);

            ps = c.prepareStatement(sql + where);

            int qp = 1;
            ps.setInt(qp++, response.getIntProperty("tenant-no", 1));
            ps.setInt(qp++, response.getIntProperty("company-no", 1));
            ps.setInt(qp++, response.getIntProperty("department-no", 1));
            ps.setString(qp++, jsItem.getItemCd());
            r = ps.executeQuery();
            while (r.next()) {
                ItemSupplier supplier = new ItemSupplier();
                ct.getResult(supplier, r, 1);
            }

            this.close(ps);
            this.close(r);

        } catch (SQLException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            this.close(r);
            this.close(ps);

        }
        response.respond(jsItem);
    }

    public String getItemCd() {
        return itemCd;
    }

    public void setItemCd(String itemCd) {
        this.itemCd = itemCd;
    }
}
