/*
 * Merges contact data sent from satellites into the contacts table and collects a
 * PlanetContactMaster entry for each contact written. executeSQL returns that list, and
 * executeCache hands it out again. A contact with a positive number is updated only when both its
 * contact master's and its contact's update counts match the stored ones; the stored contact is
 * cloned, overwritten with the sent fields and given a new update count. A contact with no
 * positive number, or whose master exists but whose contact row cannot be read, is inserted under
 * a new contact number. Contacts whose counts differ are skipped.
 */
package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.Contact;
import de.mibetix.pos.beans.ContactMaster;
import de.mibetix.pos.beans.PlanetContactMaster;
import de.mibetix.pos.db.replication.bean.RepContact;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;
import net.taldatec.util.SqlUtils;
import net.taldatec.util.Utils;

public class RepStoreSatelliteContactChanges extends Transaction {

	private static final long serialVersionUID = 1L;
	boolean enableLogging = true;
	/**
	 * Must be set before executeSQL; its size is logged before the loop, so null throws
	 * NullPointerException.
	 */
	private Vector<RepContact> contacts;
	/**
	 * Filled afresh on each executeSQL run and read back by executeCache.
	 */
	private Vector<PlanetContactMaster> updateContacts;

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

		updateContacts = new Vector<PlanetContactMaster>();
		
		CacheTable ctContactMaster = cache.getCacheTable(ContactMaster.class.getName());
		CacheTable ctContact = cache.getCacheTable(Contact.class.getName());
		
		System.err.println("RepStoreSatelliteContactChanges executing for " + contacts.size() + " contacts");
		
		boolean doInsert = false;
		
		try {
			for (RepContact keyContact: contacts) {
				
				log("keyContact: " + keyContact.getMasterCd() + " " + keyContact.getTenantNo() + " " + keyContact.getContactNo() + " " + keyContact.getCompanyNo() + " " + keyContact.getFirstNm() + " " + keyContact.getLastNm());
				// A null, zero or negative contact number sends the entry straight to insertion,
				// with no master check.
				if (keyContact.getContactNo() != null && keyContact.getContactNo() > 0) {
				
					// Reset per entry so a decision from the previous contact does not carry over.
					doInsert = false;
					
					ContactMaster cm = new ContactMaster();
					cm.setTenantNo(keyContact.getTenantNo());
					cm.setContactNo(keyContact.getContactNo());
					cm.setMasterCd(keyContact.getMasterCd());
					
					ContactMaster contactMaster = null;
					
					try {
						// A failed read is only logged; contactMaster stays null and the entry is
						// neither updated nor inserted.
						contactMaster = (ContactMaster)ctContactMaster.read(connection, cm, new ContactMaster());
					} 
					catch (TransactException ex) {
						log(ex);
					}
					
					if (contactMaster != null) {
						log("has customer master");
						
						log(Utils.coalesce(keyContact.getPlanetContactMasterUpdateCnt(), new Long(0)) + " " + Utils.coalesce(contactMaster.getUpdateCnt(), 0l));
						// Null update counts on either side count as 0, so two nulls match. If the
						// master counts differ, nothing is written for this entry.
						if (Utils.coalesce(keyContact.getPlanetContactMasterUpdateCnt(), new Long(0)).longValue() == Utils.coalesce(contactMaster.getUpdateCnt(), 0l).longValue()) {
							log("contact_master update cnt is equal");
							
							Contact contact = null;
							
							try {
								Contact c = new Contact();
								c.setTenantNo(keyContact.getTenantNo());
								c.setContactNo(keyContact.getContactNo());
								
								contact = (Contact)ctContact.read(connection, c, new Contact());
							}
							catch (TransactException ex) {
								log(ex);
							}
							
							if (contact != null) {
							
								log("updateCnts: " + keyContact.getPlanetContactUpdateCnt() + " " + contact.getUpdateCnt());
							
								// If the contact counts differ, the entry is skipped without an
								// insert.
								if (Utils.coalesce(keyContact.getPlanetContactUpdateCnt(), new Long(0)).longValue() == Utils.coalesce(contact.getUpdateCnt(), new Long(0)).longValue()) {
									log("satellite contact is sames as planet_contact");
									
									// The clone keeps all columns not overwritten below, and
									// contact stays untouched to serve as the old row in the
									// update.
									Contact updateContact = (Contact) contact.clone();
									
									updateContact.setContactNm(keyContact.getLastNm());
									updateContact.setFirstNm(keyContact.getFirstNm());
									updateContact.setStreet(keyContact.getStreet());
									updateContact.setPostalCd(keyContact.getPostalCd());
									updateContact.setCity(keyContact.getCity());
					                updateContact.setCountryCd(keyContact.getCountryCd());
					                updateContact.setEmail(keyContact.getEmail());
					                updateContact.setMobile(keyContact.getMobile());
					                updateContact.setPhone(keyContact.getPhone());
					                updateContact.setSalutation(keyContact.getSalutation());
					                updateContact.setTitle(keyContact.getTitle());
					                updateContact.setFirstNm(keyContact.getFirstNm());
					                updateContact.setFirstNm(keyContact.getFirstNm());
					                
									// The new count is the highest update_cnt in the whole table
									// plus one (max 41 gives 42), not the contact's own count plus
									// one.
									updateContact.setUpdateCnt(getNextUpdateCnt(connection, "SELECT MAX(update_cnt) FROM " +  ctContact.getTableName()));
									
									ctContact.update(connection, updateContact, contact);

									log("update customer");
									
			                        updateContacts.add(mapToPlanetContactMaster(keyContact));
									
			                        super.setNotify(true);
								}
							} else {
								// The master exists but the contact row could not be read, so a
								// new contact is inserted with a fresh number rather than the sent
								// one.
								doInsert =  true;
							}
						}
					} else {
						log("ContactMaster not found");
					}
				} else {
					doInsert =  true;
				}
				
				if (doInsert) {
					
					Contact insertContact = new Contact();
					insertContact.setTenantNo(keyContact.getTenantNo());
					// The sent contact number is not reused; getNextContactNo picks one above the
					// tenant's highest.
					insertContact.setContactNo(getNextContactNo(connection, keyContact.getTenantNo()));
					insertContact.setContactNm(keyContact.getLastNm());
					insertContact.setFirstNm(keyContact.getFirstNm());
					insertContact.setStreet(keyContact.getStreet());
					insertContact.setPostalCd(keyContact.getPostalCd());
					insertContact.setCity(keyContact.getCity());
					insertContact.setCountryCd(keyContact.getCountryCd());
					insertContact.setEmail(keyContact.getEmail());
					insertContact.setMobile(keyContact.getMobile());
					insertContact.setPhone(keyContact.getPhone());
					insertContact.setSalutation(keyContact.getSalutation());
					insertContact.setTitle(keyContact.getTitle());
					insertContact.setFirstNm(keyContact.getFirstNm());
					
					insertContact.setUpdateCnt(getNextUpdateCnt(connection, "SELECT MAX(update_cnt) FROM " +  ctContact.getTableName()));
					
					try {
					ctContact.insert(connection, insertContact, false);
					// The new number is written back into the entry before mapping, so the result
					// entry names the inserted contact.
					keyContact.setContactNo(insertContact.getContactNo());
					updateContacts.add(mapToPlanetContactMaster(keyContact));
					log("insert contact");
					}
					catch (Exception ex) {
						ex.printStackTrace();
					}
				}
					
			}
		} 
		catch (Exception ex) {
			// Any other exception ends the loop and is thrown on, so the transaction stores
			// none of the contacts.
			ex.printStackTrace();
			throw new TransactException(ex);
		}
		
