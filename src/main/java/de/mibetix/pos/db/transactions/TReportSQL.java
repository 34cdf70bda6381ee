/*
 * Runs a caller-supplied SQL query with positional parameters and streams each result row to an
 * IAsyncResultListener as a map of column name to formatted string. The caller sets the SQL with
 * setSql and adds parameters with addParam in the order of the statement's placeholders.
 * executeSQL then binds them, runs the query and converts each row column by column until the rows
 * run out or the listener asks to stop. The cache path does nothing, so results only come from
 * executeSQL.
 */
package de.mibetix.pos.db.transactions;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Vector;

import net.taldatec.transaction.AsyncTransaction;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.IAsyncResultListener;
import net.taldatec.transaction.TransactException;

public class TReportSQL extends AsyncTransaction {

    private static final long serialVersionUID = 1L;

    private String sql;

    /**
     * Bound in insertion order, so the n-th added parameter fills the n-th placeholder.
     */
    private Vector<TReportParam> params = new Vector<TReportParam>();

    /**
     * Each instance owns its own formatters; the full pattern keeps date, time, milliseconds and
     * zone offset.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS Z");

    private SimpleDateFormat sdfd = new SimpleDateFormat("dd.MM.yyyy");

    private SimpleDateFormat sdfts = new SimpleDateFormat("HH:mm:ss");

    private SimpleDateFormat sdft = new SimpleDateFormat("HH:mm");

    private DecimalFormat df = new DecimalFormat("0.000");

    @Override
    public void executeSQL(Connection connection, Cache cache, IAsyncResultListener l) throws TransactException {
	PreparedStatement ps = null;
	ResultSet r = null;

	try {
	    ps = connection.prepareStatement(sql);
	    int pos = 1;

	    System.err.println(sql);
	    // pos advances once per parameter in every branch, which keeps the placeholder index in
	    // step with the list.
	    for (TReportParam p : params) {
		System.err.println("POS " + (pos) + " " + p);
		// A null value is bound through setString(null), whatever its declared SQL type.
		if (p.getValue() == null) {
		    ps.setString(pos++, null);
		    System.err.println("1 set " + pos + " null (" + p.getName() + ")");
		} else {
		    switch (p.getSqlType()) {
			case java.sql.Types.VARCHAR:
			case java.sql.Types.CHAR:
			    ps.setString(pos++, (String) p.getValue());
			    break;
			case java.sql.Types.BIGINT:
			    System.err.println("BIGINT");

			    Long d = (Long) p.getValue();
			    if (d != null) {
				ps.setLong(pos++, d);
			    } else {
				ps.setString(pos++, null);
			    }
			    break;
			case java.sql.Types.INTEGER:
			    System.err.println("INT");

			    Integer di = (Integer) p.getValue();
			    if (di != null) {
				ps.setInt(pos++, di);
			    } else {
				ps.setString(pos++, null);
			    }
			    break;
			case java.sql.Types.TIMESTAMP:
			    System.err.println("TS");
			    Date dt = (Date) p.getValue();
			    if (dt != null) {
				ps.setTimestamp(pos++, new Timestamp(dt.getTime()));
			    } else {
				ps.setTimestamp(pos++, null);
			    }
			    break;
			// Types other than VARCHAR, CHAR, BIGINT, INTEGER and TIMESTAMP are bound as null, not
			// as their value.
			default:
			    System.err.println("DEFAULT ");
			    ps.setString(pos++, null);
			    break;
		    }

		}
	    }
	    r = ps.executeQuery();
	    ResultSetMetaData rmd = r.getMetaData();
	    while (r.next()) {
		// LinkedHashMap keeps the column order of the select list. A column whose value is SQL
		// NULL gets no key at all, and a column of a type not matched below is skipped.
		LinkedHashMap<String, String> row = new LinkedHashMap<String, String>();
		for (int i = 0; i < rmd.getColumnCount(); i++) {
		    String n = rmd.getColumnName(i + 1);
		    int t = rmd.getColumnType(i + 1);
		    switch (t) {
			case java.sql.Types.BIGINT:
			case java.sql.Types.INTEGER:
			    String s1 = r.getString(i + 1);
			    if (s1 != null) {
				row.put(n, s1);
			    }
			    break;
			case java.sql.Types.DECIMAL:
			case java.sql.Types.DOUBLE:
			    // getDouble returns 0 for SQL NULL, so wasNull is what tells a real zero from a
			    // missing value.
			    double d1 = r.getDouble(i + 1);
			    if (!r.wasNull()) {
				row.put(n, "" + d1);
			    }
			    break;
			case java.sql.Types.TIMESTAMP:
			    Timestamp ts = r.getTimestamp(i + 1);
			    if (ts != null) {
				Date d = new Date(ts.getTime());
				// One TIMESTAMP column yields four keys. For example, a column named "paid" gives
				// paid in the full pattern, paid_d as dd.MM.yyyy, paid_t as HH:mm and paid_ts as
				// HH:mm:ss.
				row.put(n, sdf.format(d));
				row.put(n + "_d", sdfd.format(d));
				row.put(n + "_t", sdft.format(d));
				row.put(n + "_ts", sdfts.format(d));
			    }
			    break;
			case java.sql.Types.DATE:
			    java.sql.Date dt = r.getDate(i + 1);
			    if (dt != null) {
				Date d = new Date(dt.getTime());
				// A DATE column yields only the full key and the _d key.
				row.put(n, sdf.format(d));
				row.put(n + "_d", sdfd.format(d));
			    }
			    break;

			case java.sql.Types.VARCHAR:
			case java.sql.Types.CHAR:
			    String s = r.getString(i + 1);
			    if (s != null) {
				row.put(n, s);
			    }
			    break;

		    }
		}
		// A true return from the listener stops reading further rows; the finally block still
		// closes the result set and the statement.
		if (l.processResult(row)) {
		    break;
		}
	    }
	} catch (SQLException ex) {
	    ex.printStackTrace();
	    throw new TransactException(ex);
	} catch (IOException ex) {
	    throw new TransactException(ex);
	} finally {
	    // Close failures are swallowed so they cannot mask an exception that is already on its way
	    // out.
	    if (r != null) {
		try {
		    r.close();
		} catch (SQLException e) {
		}
	    }
	    if (ps != null) {
		try {
		    ps.close();
		} catch (SQLException e) {
		}
	    }
	}
    }

    @Override
    public void executeCache(Cache cache, IAsyncResultListener l) throws TransactException {
    }

    /**
     * @return the sql
     */
    public String getSql() {
	return sql;
    }

    /**
     * @param sql
     *            the sql to set
     */
    public void setSql(String sql) {
	this.sql = sql;
    }

    /**
     * @return the params
     */
    public Vector<TReportParam> getParams() {
	// Returns the live list, so changes made through it alter what executeSQL binds.
	return params;
    }

    /**
     * @param param
     *            the param to add
     */
    public void addParam(TReportParam param) {
	this.params.add(param);
    }

}
