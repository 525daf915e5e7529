package com.ss.union.game.sdk.customerSystem;

/**
 * The customer service a game reaches through LGAccountManager.getCustomerSystemService(). The SDK
 * calls none of its members, so it declares none.
 */
public interface ICustomerSystemService {
}
