/*
 * Builds a one-day revenue dashboard as a JSON transaction that needs a session. executeSql picks
 * a scope and loads target rows from employee contracts valid on date. It then overlays actual
 * sales from that day's invoices and responds with the collected elements. Either all business
 * units of the tenant are listed, keyed "company;department;businessunit", or the employees of one
 * business unit are listed, with the employee number appended to the key. Target loaders create
 * the map and revenue loaders only fill keys that already exist, so targets must load first. The
 * scope fields, isPlanet and posCd are instance state shared by executeSql and the queries.
 */
package net.ixvavel.pos.transactions;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.HashMap;

import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.mibetix.pos.beans.JSDashboardData;
import net.mibetix.pos.beans.JSDashboardResult;

public class LoadDashboardData extends AbstractJsonSqlTransaction {
	
	/**
	 * Day whose contracts and invoices are read; every query binds it, so it must be set before
	 * executeSql when employeeType is set.
	 */
	private Date date;
	/**
	 * Selects the revenue rule: 1 credits the employee stored on each invoice position, and any
	 * other value splits positions among the operating employees in the work records.
	 */
	private Integer employeeType;
	/**
	 * Scope fields come from the setters in planet mode; otherwise executeSql overwrites them from
	 * response properties.
	 */
	private Integer companyNo;
	private Integer departmentNo;
	private Integer businessunitNo;
	/**
	 * Read on each executeSql call; when false, the employee revenue queries also filter by posCd.
	 */
	private Boolean isPlanet;
	
	private String sessionHash;
	/**
	 * Filled only outside planet mode and bound only in that case.
	 */
	private String posCd;
	
	private static final long serialVersionUID = 1L;

	@Override
	public boolean requiresSession() {
		return true;
	};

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
		// Must be read before any loader runs, because the employee revenue methods decide their
		// SQL and parameter count from it.
		isPlanet = response.getProperty("is-planet", new Boolean(false));
		JSDashboardResult result = new JSDashboardResult();
		boolean dataOk = true;
		boolean loadAll = false;
		// In planet mode one missing scope value switches to the tenant-wide business unit view.
		// With all three present, the employee view runs without a pos filter.
		if (isPlanet) {
			// Fehlt eine der Angaben, werden alle Geschäftsbereiche geladen
			if (departmentNo == null) loadAll = true;
			if (businessunitNo == null) loadAll = true;
			if (companyNo == null) loadAll = true;
		} else {
			// Missing properties default to 0, so loadAll stays false here and the employee view
			// is always used outside planet mode.
			companyNo = response.getIntProperty("company-no", 0);
			departmentNo = response.getIntProperty("department-no", 0);
			businessunitNo = response.getIntProperty("businessunit-no", 0);
			posCd = response.getProperty("pos-cd");
		}
		
		// Without an employee type no query runs; the response still carries date and the null
		// type but no elements.
		if (employeeType == null) dataOk = false;

		if (dataOk) {
			if (loadAll) {
				HashMap<String, JSDashboardData> dashboadElements = loadBusinessunits(response, c);
				
				// The targets are the same for both rules; only the way actuals are credited
				// differs.
				if (employeeType.intValue() == 1) { // 1 = Verkaufer
					dashboadElements = loadBusinessunitRevenues(response, c, dashboadElements);
				} else {
					dashboadElements = loadOperatingBusinessRevenues(response, c, dashboadElements);
				}
				
				// HashMap iteration order decides element order, so the result is not in query
				// order.
				for (String key: dashboadElements.keySet()) {
					JSDashboardData ed = dashboadElements.get(key);
					ed.setIcon();
					ed.doubleToString();
					result.addDashboardElement(ed);
				}
			} else {
				HashMap<String, JSDashboardData> dashboadElements = loadEmployees(response, c);
				
				if (employeeType.intValue() == 1) { // 1 = Verkaufer
					dashboadElements = loadEmployeeRevenues(response, c, dashboadElements);
				} else {
					dashboadElements = loadOperatingEmployeeRevenues(response, c, dashboadElements);
				}
				
				for (String key: dashboadElements.keySet()) {
					JSDashboardData ed = dashboadElements.get(key);
					ed.setIcon();
					ed.doubleToString();
					result.addDashboardElement(ed);
				}
			}
		}

