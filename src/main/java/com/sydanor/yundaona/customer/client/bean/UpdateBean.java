/*
 * Carries app update information: download link, description, latest version code and name.
 */
package com.sydanor.yundaona.customer.client.bean;

public class UpdateBean extends BaseBean {

    //更新的app链接
    public String updateUrl;
    public String updateDesc;
    public int currentVersionCode;
    public String currentVersion;


}
