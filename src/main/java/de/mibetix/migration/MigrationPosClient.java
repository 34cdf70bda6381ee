/*
 * Wraps an HTTP object client for one migration run. login stores the server URL and registers
 * this client as its own event listener; a later event of type 4 marks it initialised. Each loader
 * builds a LoadRowTable for one bean class on the stored URL and keeps only rows of that class,
 * returning either the rows or the highest update count among them; getCasualCustomer joins two
 * such loads. executeTransactions sends work back in bulks of at most 500, and shutdown logs out
 * of the same URL, so login has to come before any other call.
 */
package de.mibetix.migration;

import de.mibetix.pos.beans.Contact;
import de.mibetix.pos.beans.ContactMaster;
import de.mibetix.pos.beans.CustomerContract;
import de.mibetix.pos.beans.CustomerContractCondition;
import de.mibetix.pos.beans.CustomerGroup;
import de.mibetix.pos.beans.CustomerMaster;
import de.mibetix.pos.beans.CustomerRole;
import de.mibetix.pos.beans.SalesCreditBalance;
import de.mibetix.pos.beans.SalesInv;

import java.io.Serializable;
import java.security.MessageDigest;
import java.util.ArrayList;

import net.taldatec.client.HttpObjClient;
import net.taldatec.client.IObjEventListener;
import net.taldatec.client.ObjEvent;
import net.taldatec.transaction.TBulk;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * The class is both the transport and its own listener, so events from its server session come
 * back into processObjEvent on this same instance.
 */
public class MigrationPosClient extends HttpObjClient implements IObjEventListener {

    /**
     * Only processObjEvent sets this, and only to true; MigrationTool polls it through isInit to
     * decide whether a login has completed.
     */
    private boolean init = false;
    /**
     * Set by login and reused by every loader, by executeTransactions and by shutdown; it stays
     * null until login has been called.
     */
    private String url;

    public MigrationPosClient() {
        super();
    }

    /**
     * Interessiert sich für alle Events
     */
    public boolean hasInterestIn(ObjEvent event) {
        // Returning true for every event leaves all filtering to processObjEvent, which acts on
        // type 4 only.
        return true;
    }

    /**
     * Setzt init, sobald ein Event vom Typ 4 eintrifft
     */
    public void processObjEvent(ObjEvent event) {
        // Event types other than 4 fall through the switch and change nothing, and nothing here
        // ever resets init to false.
        switch (event.getType()) {

        case 4:
            this.init = true;
            break;
        }
    }

    /**
     * Verbinde mit dem Server url
     * 
     * @param url
     * @throws TransactException
     */
    public void login(String url) throws TransactException {
        // The URL is stored before the login call, so it is kept even when the login throws and is
        // retried.
        this.url = url;
        // Passing this as the listener routes server events into processObjEvent. The password is
        // sent as its MD5 hex string.
        this.login(this, url, new Integer(1), "migration-user", md5("PASSWORD_PLACEHOLDER"), "APP_ID_PLACEHOLDER");
    }