	     return updateContacts;
	}
	
	/**
	 * Copies the key fields and the sent master update counts of the entry; the sent contact
	 * update count is not carried over.
	 */
	private PlanetContactMaster mapToPlanetContactMaster(RepContact repContact) {
		
		PlanetContactMaster contactMaster = new PlanetContactMaster();
		contactMaster.setTenantNo(repContact.getTenantNo());
		contactMaster.setContactNo(repContact.getContactNo());
		contactMaster.setPosCd(repContact.getPosCd());
		contactMaster.setMasterCd(repContact.getMasterCd());
		contactMaster.setUpdateCnt(repContact.getPlanetContactMasterUpdateCnt());
		contactMaster.setMainContactUpdateCnt(repContact.getPlanetMainContactUpdateCnt());
		
		return contactMaster;
		
	}

    // next contact_no of the tenant: maximum contact_no + 1
    private Integer getNextContactNo(Connection connection, Integer tenantNo) throws SQLException {
        PreparedStatement ps = null;
        ResultSet r = null;
        String sql = "select max( contact_no) from contacts where tenant_no= ? ";
        try {
            ps = connection.prepareStatement(sql);
        	ps.setInt(1, tenantNo);
            r = ps.executeQuery();
            // max() on a tenant with no contacts returns a row with NULL, which getInt reads as 0,
            // so the first number is 1 either way.
            Integer nextId = new Integer(1);
            if (r.next()) {
                nextId =  new Integer(r.getInt(1) + 1);
            }
            return nextId;
        }
        finally {
            SqlUtils.close(r);
            SqlUtils.close(ps);
        }
    }

    // next update_cnt: value read by the given query + 1
    private Long getNextUpdateCnt(Connection connection, String sql) throws SQLException {
        PreparedStatement ps = null;
        ResultSet r = null;
        try {
            ps = connection.prepareStatement(sql);
            r = ps.executeQuery();
            Long nextId = new Long(1);
            if (r.next()) {
                // Same for an empty table: NULL reads as 0 and the count starts at 1.
                nextId =  new Long(r.getLong(1) + 1);
            }
            return nextId;
        }
        finally {
            SqlUtils.close(r);
            SqlUtils.close(ps);
        }
    }
	
	
	public Serializable executeCache(Cache cache) throws TransactException {
		// Returns the list built by the last executeSQL, or null before any run.
		return this.updateContacts;
	}

	public Vector<RepContact> getContacts() {
		return contacts;
	}

	public void setContacts(Vector<RepContact> contacts) {
		this.contacts = contacts;
	}
}
