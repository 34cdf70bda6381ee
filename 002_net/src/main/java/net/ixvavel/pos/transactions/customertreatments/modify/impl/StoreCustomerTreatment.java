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

/**
 * Saves a treatment with its groups and field values. Rows that do not exist yet are inserted and
 * existing ones are updated.
 */
public class StoreCustomerTreatment {

	public StoreCustomerTreatmentResponse readData(Cache cache,
			Connection connection, PosContext posContext,
			StoreCustomerTreatmentRequest requestData) throws TransactException {
		StoreCustomerTreatmentResponse requestResponse = new StoreCustomerTreatmentResponse();
		storeTreatment(connection, cache, posContext, requestData.getContactNo(), requestData.getTreatmentId(),
				requestData.getJsCustomerTreatmentGroups());
		return requestResponse;
	}

	/**
	 * The treatment row is stored first because its id, possibly newly assigned, is written into
	 * every group and field row. Any treatment ids inside the beans are overwritten. Each group is
	 * stored before its own fields.
	 */
	private void storeTreatment(Connection connection, Cache cache, PosContext posContext, 
			Integer contactNo, Integer requestedTreatmentId, 
			Vector<JsCustomerTreatmentGroup> jsCustomerTreatmentGroups) throws TransactException {
		Integer treatmentId = this.storeTreatment(connection, cache, posContext, requestedTreatmentId, contactNo);
		for (JsCustomerTreatmentGroup jsCustomerTreatmentGroup : jsCustomerTreatmentGroups) {
			this.storeCustomerTreatmentGroup(connection, cache, posContext, treatmentId, jsCustomerTreatmentGroup);
			for (JsCustomerTreatmentGroupField jsCustomerTreatmentGroupField : jsCustomerTreatmentGroup.getJsCustomerTreatmentGroupFields()) {
				this.storeCustomerTreatmentGroupField(connection, cache, posContext, treatmentId, jsCustomerTreatmentGroupField);
			}
		}
	}
	
