/*
 * Stand-in for the platform's executor context: the request's kernel context and the attributes
 * that one request's steps share. No part of the billing module.
 */
package com.fenvovel.cserver.framework.executor;

import com.fenvovel.kernel.util.datatypes.TnContext;

import java.util.HashMap;
import java.util.Map;

public class ExecutorContext {
    private final TnContext tnContext;
    private final Map<String, Object> attributes = new HashMap<String, Object>();

    public ExecutorContext(TnContext tnContext) {
        this.tnContext = tnContext;
    }

    public TnContext getTnContext() {
        return tnContext;
    }

    public void setAttribute(String name, Object value) {
        attributes.put(name, value);
    }

    public Object getObject(String name) {
        return attributes.get(name);
    }
}
