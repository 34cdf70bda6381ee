/*
 * Applies card changes sent from a satellite to the stored customer contract conditions. For each
 * RepCards entry, the matching contact master is read by tenant, contact number and master code.
 * The card's conditions are rebuilt only when the entry's planet update count equals the stored
 * one, with null counted as 0. Rebuilding deletes every condition found for the card uid and,
 * unless the card state counts as canceled, upserts one condition built from the entry. tenantNo,
 * companyNo, departmentNo and businessunitNo form the context for the CardsWorker and are read on
 * each card.
 */
package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.ContactMaster;
import de.mibetix.pos.beans.CustomerContractCondition;
import de.mibetix.pos.db.beans.PosContext;
import de.mibetix.pos.db.replication.bean.RepCards;
import de.mibetix.pos.worker.CardsWorker;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Vector;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;
import net.taldatec.util.Utils;

public class RepStoreSatelliteCardChanges extends Transaction {

	private static final long serialVersionUID = 1L;
	/**
	 * Package-private switch for the log helpers below; it starts on, and the two println calls in
	 * executeSQL ignore it.
	 */
	boolean enableLogging = true;
	/**
	 * Must be set before executeSQL; its size is read before the loop, so a null vector throws
	 * NullPointerException.
	 */
	private Vector<RepCards> RepCards;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer businessunitNo;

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

		CacheTable ctContactMaster = cache.getCacheTable(ContactMaster.class.getName());

		System.err.println("RepStoreSatelliteCardChanges executing for " + RepCards.size() + " cards");

		try {
			for (RepCards keyRepCard : RepCards) {

				ContactMaster cm = new ContactMaster();
				cm.setTenantNo(keyRepCard.getTenantNo());
				cm.setContactNo(keyRepCard.getContactNo());
				cm.setMasterCd(keyRepCard.getMasterCd());

				ContactMaster contactMaster = null;

				try {
					// A failed read is only logged; contactMaster stays null and the card is
					// skipped with no change.
					contactMaster = (ContactMaster)ctContactMaster.read(connection, cm, new ContactMaster());
				} catch (TransactException ex) {
					log(ex);
				}

				if (contactMaster != null) {
					log("has customer master");

					// Unequal counts skip the card silently and leave its conditions untouched.
					if (Utils.coalesce(keyRepCard.getPlanetContactMasterUpdateCnt(), new Long(0)).longValue() == Utils.coalesce(contactMaster.getUpdateCnt(), 0l).longValue()) {
						log("contact_master update cnt is equal");
                        PosContext posContext = new PosContext();
                        posContext.setTenantNo(tenantNo);
                        posContext.setCompanyNo(companyNo);
                        posContext.setDepartmentNo(departmentNo);
                        posContext.setBusinessunitNo(businessunitNo);
                        CardsWorker cardsWorker = new CardsWorker(posContext);
                        
                        Vector<CustomerContractCondition> cccToCheck = cardsWorker.getAllCCCForCardUid(connection, cache, keyRepCard.getCardUid());
                        for (CustomerContractCondition ccc : cccToCheck) {
                            // Deletion runs for canceled cards too; they then get no new condition
                            // below.
                            ccc.setCardUsageId(keyRepCard.getCardUsageId());
                            cardsWorker.deleteCCC(connection, cache, ccc);
                        }
                        
                        // The contact number doubles as customer number for the condition built
                        // from this entry.
                        keyRepCard.setCustomerNo(keyRepCard.getContactNo());
                        
                        if (!CardsWorker.isCardCanceled(keyRepCard.getCardState())) {
                        	
						    CustomerContractCondition insertCCC = cardsWorker.setRepCardToCCC(connection, cache, new CustomerContractCondition(), keyRepCard);
						    cardsWorker.upsertCCC(connection, cache, insertCCC);
					    	
                        }
					}
				} else {
					log("ContactMaster not found");
				}

			}
		} catch (Exception ex) {
			// Any exception stops processing of the remaining cards. It is printed and thrown on,
			// so the transaction stores none of the cards.
			ex.printStackTrace();
			throw ex;
		}

		// Results go only to the database; nothing is returned to the caller and executeCache does
		// nothing.
		return null;
	}

	public Vector<RepCards> getRepCards() {
		return RepCards;
	}

	public void setRepCards(Vector<RepCards> repCards) {
		RepCards = repCards;
	}

	public Integer getTenantNo() {
		return tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	public Integer getCompanyNo() {
		return companyNo;
	}

	public void setCompanyNo(Integer companyNo) {
		this.companyNo = companyNo;
	}

	public Integer getDepartmentNo() {
		return departmentNo;
	}

	public void setDepartmentNo(Integer departmentNo) {
		this.departmentNo = departmentNo;
	}

	public Serializable executeCache(Cache cache) throws TransactException {
		return null;
	}

	public Integer getBusinessunitNo() {
		return businessunitNo;
	}

	public void setBusinessunitNo(Integer businessunitNo) {
		this.businessunitNo = businessunitNo;
	}
}
