package com.matrixone.vplm.ParameterizationInfrastructure;

import com.matrixone.vplm.parameterizationUtilities.ParameterizationTrace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import plmstub.PLMStore;

/**
 * Stand-in for the Parameterization framework's handler base (not part of the module): the
 * parameters of a handler, kept in the store of plmstub.PLMStore, each in one of the states
 * NOT DEPLOYED, DEPLOYED, TO BE DELETED and TO BE DELETED DEPLOYED. A parameter passed in is found
 * by its class and its arguments; the members that change states answer 0, or 1 when one of the
 * parameters is not in the store.
 */
public abstract class XPHandlerBase
{
	public static final String NOT_DEPLOYED = "NOT DEPLOYED";
	public static final String DEPLOYED = "DEPLOYED";
	public static final String TO_BE_DELETED = "TO BE DELETED";
	public static final String TO_BE_DELETED_DEPLOYED = "TO BE DELETED DEPLOYED";

	private Context _context;

	public void setContext(Context iContext)
	{
		_context = iContext;
	}

	public Context getContext()
	{
		return _context;
	}

	public void debug(ParameterizationTrace iTrace, String iMessage)
	{
		iTrace.debug(iMessage);
	}

	/**
	 * The handler's parameters that are not to be deleted.
	 */
	public IXPParameter[] read(XPHandlerBase iHandler)
	{
		return iHandler.select(NOT_DEPLOYED, DEPLOYED);
	}

	/**
	 * Stores each parameter NOT DEPLOYED, in place of any parameter of the handler it is
	 * conflictual with.
	 */
	public int store(XPHandlerBase iHandler, IXPParameter[] iParameters)
	{
		for (IXPParameter aParameter : iParameters)
		{
			for (PLMStore.Parameter aRecord : iHandler.records())
			{
				if (aParameter.isConflictual(toParameter(aRecord)))
				{
					PLMStore.parameters().remove(aRecord);
				}
			}
			PLMStore.parameters().add(new PLMStore.Parameter(iHandler.getClass().getName(), aParameter.getClass().getName(), aParameter.getArguments(), NOT_DEPLOYED));
		}
		return 0;
	}

	public IXPParameter[] getParameters()
	{
		return select(NOT_DEPLOYED, DEPLOYED, TO_BE_DELETED, TO_BE_DELETED_DEPLOYED);
	}

	public IXPParameter[] getNotDeployedParameters()
	{
		return select(NOT_DEPLOYED);
	}

	public IXPParameter[] getToBeDeletedParameters()
	{
		return select(TO_BE_DELETED, TO_BE_DELETED_DEPLOYED);
	}

	public IXPParameter[] getToBeDeletedDeployedParameters()
	{
		return select(TO_BE_DELETED_DEPLOYED);
	}

	public int setIsDeployed(IXPParameter[] iParameters, boolean iDeployed)
	{
		return iDeployed ? change(iParameters, Map.of(NOT_DEPLOYED, DEPLOYED)) : change(iParameters, Map.of(DEPLOYED, NOT_DEPLOYED));
	}

	public int setToBeDeleted(IXPParameter iParameter)
	{
		return setToBeDeleted(new IXPParameter[] { iParameter });
	}

	public int setToBeDeleted(IXPParameter[] iParameters)
	{
		return change(iParameters, Map.of(NOT_DEPLOYED, TO_BE_DELETED, DEPLOYED, TO_BE_DELETED_DEPLOYED));
	}

	public int reviveParameters(IXPParameter[] iParameters)
	{
		return change(iParameters, Map.of(TO_BE_DELETED, NOT_DEPLOYED, TO_BE_DELETED_DEPLOYED, DEPLOYED));
	}

	/**
	 * Removes the parameters from the store, whatever their state.
	 */
	public int deleteParameters(IXPParameter[] iParameters)
	{
		int aResult = 0;
		for (IXPParameter aParameter : iParameters)
		{
			if (!PLMStore.parameters().remove(find(aParameter)))
			{
				aResult = 1;
			}
		}
		return aResult;
	}

	private int change(IXPParameter[] iParameters, Map<String, String> iTransitions)
	{
		int aResult = 0;
		for (IXPParameter aParameter : iParameters)
		{
			PLMStore.Parameter aRecord = find(aParameter);
			if (aRecord == null)
			{
				aResult = 1;
			}
			else
			{
				aRecord.state = iTransitions.getOrDefault(aRecord.state, aRecord.state);
			}
		}
		return aResult;
	}

	private PLMStore.Parameter find(IXPParameter iParameter)
	{
		for (PLMStore.Parameter aRecord : records())
		{
			if (aRecord.className.equals(iParameter.getClass().getName()) && Arrays.equals(aRecord.arguments, iParameter.getArguments()))
			{
				return aRecord;
			}
		}
		return null;
	}

	private List<PLMStore.Parameter> records()
	{
		List<PLMStore.Parameter> aRecords = new ArrayList<PLMStore.Parameter>();
		for (PLMStore.Parameter aRecord : PLMStore.parameters())
		{
			if (aRecord.handler.equals(getClass().getName()))
			{
				aRecords.add(aRecord);
			}
		}
		return aRecords;
	}

	private IXPParameter[] select(String... iStates)
	{
		List<IXPParameter> aParameters = new ArrayList<IXPParameter>();
		for (PLMStore.Parameter aRecord : records())
		{
			if (Arrays.asList(iStates).contains(aRecord.state))
			{
				aParameters.add(toParameter(aRecord));
			}
		}
		return aParameters.toArray(new IXPParameter[0]);
	}

	private static IXPParameter toParameter(PLMStore.Parameter iRecord)
	{
		try
		{
			IXPParameter aParameter = (IXPParameter) Class.forName(iRecord.className).getDeclaredConstructor().newInstance();
			aParameter.setArguments(iRecord.arguments.clone());
			return aParameter;
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
