/*
 * Saves a customer treatment together with its groups and group field values from a store request,
 * all through the caller's connection and cache. The treatment header is written first, because
 * its id keys every later row; that id is either the requested one or a newly assigned one. Stored
 * groups missing from the request are then deleted along with their fields. Each requested group
 * and field is looked up by its key, then inserted when absent or updated otherwise. Updates pass
 * both the stored row and a mapped copy to TUpdate.
 */
package net.ixvavel.pos.transactions.customertreatments.modify.impl;

import de.mibetix.pos.beans.CustomerTreatment;
import de.mibetix.pos.beans.CustomerTreatmentGroup;
import de.mibetix.pos.beans.CustomerTreatmentGroupField;
import de.mibetix.pos.db.beans.PosContext;
import de.mibetix.pos.worker.TableReader;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.Vector;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TInsert;
import net.taldatec.transaction.TUpdate;
import net.taldatec.transaction.TransactException;
import net.ixvavel.pos.transactions.customertreatments.beans.BeanMapper;
import net.ixvavel.pos.transactions.customertreatments.beans.JsCustomerTreatmentGroup;
import net.ixvavel.pos.transactions.customertreatments.beans.JsCustomerTreatmentGroupField;
import net.ixvavel.pos.transactions.customertreatments.modify.requestbeans.StoreCustomerTreatmentRequest;
import net.ixvavel.pos.transactions.customertreatments.modify.responsebeans.StoreCustomerTreatmentResponse;

public class StoreCustomerTreatment {

	public StoreCustomerTreatmentResponse storeData (
			Cache cache, 
			Connection c,
			PosContext posContext,
			StoreCustomerTreatmentRequest requestData) throws TransactException {
		StoreCustomerTreatmentResponse requestResponse = new StoreCustomerTreatmentResponse();
		
		// The response carries no data. The request's contact number, treatment id, groups and
		// timestamp are passed straight through.
		storeTreatment(c, cache, posContext, requestData.getContactNo(), requestData.getTreatmentId(), requestData.getJsCustomerTreatmentGroups(), requestData.getTreatmentTs());

		return requestResponse;
	}

	private void storeTreatment (Connection c, Cache cache, PosContext posContext, Integer contactNo, Integer requestedTreatmentId, Vector<JsCustomerTreatmentGroup> jsCustomerTreatmentGroups, Date treatmentTs) throws TransactException {
		// Resolves the treatment id first: it is the requested id when that header exists, or else
		// the id of a newly inserted header.
		Integer treatmentId = storeTreatment(c, cache, posContext, requestedTreatmentId, contactNo, treatmentTs);
		// Has to run after the header step, because a new treatment only gets its assigned id
		// there.
		deleteCustomerTreatmentGroups(c, cache, posContext, treatmentId, jsCustomerTreatmentGroups);
		for (JsCustomerTreatmentGroup jsCustomerTreatmentGroup : jsCustomerTreatmentGroups) {
			storeCustomerTreatmentGroup (c, cache, posContext, treatmentId, jsCustomerTreatmentGroup);
			// Each group row is stored before its fields. The group id inside the field bean, not
			// the enclosing group's id, decides which group row a field belongs to.
			for (JsCustomerTreatmentGroupField jsCustomerTreatmentGroupField: jsCustomerTreatmentGroup.getJsCustomerTreatmentGroupFields()) {
				storeCustomerTreatmentGroupField (c, cache, posContext, treatmentId, jsCustomerTreatmentGroupField);
			}
		}
	}

