/*
 * Runs the supplier search against the contacts and supplier_roles tables with plain JDBC on the
 * given connection. The filter text is split into lowercase words, and each word adds one LIKE
 * condition. The count query and the row query share the same join and where clause, so they must
 * bind the same parameters in the same order. Cache tables for Contact and SupplierRole provide
 * the select column lists and map each row into beans. Those beans are copied into a JSContact
 * inside a SearchResultEntry. Tenant and company come from responder properties.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.Contact;
import de.mibetix.pos.beans.SupplierRole;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import net.taldatec.transaction.CacheTable;
import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.Paging;
import net.ixvavel.common.beans.SearchResult;
import net.ixvavel.common.beans.SearchResultEntry;
import net.ixvavel.common.beans.Sorting;
import net.mibetix.pos.beans.JSContact;
import net.mibetix.pos.beans.JSCustomerContactDetail;
import net.mibetix.tools.AuditLog;

/**
 * Pages through contacts that hold a supplier role. A count query sizes the paging, then the row
 * query is read and sliced in memory.
 */
public class LoadSupplier extends AbstractJsonSqlTransaction {
    
    /**
     * These fields can be set and read through the accessors, but the queries take the tenant from
     * the "tenant-no" responder property instead.
     */
    private Integer tenantNo;
    private String posCd;
    
    /**
     * The only key read is "filterValue". A missing map or key means no search terms.
     */
    private HashMap<String, String> filter;
    private Paging paging;
    
    private Sorting sorting;
    private String sessionHash;
    
    private static final long serialVersionUID = 1L;
    
