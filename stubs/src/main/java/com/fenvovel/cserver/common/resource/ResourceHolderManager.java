/*
 * Stand-in for the platform's resource holder registry. Holders are named in
 * config/resource-holders.properties as "name=holder class  settings path"; each is created and
 * loaded on first use and then shared. No part of the billing module.
 */
package com.fenvovel.cserver.common.resource;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ResourceHolderManager {
    private static final String REGISTRY = "config/resource-holders.properties";
    private static final Map<String, ResourceHolder> holders = new HashMap<String, ResourceHolder>();

    public static synchronized ResourceHolder getResourceHolder(String name) {
        ResourceHolder holder = holders.get(name);
        if (holder == null) {
            try {
                Properties registry = ResourceHolder.loadProperties(REGISTRY);
                String entry = registry.getProperty(name);
                if (entry == null) {
                    throw new IllegalArgumentException("No resource holder registered as " + name);
                }
                String[] parts = entry.trim().split("\\s+");
                holder = (ResourceHolder) Class.forName(parts[0]).getDeclaredConstructor().newInstance();
                holder.load(parts[1]);
            } catch (IllegalArgumentException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException("Can not create resource holder " + name, e);
            }
            holders.put(name, holder);
        }
        return holder;
    }
}
