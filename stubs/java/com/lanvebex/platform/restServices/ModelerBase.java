package com.lanvebex.platform.restServices;

import jakarta.ws.rs.core.Application;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the platform's REST application base (not part of the module): the application's
 * classes are the services a module names.
 */
public abstract class ModelerBase extends Application
{
	public abstract Class<?>[] getServices();

	@Override
	public Set<Class<?>> getClasses()
	{
		return new HashSet<Class<?>>(Arrays.asList(getServices()));
	}
}
