/*
 * Stand-in for a data type of the identity-provisioning web service. No part of the billing
 * module.
 */
package com.fenvovel.datatypes.identityprovisioning.v2_0;

import java.util.Calendar;

public class ActivateServiceRequestDTO extends BaseRequestDTO {
    private String productCode;
    private Calendar startDate;
    private String orderNumber;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
