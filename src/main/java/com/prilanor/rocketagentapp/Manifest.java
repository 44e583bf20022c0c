package com.prilanor.rocketagentapp;

/**
 * Explicitly creating the permission tag for c2D messaging
 */
public final class Manifest
{
    public static final class permission
    {
        /**
         * Permission name for C2D messaging, scoped to the in.payti.agent package.
         */
        public static final String C2D_MESSAGE = "in.payti.agent.permission.C2D_MESSAGE";
    }
}
