/*
 * Removes one customer treatment and everything stored under it for the tenant and POS code of the
 * given context. The statements run on the caller's connection in the order fields, groups,
 * treatment, so child rows are deleted before the rows they belong to. No commit is issued here.
 */
package net.ixvavel.pos.transactions.customertreatments.modify.impl;

import de.mibetix.pos.db.beans.PosContext;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;
import net.ixvavel.pos.transactions.customertreatments.modify.requestbeans.DeleteCustomerTreatmentRequest;
import net.ixvavel.pos.transactions.customertreatments.modify.responsebeans.DeleteCustomerTreatmentResponse;

public class DeleteCustomerTreatment {

	/**
	 * Returns an empty response; the only sign of success is that no TransactException is thrown.
	 */
	public DeleteCustomerTreatmentResponse deleteData(Cache cache,
			Connection connection, PosContext posContext,
			DeleteCustomerTreatmentRequest requestData) throws TransactException {
		DeleteCustomerTreatmentResponse requestResponse = new DeleteCustomerTreatmentResponse();
		deleteTreatment(connection, cache, posContext, requestData.getTreatmentId());
		return requestResponse;
	}

	private void deleteTreatment(Connection connection, Cache cache, PosContext posContext,
			Integer requestedTreatmentId) throws TransactException {
		try {
			this.deleteCustomerTreatment(connection, 
					"DELETE FROM customer_treatment_group_fields WHERE tenant_no = ? AND pos_cd = ? AND treatment_id = ? ",
					posContext.getTenantNo(), posContext.getPosCd(), requestedTreatmentId);
			this.deleteCustomerTreatment(connection, 
					"DELETE FROM customer_treatment_groups WHERE tenant_no = ? AND pos_cd = ? AND treatment_id = ? ",
					posContext.getTenantNo(), posContext.getPosCd(), requestedTreatmentId);
			this.deleteCustomerTreatment(connection, 
					"DELETE FROM customer_treatments WHERE tenant_no = ? AND pos_cd = ? AND treatment_id = ? ",
					posContext.getTenantNo(), posContext.getPosCd(), requestedTreatmentId);
		} catch (SQLException e) {
			// A failure in any of the three statements skips the remaining ones and surfaces as a
			// TransactException with the SQLException as its cause.
			throw new TransactException(8, e);
		}
	}

	/**
	 * Binds the tenant, POS code and treatment id to the three placeholders in that order. The
	 * Integer arguments are unboxed, so a null tenant or treatment id throws NullPointerException
	 * before anything is executed.
	 */
	private void deleteCustomerTreatment(Connection connection, String sql, 
			Integer tenantNo, String posCd, Integer treatmentId) 
	throws SQLException {
		PreparedStatement ps = null;
		try {
			ps = connection.prepareStatement(sql);
			ps.setInt(1, tenantNo);
			ps.setString(2, posCd);
			ps.setInt(3, treatmentId);
			ps.execute();
		} finally {
			if (ps != null) {
				// Errors on close are swallowed so that they cannot replace an exception thrown by
				// execute.
				try { ps.close(); } catch (Exception e) {}
			}
		}
	}

}
