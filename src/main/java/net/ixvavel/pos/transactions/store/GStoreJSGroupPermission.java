/*
 * Applies one remove, update or insert of a GroupPermission row, using the bean and action code
 * set through the setters before executeSql runs. executeSql puts the responder's tenant number on
 * the bean, converts the bean and reads any existing row by tenant_no, group_cd and permission_cd
 * through the GroupPermission CacheTable on the given connection. Whether that row exists decides
 * if the cache deletes, updates or inserts. The outcome goes to the responder as a JSStoreResult.
 */
package net.ixvavel.pos.transactions.store;

import de.mibetix.pos.beans.GroupPermission;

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
import net.ixvavel.pos.beans.GJSGroupPermission;

public class GStoreJSGroupPermission extends AbstractJsonSqlTransaction {

    private static final long serialVersionUID = 1L;

    /**
     * Incoming record; when it is null, no SQL runs and the response carries only the action.
     */
    private GJSGroupPermission jsGroupPermission;
    /**
     * -1 removes, 1 updates, 2 inserts; any other non-null value still runs the lookup but writes
     * nothing, leaving stored and message code unset.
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
    
    
    public GJSGroupPermission getJsGroupPermission() {
        return jsGroupPermission;
    }

    public void setJsGroupPermission(GJSGroupPermission jsGroupPermission) {
        this.jsGroupPermission = jsGroupPermission;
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
        if (jsGroupPermission != null) {
            // The tenant from the responder, with 1 passed as the default, replaces whatever
            // tenant the request carried.
            jsGroupPermission.setTenantNo (response.getIntProperty("tenant-no", 1));
        }
        
        JSStoreResult result = new JSStoreResult();

        PreparedStatement stmtRemove = null;
        ResultSet rs = null;

        // Set before any check so the response always echoes the requested action.
        result.setAction(action);

        if ((jsGroupPermission != null) && (action != null)) {

            // Runs once before either branch converts the bean with toGroupPermission.
            jsGroupPermission.stringToDouble ();

            // -1 = remove
            if (action.intValue () == -1) {

                try {

                    CacheTable cache = response.getCache().getCacheTable
                        (GroupPermission.class.getName());
                    String sqlCmd = "select "+
                        cache.getColumnList (null)+" from "+
                        cache.getTableName ();

                    // Placeholder order tenant_no, group_cd, permission_cd must match how
                    // cache.setPrimaryKey binds the bean's key from index 1.
                    String where = "";
                    where += "  where  tenant_no = ? ";

                    where += "  AND  group_cd = ? ";

                    where += "  AND  permission_cd = ? ";

                    // The logged text shows placeholders, not the bound values.
                    System.err.println (new Date () + ">> SQL " +
                                        sqlCmd + where);
                    stmtRemove = con.prepareStatement (sqlCmd + where);

                    GroupPermission cm =
                        jsGroupPermission.toGroupPermission ();

                    int idx = 1;

                    cache.setPrimaryKey (stmtRemove, idx, cm);

                    rs = stmtRemove.executeQuery ();

                    GroupPermission toDelete = null;
                    // Only the first matching row is read; the key is expected to match at most
                    // one.
                    if (rs.next ()) {
                        toDelete = new GroupPermission ();
                        cache.getResult (toDelete, rs, 1);
                    }

                    // Closed before the delete so the select is released first; the finally block
                    // closes again if an exception ends the try early.
                    close(stmtRemove);
                    close (rs);

                    if (toDelete != null) {
                        cache.delete (con,toDelete);
                    }

                    // Set true whether or not a row was found, so removing an absent permission
                    // also reports success.
                    result.setStored (new Boolean(true));

                } catch (SQLException ex) {
                    // The exception is printed and rethrown, so respond is never called on this
                    // path.
                    ex.printStackTrace ();
                    throw ex;
                } finally {
                    close(rs);
                    close(stmtRemove);
                }

            } else {

                try {


                    CacheTable cache = response.getCache().getCacheTable
                        (GroupPermission.class.getName());
                    String sqlCmd = "select "+
                        cache.getColumnList (null)+" from "+
                        cache.getTableName ();

                    String where = "";
                    where += "  where  tenant_no = ? ";

                    where += "  AND  group_cd = ? ";

                    where += "  AND  permission_cd = ? ";

                    System.err.println (new Date () + ">> SQL " +
                                        sqlCmd + where);
                    stmtRemove = con.prepareStatement (sqlCmd + where);

                    GroupPermission cm =
                        jsGroupPermission.toGroupPermission ();

                    int idx = 1;

                    cache.setPrimaryKey (stmtRemove, idx, cm);

                    rs = stmtRemove.executeQuery ();


                    // The existing row, if any, decides whether an update or an insert may go
                    // ahead.
                    GroupPermission toDelete = null;
                    if (rs.next ()) {
                        toDelete = new GroupPermission ();
                        cache.getResult (toDelete, rs, 1);
                    }

                    close(stmtRemove);
                    close (rs);


                    // 1 = update, 2 = insert
                    if (action.intValue () == 1) {

                        // Update needs an existing row and passes the new values together with the
                        // stored row to cache.update. For example, action 1 for an unassigned
                        // permission_cd yields "-doesNotExists" and no stored flag.
                        if (toDelete != null) {
                            GroupPermission newGroupPermission = (GroupPermission)
                                cache.update (con, cm, toDelete);
                            result.setStoredObject (newGroupPermission);
                            result.setStored (new Boolean(true));

                        } else {
                            result.setMessageCd ("-doesNotExists");

                        }
                    } else if (action.intValue ()
                               == 2) {
                        // Insert goes ahead only when the three-column key is unused; otherwise
                        // nothing is written and the message code is "-exists".
                        if (toDelete == null) {
                            GroupPermission newGroupPermission = (GroupPermission)
                                cache.insert (con, cm, true);
                            result.setStoredObject (newGroupPermission);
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

        // Reached on every path that does not throw.
        response.respond(result);

    }

}
