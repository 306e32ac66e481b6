/*
 * Stand-in for the platform's message holder: one message bundle from the class path. No part of
 * the billing module.
 */
package com.fenvovel.cserver.common.resource.message;

import com.fenvovel.cserver.common.resource.ResourceHolder;
import com.fenvovel.cserver.framework.UserProfile;
import com.fenvovel.kernel.util.datatypes.TnContext;

import java.io.IOException;

public class MessagesHolder extends ResourceHolder {
    private Messages messages;

    @Override
    protected void load(String path) throws IOException {
        messages = new Messages(loadProperties(path));
    }

    public Messages getMessages(UserProfile userProfile, TnContext tc) {
        return messages;
    }
}
