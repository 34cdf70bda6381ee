/*
 * Writes PlanetContactMaster entries into the contact master table. Each entry is copied field by
 * field into a ContactMaster; entries that fail to copy or have no contact number are skipped. The
 * copy serves both as key and as new row: a successful read leads to an update, a failed read to
 * an insert, and either one sets the transaction's notify flag.
 */
package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.ContactMaster;
import de.mibetix.pos.beans.PlanetContactMaster;

import java.beans.IntrospectionException;
import java.io.Serializable;
import java.sql.Connection;
import java.util.Vector;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

public class RepStoreSatelliteContactMaster extends Transaction {

	private static final long serialVersionUID = 1L;

	/**
	 * Must be set before executeSQL; iterating a null vector throws NullPointerException.
	 */
	private Vector<PlanetContactMaster> contactMasters;
	
	/**
	 * Package-private and on by default; when false, the log helpers print nothing.
	 */
	boolean enableLogging = true;

    private void log(String s) {
    	if (this.enableLogging) {
    		System.err.println(s);
    	}
    } 
    
    private void log(Exception ex) {
    	if (this.enableLogging) {
    		ex.printStackTrace(System.err);
    	}
    } 
    
	
	
	public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {

		CacheTable ct = cache.getCacheTable(ContactMaster.class.getName());

		try {
			for (PlanetContactMaster keyContact: getContactMasters()) {
				ContactMaster key = getContactMasterFromPlanetContactMaster(keyContact);
				ContactMaster row = new ContactMaster();
                
                log("RepStoreSatelliteContactMaster " + " " + keyContact.getMasterCd());

				// A null key means the bean copy failed.
				if (key != null && key.getContactNo() != null) {

	                log("RepStoreSatelliteContactMaster " + " " + key.getContactNo() + " " + key.getMasterCd());
	                
					boolean update = false;
					try {
						// The read decides between update and insert. update is set before the
						// update call, so a failing update is thrown on without an insert.
						ct.read(connection, key, row);
						update = true;
						ct.update(connection, key, row);
		                log("RepStoreSatelliteContactMaster Update " + key.getContactNo() + " " + key.getMasterCd());
						super.setNotify(true);
					}
					catch (TransactException error) {
						// row not found: inserted below
						if (update) {
							throw error;
						}
					}

					if (!update) {
						// Any read error, not just a missing row, leads here, so a failing read of
						// an existing row also ends in this insert.
						ct.insert(connection, key, false);
		                log("RepStoreSatelliteContactMaster Insert " + key.getContactNo() + " " + key.getMasterCd());
						super.setNotify(true);
					}
				}
			}
		}
		catch (TransactException ex) {
			// A failed update or insert ends the loop and is thrown on, so the transaction
			// stores none of the entries.
			ex.printStackTrace();
			throw ex;
		}

		return null;
	}
	
	/**
	 * Returns a new ContactMaster holding the fields SimpleBeanCopier copies from the entry, or
	 * null when the copy throws IntrospectionException.
	 */
	private ContactMaster getContactMasterFromPlanetContactMaster(PlanetContactMaster pcm) {
	
		ContactMaster cm = new ContactMaster();
		
		try {
			cm = (ContactMaster) SimpleBeanCopier.copyBeanObject(pcm, cm);
		} 
		catch (IntrospectionException e) {
			return null;
		}
		
		return cm;
	}

	/**
	 * Nothing runs against the cache; the work happens in executeSQL only.
	 */
	public Serializable executeCache(Cache cache) throws TransactException {
		return null;
	}

	public Vector<PlanetContactMaster> getContactMasters() {
		return contactMasters;
	}

	public void setContactMasters(Vector<PlanetContactMaster> contactMasters) {
		this.contactMasters = contactMasters;
	}
}
