/*
 * Empty marker class with no fields, distinguished only by its type.
 */
package com.sydanor.yundaona.customer.client.eventbus;

public class CommonDriversSuccessEvent {
}
