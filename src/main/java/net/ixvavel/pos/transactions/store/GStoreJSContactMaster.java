/*
 * Applies one remove, update or insert of a contact master row. The request bean and the action
 * code must be set through the setters before executeSql runs. executeSql puts the responder's
 * tenant number on the bean, converts the bean to a ContactMaster and reads any existing row by
 * tenant_no and master_cd through the ContactMaster CacheTable on the given connection. Whether
 * that row exists decides if the cache deletes, updates or inserts, and the outcome goes to the
 * responder as a JSStoreResult.
 */
package net.ixvavel.pos.transactions.store;

import de.mibetix.pos.beans.ContactMaster;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import net.taldatec.transaction.CacheTable;
import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.JSStoreResult;
import net.ixvavel.pos.beans.GJSContactMaster;

public class GStoreJSContactMaster extends AbstractJsonSqlTransaction {

    private static final long serialVersionUID = 1L;

    /**
     * Incoming record; when it is null, executeSql does no database work and responds with a
     * result that holds only the action.
     */
    private GJSContactMaster jsContactMaster;
    /**
     * Picks the operation: -1 removes, 1 updates, 2 inserts; any other non-null value still runs
     * the lookup but writes nothing, so the result gets neither a stored flag nor a message code.
     */
    private Integer action;
    private String sessionHash;

    public boolean requiresSession() {
        return true;
    }

    
    public String getSessionHash() {
        return sessionHash;
    }
    
    public void setSessionHash(String sessionHash) {
        this.sessionHash = sessionHash;
    }
    
    
    public GJSContactMaster getJsContactMaster() {
        return jsContactMaster;
    }

    public void setJsContactMaster(GJSContactMaster jsContactMaster) {
        this.jsContactMaster = jsContactMaster;
    }
    
    public Integer getAction() {
        return action;
    }

    public void setAction(Integer action) {
        this.action = action;
    }
    
    public void executeSql(Session session, IResponder response,
                           Connection con) throws Exception {

        response.getProperty("is-planet", Boolean.FALSE);
        if (jsContactMaster != null) {
            // The responder's tenant, with 1 passed as the default, replaces the one sent in the
            // request, so the key lookup below uses it.
            jsContactMaster.setTenantNo (response.getIntProperty("tenant-no", 1));
        }
        
        JSStoreResult result = new JSStoreResult();

        PreparedStatement stmtRemove = null;
        ResultSet rs = null;

        // Set before any check, so every response echoes the requested action, even a null one.
        result.setAction(action);

        if ((jsContactMaster != null) && (action != null)) {

            // Called once on the bean before either branch converts it with toContactMaster.
            jsContactMaster.stringToDouble ();

            // -1 = remove
            if (action.intValue () == -1) {

                try {

                    CacheTable cache = response.getCache().getCacheTable
                        (ContactMaster.class.getName());
                    // Selects every cached column so cache.getResult can fill a whole
                    // ContactMaster from the row.
                    String sqlCmd = "select "+
                        cache.getColumnList (null)+" from "+
                        cache.getTableName ();

                    // The placeholder order, tenant_no then master_cd, has to match the order in
                    // which cache.setPrimaryKey binds the bean's key.
                    String where = "";
                    where += "  where  tenant_no = ? ";

                    where += "  AND  master_cd = ? ";

                    System.err.println (new Date () + ">> SQL " +
                                        sqlCmd + where);
                    stmtRemove = con.prepareStatement (sqlCmd + where);

                    ContactMaster cm =
                        jsContactMaster.toContactMaster ();

                    int idx = 1;

                    // The key values are bound starting at the first JDBC placeholder, position 1.
                    cache.setPrimaryKey (stmtRemove, idx, cm);

                    rs = stmtRemove.executeQuery ();

                    ContactMaster toDelete = null;
                    // Only the first matching row is read; the key is expected to select at most
                    // one.
                    if (rs.next ()) {
                        toDelete = new ContactMaster ();
                        cache.getResult (toDelete, rs, 1);
                    }

                    // Closed before the delete so the select is not left open during it; the
                    // finally block repeats the closes for when an exception leaves the try early.
                    close(stmtRemove);
                    close (rs);

                    if (toDelete != null) {
                        cache.delete (con,toDelete);
                    }

                    // Set true whether or not a row matched, so removing a record that is already
                    // gone also reports success.
                    result.setStored (new Boolean(true));

                } catch (SQLException ex) {
                    // Printed and rethrown, so respond at the end is skipped and the caller gets
                    // the exception instead of a result.
                    ex.printStackTrace ();
                    throw ex;
                } finally {
                    close(rs);
                    close(stmtRemove);
                }

            } else {

                try {


                    CacheTable cache = response.getCache().getCacheTable
                        (ContactMaster.class.getName());
                    String sqlCmd = "select "+
                        cache.getColumnList (null)+" from "+
                        cache.getTableName ();

                    String where = "";
                    where += "  where  tenant_no = ? ";

                    where += "  AND  master_cd = ? ";

                    System.err.println (new Date () + ">> SQL " +
                                        sqlCmd + where);
                    stmtRemove = con.prepareStatement (sqlCmd + where);

                    ContactMaster cm =
                        jsContactMaster.toContactMaster ();

                    int idx = 1;

                    cache.setPrimaryKey (stmtRemove, idx, cm);

                    rs = stmtRemove.executeQuery ();


                    // In this branch the found row is the existing record that chooses between
                    // update and insert.
                    ContactMaster toDelete = null;
                    if (rs.next ()) {
                        toDelete = new ContactMaster ();
                        cache.getResult (toDelete, rs, 1);
                    }

                    close(stmtRemove);
                    close (rs);


                    // 1 = update, 2 = insert
                    if (action.intValue () == 1) {

                        // Update needs an existing row: cache.update gets the new values in cm and
                        // the stored row, and its return becomes the stored object. For example,
                        // action 1 for a master_cd with no row leaves stored unset and sets
                        // "-doesNotExists".
                        if (toDelete != null) {
                            ContactMaster newContactMaster = (ContactMaster)
                                cache.update (con, cm, toDelete);
                            result.setStoredObject (newContactMaster);
                            result.setStored (new Boolean(true));

                        } else {
                            result.setMessageCd ("-doesNotExists");

                        }
                    } else if (action.intValue ()
                               == 2) {
                        // Insert needs the key to be unused; if a row already has this tenant and
                        // master_cd, nothing is written and the message code is "-exists".
                        if (toDelete == null) {
                            ContactMaster newContactMaster = (ContactMaster)
                                cache.insert (con, cm, true);
                            result.setStoredObject (newContactMaster);
                            result.setStored (new Boolean(true));
                        } else {
                            result.setMessageCd ("-exists");
                        }
                    }

                } catch (SQLException ex) {
                    ex.printStackTrace ();
                    throw ex;
                } finally {
                    close(rs);
                    close(stmtRemove);
                }
            }
        }

        response.respond(result);

    }

}
