/*
 * Stand-in for the platform's user database manager, which the billing module only looks up by
 * rule and hands on. No part of the billing module.
 */
package com.televigation.db.user;

public class UserManager {
}
