// Stand-in for the JPush Android client: the answer to setting the device's alias and tags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

	void gotResult(int code, String alias, Set<String> tags);
}
