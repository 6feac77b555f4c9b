/*
 * A group with its area and industry, plus industry entries that each repeat the area and groupId.
 */
package com.sydanor.yundaona.customer.client.bean;

import java.util.List;

public class GroupBean extends BaseBean {
    public String areaName;
    public String area;
    public String groupId;
    public String industry;
    public List<Industry> industrys;

    public static class Industry {
        public String industry;
        public String area;
        public String groupId;
    }
}
