/*
 * Carries an upgrade path as CSUserProduct entries, null until set, plus inherited BillingBaseResp
 * fields.
 */
package com.fenvovel.cserver.billing;

public class GetUpgradePathResp extends BillingBaseResp
{
	private CSUserProduct [] upgradePath = null;

	public CSUserProduct[] getUpgradePath()
	{
		return upgradePath;
	}

	public void setUpgradePath(CSUserProduct[] upgradePath)
	{
		this.upgradePath = upgradePath;
	}
}
