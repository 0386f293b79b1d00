package com.torsato.core;

/**
 * The community SDK's class whose static share method ShareTask calls.
 */
public class ShareModule {

    private final Class<?> blocClass;

    /**
     * blocClass is stored as given, and a null is not rejected here.
     */
    public ShareModule(Class<?> blocClass) {
        this.blocClass = blocClass;
    }

    public Class<?> getBlocClass() {
        return blocClass;
    }
}
