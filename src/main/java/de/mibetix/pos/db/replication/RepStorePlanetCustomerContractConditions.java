package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.CustomerContractCondition;
import de.mibetix.pos.beans.PlanetCustomerContractCondition;

import java.beans.IntrospectionException;
import java.io.Serializable;
import java.sql.Connection;
import java.util.Vector;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;
import net.mibetix.tools.AuditLog;

/**
 * Copies customer contract conditions into planet rows tagged with this POS code. Rows that exist
 * are updated and the rest are inserted.
 */
public class RepStorePlanetCustomerContractConditions extends Transaction {

	private static final long serialVersionUID = 1L;

	private Vector<CustomerContractCondition> CustomerContractConditions;
	private String posCd;

	public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {

		CacheTable ct = cache.getCacheTable(PlanetCustomerContractCondition.class.getName());

		try {
			for (CustomerContractCondition keyContact: getCustomerContractConditions()) {
				PlanetCustomerContractCondition key = getPlanetCustomerContractConditionFromCustomerContractCondition(keyContact);
				PlanetCustomerContractCondition row = new PlanetCustomerContractCondition();

				System.err.println("''''''''''''''''''''''''''''''");
				AuditLog.dumpBean(keyContact);
				System.err.println("''''''''''''''''''''''''''''''");
				AuditLog.dumpBean(key);
				System.err.println("''''''''''''''''''''''''''''''");
				
				// key is null when the bean copy failed, and that condition is skipped.
				if (key != null) {
					boolean update = false;

					try {
						// A successful read fills row with the stored values, which serve as the
						// old row for the update. update is set before the update call, so a
						// failing update is thrown on and no insert follows.
						ct.read(connection, key, row);
						update = true;
						ct.update(connection, key, row);
						super.setNotify(true);
					}
					catch (TransactException error) {
						// row not found: inserted below
						if (update) {
							throw error;
						}
					}

					if (!update) {
						ct.insert(connection, key, false);
						super.setNotify(true);
					}
				}
			}
		}
		catch (TransactException ex) {
			// A failed update or insert ends the loop and is thrown on, so the transaction
			// stores none of the conditions.
			ex.printStackTrace();
			throw ex;
		}

		return null;
	}

	private PlanetCustomerContractCondition getPlanetCustomerContractConditionFromCustomerContractCondition(CustomerContractCondition customerContractCondition) {
		PlanetCustomerContractCondition planetCustomerContractCondition = new PlanetCustomerContractCondition();
		try {
			planetCustomerContractCondition = (PlanetCustomerContractCondition)SimpleBeanCopier.copyBeanObject(customerContractCondition, planetCustomerContractCondition);

		}
		catch (IntrospectionException e) {
			e.printStackTrace();
			return null;
		}

		// posCd is applied after the copy, so it always overrides whatever the copy set.
		planetCustomerContractCondition.setPosCd(posCd);
		return planetCustomerContractCondition;
	}

	public Serializable executeCache(Cache cache) throws TransactException {
		return null;
	}

	public void setPosCd(String posCd) {
		this.posCd = posCd;
	}

	public Vector<CustomerContractCondition> getCustomerContractConditions() {
		return CustomerContractConditions;
	}

	public void setCustomerContractConditions(Vector<CustomerContractCondition> customerContractConditions) {
		this.CustomerContractConditions = customerContractConditions;
	}
}
