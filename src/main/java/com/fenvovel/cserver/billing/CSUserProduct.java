/*
 * Holds one product's billing details in plain mutable fields. Values are copied from a
 * web-service Product or set one by one through setters, and toString renders them for logs.
 */
package com.fenvovel.cserver.billing;

import com.fenvovel.datatypes.identityprovisioning.v2_0.Product;

import java.util.Calendar;

public class CSUserProduct
{
	private String productCode = null;
	private Calendar startDate = null;
	private Calendar expirationDate = null;
	/**
	 * Zero until set; no currency or scale is kept with the amount.
	 */
	private double price = 0;
	private String productType = null;
	private String billingSource = null;
	private String socCode = null;	
	private int serviceLevel;
	
	public CSUserProduct()
	{
		
	}

	/**
	 * Copies each field from product through the setters. A null product leaves every field at its
	 * default: null references, price 0 and serviceLevel 0.
	 */
	public CSUserProduct(Product product)
	{
		if (product !=null)
		{
			this.setProductCode(product.getProductCode());
            this.setStartDate(product.getStartDate());
            this.setExpirationDate(product.getExpirationDate());
            this.setPrice(product.getPrice());
            this.setProductType(product.getProductType());
            this.setBillingSource(product.getBillingSource());
            this.setSocCode(product.getSocCode());
            this.setServiceLevel(product.getServiceLevel());
		}
	}

	public int getServiceLevel()
	{
		return serviceLevel;
	}

	public void setServiceLevel(int serviceLevel)
	{
		this.serviceLevel = serviceLevel;
	}
	
	public void setProductCode(String productCode)
	{
		this.productCode = productCode;
	}

	public String getProductCode()
	{
		return productCode;
	}

	public void setStartDate(Calendar startDate)
	{
		this.startDate = startDate;
	}

	public Calendar getStartDate()
	{
		return startDate;
	}

	public void setExpirationDate(Calendar expirationDate)
	{
		this.expirationDate = expirationDate;
	}

	public Calendar getExpirationDate()
	{
		return expirationDate;
	}

	public void setPrice(double price)
	{
		this.price = price;
	}

	public double getPrice()
	{
		return price;
	}

	public void setProductType(String productType)
	{
		this.productType = productType;
	}

	public String getProductType()
	{
		return productType;
	}

	public void setBillingSource(String billingSource)
	{
		this.billingSource = billingSource;
	}

	public String getBillingSource()
	{
		return billingSource;
	}

	public String getSocCode()
	{
		return socCode;
	}
	public void setSocCode(String socCode)
	{
		this.socCode = socCode;
	}
	
	public String toString()
	{
		// Wraps the fields in brackets, separated by '&'. The Calendar fields print through
		// Calendar.toString, so they appear in its long internal form rather than as a short date.
		String s = "";
		
		s="CSUserProduct[";
		s = s+"productCode = " + productCode + "&";
		s = s+"startDate = " + startDate + "&";
		s = s+"expirationDate = " + expirationDate + "&";
		s = s+"price = " + price + "&";
		s = s+"productType = " + productType + "&";
		s = s+"billingSource = " + billingSource + "&";
		s = s+"&socCode = " + socCode + "]";
		
		return s;
	}
}
