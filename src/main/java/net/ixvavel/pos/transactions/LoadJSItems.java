/*
 * Searches items for the responder's tenant, company and department, and returns them with their
 * suppliers in a JSItemsResult that also echoes the item type and search text. One query
 * left-joins the supplier table and adds optional conditions for text, stock type, item group,
 * unselectable flag and supplier. Parameters are bound in the same order the conditions were
 * appended. Rows sharing an item code are folded into one JSItem through the result's item map,
 * and each row's supplier, if any, is added to it.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.Item;
import de.mibetix.pos.beans.ItemSupplier;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import net.taldatec.transaction.CacheTable;
import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.mibetix.pos.beans.JSItem;
import net.mibetix.pos.beans.JSItemSupplier;
import net.mibetix.pos.beans.JSItemsResult;

public class LoadJSItems extends AbstractJsonSqlTransaction {

    /**
     * Text searched case-insensitively as a substring of EAN, second EAN, name and code; null adds
     * no text condition.
     */
    private String filterValue;
    /**
     * 1 keeps non-stockable items and 2 keeps stockable ones; null or any other value adds no
     * stock condition. A value of 2 also enables the supplier filter.
     */
    private Integer itemType;
    private String itemGroupCd;
    /**
     * Null or false lists only selectable items, and true lists only unselectable ones, so the two
     * never appear together.
     */
    private Boolean unselectable;
    private Integer supplierNo;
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
    public void executeSql(Session session, IResponder response, Connection c)
            throws Exception {
        PreparedStatement ps = null;
        ResultSet r = null;
        ItemSupplier is = null;
        JSItemsResult result = new JSItemsResult();
        result.setItemType(this.itemType);
        result.setSearchString(this.filterValue);
        try {
            CacheTable ct = response.getCache().getCacheTable(Item.class.getName());
            CacheTable ctItemSupplier = response.getCache().getCacheTable(ItemSupplier.class.getName());
            String sql = "select " + ct.getColumnList("i") + ", " + ctItemSupplier.getColumnList("it") + " from " + ct.getTableName() + " i ";
            // The select list holds the supplier columns for every item type, so suppliers are
            // always joined. The left join keeps items without a supplier and
            // gives one row per item and supplier pair.
                sql += " left join " + ctItemSupplier.getTableName() + " it "
                        + " on " + " i.tenant_no = it.tenant_no "
                        + " AND i.company_no = it.company_no "
                        + " AND i.department_no = it.department_no "
                        + " AND i.item_cd = it.item_cd ";
            String where = " WHERE i.tenant_no = ? AND i.company_no = ? AND i.department_no = ? ";
            // Each field is coalesced to '' before joining, since concatenating a NULL would make
            // the whole text NULL and hide the row. The filter "Cola" is bound as "%cola%" and
            // matches a name such as "Coca-Cola".
            if (this.filterValue != null) {
                where += " AND lower(coalesce(i.item_ean,'') || ' ' || coalesce(i.item_ean2, '')  || ' ' || coalesce(i.item_nm, '') || ' ' || coalesce(i.item_cd, '') ) like ? ";
            }
            if (this.itemType != null) {
                if (this.itemType == 1) {
                    where += " AND coalesce(i.stockable,0) = 0 ";
                } else if (this.itemType == 2) {
                    where += " AND coalesce(i.stockable,0) = 1 ";
                }
            }
            // Coalescing the group code to '' lets an empty itemGroupCd match items without a
            // group.
            if (this.itemGroupCd != null) {
                where += " AND coalesce(i.item_group_cd,'') = ? ";
            }
            if ((this.unselectable != null) && this.unselectable) {
                where += " AND coalesce(i.unselectable,0) = 1 ";
            } else {
                where += " AND coalesce(i.unselectable,0) = 0 ";
            }
            // An item without a supplier has a NULL supplier_no, read as -1, so it only matches
            // when supplierNo is -1. Because the condition sits in WHERE, an item none of whose
            // supplier rows match drops out entirely.
            if ((this.itemType != null && this.itemType.intValue() == 2) && this.supplierNo != null) {
                where += " AND coalesce(it.supplier_no,-1) = ? ";
            }
            System.err.println(new Date() + ">> SQL " + sql + where);
            ps = c.prepareStatement(sql + where);
            // The binding order must match the appended conditions: the three scope numbers
            // (default 1), then text, item group and supplier, each only when its condition was
            // added.
            int qp = 1;
            ps.setInt(qp++, response.getIntProperty("tenant-no", 1));
            ps.setInt(qp++, response.getIntProperty("company-no", 1));
            ps.setInt(qp++, response.getIntProperty("department-no", 1));
            if (this.filterValue != null) {
                ps.setString(qp++, "%" + this.filterValue.toLowerCase() + "%");
            }
            if (this.itemGroupCd != null) {
                ps.setString(qp++, this.itemGroupCd);
            }
            if ((this.itemType != null && this.itemType.intValue() == 2) && this.supplierNo != null) {
                ps.setInt(qp++, this.supplierNo.intValue());
            }
            r = ps.executeQuery();
            while (r.next()) {
                Item item = new Item();
                is = new ItemSupplier();
                // getResult returns the column index after the item columns, which is where the
                // supplier columns begin in the select list.
                int cnt = ct.getResult(item, r, 1);
                ctItemSupplier.getResult(is, r, cnt);
                JSItem jsItem = JSItem.toJsItem(item);
                // The first row for an item code registers its JSItem, and later rows reuse that
                // object so their suppliers collect on one item.
                if (result.getItemMap() != null && result.getItemMap().containsKey(jsItem.getItemCd())) {
                    jsItem = result.getItemMap().get(jsItem.getItemCd());
                } else {
                    result.addItemMap(jsItem.getItemCd(), jsItem);
                }
                // A left-join row with no supplier carries a null supplier item code, so no
                // supplier is added for it.
                if (is != null && is.getItemCd() != null) {
                    JSItemSupplier jsIs = JSItemSupplier.toJsItemSupplier(is);
                    jsItem.addSupplier(jsIs);
                }
                // addItem is called for every row, and is passed the shared JSItem when an item
                // has several suppliers.
                result.addItem(jsItem);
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
        response.respond(result);
    }

    public String getFilterValue() {
        return this.filterValue;
    }

    public void setFilterValue(String filter) {
        this.filterValue = filter;
    }

    /**
     * @return the itemType
     */
    public Integer getItemType() {
        return this.itemType;
    }

    /**
     * @param itemType the itemType to set
     */
    public void setItemType(Integer itemType) {
        this.itemType = itemType;
    }

    /**
     * @return the itemGroupCd
     */
    public String getItemGroupCd() {
        return this.itemGroupCd;
    }

    /**
     * @param groupCd the itemGroupCd to set
     */
    public void setItemGroupCd(String groupCd) {
        this.itemGroupCd = groupCd;
    }

    /**
     * @return the unselectable
     */
    public Boolean getUnselectable() {
        return this.unselectable;
    }

    /**
     * @param unselectable the unselectable to set
     */
    public void setUnselectable(Boolean unselectable) {
        this.unselectable = unselectable;
    }

    /**
     * @return the supplierNo
     */
    public Integer getSupplierNo() {
        return this.supplierNo;
    }

    /**
     * @param supplierNo the supplierNo to set
     */
    public void setSupplierNo(Integer supplierNo) {
        this.supplierNo = supplierNo;
    }
}