    public LoadSupplier() {
        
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
        
        PreparedStatement ps = null;
        ResultSet r = null;
        PreparedStatement ps2 = null;
        ResultSet r2 = null;
        PreparedStatement ps3 = null;
        ResultSet r3 = null;
        
        // With an empty filter there are no terms, so the where clause keeps only the tenant and
        // supplier number conditions.
        String filterValue = "";
        if ((this.filter != null) && (this.filter.get("filterValue") != null)) {
            filterValue = this.filter.get("filterValue");
        }
        
        try {
            /* Find out how many data we have at all */
            
            String[] aq = filterValue.replace("%", "").toLowerCase().split(" ");
            // Percent signs are removed before splitting, and runs of spaces yield empty tokens,
            // which are dropped. For example, "Smith %12" becomes "smith 12" and gives the terms
            // "smith" and "12", each wrapped as %term% when bound.
            Vector<String> w = new Vector<String>();
            
            for (int i = 0; i < aq.length; i++) {
                String term = aq[i].trim();
                if (!term.isEmpty())
                    w.add(term);
            }
            
            // Each cache table supplies both the column list for the select and getResult for
            // reading a row back. Reading stays aligned only because both use the same column
            // order.
            CacheTable ctCon = response.getCache().getCacheTable(Contact.class.getName());
            CacheTable ctSup = response.getCache().getCacheTable(SupplierRole.class.getName());
            
            // The where clause starts with one tenant placeholder and gains one LIKE placeholder
            // per term, so two terms give three placeholders here. Each term is matched against
            // the text "contact name first name supplier number", so a term may hit any of the
            // three.
            String where = " where c.tenant_no=? ";
            for (String q : w) {
                where =
                        new StringBuilder(String.valueOf(where))
                                .append(" and lower(c.contact_nm || ' ' || coalesce(c.first_nm, '') || ' ' || coalesce(trim(char(s.supplier_no)), '')) like ?")
                                .toString();
            }
            where = new StringBuilder(String.valueOf(where)).append(" AND coalesce(s.supplier_no,0) > 0 ").toString();
            
            // The same direction is applied to both contact_nm and first_nm in the row query's
            // ORDER BY. The count query is not ordered.
            String sortOrder = Sorting.sqlOrder(this.sorting);
            
            // coalesce(s.company_no, ?) = ? with the company number bound twice matches roles
            // whose company is either null or the current company.
            String join2 =
                    " left join supplier_roles s on c.tenant_no=s.tenant_no and coalesce(s.company_no, ? ) = ? and c.contact_no=s.supplier_no";
            
            String sql = new StringBuilder("select count(*) from contacts c").append(join2).append(where).toString();
            System.err.println(new Date() + ">> SQL " + sql);
            
            ps = c.prepareStatement(sql);
            
            // Binding order follows the placeholders in the SQL text: company, company (join),
            // tenant (where), then one pattern per term.
            int qp = 1;
            
            ps.setInt(qp++, response.getIntProperty("company-no", 0));
            ps.setInt(qp++, response.getIntProperty("company-no", 0));
            ps.setInt(qp++, response.getIntProperty("tenant-no", 0));
            for (String q : w) {
                ps.setString(qp++, new StringBuilder("%").append(q).append("%").toString());
            }
            
            // numResults stays 0 if the count query returns no row. The loop keeps the last value
            // read.
            int numResults = 0;
            
            r = ps.executeQuery();
            
            while (r.next()) {
                numResults = r.getInt(1);
            }
            
            // The count query's statement and result set are closed here because ps and r are
            // reused for the row query. The finally block only closes whatever they hold last.
            close(ps);
            close(r);
            
            sql =
                    new StringBuilder("select ").append(ctCon.getColumnList("c")).append(", ")
                            .append(ctSup.getColumnList("s")).append(" from contacts c").append(join2).append(where)
                            .toString();
            
            sql =
                    new StringBuilder(String.valueOf(sql)).append(" ORDER BY  c.contact_nm ").append(sortOrder)
                            .append(", c.first_nm ").append(sortOrder).toString();
            
            // This must bind the same parameters in the same order as the count query, since both
            // share join2 and where.
            ps = c.prepareStatement(sql);
            qp = 1;
            
            ps.setInt(qp++, response.getIntProperty("company-no", 0));
            ps.setInt(qp++, response.getIntProperty("company-no", 0));
            ps.setInt(qp++, response.getIntProperty("tenant-no", 0));
            for (String q : w) {
                ps.setString(qp++, new StringBuilder("%").append(q).append("%").toString());
            }
            
            System.err.println(new Date() + ">> SQL: " + sql);
            r = ps.executeQuery();
            System.err.println(new Date() + ">> SQL: execd.");
            
            // cnt counts every row read from the result set, skipped ones included.
            int cnt = 0;
            
            // The total comes from the count query. If rows change between the two queries, the
            // last page may be short or cut off.
            Paging resultPaging = Paging.getResultPaging(numResults, this.paging);
            
            int offset = resultPaging.getOffset();
            int pageSize = resultPaging.getDataPerPage();
            sr.setPaging(resultPaging);
            
            // Rows before the offset are read and discarded in Java. For example, with offset 40
            // and page size 20, rows 41 to 60 become entries, and reading row 61 triggers the
            // break.
            while (r.next()) {
                if (cnt < offset) {
                    cnt++;
                    
                    continue;
                }
                if (cnt >= offset + pageSize)
                    break;
                cnt++;
                
                Contact con = new Contact();
                SupplierRole sup = new SupplierRole();
                
                qp = 1;
                // Contact columns come first, then supplier columns, matching the select list.
                // getResult returns the next column index.
                qp = ctCon.getResult(con, r, qp);
                qp = ctSup.getResult(sup, r, qp);
                
                AuditLog.dumpBean(con);
                AuditLog.dumpBean(sup);
                
                JSContact cu = new JSContact();
                
                // The company number is taken from the supplier role, not from the contact.
                cu.setTenantNo(con.getTenantNo());
                cu.setCompanyNo(sup.getCompanyNo());
                cu.setContactNo(con.getContactNo());
                cu.setLastNm(coalesce(con.getContactNm(), ""));
                cu.setFirstNm(coalesce(con.getFirstNm(), ""));
                cu.setTitle(coalesce(con.getTitle(), ""));
                cu.setSalutation(coalesce(con.getSalutation(), ""));
                cu.setStreet(coalesce(con.getStreet(), ""));
                cu.setCountryCd(coalesce(con.getCountryCd(), ""));
                cu.setPostalCd(coalesce(con.getPostalCd(), ""));
                cu.setCity(coalesce(con.getCity(), ""));
                cu.setEmail(coalesce(con.getEmail(), ""));
                cu.setPhone(coalesce(con.getPhone(), ""));
                cu.setMobile(coalesce(con.getMobile(), ""));
                cu.setSupplierNo(sup.getSupplierNo());
                // The where clause requires supplier_no > 0, so every row reaching here is
                // expected to have a supplier number.
                if (cu.getSupplierNo() != null)
                    cu.setIsSupplier(new Boolean(true));
                else {
                    cu.setIsSupplier(new Boolean(false));
                }
                
                SearchResultEntry sre = new SearchResultEntry();
                JSCustomerContactDetail cd = new JSCustomerContactDetail();
                
                // uniqueId holds the contact number, while id holds the supplier number.
                sre.setUniqueId(String.valueOf(cu.getContactNo()));
                
                cd.setContact(cu);
                
                sre.setDetail(cd);
                sre.setData(cu);
                
                sre.setId(String.valueOf(cu.getSupplierNo()));
                
                // Both names were already replaced by "" when null, so the display value is "first
                // last" and never shows "null". An empty first name leaves a leading space.
                sre.setDisplayValue(new StringBuilder(String.valueOf(coalesce(cu.getFirstNm(), "")))
                        .append(" ").append(coalesce(cu.getLastNm(), "")).toString());
                
                sr.getData().add(sre);
            }
            
        }
        catch (SQLException ex) {
            // The SQLException is logged and rethrown, so no response is sent. Other exceptions
            // propagate without logging.
            ex.printStackTrace();
            throw ex;
        }
        finally {
            // This cleanup runs whether the queries succeed or throw, and it closes the row
            // query's result set and statement.
            close(r);
            close(ps);
            close(r2);
            close(ps2);
        }
        
        // The response is sent only when no exception was thrown, and it is sent after the finally
        // block has closed the resources.
        response.respond(sr);
    }
    
    /**
     * Returns defaultValue only when value is null. An empty string is kept as is.
     */
    private String coalesce(String value, String defaultValue) {
        return value == null ? defaultValue : value;
    }
    
    public Integer getTenantNo() {
        return this.tenantNo;
    }
    
    public void setTenantNo(Integer tenantNo) {
        this.tenantNo = tenantNo;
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
    
    public String getPosCd() {
        return this.posCd;
    }
    
    public void setPosCd(String posCd) {
        this.posCd = posCd;
    }
}
