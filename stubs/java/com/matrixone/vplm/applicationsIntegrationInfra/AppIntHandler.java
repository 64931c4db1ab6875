package com.matrixone.vplm.applicationsIntegrationInfra;

/**
 * Stand-in for the platform's application integration handler (not part of the module); the
 * module only names it as a prerequisite.
 */
public class AppIntHandler
{
}
