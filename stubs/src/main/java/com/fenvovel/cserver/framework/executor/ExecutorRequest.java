/*
 * Stand-in for the platform's executor request. No part of the billing module.
 */
package com.fenvovel.cserver.framework.executor;

import com.fenvovel.cserver.framework.UserProfile;

public class ExecutorRequest {
    private UserProfile userProfile;

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }
}
