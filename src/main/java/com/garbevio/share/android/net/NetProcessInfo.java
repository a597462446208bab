/*
 * Public mutable fields, read and written directly; all counts default to 0.
 */
package com.garbevio.share.android.net;

/**
 * Progress of one request.
 */
public class NetProcessInfo {

	/**
	 * 0 初始化请求, 1 连接完成, 2 下载开始, 3 下载完成
	 */
	public int process;

	public int bytes2Upload;

	public int bytes2Download;

	public int downloadBytes;
}
