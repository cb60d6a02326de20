/*
 * Serves both as the invoice answer and as its own payload: OrderDetailPresenter passes getData()
 * to the view, and modifyInvoice sends an InvoiceEntity back to the server. The fields are stored
 * exactly as set, with no check between the type and the other fields.
 */
package com.altevel.mall.mvp.model.entity;

/**
 * invoiceType 0 none, 1 personal, 2 company. url is the link of the QR code that edits it on a
 * phone.
 */
public class InvoiceEntity extends BaseResponse<InvoiceEntity> {
    /**
     * A plain int: a value outside 0, 1 and 2 passes through unchanged, since nothing here maps or
     * checks it.
     */
    private int invoiceType;
    private String name;
    private String phone;
    private String email;
    private String invoiceHead;
    /**
     * Kept as a String, so leading zeros and letters in a tax number survive parsing.
     */
    private String taxnum;
    private String url;

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getInvoiceHead() {
        return invoiceHead;
    }

    public void setInvoiceHead(String invoiceHead) {
        this.invoiceHead = invoiceHead;
    }

    public String getTaxnum() {
        return taxnum;
    }

    public void setTaxnum(String taxnum) {
        this.taxnum = taxnum;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
