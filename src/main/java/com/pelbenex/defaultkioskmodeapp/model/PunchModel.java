/*
 * Represents one clock punch: direction, times, employee, revision, billable flag, charge codes
 * and pay type. It is sent as the request body to the punch and sync endpoints, and the UUID field
 * serves as its identity in a Nitrite object store. Instances come from either constructor or from
 * the nested Builder.
 */
package com.pelbenex.defaultkioskmodeapp.model;

import com.pelbenex.defaultkioskmodeapp.domain.code.ChargeCode;
import com.pelbenex.defaultkioskmodeapp.domain.code.PayType;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.dizitart.no2.objects.Id;

public class PunchModel {
    private String punchDate;
    private PunchType type;
    private String employeeId;
    private int revisionNumber;
    private boolean billable;
    private String date;
    private List<ChargeCode> chargeCodes;
    private PayType payType;
    /**
     * No constructor or setter here sets this to anything but null.
     */
    private Object noteModel;
    @Id
    private UUID id;

    public PunchModel() {
    }

    /**
     * Copies every argument as given, including a null chargeCodes list, and always leaves
     * noteModel null.
     */
    public PunchModel(UUID id, String punchDate, PunchType type, String employeeId, int revisionNumber, boolean billable, String date, List<ChargeCode> chargeCodes, PayType payType) {
        this.id = id;
        this.punchDate = punchDate;
        this.type = type;
        this.employeeId = employeeId;
        this.revisionNumber = revisionNumber;
        this.billable = billable;
        this.date = date;
        this.chargeCodes = chargeCodes;
        this.payType = payType;
        this.noteModel = null;
    }

    /**
     * Leaves id null and starts with an empty charge-code list, so getIdValue returns "" until
     * setId is called.
     */
    public PunchModel(String punchDate, PunchType type, String employeeId, int revisionNumber, boolean billable, String date) {
        this.punchDate = punchDate;
        this.type = type;
        this.employeeId = employeeId;
        this.revisionNumber = revisionNumber;
        this.billable = billable;
        this.date = date;
        this.chargeCodes = new ArrayList<>();
        this.payType = null;
        this.noteModel = null;
    }

    public UUID getId() {
        return id;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    /**
     * Gives an empty string instead of null when no id is assigned.
     */
    public String getIdValue(){
        return (this.id != null) ? this.id.toString() : "";
    }

    public String getPunchDate() {
        return punchDate;
    }

    public void setPunchDate(String punchDate) {
        this.punchDate = punchDate;
    }

    public PunchType getType() {
        return type;
    }

    public void setType(PunchType type) {
        this.type = type;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public int getRevisionNumber() {
        return revisionNumber;
    }

    public void setRevisionNumber(int revisionNumber) {
        this.revisionNumber = revisionNumber;
    }

    public boolean isBillable() {
        return billable;
    }

    public void setBillable(boolean billable) {
        this.billable = billable;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public PayType getPayType() {
        return payType;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this punch.
     */
    public List<ChargeCode> getChargeCodes() {
        return chargeCodes;
    }

    public Object getNoteModel() {
        return noteModel;
    }

    /**
     * Collects the punch type, punch date and id up front; the remaining values are optional and
     * set through chainable with-methods.
     */
    public static class Builder {
        private UUID id;
        private String punchDate;
        private PunchType punchType;
        private String employeeId;
        private int revisionNumber;
        private boolean billable;
        private String date;
        private List<ChargeCode> chargeCodes;
        private PayType payType;

        public Builder(PunchType punchType, String punchDate, UUID id){
            this.punchType = punchType;
            this.punchDate = punchDate;
            this.id = id;
        }

        public Builder withChargeCodes(List<ChargeCode> chargeCodes) {
            this.chargeCodes = chargeCodes;
            return this;
        }

        public Builder withPayType(PayType payType) {
            this.payType = payType;
            return this;
        }

        public Builder withEmployeeId(String employeeId) {
            this.employeeId = employeeId;
            return this;
        }

        public Builder withBillable(boolean billable) {
            this.billable = billable;
            return this;
        }

        /**
         * The builder has no setters for revisionNumber or date, so a built punch always has
         * revision 0 and a null date, and null charge codes unless withChargeCodes was called.
         */
        public PunchModel buildPunchModel() {
            return new PunchModel(this.id,
                                  this.punchDate,
                                  this.punchType,
                                  this.employeeId,
                                  this.revisionNumber,
                                  this.billable,
                                  this.date,
                                  this.chargeCodes,
                                  this.payType);
        }
    }
}
