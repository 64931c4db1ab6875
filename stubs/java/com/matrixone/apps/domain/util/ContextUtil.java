package com.matrixone.apps.domain.util;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Stand-in for the platform's context helpers (not part of the module). The stand-in has one
 * user, so pushing and popping the context change nothing.
 */
public class ContextUtil
{
	public static void pushContext(Context iContext) throws MatrixException
	{
	}

	public static void popContext(Context iContext) throws MatrixException
	{
	}

	public static void startTransaction(Context iContext, boolean iUpdate) throws MatrixException
	{
		iContext.start(iUpdate);
	}

	public static void commitTransaction(Context iContext) throws MatrixException
	{
		iContext.commit();
	}

	public static void abortTransaction(Context iContext) throws MatrixException
	{
		iContext.abort();
	}
}
