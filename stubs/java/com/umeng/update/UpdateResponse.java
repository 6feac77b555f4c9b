// Stand-in for Umeng update SDK com.umeng.update.UpdateResponse: an update offer (the stand-in never makes one).
package com.umeng.update;

public class UpdateResponse {
}
