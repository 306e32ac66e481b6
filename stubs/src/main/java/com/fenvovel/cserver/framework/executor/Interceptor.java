/*
 * Stand-in for the platform's executor interceptor. No part of the billing module.
 */
package com.fenvovel.cserver.framework.executor;

public interface Interceptor {

    enum InterceptResult {
        PROCEED
    }

    InterceptResult intercept(ExecutorRequest request, ExecutorResponse response, ExecutorContext context);
}
