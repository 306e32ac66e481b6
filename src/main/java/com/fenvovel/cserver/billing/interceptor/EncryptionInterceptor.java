/*
 * Post-processes login responses by replacing the PTN and user id with encrypted, URL-encoded
 * forms, and records the values before and after in a CLI transaction. Responses of any other type
 * pass through unchanged.
 */
package com.fenvovel.cserver.billing.interceptor;

import com.fenvovel.cli.client.CliTransaction;
import com.fenvovel.cserver.billing.datatype.LoginResponse;
import com.fenvovel.cserver.common.encryption.CipherUtil;
import com.fenvovel.cserver.framework.executor.ExecutorContext;
import com.fenvovel.cserver.framework.executor.ExecutorRequest;
import com.fenvovel.cserver.framework.executor.ExecutorResponse;
import com.fenvovel.cserver.framework.executor.Interceptor;

import java.net.URLEncoder;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Encryption interceptor will encrypt the phone number and userid of login response
 */
public class EncryptionInterceptor implements Interceptor {

    private static Logger logger = Logger.getLogger(EncryptionInterceptor.class);

    @Override
    public InterceptResult intercept(ExecutorRequest request, ExecutorResponse response,
            ExecutorContext context) {
        
        // A new transaction is created on each call and completed in the finally block, whether
        // encryption succeeds or fails.
        CliTransaction cli = new CliTransaction("MODULE");
        cli.setFunctionName("EncryptionInterceptor");
        try {
            if(response instanceof LoginResponse) {
                LoginResponse loginResp = (LoginResponse)response;
                
                // Blank values (null, empty or whitespace) are skipped and left as they are.
                if (StringUtils.isNotBlank(loginResp.getPtn())) {
                    cli.addData("originalPtn", loginResp.getPtn());
                    // The cipher output is URL-encoded with ISO-8859-1 so that it can travel in a
                    // URL. The CLI data holds the value both before and after.
                    loginResp.setPtn(URLEncoder.encode(CipherUtil.encrypt(loginResp.getPtn()), "ISO-8859-1"));
                    cli.addData("encryptedPtn", loginResp.getPtn());
                } 
                
                if (StringUtils.isNotBlank(loginResp.getUserId())) {
                    cli.addData("originalUserId", loginResp.getUserId());
                    loginResp.setUserId(URLEncoder.encode(CipherUtil.encrypt(loginResp.getUserId()), "ISO-8859-1"));
                    cli.addData("encryptedUserId", loginResp.getUserId());
                }
               
            }
        } catch (Exception ex) {
            // Any failure, including an unsupported encoding, is logged and rethrown unchecked. If
            // the user id step fails, the PTN may already have been replaced.
            logger.fatal("encrypt ptn/userid failed, ", ex);
            throw new RuntimeException("encrypt ptn/userid failed, ", ex);
        } finally {
            cli.complete();
        }
        
        // Reached only when no exception was thrown.
        return InterceptResult.PROCEED;
    }

}
