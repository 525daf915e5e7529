/*
 * Runnable that restarts init on the owning manager with the original context and callback.
 */
package com.ss.union.game.sdk.v.ad.init;

class RetryInitTask implements Runnable {

  final InitResultCallback owner;

  RetryInitTask(InitResultCallback owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.manager.startInit(owner.context, owner.callback);
  }
}
