// Stand-in for xUtils 2's MultipartEntity: a multipart/form-data request body built by httpmime's
// MultipartEntityBuilder from the parts added.
package com.lidroid.xutils.http.client.multipart;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ContentBody;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This stub has only a no-argument constructor and addPart, with no upload-progress callback,
 * unlike xUtils 2, whose MultipartEntity can report upload progress.
 */
public class MultipartEntity implements HttpEntity {

	private MultipartEntityBuilder builder = MultipartEntityBuilder.create();
	private HttpEntity entity;

	public void addPart(String name, ContentBody body) {
		builder.addPart(name, body);
		entity = null;
	}

	// built once after the parts are added, so that the boundary stays the same
	private HttpEntity getEntity() {
		if (entity == null) {
			entity = builder.build();
		}
		return entity;
	}

	@Override
	public boolean isRepeatable() {
		return getEntity().isRepeatable();
	}

	@Override
	public boolean isChunked() {
		return getEntity().isChunked();
	}

	@Override
	public long getContentLength() {
		return getEntity().getContentLength();
	}

	@Override
	public Header getContentType() {
		return getEntity().getContentType();
	}

	@Override
	public Header getContentEncoding() {
		return getEntity().getContentEncoding();
	}

	@Override
	public InputStream getContent() throws IOException {
		return getEntity().getContent();
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		getEntity().writeTo(outstream);
	}

	@Override
	public boolean isStreaming() {
		return getEntity().isStreaming();
	}

	@Override
	@Deprecated
	public void consumeContent() throws IOException {
		getEntity().consumeContent();
	}
}
