/*
 * Represents an association with start and end dates kept as strings, a billable flag, a
 * description, an inactivation reason, a pay type and a list of charge codes or an all-assigned
 * flag. There are no setters or constructors, so fields are filled only when an instance is loaded
 * or read in. Instances sort by description.
 */
package com.pelbenex.defaultkioskmodeapp.domain.code;

import java.util.List;

import org.dizitart.no2.objects.Id;

public class AuthorizeChargeAssociation implements Comparable<AuthorizeChargeAssociation> {

    /**
     * Key the Nitrite object repository uses for this association.
     */
    @Id
    private String associationId;
    private String startDate;
    private String endDate;
    private boolean billable;
    private String inactivationReason;
    private List<ChargeCode> chargeCodes;
    private String description;
    private boolean allChargeCodeAssigned;
    private PayType payTypeModel;

    public String getAssociationId() {
        return associationId;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public boolean isAllChargeCodeAssigned() {
        return allChargeCodeAssigned;
    }

    public List<ChargeCode> getChargeCodes() {
        return chargeCodes;
    }

    public PayType getPayTypeModel() {
        return payTypeModel;
    }

    public String getInactivationReason() {
        return inactivationReason;
    }

    public boolean isBillable() {
        return billable;
    }

    public String getDescription() {
        return description;
    }


    /**
     * Builds the text from the list's toString, which calls toString on each ChargeCode; it throws
     * NullPointerException when chargeCodes is null.
     */
    public String getChargeCodesString() {
        return chargeCodes.toString();
    }


    /**
     * Orders alphabetically by description with the case-sensitive String.compareTo, so "Admin"
     * sorts before "admin"; a null description on either side throws NullPointerException.
     */
    @Override
    public int compareTo(AuthorizeChargeAssociation associationModel) {
        return getDescription().compareTo(associationModel.getDescription());
    }
}
