package com.ss.union.game.sdk.vcenter.model;

/**
 * The receipt the game center issues for an authorized login; the game's server exchanges it for
 * a game account.
 */
public class CommandReceipt {
    private final String receipt;

    private CommandReceipt(String receipt) {
        this.receipt = receipt;
    }

    /**
     * There are no checks: null and empty strings are kept as given.
     */
    public static CommandReceipt parse(String receipt) {
        return new CommandReceipt(receipt);
    }

    public String getReceipt() {
        return receipt;
    }
}