	/**
	 * Returns the id to use for the child rows. An existing row is reused only when both id and
	 * contact number are given and a row matches tenant, POS, id and contact. Otherwise a new
	 * treatment is inserted and the requested id is dropped.
	 */
	private Integer storeTreatment(Connection connection, Cache cache, PosContext posContext, 
			Integer treatmentId, Integer contactNo) throws TransactException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			boolean insert = true;
			if (treatmentId != null && contactNo != null) {
				Hashtable<String, Object> filterValues = new Hashtable<String, Object>();
				filterValues.put("tenant_no", posContext.getTenantNo());
				filterValues.put("pos_cd", posContext.getPosCd());
				filterValues.put("treatment_id", treatmentId);
				filterValues.put("contact_no", contactNo);
				TableReader<CustomerTreatment> tableReader = new TableReader<CustomerTreatment>(connection, cache,
						new CustomerTreatment(), filterValues);
				TreeMap<String, CustomerTreatment> customerTreatment = tableReader.getTable();
				if (!customerTreatment.isEmpty()) {
					insert = false;
				}
			}
			if (insert) {
				CustomerTreatment ct = new CustomerTreatment();
				ct.setTenantNo(posContext.getTenantNo());
				ct.setPosCd(posContext.getPosCd());
				ct.setCompanyNo(posContext.getCompanyNo());
				ct.setContactNo(contactNo);
				// The customer number is filled with the contact number.
				ct.setCustomerNo(contactNo);
				// The new id is the highest id of this tenant and POS plus one; for example, a
				// highest id of 41 gives 42.
				ct.setTreatmentId(this.getNextId(connection, 
						"SELECT max(treatment_id) FROM customer_treatments WHERE tenant_no = ? AND pos_cd = ? ",
						posContext.getTenantNo(), posContext.getPosCd()));
				ct.setTreatmentTs(new Date());				
				TInsert ti = new TInsert();
				ti.setRow(ct);
				ti.executeSQL(connection, cache);
				treatmentId = ct.getTreatmentId();
			}
		} catch (SQLException e) {
			throw new TransactException(14, "storeTreatment sql fehler", e);
		} finally {
			if (ps != null) {
				try { ps.close(); } catch (Exception e) {}
			}
			if (rs != null) {
				try { rs.close(); } catch (Exception e) {}
			}
		}
		return treatmentId;
	}
	
	/**
	 * Inserts or updates the group row keyed by tenant, POS, treatment and group id.
	 */
	private void storeCustomerTreatmentGroup(Connection connection, Cache cache, PosContext posContext, 
			Integer treatmentId, JsCustomerTreatmentGroup jsCustomerTreatmentGroup) throws TransactException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			boolean insert = true;
			CustomerTreatmentGroup oldRow = null;
			if (treatmentId != null && jsCustomerTreatmentGroup != null) {
				Hashtable<String, Object> filterValues = new Hashtable<String, Object>();
				filterValues.put("tenant_no", posContext.getTenantNo());
				filterValues.put("pos_cd", posContext.getPosCd());
				filterValues.put("treatment_id", treatmentId);
				filterValues.put("treatment_group_id", jsCustomerTreatmentGroup.getTreatmentGroupId());
				TableReader<CustomerTreatmentGroup> tableReader = new TableReader<CustomerTreatmentGroup>(connection, cache,
						new CustomerTreatmentGroup(), filterValues);
				TreeMap<String, CustomerTreatmentGroup> customerTreatmentGroup = tableReader.getTable();
				if (!customerTreatmentGroup.isEmpty()) {
					if (customerTreatmentGroup.size() > 1) {
						// More than one match means the filter did not cover the key, so storing
						// is refused instead of picking one row.
						throw new TransactException(14, "Too many results. Not filtered on key");
					} else {
						oldRow = customerTreatmentGroup.get(customerTreatmentGroup.firstKey());
					}
				}
			}
			if (oldRow == null) {
				// Given null, the mapper starts from a fresh bean, so the context columns and the
				// treatment id are set afterwards.
				CustomerTreatmentGroup newCtg = BeanMapper.mapCustomerTreatmentGroup(jsCustomerTreatmentGroup, null);
				newCtg.setTenantNo(posContext.getTenantNo());
				newCtg.setPosCd(posContext.getPosCd());
				newCtg.setCompanyNo(posContext.getCompanyNo());
				newCtg.setTreatmentId(treatmentId);
				TInsert ti = new TInsert();
				ti.setRow(newCtg);
				ti.executeSQL(connection, cache);				
			} else {
				// The mapper copies treatmentId from the request bean, so it is set first to keep
				// the update on the same treatment.
				jsCustomerTreatmentGroup.setTreatmentId(treatmentId);
				CustomerTreatmentGroup newCtg = BeanMapper.mapCustomerTreatmentGroup(jsCustomerTreatmentGroup, oldRow);
				TUpdate tu = new TUpdate();
				tu.setRow(newCtg);
				// The mapper worked on a clone, so oldRow still holds the stored values the update
				// is built against.
				tu.setOldRow(oldRow);
				tu.executeSQL(connection, cache);
			}
		} finally {
			if (ps != null) {
				try { ps.close(); } catch (Exception e) {}
			}
			if (rs != null) {
				try { rs.close(); } catch (Exception e) {}
			}
		}
	}
	
	/**
	 * Same insert-or-update for one field value, keyed additionally by field id. Unlike groups, no
	 * company number is set on insert.
	 */
	private void storeCustomerTreatmentGroupField(Connection connection, Cache cache, PosContext posContext, 
			Integer treatmentId, JsCustomerTreatmentGroupField jsCustomerTreatmentGroupField) throws TransactException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			CustomerTreatmentGroupField oldRow = null;
			if (treatmentId != null && jsCustomerTreatmentGroupField != null) {
				Hashtable<String, Object> filterValues = new Hashtable<String, Object>();
				filterValues.put("tenant_no", posContext.getTenantNo());
				filterValues.put("pos_cd", posContext.getPosCd());
				filterValues.put("treatment_id", treatmentId);
				filterValues.put("treatment_group_id", jsCustomerTreatmentGroupField.getTreatmentGroupId());
				filterValues.put("treatment_group_field_id", jsCustomerTreatmentGroupField.getTreatmentGroupFieldId());
				TableReader<CustomerTreatmentGroupField> tableReader = new TableReader<CustomerTreatmentGroupField>(connection, cache,
						new CustomerTreatmentGroupField(), filterValues);
				TreeMap<String, CustomerTreatmentGroupField> customerTreatmentGroup = tableReader.getTable();
				if (!customerTreatmentGroup.isEmpty()) {
					if (customerTreatmentGroup.size() > 1) {
						throw new TransactException(14, "Too many results. Not filtered on key");
					} else {
						oldRow = customerTreatmentGroup.get(customerTreatmentGroup.firstKey());
					}
				}
			}
			if (oldRow == null) {
				CustomerTreatmentGroupField newCtg = BeanMapper.mapCustomerTreatmentGroupField(jsCustomerTreatmentGroupField, null);
				newCtg.setTenantNo(posContext.getTenantNo());
				newCtg.setPosCd(posContext.getPosCd());
				newCtg.setTreatmentId(treatmentId);
				TInsert ti = new TInsert();
				ti.setRow(newCtg);
				ti.executeSQL(connection, cache);				
			} else {
				jsCustomerTreatmentGroupField.setTreatmentId(treatmentId);
				CustomerTreatmentGroupField newCtg = BeanMapper.mapCustomerTreatmentGroupField(jsCustomerTreatmentGroupField, oldRow);
				TUpdate tu = new TUpdate();
				tu.setRow(newCtg);
				tu.setOldRow(oldRow);
				tu.executeSQL(connection, cache);
			}
		} finally {
			if (ps != null) {
				try { ps.close(); } catch (Exception e) {}
			}
			if (rs != null) {
				try { rs.close(); } catch (Exception e) {}
			}
		}
	}
	
	private Integer getNextId(Connection connection, String sql, 
			Integer tenantNo, String posCd) 
	throws SQLException {
		PreparedStatement ps = null;
		ResultSet r = null;
		try {
			ps = connection.prepareStatement(sql);
			ps.setInt(1, tenantNo);
			ps.setString(2, posCd);
			r = ps.executeQuery();
			Integer nextId = new Integer(1);
			if (r.next()) {
				// An aggregate query returns one row even when no treatments exist. Max is then
				// SQL NULL, getInt reads it as 0, and the first id becomes 1.
				nextId = new Integer(r.getInt(1) + 1);
			}
			return nextId;
		} finally {
			if (ps != null) {
				try { ps.close(); } catch (Exception e) {}
			}
			if (r != null) {
				try { r.close(); } catch (Exception e) {}
			}
		}
	}

}
