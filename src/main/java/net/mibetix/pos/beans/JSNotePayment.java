/*
 * A flat payment bean that holds one note payment in a single shape, whichever of three stored
 * payment types it came from: DSalesInvPayment, SalesInvPayment or PosPayment. Three static
 * factories copy a source record into a new bean and stamp notePaymentType with 0, 1 or 2, so
 * later code can tell the origin. Three getAs methods copy the shared fields back into a fresh
 * record of a chosen type. Each amount also has a text form; doubleValuesToString writes the texts
 * from the Doubles, and stringValuesToDouble parses them back. The factories also set the
 * removable, cancelable and storno flags from the source.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.DSalesInvPayment;
import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.SalesInvPayment;

import java.text.ParseException;
import java.util.Date;

import net.ixvavel.tools.DoubleUtils;

public class JSNotePayment {
    /**
     * Id of the source record: salesInvPaymentId for the two invoice types, posPaymentId for
     * PosPayment. Each getAs method writes it back into the same id field of the record it builds.
     */
    private Integer notePaymentId;
    /**
     * Written only by the three factories; none of the getAs methods reads it, so the caller picks
     * the target type itself.
     */
    private Integer notePaymentType; // 0 DSalesInvPayment, 1 SalesInvPayment,
                                    // 2 PosPayment
    private Date paymentTs;
    /**
     * Taken from salesInvId in every factory, including the PosPayment one.
     */
    private Integer noteId;
    private Integer drawerNo;
    /**
     * Filled only by posPaymentToJSNotePayment from purchaseInvId; no getAs method copies it back,
     * so it is lost on a round trip.
     */
    private Integer purchaseNoteId;
    /**
     * May be null when the source amount is null; the factories then set paymentDesc to "0.00" and
     * leave this null.
     */
    private Double payment;
    private Double paymentChange;
    private Integer posSessionId;
    /**
     * Text form of payment, set by two different writers: the factories use Double.toString, and
     * doubleValuesToString uses DoubleUtils with a "0,00" default.
     */
    private String paymentDesc;
    private String paymentChangeDesc;

    private String currencyCd;
    private Integer paymentType;
    private Integer paymentDirection;
    private String paymentRef;

    private String employeeNm;
    private String salesVoucherPosCd;
    private Integer salesVoucherId;

    /**
     * Default true; each factory sets it explicitly: false for invoice payments of paymentType 11
     * and for every PosPayment.
     */
    private Boolean removeable = new Boolean(true);
    /**
     * Stays false unless the bean comes from posPaymentToJSNotePayment, which sets it true for
     * every PosPayment.
     */
    private Boolean cancelable = new Boolean(false);
    /**
     * Not set by any factory or conversion here; only the setter changes it.
     */
    private Boolean isCanceled = new Boolean(false);
    /**
     * Turned true only when the source PosPayment has a cancelForPosPaymentId; nothing here resets
     * it to false.
     */
    private Boolean isStorno = new Boolean(false);

    private Integer salesCreditPoints;
    /**
     * Neither filled by any factory nor copied into any record; only its getter and setter touch
     * it.
     */
    private Integer currentPoints;
    
    /**
     * Has no counterpart in any source record; only the string conversion methods and the
     * accessors touch it.
     */
    private Double openPayment;
    private String openPaymentDesc;

    /**
     * @return Returns the notePaymentId.
     */
    public Integer getNotePaymentId() {
        return notePaymentId;
    }

    /**
     * @param notePaymentId
     *            The notePaymentId to set.
     */
    public void setNotePaymentId(Integer notePaymentId) {
        this.notePaymentId = notePaymentId;
    }

    /**
     * @return Returns the paymentTs.
     */
    public Date getPaymentTs() {
        return paymentTs;
    }

    /**
     * @param paymentTs
     *            The paymentTs to set.
     */
    public void setPaymentTs(Date paymentTs) {
        this.paymentTs = paymentTs;
    }

    /**
     * @return Returns the noteId.
     */
    public Integer getNoteId() {
        return noteId;
    }

    /**
     * @param noteId
     *            The noteId to set.
     */
    public void setNoteId(Integer noteId) {
        this.noteId = noteId;
    }

    /**
     * @return Returns the payment.
     */
    public Double getPayment() {
        return payment;
    }

    /**
     * @param payment
     *            The payment to set.
     */
    public void setPayment(Double payment) {
        this.payment = payment;
    }

    /**
     * @return Returns the currencyCd.
     */
    public String getCurrencyCd() {
        return currencyCd;
    }

    /**
     * @param currencyCd
     *            The currencyCd to set.
     */
    public void setCurrencyCd(String currencyCd) {
        this.currencyCd = currencyCd;
    }

    /**
     * @return Returns the paymentType.
     */
    public Integer getPaymentType() {
        return paymentType;
    }

    /**
     * @param paymentType
     *            The paymentType to set.
     */
    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * @return Returns the paymentRef.
     */
    public String getPaymentRef() {
        return paymentRef;
    }

    /**
     * @param paymentRef
     *            The paymentRef to set.
     */
    public void setPaymentRef(String paymentRef) {
        this.paymentRef = paymentRef;
    }

    /**
     * Builds a bean from a DSalesInvPayment and tags it with notePaymentType 0. sipay must be
     * non-null, and its paymentType must be non-null, because the removability check unboxes it.
     */
    public static JSNotePayment dSalesInvPaymentToJSNotePayment(
            DSalesInvPayment sipay) {
        JSNotePayment posPay = new JSNotePayment();
        posPay.setNotePaymentType(new Integer(0));
        posPay.setCurrencyCd(sipay.getCurrencyCd());
        posPay.setPayment(sipay.getPayment());
        posPay.setPaymentRef(sipay.getPaymentRef());
        posPay.setPaymentTs(sipay.getPaymentTs());
        posPay.setPaymentType(sipay.getPaymentType());
        posPay.setNotePaymentId(sipay.getSalesInvPaymentId());
        posPay.setNoteId(sipay.getSalesInvId());
        posPay.setPaymentDirection(sipay.getPaymentDirection());
        // Double.toString gives e.g. "12.5" for 12.5, not "12.50"; a null amount gets the literal
        // "0.00".
        if (posPay.getPayment() != null) {
            posPay.setPaymentDesc(posPay.getPayment().toString());
        } else {
            posPay.setPaymentDesc("0.00");
        }
        // Payment type 11 makes the row non-removable; any other value, e.g. 1, gives true. A null
        // paymentType throws NullPointerException here.
        if (posPay.getPaymentType().intValue() == 11) {
            posPay.setRemoveable(new Boolean(false));
        } else {
            posPay.setRemoveable(new Boolean(true));
        }
        // Voucher and credit-point fields are copied after the flags; the order has no effect
        // because each setter only assigns its own field.
        posPay.setSalesVoucherId(sipay.getSalesVoucherId());
        posPay.setSalesVoucherPosCd(sipay.getSalesVoucherPosCd());
        posPay.setSalesCreditPoints(sipay.getSalesCreditPoints());
        posPay.setPaymentChange(sipay.getPaymentChange());
        return posPay;
    }

    /**
     * Same mapping as the DSalesInvPayment factory but with notePaymentType 1. Session, drawer,
     * employee and purchase note stay null, and paymentType must again be non-null for the check
     * on 11.
     */
    public static JSNotePayment salesInvPaymentToJSNotePayment(
            SalesInvPayment sipay) {
        JSNotePayment posPay = new JSNotePayment();
        posPay.setNotePaymentType(new Integer(1));
        posPay.setCurrencyCd(sipay.getCurrencyCd());
        posPay.setPayment(sipay.getPayment());
        posPay.setPaymentRef(sipay.getPaymentRef());
        posPay.setPaymentTs(sipay.getPaymentTs());
        posPay.setPaymentType(sipay.getPaymentType());
        posPay.setNotePaymentId(sipay.getSalesInvPaymentId());
        posPay.setNoteId(sipay.getSalesInvId());
        posPay.setPaymentDirection(sipay.getPaymentDirection());
        if (posPay.getPayment() != null) {
            posPay.setPaymentDesc(posPay.getPayment().toString());
        } else {
            posPay.setPaymentDesc("0.00");
        }
        // Same rule as for DSalesInvPayment: type 11 is not removable, and a null type throws.
        if (posPay.getPaymentType().intValue() == 11) {
            posPay.setRemoveable(new Boolean(false));
        } else {
            posPay.setRemoveable(new Boolean(true));
        }
        posPay.setPaymentChange(sipay.getPaymentChange());
        posPay.setSalesVoucherId(sipay.getSalesVoucherId());
        posPay.setSalesVoucherPosCd(sipay.getSalesVoucherPosCd());
        posPay.setSalesCreditPoints(sipay.getSalesCreditPoints());
        return posPay;
    }

    /**
     * Builds a bean from a PosPayment and tags it with notePaymentType 2. Unlike the invoice
     * factories, it also copies purchase invoice id, session, employee and drawer, and never
     * unboxes paymentType, so a null type is accepted.
     */
    public static JSNotePayment posPaymentToJSNotePayment(PosPayment posPay) {
        JSNotePayment jposPay = new JSNotePayment();
        jposPay.setNotePaymentType(new Integer(2));
        jposPay.setCurrencyCd(posPay.getCurrencyCd());
        jposPay.setPayment(posPay.getPayment());
        jposPay.setPaymentRef(posPay.getPaymentRef());
        jposPay.setPaymentTs(posPay.getPaymentTs());
        jposPay.setPaymentType(posPay.getPaymentType());
        jposPay.setNotePaymentId(posPay.getPosPaymentId());
        jposPay.setNoteId(posPay.getSalesInvId());
        jposPay.setPurchaseNoteId(posPay.getPurchaseInvId());
        jposPay.setPaymentDirection(posPay.getPaymentDirection());
        jposPay.setPosSessionId(posPay.getPosSessionId());
        jposPay.setEmployeeNm(posPay.getEmployeeNm());
        // Same text rule as the invoice factories: Double.toString of the amount, or "0.00" when
        // it is null.
        if (jposPay.getPayment() != null) {
            jposPay.setPaymentDesc(jposPay.getPayment().toString());
        } else {
            jposPay.setPaymentDesc("0.00");
        }
        jposPay.setSalesVoucherId(posPay.getSalesVoucherId());
        jposPay.setSalesVoucherPosCd(posPay.getSalesVoucherPosCd());
        jposPay.setSalesCreditPoints(posPay.getSalesCreditPoints());
        // Every PosPayment row is fixed as not removable but cancelable, whatever its paymentType.
        jposPay.setRemoveable(new Boolean(false));
        jposPay.setCancelable(new Boolean(true));
        jposPay.setDrawerNo(posPay.getDrawerNo());
        jposPay.setPaymentChange(posPay.getPaymentChange());
        // A payment that refers to another payment it cancels is shown as a storno. The referenced
        // id itself is not kept in this bean.
        if (posPay.getCancelForPosPaymentId() != null) {
            jposPay.setIsStorno(new Boolean(true));
        }
        return jposPay;
    }

    /**
     * Fills a new PosPayment from the shared fields. purchaseNoteId, cancelForPosPaymentId and the
     * flag fields are not written, so a PosPayment that went through the bean comes back without
     * them.
     */
    public PosPayment getAsPosPayment() {
        PosPayment posPay = new PosPayment();
        posPay.setCurrencyCd(this.getCurrencyCd());
        posPay.setPayment(this.getPayment());
        posPay.setPaymentRef(this.getPaymentRef());
        posPay.setPaymentTs(this.getPaymentTs());
        posPay.setPaymentType(this.getPaymentType());
        // notePaymentId goes back into posPaymentId whatever notePaymentType says, so an id that
        // came from an invoice payment lands in the PosPayment id field unchanged.
        posPay.setPosPaymentId(this.getNotePaymentId());
        posPay.setSalesInvId(this.getNoteId());
        posPay.setPaymentDirection(this.getPaymentDirection());
        posPay.setEmployeeNm(this.getEmployeeNm());
        posPay.setPosSessionId(this.getPosSessionId());
        posPay.setDrawerNo(this.getDrawerNo());
        posPay.setSalesVoucherId(this.getSalesVoucherId());
        posPay.setSalesVoucherPosCd(this.getSalesVoucherPosCd());
        posPay.setSalesCreditPoints(this.getSalesCreditPoints());
        posPay.setPaymentChange(this.getPaymentChange());
        return posPay;
    }

    /**
     * Fills a new DSalesInvPayment with the fields it shares with the bean. Session, drawer,
     * employee, purchase note and flags are left out.
     */
    public DSalesInvPayment getAsDSalesInvPayment() {
        DSalesInvPayment posPay = new DSalesInvPayment();
        posPay.setCurrencyCd(this.getCurrencyCd());
        posPay.setPayment(this.getPayment());
        posPay.setPaymentRef(this.getPaymentRef());
        posPay.setPaymentTs(this.getPaymentTs());
        posPay.setPaymentType(this.getPaymentType());
        posPay.setSalesInvPaymentId(this.getNotePaymentId());
        posPay.setSalesInvId(this.getNoteId());
        posPay.setPaymentDirection(this.getPaymentDirection());
        posPay.setPaymentChange(this.getPaymentChange());
        posPay.setSalesVoucherId(this.getSalesVoucherId());
        posPay.setSalesVoucherPosCd(this.getSalesVoucherPosCd());
        posPay.setSalesCreditPoints(this.getSalesCreditPoints());
        return posPay;
    }

    /**
     * Same fields as getAsDSalesInvPayment, written into a SalesInvPayment; only the order of the
     * setter calls differs, which does not change the result.
     */
    public SalesInvPayment getAsSalesInvPayment() {
        SalesInvPayment posPay = new SalesInvPayment();
        posPay.setCurrencyCd(this.getCurrencyCd());
        posPay.setPayment(this.getPayment());
        posPay.setPaymentRef(this.getPaymentRef());
        posPay.setPaymentTs(this.getPaymentTs());
        posPay.setPaymentType(this.getPaymentType());
        posPay.setSalesInvPaymentId(this.getNotePaymentId());
        posPay.setSalesInvId(this.getNoteId());
        posPay.setPaymentDirection(this.getPaymentDirection());
        posPay.setSalesVoucherId(this.getSalesVoucherId());
        posPay.setSalesVoucherPosCd(this.getSalesVoucherPosCd());
        posPay.setSalesCreditPoints(this.getSalesCreditPoints());
        posPay.setPaymentChange(this.getPaymentChange());

        return posPay;
    }

    /**
     * Writes the three text fields from payment, paymentChange and openPayment through
     * DoubleUtils.defaultIfNull, which yields "0,00" when the amount is null. This overwrites any
     * paymentDesc the factories set with Double.toString.
     */
    public void doubleValuesToString() {
        setPaymentDesc(DoubleUtils.defaultIfNull(getPayment(), "0,00"));
        setPaymentChangeDesc(DoubleUtils.defaultIfNull(getPaymentChange(),
                "0,00"));
        setOpenPaymentDesc(DoubleUtils.defaultIfNull(getOpenPayment(), "0,00"));
    }

    /**
     * Reverse of doubleValuesToString: parses each text field with DoubleUtils.defaultIfNull,
     * defaulting to 0.0 when the text is null. The three steps run in order, so if the
     * paymentChange text fails to parse, payment has already been replaced and openPayment has
     * not.
     */
    public void stringValuesToDouble() throws ParseException {
        setPayment(DoubleUtils.defaultIfNull(getPaymentDesc(), Double.valueOf(0.0)));
        setPaymentChange(DoubleUtils.defaultIfNull(getPaymentChangeDesc(),
                Double.valueOf(0.0)));
        setOpenPayment(DoubleUtils.defaultIfNull(getOpenPaymentDesc(),
                Double.valueOf(0.0)));

    }

    /**
     * @return Returns the removeable.
     */
    public Boolean getRemoveable() {
        return removeable;
    }

    /**
     * @param removeable
     *            The removeable to set.
     */
    public void setRemoveable(Boolean removeable) {
        this.removeable = removeable;
    }

    /**
     * @return Returns the paymentDirection.
     */
    public Integer getPaymentDirection() {
        return paymentDirection;
    }

    /**
     * @param paymentDirection
     *            The paymentDirection to set.
     */
    public void setPaymentDirection(Integer paymentDirection) {
        this.paymentDirection = paymentDirection;
    }

    /**
     * @return Returns the employeeNm.
     */
    public String getEmployeeNm() {
        return employeeNm;
    }

    /**
     * @param employeeNm
     *            The employeeNm to set.
     */
    public void setEmployeeNm(String employeeNm) {
        this.employeeNm = employeeNm;
    }

    /**
     * @return Returns the paymentDesc.
     */
    public String getPaymentDesc() {
        return paymentDesc;
    }

    /**
     * @param paymentDesc
     *            The paymentDesc to set.
     */
    public void setPaymentDesc(String paymentDesc) {
        this.paymentDesc = paymentDesc;
    }

    /**
     * @return Returns the posSessionId.
     */
    public Integer getPosSessionId() {
        return posSessionId;
    }

    /**
     * @param posSessionId
     *            The posSessionId to set.
     */
    public void setPosSessionId(Integer posSessionId) {
        this.posSessionId = posSessionId;
    }

    /**
     * @return Returns the purchaseNoteId.
     */
    public Integer getPurchaseNoteId() {
        return purchaseNoteId;
    }

    /**
     * @param purchaseNoteId
     *            The purchaseNoteId to set.
     */
    public void setPurchaseNoteId(Integer purchaseNoteId) {
        this.purchaseNoteId = purchaseNoteId;
    }

    /**
     * @return Returns the salesVoucherPosCd.
     */
    public String getSalesVoucherPosCd() {
        return salesVoucherPosCd;
    }

    /**
     * @param salesVoucherPosCd
     *            The salesVoucherPosCd to set.
     */
    public void setSalesVoucherPosCd(String salesVoucherPosCd) {
        this.salesVoucherPosCd = salesVoucherPosCd;
    }

    /**
     * @return Returns the salesVoucherId.
     */
    public Integer getSalesVoucherId() {
        return salesVoucherId;
    }

    /**
     * @param salesVoucherId
     *            The salesVoucherId to set.
     */
    public void setSalesVoucherId(Integer salesVoucherId) {
        this.salesVoucherId = salesVoucherId;
    }

    /**
     * @return Returns the drawerNo.
     */
    public Integer getDrawerNo() {
        return drawerNo;
    }

    /**
     * @param drawerNo
     *            The drawerNo to set.
     */
    public void setDrawerNo(Integer drawerNo) {
        this.drawerNo = drawerNo;
    }

    /**
     * @return Returns the paymentChange.
     */
    public Double getPaymentChange() {
        return paymentChange;
    }

    /**
     * @param paymentChange
     *            The paymentChange to set.
     */
    public void setPaymentChange(Double paymentChange) {
        this.paymentChange = paymentChange;
    }

    /**
     * @return Returns the paymentChangeDesc.
     */
    public String getPaymentChangeDesc() {
        return paymentChangeDesc;
    }

    /**
     * @param paymentChangeDesc
     *            The paymentChangeDesc to set.
     */
    public void setPaymentChangeDesc(String paymentChangeDesc) {
        this.paymentChangeDesc = paymentChangeDesc;
    }

    /**
     * @return Returns the salesCreditPoints.
     */
    public Integer getSalesCreditPoints() {
        return salesCreditPoints;
    }

    /**
     * @param salesCreditPoints
     *            The salesCreditPoints to set.
     */
    public void setSalesCreditPoints(Integer salesCreditPoints) {
        this.salesCreditPoints = salesCreditPoints;
    }

    /**
     * @return Returns the currentPoints.
     */
    public Integer getCurrentPoints() {
        return currentPoints;
    }

    /**
     * @param currentPoints
     *            The currentPoints to set.
     */
    public void setCurrentPoints(Integer currentPoints) {
        this.currentPoints = currentPoints;
    }

    /**
     * @return Returns the notePaymentType.
     */
    public Integer getNotePaymentType() {
        return notePaymentType;
    }

    /**
     * @param notePaymentType
     *            The notePaymentType to set.
     */
    public void setNotePaymentType(Integer notePaymentType) {
        this.notePaymentType = notePaymentType;
    }

    /**
     * Cancelable flag; true only for beans built from a PosPayment unless set by a caller.
     */
    public Boolean getCancelable() {
        return cancelable;
    }

    public void setCancelable(Boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * @return Returns the openPayment.
     */
    public Double getOpenPayment() {
        return this.openPayment;
    }

    /**
     * @param openPayment
     *            The openPayment to set.
     */
    public void setOpenPayment(Double openPayment) {
        this.openPayment = openPayment;
    }

    /**
     * @return Returns the openPaymentDesc.
     */
    public String getOpenPaymentDesc() {
        return this.openPaymentDesc;
    }

    /**
     * @param openPaymentDesc
     *            The openPaymentDesc to set.
     */
    public void setOpenPaymentDesc(String openPaymentDesc) {
        this.openPaymentDesc = openPaymentDesc;
    }

	/**
	 * Canceled flag; false unless a caller sets it, since no conversion here touches it.
	 */
	public Boolean getIsCanceled() {
		return isCanceled;
	}

	public void setIsCanceled(Boolean isCanceled) {
		this.isCanceled = isCanceled;
	}

	/**
	 * Storno flag as derived in posPaymentToJSNotePayment.
	 */
	public Boolean getIsStorno() {
		return isStorno;
	}

	public void setIsStorno(Boolean isStorno) {
		this.isStorno = isStorno;
	}
}
