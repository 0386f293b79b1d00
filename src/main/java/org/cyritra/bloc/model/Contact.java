/*
 * Serializable contact record of an id, a name and a phone number. The name is capped at ten
 * characters, because the constructor also goes through setName.
 */
package org.cyritra.bloc.model;

import java.io.Serializable;

import org.cyritra.bloc.utils.StringUtils;

public class Contact implements Serializable {
	
    private long uid;
    private String name;
    private String phone;

    public Contact() {
    }

    public Contact(long uid, String name, String phone) {
        this.uid = uid;
        setName(name);
        this.phone = phone;
    }


    public String getName() {
        return name;
    }

    /**
     * Names longer than 10 characters keep only their first 10, so "ABCDEFGHIJKL" becomes
     * "ABCDEFGHIJ".
     */
    public void setName(String name) {
        this.name = name;
        if (!StringUtils.isEmpty(name) && name.length() > 10) {
            this.name = name.substring(0, 10);
        }
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public String toString() {
        return "Contact{" +
                "uid=" + uid +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }
}
