/*
 * Holds one form name/value pair with value semantics: ordering, equality and hashing all use both
 * fields, name first. Both fields must be non-null, or these methods throw NullPointerException.
 */
package com.torsato.callback;

import java.io.Serializable;

public class HttpPostParam implements Serializable, Comparable {

    private static final long serialVersionUID = -8708108746980739212L;
    private String name;
    private String value;

    public HttpPostParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int compareTo(Object o) {
        // Casts without a type check, so comparing with any other type throws ClassCastException;
        // equal names fall back to the value, so (a,2) sorts after (a,1).
        HttpPostParam to = (HttpPostParam) o;
        int re = name.compareTo(to.name);
        return (re == 0 ? value.compareTo(to.value) : re);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (this == o) {
            return true;
        }

        if (o instanceof HttpPostParam) {
            HttpPostParam to = (HttpPostParam) o;
            return name.equals(to.name) && value.equals(to.value);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields that equals compares, so equal pairs always get equal hashes.
        return name.hashCode() * 31 + value.hashCode();
    }

    @Override
    public String toString() {
        return "HttpPostParam{"
                + "name='" + name + '\''
                + ", value='" + value + '}';
    }
}
