/*
 * Answers with a SearchResult of item groups. execute takes them from the rating engine that the
 * responder provides, in the order of its flat list, and uses each list key as the display text.
 * XexecuteSql instead queries the item group table by tenant and company, with a case-insensitive
 * text match on name and code. XexecuteSql overrides nothing here, while execute is the
 * IJsonTransaction method.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.ItemGroup;
import de.mibetix.pos.rating.IRatingEngineProvider;
import de.mibetix.pos.rating.PosRatingEngine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;

import net.taldatec.transaction.CacheTable;
import net.rl.obj.json.transaction.IJsonTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.SearchParameter;
import net.ixvavel.common.beans.SearchResult;
import net.ixvavel.common.beans.SearchResultEntry;
import net.mibetix.pos.beans.JSItemGroup;

public class LoadJSItemGroups implements IJsonTransaction {

    private static final long serialVersionUID = 1L;
    private String sessionHash;
    private SearchParameter searchParams;
    private String searchValue;
    /**
     * Null is turned into false before use, and the result is passed to getFlatItemGroupList.
     */
    private Boolean removeEmptyFolder;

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
    public void execute(Session session, IResponder response) throws Exception {
        if (this.removeEmptyFolder == null) {
            this.removeEmptyFolder = new Boolean(false);
        }
        SearchResult srResult = new SearchResult();
        // The responder must also implement IRatingEngineProvider, or the cast throws
        // ClassCastException. Without an engine, the empty result is still sent.
        PosRatingEngine ratingEngine = ((IRatingEngineProvider) response).getRatingEngine();
        if (ratingEngine != null) {
            LinkedHashMap<String, ItemGroup> itemGroups = ratingEngine.getFlatItemGroupList(this.removeEmptyFolder.booleanValue());
            // Keys come from a LinkedHashMap, so the entries keep the engine's order. The key, not
            // the group's name, becomes the display value.
            for (String n : itemGroups.keySet()) {
                ItemGroup ig = itemGroups.get(n);
                SearchResultEntry ld = new SearchResultEntry();
                JSItemGroup jscg = JSItemGroup.toJsItemGroup(ig);
                // String concatenation turns a null code into the text "null" instead of throwing.
                ld.setId("" + jscg.getItemGroupCd());
                ld.setDisplayValue(n);
                ld.setData(jscg);
                srResult.addData(ld);
            }
        }
        response.respond(srResult);
    }

    public void XexecuteSql(Session session, IResponder response, Connection c)
            throws Exception {

        SearchResult srResult = new SearchResult();

        PreparedStatement ps = null;
        ResultSet r = null;

        if (this.searchValue == null) {
            this.searchValue = "";
        }

        // The field itself is rewritten with the wildcards, so getSearchValue afterwards returns
        // the wrapped value. A second call wraps it again: "tea" becomes "%tea%" and then
        // "%%tea%%".
        this.searchValue = "%" + this.searchValue + "%";

        try {
            CacheTable ct = response.getCache().getCacheTable(ItemGroup.class.getName());

            String sql = "SELECT " + ct.getColumnList("op") + " FROM " + ct.getTableName() + " op WHERE op.tenant_no=? ";
            sql += " AND  company_no = ? ";

            // Name and code are coalesced and joined with a space, so a null in either does not
            // make the whole text null. With both sides lowercased, "drinks 10" matches a group
            // named "Drinks" with code "10".
            sql += " AND lower(coalesce(item_group_nm,'') || ' ' || coalesce(item_group_cd, '') ) like ? ";
            ps = c.prepareStatement(sql);

            // Missing tenant or company properties default to 0 here.
            ps.setInt(1, response.getIntProperty("tenant-no", 0));
            ps.setInt(2, response.getIntProperty("company-no", 0));
            ps.setString(3, this.searchValue.toLowerCase());
            System.err.println(sql);

            r = ps.executeQuery();

            while (r.next()) {

                ItemGroup cg = new ItemGroup();
                ct.getResult(cg, r, 1);
                SearchResultEntry ld = new SearchResultEntry();
                JSItemGroup jscg = JSItemGroup.toJsItemGroup(cg);
                ld.setId("" + jscg.getItemGroupCd());
                ld.setDisplayValue(jscg.getItemGroupNm());
                ld.setData(jscg);
                srResult.addData(ld);
            }

        } catch (SQLException ex) {
            // On SQLException the trace is printed and the exception thrown on, so nothing is sent.
            ex.printStackTrace();
            throw ex;
        } finally {
            if (r != null) {
                r.close();
            }
            if (ps != null) {
                ps.close();
            }
        }

        response.respond(srResult);

    }

    public String getSearchValue() {
        return this.searchValue;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    /**
     * @return the removeEmptyFolder
     */
    public Boolean getRemoveEmptyFolder() {
        return this.removeEmptyFolder;
    }

    /**
     * @param removeEmptyFolder the removeEmptyFolder to set
     */
    public void setRemoveEmptyFolder(Boolean removeEmptyFolder) {
        this.removeEmptyFolder = removeEmptyFolder;
    }
}
