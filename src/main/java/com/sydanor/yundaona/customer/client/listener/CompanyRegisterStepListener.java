/*
 * Declares callbacks that receive the company, contact and account details entered during company
 * registration, each as plain strings.
 */
package com.sydanor.yundaona.customer.client.listener;

/**
 * 企业注册步骤监听
 */
public interface CompanyRegisterStepListener {

    void submitCompanyInfo(String licensenumber,String compName,String compAddr);

    void submitContactInfo(String name,String phone,String email);

    void submitAccountInfo(String nickName,String password);

}
