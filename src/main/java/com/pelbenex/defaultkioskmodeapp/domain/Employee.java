/*
 * Describes one employee known to the kiosk: id and name, the card and PIN identifiers,
 * charge-code associations, roles, a charge-code tracking flag and an active flag. The no-argument
 * constructor only assigns a random UUID id and leaves the other fields at their defaults. The
 * full constructor sets every field from its arguments. After construction only the tracking flag
 * can change, through its setter; every other field is read-only.
 */
package com.pelbenex.defaultkioskmodeapp.domain;

import com.pelbenex.defaultkioskmodeapp.domain.code.AuthorizeChargeAssociation;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.dizitart.no2.objects.Id;

public class Employee {

    /**
     * Marks the key the Nitrite object repository stores and finds this employee by.
     */
    @Id
    private String employeeId;
    private String firstName;
    private String lastName;
    private String proximityCardId;
    private String magneticCardId;
    private String pinCodeId;
    private boolean trackPunchWithChargeCode;
    private List<AuthorizeChargeAssociation> authorizeChargeAssociationModel;
    /**
     * Starts as an empty list, but the full constructor replaces it with whatever is passed, null
     * included.
     */
    private List<String> roles=new ArrayList<>();
    private boolean activeIndicator;

    /**
     * Every field other than the id stays at its default, so names and card ids are null and
     * isActive returns false.
     */
    public Employee() {
        employeeId= UUID.randomUUID().toString();
    }

    /**
     * The tracking flag comes after the association list here, unlike the field order, so
     * positional calls must follow this signature.
     */
    public Employee(String employeeId, String firstName, String lastName, String proximityCardId, String magneticCardId, String pinCodeId, List<AuthorizeChargeAssociation> authorizeChargeAssociationModel, boolean trackPunchWithChargeCode, List<String> roles, boolean activeIndicator) {
        this.employeeId = employeeId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.proximityCardId = proximityCardId;
        this.magneticCardId = magneticCardId;
        this.pinCodeId = pinCodeId;
        this.authorizeChargeAssociationModel = authorizeChargeAssociationModel;
        this.trackPunchWithChargeCode = trackPunchWithChargeCode;
        this.roles = roles;
        this.activeIndicator = activeIndicator;
    }

    public List<String> getRoles() {
        return roles;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getProximityCardId() {
        return proximityCardId;
    }

    public String getMagneticCardId() {
        return magneticCardId;
    }

    public String getPinCodeId() {
        return pinCodeId;
    }

    public boolean isTrackPunchWithChargeCode() {
        return trackPunchWithChargeCode;
    }

    public void setTrackPunchWithChargeCode(boolean trackPunchWithChargeCode) {
        this.trackPunchWithChargeCode = trackPunchWithChargeCode;
    }

    public List<AuthorizeChargeAssociation> getAuthorizeChargeAssociationModel() {
        return authorizeChargeAssociationModel;
    }

    public boolean isActive() {
        return activeIndicator;
    }
}