	/**
	 * Looks up the header by tenant, POS code, treatment id and contact number, and returns the id
	 * to use for groups and fields. Example: if treatment 7 exists for contact 100, the header is
	 * updated and 7 comes back. A null id, a null contact or no match inserts a new header and
	 * returns its new id.
	 */
	private Integer storeTreatment (Connection c,Cache cache,  PosContext posContext, Integer treatmentId, Integer contactNo, Date treatmentTs) throws TransactException{
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {

			CustomerTreatment oldRow = null;
			if (treatmentId != null && contactNo != null) {
				Hashtable<String, Object> filterValues = new Hashtable<String,Object>();	
				filterValues.put("tenant_no", posContext.getTenantNo());
				filterValues.put("pos_cd", posContext.getPosCd());
				filterValues.put("treatment_id", treatmentId);	
				filterValues.put("contact_no", contactNo);	
				final TableReader<CustomerTreatment> tableReader = new TableReader<CustomerTreatment>(c, cache, new CustomerTreatment(), filterValues);
				TreeMap<String, CustomerTreatment> customerTreatment = tableReader.getTable();
				
				// The filter is expected to match one row, so more than one match is refused
				// rather than picking one of them.
				if (customerTreatment.size() > 1) {
					throw new TransactException(14, "Too many results. Not filtered on key");
				} else if (customerTreatment.size() == 1) {	
					oldRow = customerTreatment.get(customerTreatment.firstKey());						
				}
			}
			
			if (oldRow == null){
				// insert				
				final CustomerTreatment ct = new CustomerTreatment();
				ct.setTenantNo(posContext.getTenantNo());
				ct.setPosCd(posContext.getPosCd());
				ct.setCompanyNo(posContext.getCompanyNo());
				ct.setContactNo(contactNo);
				// Both the contact number and the customer number take the request's contactNo.
				ct.setCustomerNo(contactNo);
				// The new id is one above the largest id for this tenant and POS code; see
				// getNextId.
				ct.setTreatmentId(getNextId(c, "SELECT max(treatment_id) FROM customer_treatments WHERE tenant_no = ? AND pos_cd = ? ", posContext.getTenantNo(), posContext.getPosCd()));
				// Without a requested time, the inserted header is stamped with the current time.
				ct.setTreatmentTs(treatmentTs != null ? treatmentTs : new Date());
				
				final TInsert ti = new TInsert();
				ti.setRow(ct);
				ti.executeSQL(c, cache);
				
				// Returns the freshly assigned id so that the groups and fields attach to the new
				// header.
				treatmentId = ct.getTreatmentId();
			} else {
				// update
				
				final CustomerTreatment newCt = BeanMapper.mapCustomerTreatment(treatmentTs, oldRow);
				final TUpdate tu = new TUpdate();
				tu.setRow(newCt);
				tu.setOldRow(oldRow);
				tu.executeSQL(c, cache);
				
			}
						
		} catch (SQLException e) {
			// SQLExceptions from getNextId and the JDBC calls are reported with a fixed message
			// and keep the original exception as the cause.
			throw new TransactException(14, "storeTreatment sql fehler", e);					
		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch (final Exception e) {
				}
			}
			if (rs != null) {
				try {
					rs.close();
				} catch (final Exception e) {
				}
			}
		}
		
