/*
 * Stores the constructor's isWifi argument in the public netWoork flag.
 */
package com.sydanor.yundaona.customer.client.eventbus;

/**
 * Desc :网络变化
 *
 */
public class NetworkChangeEventBus {

  public boolean netWoork;

  public NetworkChangeEventBus(boolean isWifi) {
    netWoork=isWifi;
  }
}
