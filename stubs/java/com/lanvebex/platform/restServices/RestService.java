package com.lanvebex.platform.restServices;

import jakarta.servlet.http.HttpServletRequest;

import matrix.db.Context;

/**
 * Stand-in for the platform's REST service base and its sign-in (not part of the module): every
 * request gets a context of its own on the store of plmstub.PLMStore, whoever sends it.
 */
public class RestService
{
	protected Context getAuthenticatedContext(HttpServletRequest iRequest, boolean iGuestAllowed)
	{
		return new Context();
	}
}
