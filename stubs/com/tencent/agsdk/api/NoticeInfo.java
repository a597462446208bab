/*
 * Stand-in for the Tencent YYB game SDK's notice item (com.tencent.agsdk.api.NoticeInfo). The
 * project's code only passes notices on, so this class has no members.
 */
package com.tencent.agsdk.api;

public class NoticeInfo {
}
