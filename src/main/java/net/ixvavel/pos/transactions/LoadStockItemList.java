/*
 * Builds one page of a stock item search. Filter text, stock number and date come from the
 * request's filter map, while tenant, pos code, company and department come from responder
 * properties. TViewStockItems is run through the responder as an agent and returns a Hashtable of
 * items. Paging.getResultPaging turns the item count and the requested paging into an offset and
 * page size. Only the items in that window are wrapped as SearchResultEntry objects. Any exception
 * is printed and rethrown, so a response is sent only on success.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.db.transactions.TViewStockItems;

import java.sql.Connection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;

import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.Paging;
import net.ixvavel.common.beans.SearchResult;
import net.ixvavel.common.beans.SearchResultEntry;
import net.ixvavel.common.beans.SearchResultEntryDetail;
import net.ixvavel.common.beans.Sorting;
import net.mibetix.pos.beans.JSStockItem;

public class LoadStockItemList extends AbstractJsonSqlTransaction {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * The only keys read are "filterValue", "stockNo" and "dateValue", and all of them are
     * strings.
     */
    private HashMap<String, String> filter;
    /**
     * The requested paging goes to Paging.getResultPaging together with the total item count, and
     * the effective offset and page size are taken from its result.
     */
    private Paging paging;
    
    private Sorting sorting;
    private String sessionHash;
    
    public LoadStockItemList() {
        
    }
    
    @Override
    public boolean requiresSession() {
        return true;
    }
    
    @Override
    public String getSessionHash() {
        return this.sessionHash;
    }
    
    @Override
    public void setSessionHash(String hash) {
        this.sessionHash = hash;
    }
    
    @Override
    public void executeSql(Session session, IResponder response, Connection c) throws Exception {
        
        SearchResult sr = new SearchResult();
        
        String filterValue = null;
        // This value goes to setStockNo unchanged whenever the filter has no stock number that
        // parses as an integer.
        Integer stockNo = -1;
        String dateValueTxt = null;
        
        try {
            // A missing or empty filter keeps the defaults. stockNo stays -1 when the
            // entry is absent or is not an integer, since new Integer(null) also throws
            // NumberFormatException.
            if ((this.filter != null) && (this.filter.size() > 0)) {
                filterValue = this.filter.get("filterValue");
                String stockNoS = this.filter.get("stockNo");
                dateValueTxt = this.filter.get("dateValue");
                try {
                    stockNo = new Integer(stockNoS);
                }
                catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            
            Date dateValue = null;
            try {
                // dateValue is read as epoch milliseconds. If it is missing or unparsable, the
                // current time is used.
                dateValue = new Date(new Long(dateValueTxt).longValue());
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            if (dateValue == null) {
                dateValue = new Date();
            }
            
            TViewStockItems viewStockItems = new TViewStockItems();
            // The tenant defaults to 1 here, not 0.
            viewStockItems.setTenantNo(response.getIntProperty("tenant-no", 1));
            viewStockItems.setPosCd(response.getProperty("pos-cd"));
            viewStockItems.setCompanyNo(response.getIntProperty("company-no", 0));
            viewStockItems.setDepartmentNo(response.getIntProperty("department-no", 0));
            viewStockItems.setStockNo(stockNo);
            viewStockItems.setDateTs(dateValue);
            viewStockItems.setFilterValue(filterValue);
            
            // The agent result is cast to a Hashtable keyed by string. A null result would fail at
            // itemList.size() and reach the outer catch, where it is printed and rethrown.
            Hashtable<String, JSStockItem> itemList = (Hashtable)response.executeAgent(viewStockItems);
            
            // Paging is computed over the whole result, and the page is cut out in memory. Entries
            // follow the Hashtable's iteration order. For example, offset 20 and page size 10
            // yield the 21st to 30th keys.
            Paging resultPaging = Paging.getResultPaging(itemList.size(), this.paging);
            
            int offset = resultPaging.getOffset();
            int pageSize = resultPaging.getDataPerPage();
            sr.setPaging(resultPaging);
            
            int cnt = 0;
            
            // cnt counts every key visited, skipped ones included. Keys before offset only advance
            // cnt, and the loop stops once cnt reaches offset + pageSize, so at most pageSize
            // entries are added.
            for (String key : itemList.keySet()) {
                if (cnt < offset) {
                    cnt++;
                    
                    continue;
                }
                if (cnt >= offset + pageSize)
                    break;
                cnt++;
                
                SearchResultEntry sre = new SearchResultEntry();
                sre.setComplete(new Boolean(true));
                
                SearchResultEntryDetail detail = new SearchResultEntryDetail();
                
                JSStockItem jsStockItem = itemList.get(key);
                // The display value is "itemCd itemNm". A null item code shows as "null".
                sre.setDisplayValue(new StringBuilder(String.valueOf(jsStockItem.getItemCd())).append(" ")
                        .append(jsStockItem.getItemNm()).toString());
                
                // The map key serves as both id and uniqueId, so entries are identified by
                // whatever key the agent used.
                sre.setId(key);
                sre.setData(jsStockItem);
                sre.setUniqueId(key);
                detail.setData(jsStockItem);
                sre.setDetail(detail);
                
                sr.getData().add(sre);
            }
            
            System.err.println(new Date() + ">> SQL: DONE.");
            
        }
        catch (Exception e) {
            // Rethrowing skips response.respond below, so a failed query sends no result from
            // here.
            e.printStackTrace();
            throw e;
        }
        
        response.respond(sr);
        
    }
    
    public HashMap<String, String> getFilter() {
        return this.filter;
    }
    
    public void setFilter(HashMap<String, String> filter) {
        this.filter = filter;
    }
    
    public Paging getPaging() {
        return this.paging;
    }
    
    public void setPaging(Paging paging) {
        this.paging = paging;
    }
    
    public Sorting getSorting() {
        return this.sorting;
    }
    
    public void setSorting(Sorting sorting) {
        this.sorting = sorting;
    }
}
