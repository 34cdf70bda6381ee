/*
 * Moves an amount from the session's drawer to another drawer by handing a filled
 * TMoveDrawerPayment to the responder's agent. Missing request fields throw before the move
 * starts. Once the agent runs, a null return answers "+ok", a String return is passed on
 * unchanged, and any other value answers "-noPosSession". An exception while preparing or running
 * the move is printed and answered with "-err".
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.db.transactions.TMoveDrawerPayment;

import java.io.Serializable;
import java.sql.Connection;

import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.tools.DoubleUtils;

public class MoveDrawerPayment extends AbstractJsonSqlTransaction {
    
    private static final long serialVersionUID = 1L;
    
    private Integer moveToDrawerNo;
    private String paymentDesc;
    private String paymentRef;
    private String sessionHash;
    
    public MoveDrawerPayment() {
    
    }
    
    @Override
    public boolean requiresSession() {
        return true;
    }
    
    @Override
    public String getSessionHash() {
        return this.sessionHash;
    }
    
    @Override
    public void setSessionHash(String hash) {
        this.sessionHash = hash;
    }
    
    @Override
    public void executeSql(Session session, IResponder response, Connection c) throws Exception {
        // These checks throw instead of responding. They sit outside the try below, so the
        // exception goes to the caller rather than becoming "-err".
        if (this.moveToDrawerNo == null) {
            throw new Exception("no moveToDrawerNo");
        }
        if (this.paymentDesc == null) {
            throw new Exception("no paymentDesc");
        }
        if (this.paymentRef == null) {
            throw new Exception("no paymentRef");
        }
        
        try {
            TMoveDrawerPayment tMoveDrawerPayment = new TMoveDrawerPayment();
            
            tMoveDrawerPayment.setPosCd(response.getProperty("pos-cd"));
            tMoveDrawerPayment.setTenantNo(response.getIntProperty("tenant-no", 0));
            tMoveDrawerPayment.setEmployeeNm(session.getEmployeeNm());
            tMoveDrawerPayment.setMoveToDrawerNo(this.moveToDrawerNo);
            // The amount arrives as text in paymentDesc. Text that cannot be parsed falls back to
            // 0.0 instead of failing.
            tMoveDrawerPayment.setPayment(DoubleUtils.parse(this.paymentDesc, 0.0D));
            tMoveDrawerPayment.setPaymentRef(this.paymentRef);
            // The source drawer and employee name come from the session, not the request, so only
            // the target drawer is chosen by the client.
            tMoveDrawerPayment.setDrawerNo(session.getDrawerNo());
            
            Serializable returnValue = response.executeAgent(tMoveDrawerPayment);
            if (returnValue == null) {
                response.respond("+ok");
                
                return;
            }
            if ((returnValue instanceof String))
                response.respond(returnValue);
            else {
                response.respond("-noPosSession");
            }
            return;
        }
        catch (Exception tex) {
            tex.printStackTrace();
            
            response.respond("-err");
        }
    }
}
