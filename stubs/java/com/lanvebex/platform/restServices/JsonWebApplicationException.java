package com.lanvebex.platform.restServices;

/**
 * Stand-in for the platform's REST error (not part of the module); the module only declares it.
 */
public class JsonWebApplicationException extends Exception
{
}
