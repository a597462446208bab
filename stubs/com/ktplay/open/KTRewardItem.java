/*
 * Stand-in for the KTPlay SDK's reward item (com.ktplay.open.KTRewardItem). The project's code
 * only passes the items on, so this class has no members.
 */
package com.ktplay.open;

public class KTRewardItem {
}
