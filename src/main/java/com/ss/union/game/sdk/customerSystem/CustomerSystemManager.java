/*
 * Holds one eagerly created customer service instance and hands it out typed as its interface.
 */
package com.ss.union.game.sdk.customerSystem;

public class CustomerSystemManager implements ICustomerSystemService {
    private static final CustomerSystemManager instance = new CustomerSystemManager();

    private CustomerSystemManager() {
    }

    public static ICustomerSystemService getInstance() {
        return instance;
    }
}
