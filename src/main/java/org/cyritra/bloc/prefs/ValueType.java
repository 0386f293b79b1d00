package org.cyritra.bloc.prefs;

/**
 * value data type
 */
public enum ValueType {
    /**
     * string data type
     */
    STRING(0),

    /**
     * boolean data type
     */
    BOOLEAN(1),

    /**
     * int data type
     */
    INT(2),

    /**
     * date data type
     */
    DATA(3),

    /**
     * long data type
     */
    LONG(4),

    /**
     * float data type
     */
    FLOAT(5);

    /**
     * value code
     */
    private final int code;

    /**
     * ctor
     *
     * @param code value code
     */
    ValueType(int code) {
        this.code = code;
    }

    /**
     * get enum item with code representation
     *
     * @param code enum code
     *
     * @return enum value
     */
    public static ValueType fromCode(int code) {
        // Matches on the stored code rather than ordinal, so codes written to the database stay
        // valid if constants are reordered.
        for (ValueType d : ValueType.values()) {
            if (d.getCode() == code) {
                return d;
            }
        }
        // An unknown code read from the database falls back to STRING instead of failing.
        return ValueType.STRING;
    }

    /**
     * @return the code
     */
    public int getCode() {
        return code;
    }
}
