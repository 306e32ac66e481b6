/*
 * Stand-in for the platform's rule-matching holder. Its settings file holds one rule a line,
 * "conditions | outputs", each a comma-separated list of key=value pairs; condition keys are
 * carrier, platform, product and programCode, compared with the profile ignoring case. The first
 * rule whose conditions all hold is the matched one. No part of the billing module.
 */
package com.fenvovel.cserver.common.resource;

import com.fenvovel.cserver.framework.UserProfile;
import com.fenvovel.kernel.util.datatypes.TnContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractRuleMatchHolder extends ResourceHolder {
    private final List<Rule> rules = new ArrayList<Rule>();
    private final Map<String, Object> instances = new ConcurrentHashMap<String, Object>();

    private static class Rule {
        final Map<String, String> conditions;
        final Map<String, String> outputs;

        Rule(Map<String, String> conditions, Map<String, String> outputs) {
            this.conditions = conditions;
            this.outputs = outputs;
        }
    }

    @Override
    protected void load(String path) throws IOException {
        try (BufferedReader reader = new BufferedReader(open(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] sides = line.split("\\|", -1);
                if (sides.length != 2) {
                    throw new IOException("A rule needs conditions | outputs: " + line);
                }
                rules.add(new Rule(pairs(sides[0]), pairs(sides[1])));
            }
        }
    }

    private static Map<String, String> pairs(String text) throws IOException {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (String pair : text.split(",")) {
            if (pair.trim().isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                throw new IOException("Not a key=value pair: " + pair);
            }
            map.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
        }
        return map;
    }

    /**
     * The outputs of the first rule that matches the profile, as a new map; null when none does.
     */
    public HashMap<String, String> getMatchedMap(UserProfile userProfile, TnContext tc) {
        for (Rule rule : rules) {
            boolean matches = true;
            for (Map.Entry<String, String> condition : rule.conditions.entrySet()) {
                matches &= condition.getValue().equalsIgnoreCase(profileValue(userProfile, condition.getKey()));
            }
            if (matches) {
                return new HashMap<String, String>(rule.outputs);
            }
        }
        return null;
    }

    private static String profileValue(UserProfile userProfile, String key) {
        switch (key) {
        case "carrier":
            return userProfile.getCarrier();
        case "platform":
            return userProfile.getPlatform();
        case "product":
            return userProfile.getProduct();
        case "programCode":
            return userProfile.getProgramCode();
        default:
            throw new IllegalArgumentException("Unknown rule condition " + key);
        }
    }

    /**
     * One shared instance of the class named under key in the matched rule; null when no rule
     * matches or the rule names no class under key.
     */
    public Object getImplementationInstance(UserProfile userProfile, TnContext tc, String key) {
        HashMap<String, String> matched = getMatchedMap(userProfile, tc);
        String className = matched == null ? null : matched.get(key);
        if (className == null) {
            return null;
        }
        return instances.computeIfAbsent(className, name -> {
            try {
                return Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Can not create " + name, e);
            }
        });
    }
}
