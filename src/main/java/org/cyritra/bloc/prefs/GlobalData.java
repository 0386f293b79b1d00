/*
 * Holds one row of t_global_data: a key, one slot for each value kind, and a ValueType tag saying
 * which slot carries the real value. DataManager fills the unused slots with defaults (-1, null or
 * false). GlobalDataDao writes every slot into the row and rebuilds an instance from a row in
 * findByKey. The id stays 0 until setId is called, and GlobalDataDao.save calls it after finding
 * an existing row with the same key.
 */
package org.cyritra.bloc.prefs;

import java.util.Date;

/**
 * entity definition table t_global_data
 */
public final class GlobalData {
    /**
     * record id
     */
    protected long id;

    /**
     * key of the entity value
     */
    private String key;

    /**
     * string typed value
     */
    private String strValue;

    /**
     * boolean types value
     */
    private boolean boolValue;

    /**
     * int value
     */
    private int intValue;

    /**
     * date value
     */
    private Date dateValue;

    /**
     * long value
     */
    private long longValue;

    /**
     * float value
     */
    private float floatValue;

    /**
     * data type definition
     */
    private ValueType type;

    public String getKey() {
        return key;
    }

    public void setFloatValue(float value) {
        this.floatValue = value;
    }

    public void setIntValue(int value) {
        this.intValue = value;
    }

    public void setLongValue(long value) {
        this.longValue = value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setDateValue(Date dateValue) {
        this.dateValue = dateValue;
    }

    public void setType(ValueType type) {
        this.type = type;
    }

    public void setBoolValue(boolean boolValue) {
        this.boolValue = boolValue;
    }

    public String getStrValue() {
        return strValue;
    }

    /**
     * save() copies in the id of the row found by key before updating, and updateRecord refuses
     * any id of 0 or less, so a fresh instance can only be inserted.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setStrValue(String value) {
        this.strValue = value;
    }

    public boolean isBoolValue() {
        return boolValue;
    }

    /**
     * @return the intValue
     */
    public int getIntValue() {
        return intValue;
    }

    /**
     * @return the dateValue
     */
    public Date getDateValue() {
        return dateValue;
    }

    /**
     * @return the longValue
     */
    public long getLongValue() {
        return longValue;
    }

    /**
     * @return the floatValue
     */
    public float getFloatValue() {
        return floatValue;
    }

    /**
     * @return the dataType
     */
    public ValueType getType() {
        // Readers such as DataManager.getLong check this tag before trusting a slot. A null tag
        // makes save and insertRecord return -1.
        return type;
    }

    /**
     * @return the id
     */
    public long getId() {
        return id;
    }

    /**
     * Prints every value slot, including the raw string, but not the id.
     */
    @Override
    public String toString() {
        return "GlobalData{" +
            "key='" + key + '\'' +
            ", mStr='" + strValue + '\'' +
            ", mBoolean=" + boolValue +
            ", mInt=" + intValue +
            ", mDate=" + dateValue +
            ", mLong=" + longValue +
            ", mFloat=" + floatValue +
            ", dataType=" + type +
            '}';
    }
}
