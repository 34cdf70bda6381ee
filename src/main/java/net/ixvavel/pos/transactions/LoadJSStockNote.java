/*
 * Loads one stock note of a chosen type for the caller's tenant, POS code and company and answers
 * it as a JSStockNote. The caller sets stockNoteId and stockNoteType before executeSql runs.
 * executeSql picks one of four read helpers by type. Each helper builds a key bean from the
 * responder's properties and runs a read agent through the responder. Types 0 and 2 convert
 * through the view's own getJSStockNote, while types 3 and 4 build the note from the header and
 * then add each position. Doubles are turned into strings just before the respond call at the end.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.DStockDln;
import de.mibetix.pos.beans.PurchaseDlnPosition;
import de.mibetix.pos.beans.PurchaseInv;
import de.mibetix.pos.beans.SalesDlnPosition;
import de.mibetix.pos.beans.SalesInv;
import de.mibetix.pos.beans.StockDln;
import de.mibetix.pos.db.transactions.ReadVRDStockDln;
import de.mibetix.pos.db.transactions.ReadVRPurchaseInv;
import de.mibetix.pos.db.transactions.ReadVRSalesInv;
import de.mibetix.pos.db.transactions.ReadVRStockDln;

import java.sql.Connection;
import java.util.Date;

import net.taldatec.transaction.TransactException;
import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.mibetix.pos.beans.JSStockNote;
import net.mibetix.pos.beans.JSStockNotePosition;
import net.mibetix.pos.beans.VRDStockDln;
import net.mibetix.pos.beans.VRPurchaseInv;
import net.mibetix.pos.beans.VRSalesInv;
import net.mibetix.pos.beans.VRStockDln;

/**
 * Session-bound JSON SQL transaction: requiresSession returns true, and the session hash is only
 * stored and returned through its getter and setter.
 */
public class LoadJSStockNote extends AbstractJsonSqlTransaction {

	/**
	 * Chooses the read helper in executeSql; the values handled are 0, 2, 3 and 4, and null is
	 * treated as 0.
	 */
	private Integer stockNoteType;

	/**
	 * Passed unchanged into the key bean of whichever read helper runs; it is not checked for null
	 * here.
	 */
	private Integer stockNoteId;

	private String sessionHash;

	private static final long serialVersionUID = 1L;

	@Override
	public boolean requiresSession() {
		return true;
	}

	@Override
	public String getSessionHash() {
		return sessionHash;
	}

	@Override
	public void setSessionHash(String sessionHash) {
		this.sessionHash = sessionHash;
	}

	@Override
	public void executeSql(Session s, IResponder response, Connection c) throws Exception {
		System.err.println(new Date() + " LoadJSNote noteId: " + stockNoteId + " " + stockNoteType);

		JSStockNote jsStockNote = new JSStockNote();
		// The default is written back into the field, so after executeSql a call to
		// getStockNoteType returns 0 rather than null.
		if (stockNoteType == null) {
			stockNoteType = new Integer(0);
		}
		// For any type other than 0, 2, 3 or 4, jsStockNote stays the empty instance created
		// above. That empty note is still converted and sent. A note that does not exist is
		// answered with null.
		if (stockNoteType.intValue() == 0) {
			// 0 = DStockDln
			VRDStockDln vr = this.readDStockInv(response, stockNoteId);
			if (vr == null) {
				response.respond(null);
				return;
			}
			jsStockNote = vr.getJSStockNote();
		} else if (stockNoteType.intValue() == 2) {
			// 2 = StockInv
			VRStockDln vr = this.readStockInv(response, stockNoteId);
			if (vr == null) {
				response.respond(null);
				return;
			}
			jsStockNote = vr.getJSStockNote();
		} else if (stockNoteType.intValue() == 3) {
			// 3 = SalesDln
			VRSalesInv vr = this.readSalesInv(response, stockNoteId);
			if (vr == null) {
				response.respond(null);
				return;
			}
			// Only the header goes through stockDlnToJSStockNote; the positions come from a
			// separate map and are appended in the order its keySet yields.
			jsStockNote = JSStockNote.stockDlnToJSStockNote(vr.getSalesDln());
			for (Integer id : vr.getSalesDlnPositions().keySet()) {
				SalesDlnPosition sdp = vr.getSalesDlnPositions().get(id);
				JSStockNotePosition jssnp = JSStockNotePosition.salesDlnPositionToJSStockNotePosition(sdp);
				jsStockNote.addPositions(jssnp);
			}
		} else if (stockNoteType.intValue() == 4) {
			// 4 = PurchaseDln
			VRPurchaseInv vr = this.readPurchaseInv(response, stockNoteId);
			if (vr == null) {
				response.respond(null);
				return;
			}
			// Same steps as type 3, built from the purchase delivery note header and its position
			// map.
			jsStockNote = JSStockNote.stockDlnToJSStockNote(vr.getPurchaseDln());
			for (Integer id : vr.getPurchaseDlnPositions().keySet()) {
				PurchaseDlnPosition sdp = vr.getPurchaseDlnPositions().get(id);
				JSStockNotePosition jssnp = JSStockNotePosition.purchaseDlnPositionToJSStockNotePosition(sdp);
				jsStockNote.addPositions(jssnp);
			}
		}
		// Runs on whichever note was chosen, including the empty one, so every non-null answer
		// carries its numbers as strings.
		jsStockNote.convertAllDoubleToString();
		response.respond(jsStockNote);
	}