		// Set on every path, including when dataOk is false.
		result.setDate(date);
		result.setEmployeeType(employeeType);
		
		response.respond(result);
	}

	/**
	 * Lists employees whose contracts are valid on date within the one company, department and
	 * business unit in scope, with their service and product targets.
	 */
	private HashMap<String, JSDashboardData> loadEmployees(IResponder response, Connection c) throws Exception {
		HashMap<String, JSDashboardData> dashboadElements = new HashMap<String, JSDashboardData>();
		
    	PreparedStatement ps = null;
    	ResultSet r = null;
    	
    	try {
    		String sql = "SELECT c.valid_from, c.company_no , c.department_no, c.businessunit_no,c.employee_no, e.employee_nm, e.employee_nick_nm, c.target_revenue_service, c.target_revenue_product ";
    		sql += "   FROM (SELECT valid_from ,tenant_no, department_no, company_no , businessunit_no, employee_no, target_revenue_service, target_revenue_product FROm EMPLOYEE_CONTRACTS   ";
    		// The three date placeholders keep contracts that started on or before the day and
    		// have no end date or end on or after it. For a day of the 10th, a contract with
    		// valid_to null gives coalesce = 10th ≥ 10th and is kept, while valid_to on the 9th is
    		// dropped.
    		sql += "  WHERE cast (VALID_FROM as DATE) <= cast(? as DATE) AND coalesce( cast (valid_to AS DATE),cast(? AS DATE  )) >= cast(? as DATE) ";
    		sql += "and TENANT_NO = ? ";
    		sql += "and company_no= ? ";
    		sql += "and department_no= ? ";
    		sql += "and businessunit_no= ? ";
    		sql += "   ) c ";
    		sql += "   left join EMPLOYEES e ";
    		sql += "  ON e.TENANT_NO = c.TENANT_NO AND e.COMPANY_NO = c.COMPANY_NO AND e.EMPLOYEE_NO = c.EMPLOYEE_NO ";
    		sql += "  ORDER BY c.valid_from ";
    		
    		System.err.println("SQL: "+sql);
    		
    		ps = c.prepareStatement(sql);
    		// qp advances once per placeholder, so the setters must follow the order of the
    		// question marks; a new condition needs its setter at the matching position.
    		int qp = 1;
    		
    		ps.setDate(qp++, new java.sql.Date(date.getTime()));
    		ps.setDate(qp++, new java.sql.Date(date.getTime()));
    		ps.setDate(qp++, new java.sql.Date(date.getTime()));
    		// The tenant defaults to 1 when the property is absent; every query uses the same
    		// default.
    		ps.setInt(qp++, response.getIntProperty("tenant-no", 1));
    		ps.setInt(qp++, companyNo);
    		ps.setInt(qp++, departmentNo);
    		ps.setInt(qp++, businessunitNo);
    		
    		r = ps.executeQuery();

    		while (r.next()) {
    			Integer compNo = new Integer(r.getInt(2)); // Sind alle die gleichen, da bereits im vorhinein nach Company, Dep und BU gefiltert wurde
    			Integer depNo = new Integer(r.getInt(3));
    			Integer buNo = new Integer(r.getInt(4));
    			Integer employeeNo = new Integer(r.getInt(5));
    			
    			// This exact key format is rebuilt by both employee revenue methods. A change here
    			// must be made there too, or no actuals will match.
    			String key = compNo+";"+depNo+";"+buNo+";"+employeeNo;

    			// Rows come ordered by valid_from, so an employee with two contracts valid on the
    			// day keeps the name and targets of the earlier one. Column 8 is the service
    			// target and column 9 the product target.
    			JSDashboardData ed = dashboadElements.get(key);
    			if (ed == null) {
    				ed = new JSDashboardData();
    				// The nickname is preferred and the full name is used when it is null or
    				// blank; with the left join both can be null if no employee row matches.
    				String name = r.getString(7);
    				if (name == null || name.trim().isEmpty()) {
    					name = r.getString(6);
    				}
    				ed.setDataDisplayNm(name);
        			ed.setTarget1(r.getDouble(8));
        			ed.setTarget2(r.getDouble(9));
        			
        			dashboadElements.put(key, ed);
    			}
    		}
    	} catch (Exception ex) {
    		// Any failure, including a null date, is printed and thrown on, so no dashboard is
    		// sent.
    		ex.printStackTrace();
    		throw ex;
    	} finally {
    		close(r);
    		close(ps);
    	}
		
		return dashboadElements;
	}
    
    /**
     * Sums gross position prices of the day's invoices with type 1 that are not canceled, grouped
     * per position employee in the scope. The stockable sum goes to actual2 and the rest to
     * actual1.
     */
    private HashMap<String, JSDashboardData> loadEmployeeRevenues(IResponder response, Connection c, HashMap<String, JSDashboardData> dashboadElements) throws Exception {
    	PreparedStatement ps = null;
    	ResultSet r = null;
    	
    	try {
    		String sql = " select si.company_no , si.department_no , si.businessunit_no, p.employee_no ,SUM( CASE WHEN coalesce (p.stockable, 0 ) = 1 THEN p.position_gross_price ELSE 0 END ) , ";
    		sql += " SUM( CASE WHEN coalesce (p.stockable, 0 ) = 0 THEN p.position_gross_price ELSE 0 END ) ";
    		sql += " from sales_inv_positions p ";
    		sql += " left join sales_invs si ON p.tenant_no = si.tenant_no AND si.sales_inv_id = p.sales_inv_id AND si.pos_cd = p.pos_cd ";
    		sql += " where p.sales_inv_id In (SELECT sales_inv_id FROM sales_invs WHERE pos_cd = p.pos_cd AND tenant_no= ? AND  cast(sales_inv_ts AS DATE) = cast( ? AS DATE)  AND sales_inv_type = 1 AND coalesce(canceled, 0)  = 0 ";
        		sql += "and company_no= ? ";
        		sql += "and department_no= ? ";
        		sql += "and businessunit_no= ? ";
            	// This condition and the setter below must stay paired, or the statement has one
            	// placeholder too many or too few.
            	if (!isPlanet) {
            		sql += "and pos_cd= ? ";
            	}
        		sql += " ) ";
    		// Positions without an employee number or without an item code are skipped; coalescing
    		// to -1 treats null as no employee, while employee 0 still counts.
    		sql += " AND coalesce (p.employee_no, -1 ) > -1 ";
    		sql += " AND coalesce (p.item_cd, '' ) <> '' ";
         	sql += "  GROUP BY  si.company_no , si.department_no, si.businessunit_no, p.employee_no ";

    		System.err.println("SQL: "+sql);
    		
    		ps = c.prepareStatement(sql);
    		int qp = 1;
    		
    		ps.setInt(qp++, response.getIntProperty("tenant-no", 1));
    		ps.setDate(qp++, new java.sql.Date(date.getTime()));
    		ps.setInt(qp++, companyNo);
    		ps.setInt(qp++, departmentNo);
    		ps.setInt(qp++, businessunitNo);
    		if (!isPlanet) {
    			ps.setString(qp++, posCd);
    		}
    		
    		r = ps.executeQuery();

    		while (r.next()) {
    			Integer employeeNo = new Integer(r.getInt(4));
    			Integer depNo = new Integer(r.getInt(2));
    			Integer buNo = new Integer(r.getInt(3));
    			Integer compNo = new Integer(r.getInt(1));
    			
    			String key = compNo+";"+depNo+";"+buNo+";"+employeeNo;

    			JSDashboardData ed = dashboadElements.get(key);
    			// Sales by employees without a matching contract row are dropped. Employees with
    			// no sales keep their elements with actuals untouched.
    			if (ed != null) {
        			ed.setActual2(r.getDouble(5));
        			ed.setActual1(r.getDouble(6));
    			}
    		}
    	} catch (Exception ex) {
    		ex.printStackTrace();
    		throw ex;
    	} finally {
    		close(r);
    		close(ps);
    	}
    	
    	return dashboadElements;
    }
    
	/**
	 * Same scope and filters as loadEmployeeRevenues, but revenue is credited through the work
	 * records of each delivery position instead of the employee on the invoice position.
	 */
	private HashMap<String, JSDashboardData> loadOperatingEmployeeRevenues(IResponder response, Connection c, HashMap<String, JSDashboardData> dashboadElements) throws Exception {
		PreparedStatement ps = null;
		ResultSet r = null;

		try {
			// Each position's price is divided by the count of its work records. A 90.00 position
			// with 3 records credits 30.00 to each operating employee.
			String sql = " select si.company_no , si.department_no , si.businessunit_no, rec.operating_employee_no ,SUM( CASE WHEN (coalesce (p.stockable, 0 ) = 1 AND coalesce (recCnt.recOpEmplCnt,0) > 0) THEN ((p.position_gross_price * 100 / recCnt.recOpEmplCnt) /100) ELSE 0 END ) , ";
			sql += " SUM( CASE WHEN (coalesce (p.stockable, 0 ) = 0 AND coalesce (recCnt.recOpEmplCnt,0) > 0) THEN ((p.position_gross_price * 100 / recCnt.recOpEmplCnt) /100) ELSE 0 END )  ";
			sql += " from sales_inv_positions p ";
			sql += " join sales_invs si ON p.tenant_no = si.tenant_no AND si.sales_inv_id = p.sales_inv_id AND si.pos_cd = p.pos_cd ";
			sql += " join sales_dln_pos_work_records rec ON si.tenant_no = rec.tenant_no AND si.sales_dln_id = rec.sales_dln_id AND rec.pos_cd = p.pos_cd AND p.sales_inv_position_id = rec.sales_dln_position_id ";
			// recOpEmplCnt counts all work records of a position, including those dropped by the
			// operating employee filter below. With one of three records lacking an employee, the
			// other two still get 30.00 each and the last third is credited to no one.
			sql += " join (SELECT tenant_no, pos_cd, sales_dln_id, sales_dln_position_id , COUNT(sales_dln_pos_rec_id) recOpEmplCnt FROM  sales_dln_pos_work_records ";
			sql += " GROUP BY tenant_no, pos_cd, sales_dln_id, sales_dln_position_id)  recCnt ON si.tenant_no = recCnt.tenant_no AND si.sales_dln_id = recCnt.sales_dln_id AND recCnt.pos_cd = p.pos_cd AND p.sales_inv_position_id = recCnt.sales_dln_position_id";
			sql += " where p.sales_inv_id In (SELECT sales_inv_id FROM sales_invs WHERE pos_cd = p.pos_cd AND tenant_no= ? AND  cast(sales_inv_ts AS DATE) = cast( ? AS DATE)  AND sales_inv_type = 1 AND coalesce(canceled, 0)  = 0 ";
			sql += "and company_no= ? ";
			sql += "and department_no= ? ";
			sql += "and businessunit_no= ? ";
			if (!isPlanet) {
        		sql += "and pos_cd= ? ";
        	}
			sql += " ) ";
			sql += " AND coalesce (rec.operating_employee_no, -1 ) > -1 ";
			sql += " AND coalesce (p.item_cd, '' ) <> '' ";
			sql += "  GROUP BY  si.company_no , si.department_no, si.businessunit_no, rec.operating_employee_no ";

			System.err.println("SQL: "+sql);

			ps = c.prepareStatement(sql);
			int qp = 1;

			ps.setInt(qp++, response.getIntProperty("tenant-no", 1));
			ps.setDate(qp++, new java.sql.Date(date.getTime()));
			ps.setInt(qp++, companyNo);
			ps.setInt(qp++, departmentNo);
			ps.setInt(qp++, businessunitNo);
			if (!isPlanet) {
    			ps.setString(qp++, posCd);
    		}

			r = ps.executeQuery();

			while (r.next()) {
				// Column order differs from loadEmployees, but the key is built in the same order,
				// so lookups still match.
				Integer employeeNo = new Integer(r.getInt(4));
    			Integer depNo = new Integer(r.getInt(2));
    			Integer buNo = new Integer(r.getInt(3));
    			Integer compNo = new Integer(r.getInt(1));
    			
    			String key = compNo+";"+depNo+";"+buNo+";"+employeeNo;

    			JSDashboardData ed = dashboadElements.get(key);
    			if (ed != null) {
        			ed.setActual2(r.getDouble(5));
        			ed.setActual1(r.getDouble(6));
    			}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			close(r);
			close(ps);
		}
		
		return dashboadElements;
	}
    
	/**
	 * Sums service and product targets over all contracts of the tenant valid on date, grouped per
	 * company, department and business unit, with the unit name from a left join.
	 */
	private HashMap<String, JSDashboardData> loadBusinessunits(IResponder response, Connection c) throws Exception {
		HashMap<String, JSDashboardData> dashboadElements = new HashMap<String, JSDashboardData>();
		
    	PreparedStatement ps = null;
    	ResultSet r = null;
    	
    	try {
    		String sql = "SELECT c.company_no , c.department_no, c.businessunit_no, b.businessunit_nm ,SUM(coalesce(c.target_revenue_service,0)), SUM(coalesce(c.target_revenue_product,0)) ";
    		sql += "   FROM (SELECT valid_from ,tenant_no, department_no, company_no , businessunit_no, employee_no, target_revenue_service, target_revenue_product FROm EMPLOYEE_CONTRACTS   ";
    		// Same validity window as loadEmployees, but without scope filters, so every business
    		// unit with a valid contract appears.
    		sql += "  WHERE cast (VALID_FROM as DATE) <= cast(? as DATE) AND coalesce( cast (valid_to AS DATE),cast(? AS DATE  )) >= cast(? as DATE) ";
    		sql += "and TENANT_NO = ? ";
    		sql += "   ) c ";
    		sql += "   left join businessunits b ";
    		sql += "  ON b.TENANT_NO = c.TENANT_NO AND b.COMPANY_NO = c.COMPANY_NO AND b.businessunit_no = c.businessunit_no ";
    		sql += "  GROUP BY  c.company_no , c.department_no, c.businessunit_no, b.businessunit_nm";
    		
    		System.err.println("SQL: "+sql);
    		
    		ps = c.prepareStatement(sql);
    		int qp = 1;
    		
    		ps.setDate(qp++, new java.sql.Date(date.getTime()));
    		ps.setDate(qp++, new java.sql.Date(date.getTime()));
    		ps.setDate(qp++, new java.sql.Date(date.getTime()));
    		ps.setInt(qp++, response.getIntProperty("tenant-no", 1));
    		
    		r = ps.executeQuery();

    		while (r.next()) {
    			Integer compNo = new Integer(r.getInt(1));
    			Integer depNo = new Integer(r.getInt(2));
    			Integer buNo = new Integer(r.getInt(3));
    			
    			// The key has three parts and must match the business unit revenue methods.
    			String key = compNo+";"+depNo+";"+buNo;

    			// Grouping also by name means that, if the join yields more than one name for a
    			// key, several rows share it and only the first one seen is kept.
    			JSDashboardData ed = dashboadElements.get(key);
    			if (ed == null) {
    				ed = new JSDashboardData();
    				ed.setDataDisplayNm(r.getString(4));
        			ed.setTarget1(r.getDouble(5));
        			ed.setTarget2(r.getDouble(6));
        			
        			dashboadElements.put(key, ed);
    			}
    		}
    	} catch (Exception ex) {
    		ex.printStackTrace();
    		throw ex;
    	} finally {
    		close(r);
    		close(ps);
    	}
		
		return dashboadElements;
	}
    
    /**
     * Tenant-wide version of the invoice position rule, summed per business unit. It has no scope
     * or pos filter, so only the tenant and date placeholders are bound.
     */
    private HashMap<String, JSDashboardData> loadBusinessunitRevenues(IResponder response, Connection c, HashMap<String, JSDashboardData> dashboadElements) throws Exception {
    	PreparedStatement ps = null;
    	ResultSet r = null;
    	
    	try {
    		String sql = " select si.company_no , si.department_no , si.businessunit_no, SUM( CASE WHEN coalesce (p.stockable, 0 ) = 1 THEN p.position_gross_price ELSE 0 END ) , ";
    		sql += " SUM( CASE WHEN coalesce (p.stockable, 0 ) = 0 THEN p.position_gross_price ELSE 0 END ) ";
    		sql += " from sales_inv_positions p ";
    		sql += " left join sales_invs si ON p.tenant_no = si.tenant_no AND si.sales_inv_id = p.sales_inv_id AND si.pos_cd = p.pos_cd ";
    		// Invoices of type 1 on the day that are not canceled, as in the employee query, but
    		// across all companies and points of sale.
    		sql += " where p.sales_inv_id In (SELECT sales_inv_id FROM sales_invs WHERE pos_cd = p.pos_cd AND tenant_no= ? AND  cast(sales_inv_ts AS DATE) = cast( ? AS DATE)  AND sales_inv_type = 1 AND coalesce(canceled, 0)  = 0 ";
        		sql += " ) ";
    		sql += " AND coalesce (p.employee_no, -1 ) > -1 ";
    		sql += " AND coalesce (p.item_cd, '' ) <> '' ";
         	sql += "  GROUP BY  si.company_no , si.department_no, si.businessunit_no";

    		System.err.println("SQL: "+sql);
    		
    		ps = c.prepareStatement(sql);
    		int qp = 1;
    		
    		ps.setInt(qp++, response.getIntProperty("tenant-no", 1));
    		ps.setDate(qp++, new java.sql.Date(date.getTime()));
    		
    		r = ps.executeQuery();

    		while (r.next()) {
    			Integer compNo = new Integer(r.getInt(1));
    			Integer depNo = new Integer(r.getInt(2));
    			Integer buNo = new Integer(r.getInt(3));
    			
    			String key = compNo+";"+depNo+";"+buNo;

    			// Units that have sales but no valid contract are not in the map, so their revenue
    			// is not shown.
    			JSDashboardData ed = dashboadElements.get(key);
				if (ed != null) {
        			ed.setActual2(r.getDouble(4));
        			ed.setActual1(r.getDouble(5));
    			}
    		}
    	} catch (Exception ex) {
    		ex.printStackTrace();
    		throw ex;
    	} finally {
    		close(r);
    		close(ps);
    	}
    	
    	return dashboadElements;
    }

	/**
	 * Tenant-wide version of the work record split, summed per business unit with the same
	 * per-record division as loadOperatingEmployeeRevenues.
	 */
	private HashMap<String, JSDashboardData> loadOperatingBusinessRevenues(IResponder response, Connection c, HashMap<String, JSDashboardData> dashboadElements) throws Exception {
		PreparedStatement ps = null;
		ResultSet r = null;

		try {
			String sql = " select si.company_no , si.department_no , si.businessunit_no, SUM( CASE WHEN (coalesce (p.stockable, 0 ) = 1 AND coalesce (recCnt.recOpEmplCnt,0) > 0) THEN ((p.position_gross_price * 100 / recCnt.recOpEmplCnt) /100) ELSE 0 END ) , ";
			sql += " SUM( CASE WHEN (coalesce (p.stockable, 0 ) = 0 AND coalesce (recCnt.recOpEmplCnt,0) > 0) THEN ((p.position_gross_price * 100 / recCnt.recOpEmplCnt) /100) ELSE 0 END )  ";
			sql += " from sales_inv_positions p ";
			sql += " join sales_invs si ON p.tenant_no = si.tenant_no AND si.sales_inv_id = p.sales_inv_id AND si.pos_cd = p.pos_cd ";
			sql += " join sales_dln_pos_work_records rec ON si.tenant_no = rec.tenant_no AND si.sales_dln_id = rec.sales_dln_id AND rec.pos_cd = p.pos_cd AND p.sales_inv_position_id = rec.sales_dln_position_id ";
			sql += " join (SELECT tenant_no, pos_cd, sales_dln_id, sales_dln_position_id , COUNT(sales_dln_pos_rec_id) recOpEmplCnt FROM  sales_dln_pos_work_records ";
			sql += " GROUP BY tenant_no, pos_cd, sales_dln_id, sales_dln_position_id)  recCnt ON si.tenant_no = recCnt.tenant_no AND si.sales_dln_id = recCnt.sales_dln_id AND recCnt.pos_cd = p.pos_cd AND p.sales_inv_position_id = recCnt.sales_dln_position_id";
			sql += " where p.sales_inv_id In (SELECT sales_inv_id FROM sales_invs WHERE pos_cd = p.pos_cd AND tenant_no= ? AND  cast(sales_inv_ts AS DATE) = cast( ? AS DATE)  AND sales_inv_type = 1 AND coalesce(canceled, 0)  = 0 ";
			sql += " ) ";
			// Records without an operating employee are dropped here after the count was taken, so
			// their share of the split is lost from the unit total as well.
			sql += " AND coalesce (rec.operating_employee_no, -1 ) > -1 ";
			sql += " AND coalesce (p.item_cd, '' ) <> '' ";
			sql += "  GROUP BY  si.company_no , si.department_no, si.businessunit_no";

			System.err.println("SQL: "+sql);

			ps = c.prepareStatement(sql);
			int qp = 1;

			ps.setInt(qp++, response.getIntProperty("tenant-no", 1));
			ps.setDate(qp++, new java.sql.Date(date.getTime()));

			r = ps.executeQuery();

			while (r.next()) {
				Integer compNo = new Integer(r.getInt(1));
				Integer depNo = new Integer(r.getInt(2));
				Integer buNo = new Integer(r.getInt(3));

				String key = compNo+";"+depNo+";"+buNo;

				JSDashboardData ed = dashboadElements.get(key);
				// As in the other revenue loaders, the stockable sum goes to actual2 and the
				// non-stockable sum to actual1.
				if (ed != null) {
					ed.setActual2(r.getDouble(4));
					ed.setActual1(r.getDouble(5));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			close(r);
			close(ps);
		}

		return dashboadElements;
	}

	public Integer getEmployeeType() {
		return employeeType;
	}

	/**
	 * A null value leaves the response without elements; 1 selects the invoice position rule and
	 * any other number the work record split.
	 */
	public void setEmployeeType(Integer employeeType) {
		this.employeeType = employeeType;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Integer getCompanyNo() {
		return companyNo;
	}

	/**
	 * Leaving this or either of the other two scope values null in planet mode selects the
	 * tenant-wide business unit view.
	 */
	public void setCompanyNo(Integer companyNo) {
		this.companyNo = companyNo;
	}

	public Integer getDepartmentNo() {
		return departmentNo;
	}

	public void setDepartmentNo(Integer departmentNo) {
		this.departmentNo = departmentNo;
	}

	public Integer getBusinessunitNo() {
		return businessunitNo;
	}

	public void setBusinessunitNo(Integer businessunitNo) {
		this.businessunitNo = businessunitNo;
	}
}
