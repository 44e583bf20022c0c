package com.prilanor.rocketagentapp.models;

/**
 * The withdrawable balance of the mPOS or AePS wallet: a balance reply of the same form as the
 * main balance.
 */
public class AEPSBalance extends BalanceResponse {
}
