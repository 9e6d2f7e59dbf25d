/*
 * Gson model holding the rule text that CDKeyRuleActivity displays.
 */
package com.dornevik.flowerstreet.models;

public class CDKeyConfigBean {
    private String rule;

    public String getRule() {
        return rule;
    }
}
