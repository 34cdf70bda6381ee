/*
 * Loads one purchase note by id for the JSON client and answers with it or with null. The note
 * type chooses which of two read transactions runs. Both readers build their key from the
 * responder's tenant, POS and company properties. The loaded record is turned into a
 * JSPurchaseNote, and its double fields are converted to strings before the response.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.DPurchaseInv;
import de.mibetix.pos.beans.PurchaseInv;
import de.mibetix.pos.db.transactions.ReadVRDPurchaseInv;
import de.mibetix.pos.db.transactions.ReadVRPurchaseInv;

import java.sql.Connection;
import java.util.Date;

import net.taldatec.transaction.TransactException;
import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.mibetix.pos.beans.JSPurchaseNote;
import net.mibetix.pos.beans.VRDPurchaseInv;
import net.mibetix.pos.beans.VRPurchaseInv;

public class LoadJSPurchaseNote extends AbstractJsonSqlTransaction {

    private static final long serialVersionUID = 1L;
    /**
     * Null is treated as 0 and replaced by 0 when executeSql runs.
     */
    private Integer purchaseNoteType;
    private Integer purchaseNoteId;
    private String sessionHash;

    @Override
    public boolean requiresSession() {
        return true;
    }

    @Override
    public String getSessionHash() {
        return this.sessionHash;
    }

    @Override
    public void setSessionHash(String sessionHash) {
        this.sessionHash = sessionHash;
    }

    @Override
    public void executeSql(Session session, IResponder response, Connection connection) throws Exception {
        System.err.println(new Date() + " LoadJSNote noteId: " + this.purchaseNoteId + " " + this.purchaseNoteType);
        JSPurchaseNote jsPurchaseNote;
        VRDPurchaseInv vr = null;
        // The default is written back to the field, so getPurchaseNoteType returns 0 afterwards.
        if (this.purchaseNoteType == null) {
            this.purchaseNoteType = new Integer(0);
        }
        // Type 0 is read through ReadVRDPurchaseInv. Every other value is read through
        // ReadVRPurchaseInv. A note that does not exist is answered with null.
        if (this.purchaseNoteType.intValue() == 0) {
            vr = this.readDPurchaseInv(response, this.purchaseNoteId);
            jsPurchaseNote = vr == null ? null : vr.getJSPurchaseNote();
        } else {
            VRPurchaseInv vr2 = this.readPurchaseInv(response, this.purchaseNoteId);
            jsPurchaseNote = vr2 == null ? null : vr2.getJSPurchaseNote();
        }
        // Conversion is skipped for a missing note, so the client may receive a null response.
        if (jsPurchaseNote != null) {
            jsPurchaseNote.convertAllDoubleToString();
        }
        response.respond(jsPurchaseNote);
    }

    /**
     * The key is tenant-no, pos-cd and company-no (numeric defaults 0) plus the id. Returns null
     * when the agent yields nothing; a TransactException is logged and thrown on.
     */
    private VRPurchaseInv readPurchaseInv(IResponder response, Integer purchaseInvId) throws TransactException {
        ReadVRPurchaseInv transaction = new ReadVRPurchaseInv();
        PurchaseInv purchaseInv = new PurchaseInv();
        purchaseInv.setTenantNo(response.getIntProperty("tenant-no", 0));
        purchaseInv.setPosCd(response.getProperty("pos-cd"));
        purchaseInv.setCompanyNo(response.getIntProperty("company-no", 0));
        purchaseInv.setPurchaseInvId(purchaseInvId);

        transaction.setKey(purchaseInv);
        transaction.setRow(new PurchaseInv());

        VRPurchaseInv vrPurchaseInv;
        try {
            Object result = response.executeAgent(transaction);
            if (result == null) {
                return null;
            }
            vrPurchaseInv = (VRPurchaseInv) result;
        } catch (TransactException e) {
            e.printStackTrace();
            throw e;
        }
        return vrPurchaseInv;
    }

    /**
     * Builds a DPurchaseInv key from tenant-no and company-no (both default 0), the responder's
     * pos-cd property and the id, with a new PurchaseInv as the row object. A null agent result
     * returns null; a TransactException is printed and rethrown to executeSql.
     */
    private VRDPurchaseInv readDPurchaseInv(IResponder response, Integer purchaseInvId) throws TransactException {
        ReadVRDPurchaseInv transaction = new ReadVRDPurchaseInv();
        DPurchaseInv purchaseInv = new DPurchaseInv();
        purchaseInv.setTenantNo(response.getIntProperty("tenant-no", 0));
        purchaseInv.setPosCd(response.getProperty("pos-cd"));
        purchaseInv.setCompanyNo(response.getIntProperty("company-no", 0));
        purchaseInv.setPurchaseInvId(purchaseInvId);

        transaction.setKey(purchaseInv);
        transaction.setRow(new PurchaseInv());

        VRDPurchaseInv vrDPurchaseInv;
        try {
            Object result = response.executeAgent(transaction);
            if (result == null) {
                return null;
            }
            vrDPurchaseInv = (VRDPurchaseInv) result;
        } catch (TransactException e) {
            e.printStackTrace();
            throw e;
        }
        return vrDPurchaseInv;
    }

    public Integer getPurchaseNoteId() {
        return this.purchaseNoteId;
    }

    public void setPurchaseNoteId(Integer purchaseNoteId) {
        this.purchaseNoteId = purchaseNoteId;
    }

    public Integer getPurchaseNoteType() {
        return this.purchaseNoteType;
    }

    public void setPurchaseNoteType(Integer purchaseNoteType) {
        this.purchaseNoteType = purchaseNoteType;
    }
}
