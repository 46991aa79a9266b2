/*
 * Holds one print request as four String properties and an int Type, each with a plain getter and
 * setter and no checks.
 */
package com.rennelio.customer.ivcvc.bean;

public class PrintRequestVO {

    private String ID;
    private String Sn;
    private String Key;
    private String Status;
    /**
     * Type is a primitive int, so when it is unset it reads as 0, while the unset String
     * properties read as null.
     */
    private int Type;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getSn() {
        return Sn;
    }

    public void setSn(String Sn) {
        this.Sn = Sn;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }
}
