// Stand-in for xUtils 2's multipart FileBody: httpmime's FileBody with the given MIME type.
package com.lidroid.xutils.http.client.multipart.content;

import org.apache.http.entity.ContentType;

import java.io.File;

public class FileBody extends org.apache.http.entity.mime.content.FileBody {

	public FileBody(File file, String mimeType) {
		super(file, ContentType.create(mimeType));
	}
}