		return treatmentId;
	}
	
	/**
	 * Upserts one group row keyed by tenant, POS code, treatment id and the bean's group id. A
	 * null bean skips the lookup and takes the insert path.
	 */
	private void storeCustomerTreatmentGroup (Connection c,Cache cache,  PosContext posContext, Integer treatmentId, JsCustomerTreatmentGroup jsCustomerTreatmentGroup) throws TransactException{
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {

			CustomerTreatmentGroup oldRow = null;
			if (treatmentId != null && jsCustomerTreatmentGroup != null) {
				Hashtable<String, Object> filterValues = new Hashtable<String,Object>();	
				filterValues.put("tenant_no", posContext.getTenantNo());
				filterValues.put("pos_cd", posContext.getPosCd());
				filterValues.put("treatment_id", treatmentId);	
				filterValues.put("treatment_group_id", jsCustomerTreatmentGroup.getTreatmentGroupId());	
				final TableReader<CustomerTreatmentGroup> tableReader = new TableReader<CustomerTreatmentGroup>(c, cache, new CustomerTreatmentGroup(), filterValues);
				TreeMap<String, CustomerTreatmentGroup> customerTreatmentGroup = tableReader.getTable();
				
				if (!customerTreatmentGroup.isEmpty()) {
					if (customerTreatmentGroup.size() > 1) {
						throw new TransactException(14, "Too many results. Not filtered on key");
					} else {	
						oldRow = customerTreatmentGroup.get(customerTreatmentGroup.firstKey());						
					}
				}
			}
			
			if (oldRow == null){
				// insert				
				final CustomerTreatmentGroup newCtg = BeanMapper.mapCustomerTreatmentGroup(jsCustomerTreatmentGroup, null);
				// Tenant, POS code and company come from the context, because the mapper starts
				// from an empty row and the bean carries none of them.
				newCtg.setTenantNo(posContext.getTenantNo());
				newCtg.setPosCd(posContext.getPosCd());
				newCtg.setCompanyNo(posContext.getCompanyNo());
				// Overrides the treatment id that the mapper copied from the bean, which for a new
				// treatment does not yet hold the assigned id.
				newCtg.setTreatmentId(treatmentId);
								
				final TInsert ti = new TInsert();
				ti.setRow(newCtg);
				ti.executeSQL(c, cache);
				
			} else {
				// update
				
				jsCustomerTreatmentGroup.setTreatmentId(treatmentId);
				
				// The bean's treatment id was set to the resolved id just above, so the mapped
				// copy keeps that id. That setter call also changes the request bean itself.
				final CustomerTreatmentGroup newCtg = BeanMapper.mapCustomerTreatmentGroup(jsCustomerTreatmentGroup, oldRow);
				final TUpdate tu = new TUpdate();
				tu.setRow(newCtg);
				tu.setOldRow(oldRow);
				tu.executeSQL(c, cache);
				
			}
						
		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch (final Exception e) {
				}
			}
			if (rs != null) {
				try {
					rs.close();
				} catch (final Exception e) {
				}
			}
		}
	}
	
	/**
	 * Deletes the stored groups of this treatment whose group id is not among the requested
	 * groups, together with their field rows. Example: with groups 1, 2 and 3 stored and 1 and 3
	 * requested, only group 2 is deleted; an empty request list deletes every stored group.
	 */
	private void deleteCustomerTreatmentGroups (Connection c, Cache cache, PosContext posContext, Integer treatmentId, Vector<JsCustomerTreatmentGroup> jsCustomerTreatmentGroups) throws TransactException {
		Hashtable<String, Object> filterValues = new Hashtable<String,Object>();	
		filterValues.put("tenant_no", posContext.getTenantNo());
		filterValues.put("treatment_id ", treatmentId);
		final TableReader<CustomerTreatmentGroup> tableReader = new TableReader<CustomerTreatmentGroup>(c, cache, new CustomerTreatmentGroup(), filterValues);
		TreeMap<String, CustomerTreatmentGroup> customerTreatmentGroups = tableReader.getTable();
		
		// Used as a set, so a group id found in several stored rows is deleted only once.
		HashMap<Integer, Integer> treatmentGroupsToDelete = new HashMap<Integer, Integer>();
		for (String key: customerTreatmentGroups.keySet()) {
			CustomerTreatmentGroup ctg = customerTreatmentGroups.get(key);
			boolean found = false;
			for (JsCustomerTreatmentGroup jsCtg: jsCustomerTreatmentGroups) {
				// Compared as int values, because == on two Integer objects compares references,
				// and equal numbers are only guaranteed to share an object within the small-value
				// cache.
				if (jsCtg.getTreatmentGroupId().intValue() == ctg.getTreatmentGroupId().intValue()) {
					found = true;
				}
			}
			if (!found) {
				treatmentGroupsToDelete.put(ctg.getTreatmentGroupId(), ctg.getTreatmentGroupId());
			}
		}
		
		try {
			for (Integer id: treatmentGroupsToDelete.keySet()) {				
				// Field rows are deleted first and the group row second, the same
				// child-before-parent order that DeleteCustomerTreatment uses.
				doCustomerTreatmentGroupSql(c, "DELETE FROM customer_treatment_group_fields WHERE tenant_no = ? AND pos_cd = ? AND treatment_id = ? AND treatment_group_id = ?", posContext.getTenantNo(), posContext.getPosCd(), treatmentId, id);
				doCustomerTreatmentGroupSql(c, "DELETE FROM customer_treatment_groups WHERE tenant_no = ? AND pos_cd = ? AND treatment_id = ? AND treatment_group_id = ?", posContext.getTenantNo(), posContext.getPosCd(), treatmentId, id);											
			}
		} catch (SQLException e) {
			throw new TransactException(8, e);
		}		
	}
	
	/**
	 * Upserts one field value keyed by tenant, POS code, treatment id, group id and field id. The
	 * insert and update rules are the same as in storeCustomerTreatmentGroup.
	 */
	private void storeCustomerTreatmentGroupField (Connection c,Cache cache,  PosContext posContext, Integer treatmentId, JsCustomerTreatmentGroupField jsCustomerTreatmentGroupField) throws TransactException{
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {

			CustomerTreatmentGroupField oldRow = null;
			if (treatmentId != null && jsCustomerTreatmentGroupField != null) {
				Hashtable<String, Object> filterValues = new Hashtable<String,Object>();	
				filterValues.put("tenant_no", posContext.getTenantNo());
				filterValues.put("pos_cd", posContext.getPosCd());
				filterValues.put("treatment_id", treatmentId);	
				filterValues.put("treatment_group_id", jsCustomerTreatmentGroupField.getTreatmentGroupId());	
				filterValues.put("treatment_group_field_id", jsCustomerTreatmentGroupField.getTreatmentGroupFieldId());	
				final TableReader<CustomerTreatmentGroupField> tableReader = new TableReader<CustomerTreatmentGroupField>(c, cache, new CustomerTreatmentGroupField(), filterValues);
				TreeMap<String, CustomerTreatmentGroupField> customerTreatmentGroupFields = tableReader.getTable();
				
				if (!customerTreatmentGroupFields.isEmpty()) {
					if (customerTreatmentGroupFields.size() > 1) {
						throw new TransactException(14, "Too many results. Not filtered on key");
					} else {	
						oldRow = customerTreatmentGroupFields.get(customerTreatmentGroupFields.firstKey());						
					}
				}
			}
			
			if (oldRow == null){
				// insert				
				final CustomerTreatmentGroupField newCtg = BeanMapper.mapCustomerTreatmentGroupField (jsCustomerTreatmentGroupField, null);
				newCtg.setTenantNo(posContext.getTenantNo());
				newCtg.setPosCd(posContext.getPosCd());				
				// Overrides the treatment id that the mapper copied from the bean, so a field of a
				// newly inserted treatment gets the assigned id.
				newCtg.setTreatmentId(treatmentId);
								
				final TInsert ti = new TInsert();
				ti.setRow(newCtg);
				ti.executeSQL(c, cache);
				
			} else {
				// update
				
				jsCustomerTreatmentGroupField.setTreatmentId(treatmentId);
				
				// As for groups, the bean's treatment id was replaced before mapping, so the copy
				// keeps the resolved id.
				final CustomerTreatmentGroupField newCtg = BeanMapper.mapCustomerTreatmentGroupField (jsCustomerTreatmentGroupField, oldRow);
				final TUpdate tu = new TUpdate();
				tu.setRow(newCtg);
				tu.setOldRow(oldRow);
				tu.executeSQL(c, cache);
				
			}
						
		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch (final Exception e) {
				}
			}
			if (rs != null) {
				try {
					rs.close();
				} catch (final Exception e) {
				}
			}
		}
	}
	
	/**
	 * Reads the largest id for the tenant and POS code and returns it plus one. Example: a maximum
	 * of 41 gives 42. With no matching rows the maximum is SQL NULL, which getInt reads as 0,
	 * giving 1. The result is also 1 when no result row comes back at all.
	 */
	private Integer getNextId(Connection c, String sql, Integer tenantNo, String posCd) throws SQLException {
		PreparedStatement ps = null;
		ResultSet r = null;
		try {
			ps = c.prepareStatement(sql);
			
			ps.setInt(1, tenantNo);
			ps.setString(2, posCd);
			r = ps.executeQuery();
			Integer nextId = new Integer(1);
			if (r.next()) {
				nextId = new Integer(r.getInt(1) + 1);
			}
			
			return nextId;
		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch (Exception e) {
				}
			}
			if (r != null) {
				try {
					r.close();
				} catch (Exception e) {}
			}
		}
	}
	
	/**
	 * Binds the tenant, POS code, treatment id and group id in that order, so the statement's
	 * placeholders must follow the same order.
	 */
	private void doCustomerTreatmentGroupSql(Connection c, String sql, Integer tenantNo, String posCd, Integer treatmentId, Integer treatmentGroupId) throws SQLException {
		PreparedStatement ps = null;
		try {
			
			ps = c.prepareStatement (sql);
			int qp = 1;
			ps.setInt(qp++, tenantNo);
			ps.setString(qp++, posCd);
			ps.setInt (qp++, treatmentId);
			ps.setInt (qp++, treatmentGroupId);
			
			ps.execute();
		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch (final Exception e) {
				}
			}
		}

	}	


}
