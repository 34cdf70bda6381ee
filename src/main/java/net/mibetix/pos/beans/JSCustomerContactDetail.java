/*
 * Holds the detail data for one customer contact in a search result: customer number, contact,
 * last visit, total revenue with its text form, vectors of notes for services, products, general
 * notes and credit notes, and the last service and product note. All four lists start empty.
 * Services and products can be replaced through setters, while notes and credit notes can only be
 * appended to. doubleToString derives totalRevenueDesc from totalRevenue, so it must be called
 * after the revenue is set for the text to match.
 */
package net.mibetix.pos.beans;

import java.util.Date;
import java.util.Vector;

import net.ixvavel.common.beans.Paging;
import net.ixvavel.common.beans.SearchResultEntryDetail;
import net.ixvavel.tools.DoubleUtils;

public class JSCustomerContactDetail extends SearchResultEntryDetail
{
    private Integer                customerNo;
    private JSContact              contact;
    private Date                   lastVisitTs;
    private Double                 totalRevenue;
    private String                 totalRevenueDesc;
    /**
     * Starts empty, but setServiceList can replace it with any vector, null included, which
     * addService handles.
     */
    private Vector<JSNote>         serviceList   = new Vector<>();
    private Vector<JSNote>         productList   = new Vector<>();
    private JSNote                 lastService;
    private JSNote                 lastProduct;
    private Integer                detailType;
    private Integer                salesInvType;
    private Paging                 paging;
    /**
     * noteList and creditNoteList have no setter, so they stay non-null and their add methods need
     * no null check.
     */
    private Vector<JSNote>         noteList      = new Vector<>();
    private Vector<JSNote>         creditNoteList = new Vector<>();

    public void setSalesInvType(Integer salesInvType) { this.salesInvType = salesInvType; }

    public void setPaging(Paging paging) { this.paging = paging; }

    /**
     * Returns the live vector, so changes a caller makes show up in this bean.
     */
    public Vector<JSNote> getNoteList() { return noteList; }

    public void addNote(JSNote note) { noteList.add(note); }

    public void addCreditNote(JSNote note) { creditNoteList.add(note); }

    public void doubleToString()
    {
        // The text is whatever DoubleUtils.defaultIfNull yields for totalRevenue, with "0,00"
        // given as its default; a later setTotalRevenue does not update it.
        this.setTotalRevenueDesc(DoubleUtils.defaultIfNull(this.getTotalRevenue(), "0,00"));
    }

    public Integer getCustomerNo()
    {
        return customerNo;
    }

    public void setCustomerNo(Integer customerNo)
    {
        this.customerNo = customerNo;
    }

    public Date getLastVisitTs()
    {
        return lastVisitTs;
    }

    public void setLastVisitTs(Date lastVisitTs)
    {
        this.lastVisitTs = lastVisitTs;
    }

    public Double getTotalRevenue()
    {
        return totalRevenue;
    }

    public void setTotalRevenue(Double totalRevenue)
    {
        this.totalRevenue = totalRevenue;
    }

    public String getTotalRevenueDesc()
    {
        return totalRevenueDesc;
    }

    public void setTotalRevenueDesc(String totalRevenueDesc)
    {
        this.totalRevenueDesc = totalRevenueDesc;
    }

    public Vector<JSNote> getServiceList()
    {
        return serviceList;
    }

    /**
     * Keeps the caller's vector itself, so later addService calls append to that same vector.
     */
    public void setServiceList(Vector<JSNote> serviceList)
    {
        this.serviceList = serviceList;
    }

    public void addService(JSNote service)
    {
        // Recreates the list if a setter stored null, so adding a service never fails on a null
        // list.
        if (this.serviceList == null)
        {
            this.serviceList = new Vector<>();
        }
        this.serviceList.add(service);
    }

    public Vector<JSNote> getProductList()
    {
        return productList;
    }

    public void setProductList(Vector<JSNote> productList)
    {
        this.productList = productList;
    }

    public void addProduct(JSNote product)
    {
        // Same guard as in addService, for a product list set to null.
        if (this.productList == null)
        {
            this.productList = new Vector<JSNote>();
        }
        this.productList.add(product);
    }

    /**
     * @return the contact
     */
    public JSContact getContact()
    {
        return contact;
    }

    /**
     * @param contact
     *            the contact to set
     */
    public void setContact(JSContact contact)
    {
        this.contact = contact;
    }

    /**
     * @return the lastService
     */
    public JSNote getLastService()
    {
        return lastService;
    }

    /**
     * @param lastService
     *            the lastService to set
     */
    public void setLastService(JSNote lastService)
    {
        this.lastService = lastService;
    }

    /**
     * @return the lastProduct
     */
    public JSNote getLastProduct()
    {
        return lastProduct;
    }

    /**
     * @param lastProduct
     *            the lastProduct to set
     */
    public void setLastProduct(JSNote lastProduct)
    {
        this.lastProduct = lastProduct;
    }

    /**
     * @return the detailType
     */
    public Integer getDetailType()
    {
        return detailType;
    }

    /**
     * @param detailType the detailType to set
     */
    public void setDetailType(Integer detailType)
    {
        this.detailType = detailType;
    }

}