	/**
	 * Reads a sales invoice view keyed by tenant, POS code, company and id, all taken from the
	 * responder's properties. Tenant and company default to 0. An empty result returns null; a
	 * TransactException is printed and thrown on.
	 */
	private VRSalesInv readSalesInv(IResponder response, Integer salesInvId) throws TransactException {
		ReadVRSalesInv tr = new ReadVRSalesInv();
		SalesInv si = new SalesInv();
		si.setTenantNo(response.getIntProperty("tenant-no", 0));
		// pos-cd is passed on exactly as the responder returns it, with no default.
		si.setPosCd(response.getProperty("pos-cd"));
		si.setCompanyNo(response.getIntProperty("company-no", 0));
		si.setSalesInvId(salesInvId);
		tr.setKey(si);
		tr.setRow(new SalesInv());
		try {
			Object r = response.executeAgent(tr);
			if (r == null) {
				return null;
			} else {
				// The cast expects the agent to return a VRSalesInv for this transaction; any
				// other result type throws ClassCastException out of executeSql.
				return (VRSalesInv) r;
			}
		} catch (TransactException e1) {
			// The exception is rethrown after printing, so executeSql leaves before any respond
			// call and sends nothing for a failed read.
			e1.printStackTrace();
			throw e1;
		}
	}

	/**
	 * Used for type 4: same key layout, null handling and rethrow as readSalesInv, with the id set
	 * as purchaseInvId.
	 */
	private VRPurchaseInv readPurchaseInv(IResponder response, Integer purchaseInvId) throws TransactException {
		ReadVRPurchaseInv tr = new ReadVRPurchaseInv();
		PurchaseInv si = new PurchaseInv();
		si.setTenantNo(response.getIntProperty("tenant-no", 0));
		si.setPosCd(response.getProperty("pos-cd"));
		si.setCompanyNo(response.getIntProperty("company-no", 0));
		si.setPurchaseInvId(purchaseInvId);
		tr.setKey(si);
		tr.setRow(new PurchaseInv());
		try {
			Object r = response.executeAgent(tr);
			if (r == null) {
				return null;
			} else {
				return (VRPurchaseInv) r;
			}
		} catch (TransactException e1) {
			e1.printStackTrace();
			throw e1;
		}
	}

	/**
	 * Used for type 2: reads the stock delivery view with the same key properties, the id going
	 * into stockDlnId.
	 */
	private VRStockDln readStockInv(IResponder response, Integer stockInvId) throws TransactException {
		ReadVRStockDln tr = new ReadVRStockDln();
		StockDln si = new StockDln();
		si.setTenantNo(response.getIntProperty("tenant-no", 0));
		si.setPosCd(response.getProperty("pos-cd"));
		si.setCompanyNo(response.getIntProperty("company-no", 0));
		si.setStockDlnId(stockInvId);
		tr.setKey(si);
		tr.setRow(new StockDln());
		try {
			Object r = response.executeAgent(tr);
			if (r == null) {
				return null;
			} else {
				return (VRStockDln) r;
			}
		} catch (TransactException e1) {
			e1.printStackTrace();
			throw e1;
		}
	}
	/**
	 * Used for type 0: same steps as readStockInv but with DStockDln beans and the ReadVRDStockDln
	 * agent.
	 */
	private VRDStockDln readDStockInv(IResponder response, Integer stockInvId) throws TransactException {
		ReadVRDStockDln tr = new ReadVRDStockDln();
		DStockDln si = new DStockDln();
		si.setTenantNo(response.getIntProperty("tenant-no", 0));
		si.setPosCd(response.getProperty("pos-cd"));
		si.setCompanyNo(response.getIntProperty("company-no", 0));
		si.setStockDlnId(stockInvId);
		tr.setKey(si);
		tr.setRow(new DStockDln());
		try {
			Object r = response.executeAgent(tr);
			if (r == null) {
				return null;
			} else {
				return (VRDStockDln) r;
			}
		} catch (TransactException e1) {
			e1.printStackTrace();
			throw e1;
		}
	}

	public Integer getStockNoteId() {
		return stockNoteId;
	}

	public void setStockNoteId(Integer stockNoteId) {
		this.stockNoteId = stockNoteId;
	}

	public Integer getStockNoteType() {
		return stockNoteType;
	}

	public void setStockNoteType(Integer stockNoteType) {
		this.stockNoteType = stockNoteType;
	}

}
