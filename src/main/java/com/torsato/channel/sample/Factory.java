/*
 * Supplies the sample channel's SDK, user, lifecycle and pay objects. Each call creates a new
 * instance, so state lives only in the object a caller keeps.
 */
package com.torsato.channel.sample;

import com.torsato.base.IFactoryBase;
import com.torsato.base.ILifecycleBase;
import com.torsato.base.IPayBase;
import com.torsato.base.ISdkBase;
import com.torsato.base.IUserBase;

public class Factory implements IFactoryBase {

	@Override
	public ISdkBase getSdk() {
		return new Sdk();
	}

	@Override
	public IUserBase getUser() {
		return new User();
	}

	@Override
	public ILifecycleBase getLifecycle() {
		return new Lifecycle();
	}

	@Override
	public IPayBase getPay() {
		return new Pay();
	}

}