    /**
     * Erzeugt einen MD5 String
     * 
     * @param password
     * @return MD5 als Hex-String oder null
     */
    public String md5(String password) {
        // A null password skips hashing, and the method returns null.
        if (password != null) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.reset();
                // getBytes uses the JVM's default charset, so non-ASCII characters hash according
                // to that setting.
                md.update(password.getBytes());
                byte[] result = md.digest();
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < result.length; i++) {
                    // Masking with 0xFF turns the signed byte into 0..255 before formatting. For
                    // example, byte -1 becomes 255 and prints as ff. Each of the 16 digest bytes
                    // gives two lowercase hex digits, for 32 characters in all.
                    sb.append(String.format("%02x", 0xFF & result[i]));
                }
                return sb.toString();
            } catch (Exception ign) {
                // Any failure, such as MD5 being unavailable, is printed, and the method falls
                // through to return null.
                ign.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Sends the list in order as TBulk batches of up to 500 on the stored URL; an empty list sends
     * nothing. Example: 1200 transactions go out as 500 at i=499, 500 at i=999 and the remaining
     * 200 at i=1199. With exactly 1000, both sends happen in the full-bulk branch and no empty
     * bulk follows.
     */
    public void executeTransactions(ArrayList<Transaction> transactions) {
        TBulk tb = new TBulk();
        for (int i = 0; i < transactions.size(); i++) {
            Transaction t = transactions.get(i);
            tb.addTransaction(t);

            // A full bulk is sent before the end-of-list check, so when the last element completes
            // a full bulk it is handled here.
            if (tb.getTransactions().size() == 500) {
                try {
                    execute(url, tb);
                } catch (TransactException e) {
                    // Throwing here stops at the first failed bulk, so later transactions are not
                    // sent and the migration ends. Bulks already sent stay sent.
                    throw new IllegalStateException(e);
                }
                // A fresh bulk is needed because the one just sent still holds its 500
                // transactions.
                tb = new TBulk();
            } else {
                // Only the final index flushes a partial bulk; before that, a partial bulk keeps
                // filling.
                if (i == transactions.size() - 1) {
                    try {
                        execute(url, tb);
                    } catch (TransactException e) {
                        // A failed final send becomes an unchecked exception, just as a failed
                        // full bulk does.
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
    /**
     * Finds the highest non-null update count among Contact rows, starting from -1. A count not
     * above -1 never replaces it, so the method returns null when there are no rows, all counts
     * are null, or none exceeds -1. Example: counts 3, null and 7 give 7.
     */
    public Long getContactUpdateCnt() {
        Long updateCnt = -1L;
        LoadRowTable lrtTenants = null;
        try {
            // A failed load is rethrown as IllegalStateException, which ends the caller's run
            // unless caught.
            lrtTenants = new LoadRowTable(url, this, Contact.class.getName());
        } catch (TransactException e1) {
            throw new IllegalStateException(e1);
        }
        // A null or empty row set skips the scan and leaves -1 in place.
        if ((lrtTenants.getSerializable() != null) && (lrtTenants.getSerializable().size() > 0)) {
            for (Serializable serializable : lrtTenants.getSerializable()) {
                // Rows of any other class are skipped by the instanceof check.
                if (serializable instanceof Contact) {
                    Contact e = (Contact) serializable;
                    if (e.getUpdateCnt() != null) {
                        if (e.getUpdateCnt() > updateCnt) {
                            updateCnt = e.getUpdateCnt();
                        }
                    }
                }
            }
        }

        // Comparing with the primitive -1L unboxes updateCnt, so this compares values, not boxed
        // references.
        if (updateCnt == -1L) {
            return null;
        }

        return updateCnt;
    }

    /**
     * Unlike the Contact variant, this starts from null, so the first non-null count is taken
     * whatever its value, negatives included. The result is null only when no CustomerRole row has
     * a count. Example: counts -5 and -2 give -2.
     */
    public Long getCustomerRolesUpdateCnt() {
        Long updateCnt = null;
        LoadRowTable lrtTenants = null;
        try {
            lrtTenants = new LoadRowTable(url, this, CustomerRole.class.getName());
        } catch (TransactException e1) {
            throw new IllegalStateException(e1);
        }
        if ((lrtTenants.getSerializable() != null) && (lrtTenants.getSerializable().size() > 0)) {
            for (Serializable serializable : lrtTenants.getSerializable()) {
                if (serializable instanceof CustomerRole) {
                    CustomerRole e = (CustomerRole) serializable;
                    if (e.getUpdateCnt() != null) {
                        // The null test comes first so the comparison never unboxes a null
                        // updateCnt.
                        if (updateCnt == null || e.getUpdateCnt() > updateCnt) {
                            updateCnt = e.getUpdateCnt();
                        }
                    }
                }
            }
        }

        return updateCnt;
    }

    /**
     * Uses the same -1 starting value as the Contact scan, over CustomerMaster rows, so it returns
     * null when no count exceeds -1.
     */
    public Long getCustomerMasterUpdateCnt() {
        Long updateCnt = -1L;
        LoadRowTable lrtTenants = null;
        try {
            lrtTenants = new LoadRowTable(url, this, CustomerMaster.class.getName());
        } catch (TransactException e1) {
            throw new IllegalStateException(e1);
        }
        if ((lrtTenants.getSerializable() != null) && (lrtTenants.getSerializable().size() > 0)) {
            for (Serializable serializable : lrtTenants.getSerializable()) {
                if (serializable instanceof CustomerMaster) {
                    CustomerMaster e = (CustomerMaster) serializable;
                    if (e.getUpdateCnt() != null) {
                        if (e.getUpdateCnt() > updateCnt) {
                            updateCnt = e.getUpdateCnt();
                        }
                    }
                }
            }
        }

        if (updateCnt == -1L) {
            return null;
        }

        return updateCnt;
    }

    /**
     * Uses the same -1 starting value over ContactMaster rows, so it returns null when no count
     * exceeds -1.
     */
    public Long getContactMasterUpdateCnt() {
        Long updateCnt = -1L;
        LoadRowTable lrtTenants = null;
        try {
            lrtTenants = new LoadRowTable(url, this, ContactMaster.class.getName());
        } catch (TransactException e1) {
            throw new IllegalStateException(e1);
        }
        if ((lrtTenants.getSerializable() != null) && (lrtTenants.getSerializable().size() > 0)) {
            for (Serializable serializable : lrtTenants.getSerializable()) {
                if (serializable instanceof ContactMaster) {
                    ContactMaster e = (ContactMaster) serializable;
                    if (e.getUpdateCnt() != null) {
                        if (e.getUpdateCnt() > updateCnt) {
                            updateCnt = e.getUpdateCnt();
                        }
                    }
                }
            }
        }

        if (updateCnt == -1L) {
            return null;
        }

        return updateCnt;
    }

    /**
     * Starts from null like the CustomerRole scan, over CustomerContract rows, so any non-null
     * count can become the result.
     */
    public Long getCustomerContractUpdateCnt() {
        Long updateCnt = null;
        LoadRowTable lrtTenants = null;
        try {
            lrtTenants = new LoadRowTable(url, this, CustomerContract.class.getName());
        } catch (TransactException e1) {
            throw new IllegalStateException(e1);
        }
        if ((lrtTenants.getSerializable() != null) && (lrtTenants.getSerializable().size() > 0)) {
            for (Serializable serializable : lrtTenants.getSerializable()) {
                if (serializable instanceof CustomerContract) {
                    CustomerContract e = (CustomerContract) serializable;
                    if (e.getUpdateCnt() != null) {
                        if (updateCnt == null || e.getUpdateCnt() > updateCnt) {
                            updateCnt = e.getUpdateCnt();
                        }
                    }
                }
            }
        }

        return updateCnt;
    }

    /**
     * Starts from null like the CustomerRole scan, over CustomerContractCondition rows.
     */
    public Long getCustomerContractConditionUpdateCnt() {
        Long updateCnt = null;
        LoadRowTable lrtTenants = null;
        try {
            lrtTenants = new LoadRowTable(url, this, CustomerContractCondition.class.getName());
        } catch (TransactException e1) {
            throw new IllegalStateException(e1);
        }
        if ((lrtTenants.getSerializable() != null) && (lrtTenants.getSerializable().size() > 0)) {
            for (Serializable serializable : lrtTenants.getSerializable()) {
                if (serializable instanceof CustomerContractCondition) {
                    CustomerContractCondition e = (CustomerContractCondition) serializable;
                    if (e.getUpdateCnt() != null) {
                        if (updateCnt == null || e.getUpdateCnt() > updateCnt) {
                            updateCnt = e.getUpdateCnt();
                        }
                    }
                }
            }
        }

        return updateCnt;
    }

    /**
     * Returns all Contact rows in the order the table yields them. A null or empty table gives an
     * empty list, never null.
     */
    public ArrayList<Contact> getContacts() {
        ArrayList<Contact> values = new ArrayList<Contact>();
        LoadRowTable lrtTenants = null;
        try {
            lrtTenants = new LoadRowTable(url, this, Contact.class.getName());
        } catch (TransactException e1) {
            throw new IllegalStateException(e1);
        }
        if ((lrtTenants.getSerializable() != null) && (lrtTenants.getSerializable().size() > 0)) {
            for (Serializable serializable : lrtTenants.getSerializable()) {
                if (serializable instanceof Contact) {
                    Contact e = (Contact) serializable;
                    values.add(e);
                }
            }
        }

        return values;
    }

    /**
     * Follows the same load-and-filter steps for SalesInv; a new list is built on each call.
     */
    public ArrayList<SalesInv> getSalesInvs() {
        ArrayList<SalesInv> values = new ArrayList<SalesInv>();
        LoadRowTable lrtTenants = null;
        try {
            lrtTenants = new LoadRowTable(url, this, SalesInv.class.getName());
        } catch (TransactException e1) {
            throw new IllegalStateException(e1);
        }
        if ((lrtTenants.getSerializable() != null) && (lrtTenants.getSerializable().size() > 0)) {
            for (Serializable serializable : lrtTenants.getSerializable()) {
                if (serializable instanceof SalesInv) {
                    SalesInv e = (SalesInv) serializable;
                    values.add(e);
                }
            }
        }

        return values;
    }

    /**
     * Follows the same load-and-filter steps for CustomerMaster rows.
     */
    public ArrayList<CustomerMaster> getCustomerMaster() {
        ArrayList<CustomerMaster> values = new ArrayList<CustomerMaster>();
        LoadRowTable lrtTenants = null;
        try {
            lrtTenants = new LoadRowTable(url, this, CustomerMaster.class.getName());
        } catch (TransactException e1) {
            throw new IllegalStateException(e1);
        }
        if ((lrtTenants.getSerializable() != null) && (lrtTenants.getSerializable().size() > 0)) {
            for (Serializable serializable : lrtTenants.getSerializable()) {
                if (serializable instanceof CustomerMaster) {
                    CustomerMaster e = (CustomerMaster) serializable;
                    values.add(e);
                }
            }
        }

        return values;
    }

    /**
     * Returns every CustomerRole, unlike getCasualCustomer, which keeps only group roles.
     */
    public ArrayList<CustomerRole> getCustomerRoles() {
        ArrayList<CustomerRole> values = new ArrayList<CustomerRole>();
        LoadRowTable lrtTenants = null;
        try {
            lrtTenants = new LoadRowTable(url, this, CustomerRole.class.getName());
        } catch (TransactException e1) {
            throw new IllegalStateException(e1);
        }
        if ((lrtTenants.getSerializable() != null) && (lrtTenants.getSerializable().size() > 0)) {
            for (Serializable serializable : lrtTenants.getSerializable()) {
                if (serializable instanceof CustomerRole) {
                    CustomerRole e = (CustomerRole) serializable;
                    values.add(e);
                }
            }
        }

        return values;
    }

    /**
     * Follows the same load-and-filter steps for CustomerGroup rows.
     */
    public ArrayList<CustomerGroup> getCustomerGroups() {
        ArrayList<CustomerGroup> values = new ArrayList<CustomerGroup>();
        LoadRowTable lrtTenants = null;
        try {
            lrtTenants = new LoadRowTable(url, this, CustomerGroup.class.getName());
        } catch (TransactException e1) {
            throw new IllegalStateException(e1);
        }
        if ((lrtTenants.getSerializable() != null) && (lrtTenants.getSerializable().size() > 0)) {
            for (Serializable serializable : lrtTenants.getSerializable()) {
                if (serializable instanceof CustomerGroup) {
                    CustomerGroup e = (CustomerGroup) serializable;
                    values.add(e);
                }
            }
        }

        return values;
    }

    /**
     * Follows the same load-and-filter steps for SalesCreditBalance rows.
     */
    public ArrayList<SalesCreditBalance> getSalesCreditBalances() {
        ArrayList<SalesCreditBalance> values = new ArrayList<SalesCreditBalance>();
        LoadRowTable lrtTenants = null;
        try {
            lrtTenants = new LoadRowTable(url, this, SalesCreditBalance.class.getName());
        } catch (TransactException e1) {
            throw new IllegalStateException(e1);
        }
        if ((lrtTenants.getSerializable() != null) && (lrtTenants.getSerializable().size() > 0)) {
            for (Serializable serializable : lrtTenants.getSerializable()) {
                if (serializable instanceof SalesCreditBalance) {
                    SalesCreditBalance e = (SalesCreditBalance) serializable;
                    values.add(e);
                }
            }
        }

        return values;
    }

    /**
     * Follows the same load-and-filter steps for CustomerContractCondition rows.
     */
    public ArrayList<CustomerContractCondition> getCustomerContractConditions() {
        ArrayList<CustomerContractCondition> values = new ArrayList<CustomerContractCondition>();
        LoadRowTable lrtTenants = null;
        try {
            lrtTenants = new LoadRowTable(url, this, CustomerContractCondition.class.getName());
        } catch (TransactException e1) {
            throw new IllegalStateException(e1);
        }
        if ((lrtTenants.getSerializable() != null) && (lrtTenants.getSerializable().size() > 0)) {
            for (Serializable serializable : lrtTenants.getSerializable()) {
                if (serializable instanceof CustomerContractCondition) {
                    CustomerContractCondition e = (CustomerContractCondition) serializable;
                    values.add(e);
                }
            }
        }

        return values;
    }

    /**
     * Follows the same load-and-filter steps for CustomerContract rows.
     */
    public ArrayList<CustomerContract> getCustomerContracts() {
        ArrayList<CustomerContract> values = new ArrayList<CustomerContract>();
        LoadRowTable lrtTenants = null;
        try {
            lrtTenants = new LoadRowTable(url, this, CustomerContract.class.getName());
        } catch (TransactException e1) {
            throw new IllegalStateException(e1);
        }
        if ((lrtTenants.getSerializable() != null) && (lrtTenants.getSerializable().size() > 0)) {
            for (Serializable serializable : lrtTenants.getSerializable()) {
                if (serializable instanceof CustomerContract) {
                    CustomerContract e = (CustomerContract) serializable;
                    values.add(e);
                }
            }
        }

        return values;
    }

    /**
     * Pairs each Contact with each CustomerRole whose group-role flag is true and whose contact
     * number matches. Roles are loaded and filtered first, then checked against every contact. A
     * contact matching two roles gives two entries, and a contact without a match is left out.
     */
    public ArrayList<SatelliteCasualCustomer> getCasualCustomer() {
        ArrayList<CustomerRole> roles = new ArrayList<CustomerRole>();
        LoadRowTable lrtTenants2 = null;
        try {
            lrtTenants2 = new LoadRowTable(url, this, CustomerRole.class.getName());
        } catch (TransactException e1) {
            throw new IllegalStateException(e1);
        }
        if ((lrtTenants2.getSerializable() != null) && (lrtTenants2.getSerializable().size() > 0)) {
            for (Serializable serializable : lrtTenants2.getSerializable()) {
                if (serializable instanceof CustomerRole) {
                    CustomerRole e = (CustomerRole) serializable;
                    // A null group-role flag counts as false; the null test avoids unboxing null.
                    if (e.getGroupRole() != null && e.getGroupRole()) {
                        roles.add(e);
                    }
                }
            }
        }

        ArrayList<SatelliteCasualCustomer> contacts = new ArrayList<SatelliteCasualCustomer>();
        LoadRowTable lrtTenants = null;
        try {
            lrtTenants = new LoadRowTable(url, this, Contact.class.getName());
        } catch (TransactException e1) {
            throw new IllegalStateException(e1);
        }
        if ((lrtTenants.getSerializable() != null) && (lrtTenants.getSerializable().size() > 0)) {
            for (Serializable serializable : lrtTenants.getSerializable()) {
                if (serializable instanceof Contact) {
                    Contact e = (Contact) serializable;
                    for (CustomerRole role : roles) {
                        // Comparing intValue makes this a numeric comparison rather than a
                        // comparison of boxed references.
                        if (role.getContactNo().intValue() == e.getContactNo().intValue()) {
                            SatelliteCasualCustomer casual = new SatelliteCasualCustomer();
                            casual.setContact(e);
                            casual.setRole(role);
                            contacts.add(casual);
                        }
                    }
                }
            }
        }

        return contacts;
    }

    public void shutdown() {
        // Uses the URL stored by login; the init flag is left as it is.
        this.logout(url);
    }

    /**
     * @return Returns the init.
     */
    public boolean isInit() {
        // Stays false until a type 4 event has arrived.
        return init;
    }

}
