/*
 * Constants naming the login, registration and SMS-code requests.
 */
package com.sydanor.yundaona.customer.client.http;

public class ApiMethod {
    public static final String LOGIN = "login";
    public static final String REGISTER = "reg";
    public static final String SEND_SMS_CODE = "smscode";
}
