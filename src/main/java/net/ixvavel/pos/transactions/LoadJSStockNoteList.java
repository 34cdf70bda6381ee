/*
 * Searches stock notes of one type for the caller's tenant and POS code and answers a paged
 * SearchResult. executeSql takes the note type and search words from the filter map and picks the
 * cache table for that type. It runs two queries with the same WHERE clause: a count that feeds
 * Paging.getResultPaging, then the full ordered row list. Rows before the page offset are skipped
 * in Java, rows on the page become JSStockNote entries, and reading stops once the page is full.
 * The finally block closes the open statement and result set before respond is called.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.DStockDln;
import de.mibetix.pos.beans.PurchaseDln;
import de.mibetix.pos.beans.SalesDln;
import de.mibetix.pos.beans.StockDln;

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
import net.ixvavel.common.beans.SearchResultEntryDetail;
import net.ixvavel.common.beans.Sorting;
import net.mibetix.pos.beans.JSStockNote;

public class LoadJSStockNoteList extends AbstractJsonSqlTransaction {

	/**
	 * Keys read are filterValue, free text split into search words, and noteType, one of "0", "2",
	 * "3" or "4".
	 */
	private HashMap<String, String> filter;

	/**
	 * Requested page; combined with the counted total by Paging.getResultPaging, which supplies
	 * the offset and page size actually used.
	 */
	private Paging paging;

	/**
	 * Turned into an SQL sort direction by Sorting.sqlOrder and applied to the date column.
	 */
	private Sorting sorting;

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
	public void executeSql(Session s, IResponder response, Connection c) throws Exception {

		SearchResult sr = new SearchResult();
		PreparedStatement ps = null;
		ResultSet r = null;

		PreparedStatement ps2 = null;
		ResultSet r2 = null;

		String filterValue = "";
		int stockNoteType = 0;
		// With a missing or empty filter there are no search terms and the type stays 0. An
		// unrecognised noteType also leaves 0, and a missing filterValue no search terms.
		if ((filter != null) && (filter.size() > 0)) {
			if (filter.get("filterValue") != null) {
				filterValue = filter.get("filterValue");
			}

			String nt = filter.get("noteType");
			if ("0".equals(nt)) {
				stockNoteType = 0;
			} else if ("2".equals(nt)) {
				stockNoteType = 2;
			} else if ("3".equals(nt)) {
				stockNoteType = 3;
			} else if ("4".equals(nt)) {
				stockNoteType = 4;
			}

		}

		try {
			// Percent signs are removed and the text lowercased to match the lower() in the SQL;
			// splitting on single spaces can yield empty pieces, which the loop drops. For
			// example, "12  %03" gives the words "12" and "03".
			String[] aq = filterValue.replace("%", "").toLowerCase().split(" ");
			Vector<String> w = new Vector<String>();
			for (int i = 0; i < aq.length; i++) {
				String a = aq[i].trim();
				if (!a.isEmpty()) {
					w.add(a);
				}
			}
			// Type 2 keeps this StockDln table; types 0, 3 and 4 replace it below.
			CacheTable ct = response.getCache().getCacheTable(StockDln.class.getName());
			if (stockNoteType == 0) {
				ct = response.getCache().getCacheTable(DStockDln.class.getName());
			} else if (stockNoteType == 3) {
				ct = response.getCache().getCacheTable(SalesDln.class.getName());
			} else if (stockNoteType == 4) {
				ct = response.getCache().getCacheTable(PurchaseDln.class.getName());
			}
			String sql = new StringBuilder("select count(*) from ").append(ct.getTableName()).toString();
			String where = " WHERE tenant_no = ? AND pos_cd = ? ";

			// Types 0 and 2 both search stock_dln_ts.
			String dateColumn = "stock_dln_ts";
			if (stockNoteType == 3) {
				dateColumn = "sales_dln_ts";
			}
			if (stockNoteType == 4) {
				dateColumn = "purchase_dln_ts";
			}

			// Each word adds one AND condition, so a row must contain every word in its date text;
			// two words give two placeholders after tenant_no and pos_cd.
			for (String q : w) {
				where += new StringBuilder(" AND lower( cast( ").append(dateColumn).append(" AS VARCHAR(50))) like ?")
						.toString();
			}
			System.err.println(new Date() + ">> SQL " + sql + where);
			ps = c.prepareStatement(sql + where);
			int qp = 1;
			// tenant-no falls back to 1 here, while the read helpers in LoadJSStockNote fall back
			// to 0.
			ps.setInt(qp++, response.getIntProperty("tenant-no", 1));
			ps.setString(qp++, response.getProperty("pos-cd"));
			for (String q : w) {
				ps.setString(qp++, new StringBuilder("%").append(q).append("%").toString());
			}
			int numResults = 0;
			r = ps.executeQuery();
			// A count query yields one row; should there be more, the loop keeps the last value.
			while (r.next()) {
				numResults = r.getInt(1);
			}
			// Closed here because ps and r are reassigned next; the finally block only reaches the
			// second statement and its result set.
			close(ps);
			close(r);

			System.err.println(new Date() + ">> SQL: " + numResults);

			String sortOrder = Sorting.sqlOrder(sorting);

			// The same where clause is reused, so the listed rows match the counted total and take
			// the same parameters. The rows come by date, then by key, so pages stay apart.
			sql = new StringBuilder("SELECT ").append(ct.getColumnList(null)).append(" FROM ")
					.append(ct.getTableName()).append(where).append(" ORDER BY ").append(dateColumn).append(" ")
					.append(sortOrder).append(", ").append(String.join(", ", ct.getKeyColumns())).toString();
			ps = c.prepareStatement(sql);
			qp = 1;
			ps.setInt(qp++, response.getIntProperty("tenant-no", 1));
			ps.setString(qp++, response.getProperty("pos-cd"));
			for (String q : w) {
				ps.setString(qp++, new StringBuilder("%").append(q).append("%").toString());
			}
			System.err.println(new Date() + ">> SQL: " + sql);
			r = ps.executeQuery();
			System.err.println(new Date() + ">> SQL: execd.");

			int cnt = 0;
			// If resultPaging gives offset 20 and 20 rows per page, rows 0 to 19 are skipped, rows
			// 20 to 39 become entries, and the loop breaks on row 40.
			Paging resultPaging = Paging.getResultPaging(numResults, paging);
			int offset = resultPaging.getOffset();
			int pageSize = resultPaging.getDataPerPage();
			sr.setPaging(resultPaging);
			while (r.next()) {
				if (cnt < offset) {
					cnt++;
					continue;
				} else if (cnt < offset + pageSize) {
					cnt++;
				} else {
					break;
				}

				String id = "";
				JSStockNote jsStockNote = new JSStockNote();
				jsStockNote.setStockNoteType(new Integer(stockNoteType));
				if (stockNoteType == 0) {
					DStockDln si = new DStockDln();
					// Fills the bean from the current row starting at column 1, in the order of
					// the column list selected above.
					ct.getResult(si, r, 1);
					jsStockNote = JSStockNote.dStockDlnToJSStockNote(si);
					// Type 0 ids get the prefix "D" and the other types "I", so an entry's unique
					// id looks like "D17" or "I17".
					id = new StringBuilder("D").append(si.getStockDlnId()).toString();

				} else if (stockNoteType == 2) {
					StockDln si = new StockDln();
					ct.getResult(si, r, 1);
					id = new StringBuilder("I").append(si.getStockDlnId()).toString();
					jsStockNote = JSStockNote.stockDlnToJSStockNote(si);

				} else if (stockNoteType == 3) {
					SalesDln si = new SalesDln();
					ct.getResult(si, r, 1);
					id = new StringBuilder("I").append(si.getSalesDlnId()).toString();
					jsStockNote = JSStockNote.stockDlnToJSStockNote(si);

				} else if (stockNoteType == 4) {
					PurchaseDln si = new PurchaseDln();
					ct.getResult(si, r, 1);
					id = new StringBuilder("I").append(si.getPurchaseDlnId()).toString();
					jsStockNote = JSStockNote.stockDlnToJSStockNote(si);
				}

				SearchResultEntry sre = new SearchResultEntry();
				sre.setComplete(new Boolean(false));

				SearchResultEntryDetail detail = new SearchResultEntryDetail();
				sre.setUniqueId(id);

				jsStockNote.convertAllDoubleToString();
				detail.setData(jsStockNote);
				sre.setDetail(detail);
				sr.getData().add(sre);

			}
			System.err.println(new Date() + ">> SQL: DONE.");
		} catch (SQLException ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			close(r);
			close(ps);
			close(r2);
			close(ps2);
		}

		response.respond(sr);
	}

	public HashMap<String, String> getFilter() {
		return filter;
	}

	public void setFilter(HashMap<String, String> filter) {
		this.filter = filter;
	}

	public Paging getPaging() {
		return paging;
	}

	public void setPaging(Paging paging) {
		this.paging = paging;
	}

	public Sorting getSorting() {
		return sorting;
	}

	public void setSorting(Sorting sorting) {
		this.sorting = sorting;
	}

}
