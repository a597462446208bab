/*
 * Wraps commons-httpclient multipart Parts as an HttpCore entity. The constructor draws a random
 * 32-character boundary and puts it in the Content-Type. The same bytes are then passed to Part
 * both for the length and for writing, so the header and the body always agree.
 */
package com.garbevio.share.net.request.multipart;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;

import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.http.entity.AbstractHttpEntity;

/**
 * A multipart/form-data body over commons-httpclient parts, with a boundary of its own.
 */
public class MultipartHttpEntity extends AbstractHttpEntity {

	private static final char[] BOUNDARY_CHARS =
			"-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	private final Part[] mParts;

	private final byte[] mBoundary;

	public MultipartHttpEntity(Part[] parts) {
		mParts = parts;
		mBoundary = generateBoundary();
		setContentType("multipart/form-data; boundary=" + new String(mBoundary));
	}

	private static byte[] generateBoundary() {
		SecureRandom random = new SecureRandom();
		byte[] boundary = new byte[32];
		for (int i = 0; i < boundary.length; i++) {
			// BOUNDARY_CHARS holds 64 ASCII characters, so the byte cast keeps each value, and 64
			// choices in each of 32 places make a clash with part content very unlikely.
			boundary[i] = (byte) BOUNDARY_CHARS[random.nextInt(BOUNDARY_CHARS.length)];
		}
		return boundary;
	}

	@Override
	public boolean isRepeatable() {
		// The entity is repeatable only when every part is; an empty array returns true.
		for (Part part : mParts) {
			if (!part.isRepeatable()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * -1 when a part cannot tell its length.
	 */
	@Override
	public long getContentLength() {
		try {
			return Part.getLengthOfParts(mParts, mBoundary);
		} catch (IOException e) {
			return -1;
		}
	}

	@Override
	public InputStream getContent() throws IOException {
		// Writes the whole body into memory first, so getContent costs as much memory as the full
		// content.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writeTo(out);
		return new ByteArrayInputStream(out.toByteArray());
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		Part.sendParts(outstream, mParts, mBoundary);
	}

	@Override
	public boolean isStreaming() {
		return false;
	}
}
