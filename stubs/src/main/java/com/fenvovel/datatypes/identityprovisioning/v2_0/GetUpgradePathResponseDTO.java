/*
 * Stand-in for a data type of the identity-provisioning web service. No part of the billing
 * module.
 */
package com.fenvovel.datatypes.identityprovisioning.v2_0;

public class GetUpgradePathResponseDTO extends BaseResponseDTO {
    private Product[] upgradeProducts;

    public Product[] getUpgradeProducts() {
        return upgradeProducts;
    }

    public void setUpgradeProducts(Product[] upgradeProducts) {
        this.upgradeProducts = upgradeProducts;
    }
}
