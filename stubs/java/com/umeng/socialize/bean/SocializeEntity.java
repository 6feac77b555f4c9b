// Stand-in for Umeng share SDK com.umeng.socialize.bean.SocializeEntity: the shared content a share reports.
package com.umeng.socialize.bean;

public class SocializeEntity {
    public final String descriptor, content;

    public SocializeEntity(String descriptor, String content) {
        this.descriptor = descriptor;
        this.content = content;
    }
}
