package com.torsato.base;

/**
 * A channel's entry: TorsaTo finds the class {@code com.torsato.channel.<ccn>.Factory} by the channel code name of
 * the config and gets the channel's parts from it.
 */
public interface IFactoryBase {

    /**
     * These are the four parts TorsaTo takes from a channel's Factory.
     */
    ISdkBase getSdk();

    IUserBase getUser();

    IPayBase getPay();

    ILifecycleBase getLifecycle();
}
