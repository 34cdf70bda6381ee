/*
 * Looks up display names for the terminal and the drawer bound to the current session and returns
 * them in a JSSessionData. Each lookup runs only when the session holds the matching identifier.
 * Each uses a TRead keyed by pos code, tenant and that identifier. A TransactException is printed
 * and ignored, so the response is still sent with whichever names were found.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.PosDrawer;
import de.mibetix.pos.beans.PosTerminal;

import java.sql.Connection;

import net.taldatec.transaction.TRead;
import net.taldatec.transaction.TransactException;
import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.mibetix.pos.beans.JSSessionData;

public class LoadSessionTerminalDrawer extends AbstractJsonSqlTransaction {
    
    private String sessionHash;
    
    private static final long serialVersionUID = 1L;
    
    @Override
    public String getSessionHash() {
        return this.sessionHash;
    }
    
    @Override
    public void setSessionHash(String hash) {
        this.sessionHash = hash;
    }
    
    @Override
    public boolean requiresSession() {
        return true;
    }
    
    @Override
    public void executeSql(Session session, IResponder response, Connection c) throws Exception {
        
        JSSessionData result = new JSSessionData();
        
        // Without a terminal code the terminal name stays unset; the drawer lookup still runs.
        if (session.getTerminalCd() != null) {
            TRead tr = new TRead();
            PosTerminal t = new PosTerminal();
            t.setPosCd(response.getProperty("pos-cd"));
            t.setTenantNo(response.getIntProperty("tenant-no", 0));
            t.setTerminalCd(session.getTerminalCd());
            tr.setKey(t);
            PosTerminal terminal = new PosTerminal();
            tr.setRow(terminal);
            
            try {
                // The agent's return value replaces the prepared row. A null return leaves the
                // name unset.
                terminal = (PosTerminal)response.executeAgent(tr);
                if (terminal != null) {
                    result.setTerminalNm(terminal.getTerminalNm());
                }
            }
            catch (TransactException ex) {
                // The exception is swallowed so the drawer lookup and the response still go ahead.
                ex.printStackTrace();
            }
        }
        
        if (session.getDrawerNo() != null) {
            TRead tr = new TRead();
            PosDrawer t = new PosDrawer();
            t.setPosCd(response.getProperty("pos-cd"));
            t.setTenantNo(response.getIntProperty("tenant-no", 0));
            t.setDrawerNo(session.getDrawerNo());
            tr.setKey(t);
            PosDrawer drawer = new PosDrawer();
            tr.setRow(drawer);
            
            try {
                drawer = (PosDrawer)response.executeAgent(tr);
                if (drawer != null)
                    result.setDrawerNm(drawer.getDrawerNm());
            }
            catch (TransactException ex) {
                ex.printStackTrace();
            }
        }
        
        // Sent in every path, even when both names are missing.
        response.respond(result);
    }
}
