/*
 * Static helpers for billing purchase configuration. Account status and error code numbers are
 * turned back into constant names by reflecting over the public int fields of a holder object.
 * Message text is looked up by path and key through MessageHelper. The string constants give
 * shared keys and separators.
 */
package com.fenvovel.cserver.billing.datatype;

import com.fenvovel.cserver.billing.BillingAccountStatus;
import com.fenvovel.cserver.billing.BillingErrorCode;
import com.fenvovel.cserver.browser.datatype.MessageWrap;
import com.fenvovel.cserver.browser.util.MessageHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class PurchaseConfigUtil
{
    public static final String CONNECTOR = "#";
    public static final String PRODUCTCODE = "productCode";
    public static final String BUTTONTEXT = "buttonText";
    public static final String CONFIRMTEXT = "confirmText";
    public static final String HOLDTYPE = "purchaseConf";
    public static final String PRICEFLAG = "%price%";
    
    public static String accountStatusToName(int accountStatus)
    {
        return valueToName(new BillingAccountStatus(), accountStatus);
    }
    
    public static String errorCodeToName(int respStatus)
    {
        return valueToName(new BillingErrorCode(), respStatus);
    }
    
    /**
     * Returns the name of the last public int field of the object whose value equals the given value.
     */
    public static String valueToName(Object object, int value)
    {
        String name = "";

        int fvalue = 0;
        
        // getDeclaredFields returns only fields declared on this class, not inherited ones, in no
        // specified order.
        Field [] fields = object.getClass().getDeclaredFields();
        
        for(Field field : fields)
        {
            // Only fields whose modifier text contains "public" are checked.
            if(Modifier.toString(field.getModifiers()).toLowerCase().contains("public"))
            {
                try
                {
                    // getInt throws for a field that is not an int or cannot be widened to one.
                    // That field is then logged and skipped rather than ending the search.
                    fvalue = field.getInt(object);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    continue;
                }
                // A later match overwrites an earlier one, so with duplicate values the name
                // returned depends on field order. With no match the result stays the empty
                // string.
                if(fvalue == value)
                    name = field.getName();
            }
        }
        return name;
    }
    
    public static String getMessage(String path, String key)
    {
        // getInstance is called with true, and getMessageWrap loads or looks up the message set
        // for the given path; get then returns the text stored under key.
        MessageWrap messages = MessageHelper
        .getInstance(true)
        .getMessageWrap(path);
        return messages.get(key);
    }
    
    public static void main(String[] args)
    {
        // Manual check that prints the account status name for the value 13.
        System.out.println(accountStatusToName(13));
    }
    
}
