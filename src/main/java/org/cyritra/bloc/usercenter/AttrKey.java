package org.cyritra.bloc.usercenter;

/**
 * A signed attribute's key. Value types: 1 int, 2 long, 3 string.
 */
public interface AttrKey {
    String getKey();

    boolean isOptional();

    int getValueType();
}
