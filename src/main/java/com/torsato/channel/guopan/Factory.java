/*
 * Supplies the framework with the channel's lifecycle, SDK, user and pay implementations. Each
 * getter returns that class's lazily created singleton, so repeated calls hand back the same
 * shared objects.
 */
package com.torsato.channel.guopan;

import com.torsato.base.IFactoryBase;
import com.torsato.base.ILifecycleBase;
import com.torsato.base.IPayBase;
import com.torsato.base.ISdkBase;
import com.torsato.base.IUserBase;

public class Factory implements IFactoryBase {
    @Override
    public ILifecycleBase getLifecycle(){
        return Lifecycle.getInstance();
    }

    @Override
    public ISdkBase getSdk(){
        return Sdk.getInstance();
    }

    @Override
    public IUserBase getUser(){
        return User.getInstance();
    }

    @Override
    public IPayBase getPay(){
        return Pay.getInstance();
    }
}
