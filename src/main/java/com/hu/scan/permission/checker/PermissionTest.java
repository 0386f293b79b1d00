package com.hu.scan.permission.checker;

/**
 * <p>Probes one permission by trying the operation it guards.</p>
 */
interface PermissionTest {

    /**
     * @return true when the operation worked; a refused permission throws or gives false.
     */
    boolean test() throws Throwable;
}
