/*
 * Holds one charge code's id, name, alias, description, hierarchical name, order value, type and
 * its billable and child flags. The no-argument constructor leaves every field null or false. The
 * full constructor sets each field once, and there are no setters.
 */
package com.pelbenex.defaultkioskmodeapp.domain.code;

import org.dizitart.no2.objects.Id;

public class ChargeCode {

    /**
     * Key the Nitrite object repository uses for this charge code.
     */
    @Id
    private String id;
    private String name;
    private String alias;
    private String description;
    private String hierarchicalName;
    /**
     * Kept as text, so comparing order values compares strings, for example "10" before "9".
     */
    private String order;
    private String type;
    private boolean billable;
    private boolean child;

    /**
     * Leaves every field null or false, for building an instance with no arguments.
     */
    public ChargeCode() {
    }

    /**
     * Parameter order differs from the field order (billable comes before type and order, and
     * hierarchicalName before child), so positional calls must follow this signature.
     */
    public ChargeCode(String id, String name, String alias, String description, boolean billable, String type, String order, String hierarchicalName, boolean child) {
        this.id = id;
        this.name = name;
        this.alias = alias;
        this.description = description;
        this.billable = billable;
        this.type = type;
        this.order = order;
        this.hierarchicalName = hierarchicalName;
        this.child = child;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public String getDescription() {
        return description;
    }

    public boolean isBillable() {
        return billable;
    }

    public String getType() {
        return type;
    }

    public String getOrder() {
        return order;
    }

    public String getHierarchicalName() {
        return hierarchicalName;
    }

    public boolean isChild() {
        return child;
    }
}
